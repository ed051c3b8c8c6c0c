/*
 * Supplies the picture selector's image loading, with each method handing one view to Glide at a
 * size or shape fit for its place. One lazily made instance serves all callers. Every call is
 * skipped when the context is missing or its activity is finishing or destroyed.
 */
package com.talvoria.utils.pictureutils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/** The picture selector's image loading, through Glide. */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * Only an Activity context can be finishing; any other non-null context always passes.
     */
    private static boolean canLoad(Context context) {
        return context != null && !(context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (canLoad(context)) {
            // override caps the decoded size to the given bounds instead of the picture's full
            // size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            // Decoded as a bitmap at 180×180 and then scaled by 0.5, so about 90×90 is loaded. It
            // is then cropped and rounded by 8 px.
            Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                    .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
        }
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            // A fixed 200×200 decode keeps grid cells light; centerCrop fills each cell.
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
        }
    }

    /** The picture cropped to the view, with its two top corners rounded by radius pixels. */
    public void loadTopRoundImage(Context context, String url, ImageView imageView, int radius) {
        if (canLoad(context)) {
            // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left
            // radii, so only the top two corners are rounded.
            Glide.with(context).load(url).transform(new CenterCrop(), new GranularRoundedCorners(radius, radius, 0, 0)).into(imageView);
        }
    }

    @Override
    public void pauseRequests(Context context) {
        if (canLoad(context)) {
            // Pauses the requests of this context's Glide manager until resumeRequests is called
            // with a usable context.
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        if (canLoad(context)) {
            Glide.with(context).resumeRequests();
        }
    }
}
