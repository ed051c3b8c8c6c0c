/*
 * Opens PictureSelector's preview screen for a list of LocalMedia, starting at a chosen index,
 * from an AppCompatActivity, a Fragment or a FragmentActivity host. Each overload builds the same
 * chain: a Glide image engine, a layout listener that returns 0, and a preview-fragment factory
 * that returns CustomPreviewFragment, and then it starts the preview activity. The three bodies
 * differ only in the host passed to PictureSelector.create, so a change to one has to be copied to
 * the other two.
 */
package com.talvoria.utils.pictureutils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talvoria.utils.pictureutils.widget.CustomPreviewFragment;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnInjectActivityPreviewListener;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;

import java.util.ArrayList;

public class PicturePreUtils {
    /**
     * 预览
     *
     * @param curActivity
     * @param position    当前预览哪个index
     * @param list
     */
    public static void toPre(AppCompatActivity curActivity, int position, ArrayList<LocalMedia> list) {
        // Every setter must run before startActivityPreview, because that call launches the screen
        // with the configuration gathered so far.
        PictureSelector.create(curActivity).openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setInjectLayoutResourceListener(new OnInjectLayoutResourceListener() {
                    @Override
                    public int getLayoutResourceId(Context context, int resourceSource) {
                        // Returns 0 for every resource source, unlike the per-screen mapping in
                        // PictureSelectorEngineImp.
                        return 0;
                    }
                })
                .setInjectActivityPreviewFragment(new OnInjectActivityPreviewListener() {
                    @Override
                    public PictureSelectorPreviewFragment onInjectPreviewFragment() {
                        // A new CustomPreviewFragment is built each time the preview activity asks
                        // for one, so no fragment state carries over between previews.
                        return CustomPreviewFragment.newInstance();
                    }
                })
                .startActivityPreview(position, false, list);
    }


    /**
     * 预览
     *
     * @param curFragment
     * @param position    当前预览哪个index
     * @param list
     */
    public static void toPre(Fragment curFragment, int position, ArrayList<LocalMedia> list) {
        // Java picks the overload from the argument's static type, so an AppCompatActivity
        // reference goes to the first overload, not the FragmentActivity one, even though
        // AppCompatActivity extends FragmentActivity.
        PictureSelector.create(curFragment).openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setInjectLayoutResourceListener(new OnInjectLayoutResourceListener() {
                    @Override
                    public int getLayoutResourceId(Context context, int resourceSource) {
                        return 0;
                    }
                })
                .setInjectActivityPreviewFragment(new OnInjectActivityPreviewListener() {
                    @Override
                    public PictureSelectorPreviewFragment onInjectPreviewFragment() {
                        return CustomPreviewFragment.newInstance();
                    }
                })
                .startActivityPreview(position, false, list);
    }

    /**
     * 预览
     *
     * @param curFragmentActivity
     * @param position            当前预览哪个index
     * @param list
     */
    public static void toPre(FragmentActivity curFragmentActivity, int position, ArrayList<LocalMedia> list) {
        // position indexes into list; for example, position 2 with a five-item list opens on the
        // third item, and false turns off the delete option in the preview.
        PictureSelector.create(curFragmentActivity).openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setInjectLayoutResourceListener(new OnInjectLayoutResourceListener() {
                    @Override
                    public int getLayoutResourceId(Context context, int resourceSource) {
                        return 0;
                    }
                })
                .setInjectActivityPreviewFragment(new OnInjectActivityPreviewListener() {
                    @Override
                    public PictureSelectorPreviewFragment onInjectPreviewFragment() {
                        return CustomPreviewFragment.newInstance();
                    }
                })
                .startActivityPreview(position, false, list);
    }

}
