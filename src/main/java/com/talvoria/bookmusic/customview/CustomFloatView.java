/*
 * A draggable floating badge that shows the current album's cover and a play or pause image, both
 * read from the PlayerManager singleton. Nothing here watches the player, so callers refresh the
 * badge by calling setPicture and setPlayStatus after a change. The leftEdgeOnly flag is true by
 * default. While it is set, every edge snap goes to the left: the no-argument moveToEdge goes
 * through snapToLeftEdge, and the two-argument overload forces isLeft to true.
 */
package com.talvoria.bookmusic.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zj.easyfloat.floatingview.FloatingMagnetView;

import pl.droidsonroids.gif.GifImageView;

public class CustomFloatView extends FloatingMagnetView {
    private static final String TAG = "CustomFloatView";

    private final GifImageView gifView;
    private final ImageView ivPicture;
    private final Context context;
    private final View containerView;

    /**
     * Starts as true, so edge snapping goes left until setLeftEdgeOnly(false) is called.
     */
    private boolean leftEdgeOnly = true;

    public CustomFloatView(Context context, String resource) {
        super(context);
        this.context = context;

        // Inflates float_custom into this view itself, so the three child views are looked up on
        // the returned root.
        final View v = inflate(context, R.layout.float_custom, this);
        containerView = v.findViewById(R.id.rl);
        ivPicture = v.findViewById(R.id.icon);
        gifView = (GifImageView) v.findViewById(R.id.gf);

    }

    /**
     * Loads the current album's cover with Glide's preload. Preload has no view target, so the
     * image reaches ivPicture only through the listener callbacks. Returns without a change when
     * the context or image view is null, when no album is loaded, or when the cover URL is empty.
     */
    public void setPicture() {
        if (context == null) {
            return;
        }
        if (ivPicture == null) {
            return;
        }

        if (PlayerManager.getInstance().getAlbum() == null) {
            return;
        }
        if (TextUtils.isEmpty(PlayerManager.getInstance().getAlbum().coverImg)) {
            return;
        }
        Glide.with(App.CONTEXT)
                .load(PlayerManager.getInstance().getAlbum().coverImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure it shows the placeholder image. Returning true marks the
                        // event as handled by this listener.
                        ivPicture.setImageResource(R.mipmap.ic_zhanweitu);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Converts the loaded drawable to a bitmap before setting it, and returns
                        // true so this listener is the one that places the image.
                        ivPicture.setImageBitmap(ImageUtils.drawable2Bitmap(resource));
                        return true;
                    }
                })
                .preload();
    }

    /**
     * Chooses the playing or paused image from the player's state at the moment of the call, so it
     * must be called again after each play or pause.
     */
    public void setPlayStatus() {
        if (gifView == null) {
            return;
        }
        if (PlayerManager.getInstance().isPlaying()) {
            gifView.setImageResource(R.mipmap.ic_book_music_playing);
        } else {
            gifView.setImageResource(R.mipmap.ic_book_music_pause);

        }
    }

    public GifImageView getGifView() {
        return gifView;
    }


    /**
     * Applies the left-edge background whatever the flag's value. When the view is already
     * attached and the flag is on, it posts the snap to the view's message queue instead of moving
     * at once.
     */
    public void setLeftEdgeOnly(boolean leftEdgeOnly) {
        this.leftEdgeOnly = leftEdgeOnly;
        containerView.setBackgroundResource(R.drawable.shape_easyfloat_left);
        if (leftEdgeOnly && isAttachedToWindow()) {
            post(this::snapToLeftEdge);
        }
    }

    /**
     * Moves only when the flag is set and the view has a parent. It calls the base updateSize and
     * then the base moveToEdge with isLeft true and isLandscape false.
     */
    public void snapToLeftEdge() {
        if (leftEdgeOnly && getParent() != null) {
            updateSize();
            super.moveToEdge(true, false);
        }
    }

    @Override
    public void moveToEdge() {
        if (leftEdgeOnly) {
            snapToLeftEdge();
        } else {
            super.moveToEdge();
        }
    }

    /**
     * Forces isLeft to true while leftEdgeOnly is set. For example, a drop on the right side with
     * the flag on still passes true to the base class.
     */
    @Override
    public void moveToEdge(boolean isLeft, boolean isLandscape) {
        super.moveToEdge(leftEdgeOnly || isLeft, isLandscape);
    }
}
