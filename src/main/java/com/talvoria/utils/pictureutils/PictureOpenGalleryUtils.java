/*
 * Opens the PictureSelector gallery for picking still images and returns the chosen files as path
 * strings through PictureChoiceCallBack. Each method chains the same base settings: Glide loading
 * via GlideEngine, limit tips, permission description and denied listeners, a Chinese interface,
 * at most maxSelect images and no videos, and GIF and WebP hidden. They then differ in one or two
 * flags. Unlike the camera helpers, nothing here asks for permission up front; that is left to the
 * selector and the listeners passed to it. Results follow one path: each LocalMedia is mapped in
 * order with FileUtils.getPictureSelectorPath and then result is called, while backing out calls
 * cancle.
 */
package com.talvoria.utils.pictureutils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talvoria.utils.FileUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.language.LanguageConfig;

import java.util.ArrayList;

/**
 * 图片选择工具类
 */
public class PictureOpenGalleryUtils {

    /**
     * 图片选择
     * 无相机
     * @param activity                  activity
     * @param PictureOpenCameraCallBack 回调
     * @param maxSelect                 最大数量
     */
    public static void openGalleryNoCamera(final AppCompatActivity activity, final PictureChoiceCallBack PictureOpenCameraCallBack, final int maxSelect) {
        // Differs from the activity overload of openGallery only by isDisplayCamera(false), which
        // removes the camera entry from the picker grid.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())
                .setLanguage(LanguageConfig.CHINESE)
                .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP(),
                        "image/heic")
                .isFastSlidingSelect(true)
                .setMaxSelectNum(maxSelect)
                .setMaxVideoSelectNum(0)
                .isDisplayCamera(false)
                .isGif(false)
                .isWebp(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Paths keep the order the selector returns; an empty selection still
                        // calls result with an empty list.
                        ArrayList<String> mResult = new ArrayList<String>();
                        for (LocalMedia localMedia : result
                        ) {
                            // Each LocalMedia gives one path, with the activity as Context.
                            mResult.add(FileUtils.getPictureSelectorPath(activity, localMedia));
                        }
                        PictureOpenCameraCallBack.result(mResult);
                    }

                    @Override
                    public void onCancel() {
                        // Runs when the user leaves the picker without confirming; cancle is the
                        // interface's spelling.
                        PictureOpenCameraCallBack.cancle();
                    }
                });
    }

    /**
     * 图片选择
     *
     * @param activity                  activity
     * @param PictureOpenCameraCallBack 回调
     * @param maxSelect                 最大数量
     */

    public static void openGallery(final AppCompatActivity activity, final PictureChoiceCallBack PictureOpenCameraCallBack, final int maxSelect) {
        // maxSelect caps the picks: for example, 9 allows up to nine images.
        // setMaxVideoSelectNum(0) allows no videos, and the camera entry is left at the selector's
        // default.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())
                .setLanguage(LanguageConfig.CHINESE)
                .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP(),
                        "image/heic")
                .isFastSlidingSelect(true)
                .setMaxSelectNum(maxSelect)
                .setMaxVideoSelectNum(0)
                .isGif(false)
                .isWebp(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Same mapping as openGalleryNoCamera: one path per item, in order, and an
                        // empty list when nothing is returned.
                        ArrayList<String> mResult = new ArrayList<String>();
                        for (LocalMedia localMedia : result
                        ) {
                            mResult.add(FileUtils.getPictureSelectorPath(activity, localMedia));
                        }
                        PictureOpenCameraCallBack.result(mResult);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel is forwarded unchanged; no partial list is sent.
                        PictureOpenCameraCallBack.cancle();
                    }
                });
    }


    /**
     * 图片选择
     *
     * @param activity                  fragment
     * @param PictureOpenCameraCallBack 回调
     * @param maxSelect                 最大数量
     */

    public static void openGallery(final Fragment activity, final PictureChoiceCallBack PictureOpenCameraCallBack, final int maxSelect) {
        // Unlike the activity overload, no setCompressEngine call is made, so
        // ImageFileCompressEngine is not applied to the picks made from a Fragment.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())
                .setLanguage(LanguageConfig.CHINESE)
                .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP(),
                        "image/heic")
                .isFastSlidingSelect(true)
                .setMaxSelectNum(maxSelect)
                .setMaxVideoSelectNum(0)
                .isGif(false)
                .isWebp(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        ArrayList<String> mResult = new ArrayList<String>();
                        for (LocalMedia localMedia : result
                        ) {
                            // getContext() supplies the Context, because the host here is a
                            // Fragment.
                            mResult.add(FileUtils.getPictureSelectorPath(activity.getContext(), localMedia));
                        }
                        // The callback gets the list only after every item has been mapped.
                        PictureOpenCameraCallBack.result(mResult);
                    }

                    @Override
                    public void onCancel() {
                        // Called with no arguments, so the caller cannot tell how far the user got
                        // before cancelling.
                        PictureOpenCameraCallBack.cancle();
                    }
                });
    }

    /**
     * 图片选择（单选模式）
     *
     * @param activity                  activity
     * @param PictureOpenCameraCallBack 回调
     * @param maxSelect                 最大数量
     */
    public static void openGalleryAndCrop(final AppCompatActivity activity, final PictureChoiceCallBack PictureOpenCameraCallBack, final int maxSelect) {
        // Configured like openGallery for an activity, with setSelectionMode(SelectModeConfig.SINGLE)
        // and ImageFileCropEngine added; maxSelect is still passed to setMaxSelectNum.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(new ImageFileCropEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener())
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setLanguage(LanguageConfig.CHINESE)
                .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP(),
                        "image/heic")
                .isFastSlidingSelect(true)
                .setMaxSelectNum(maxSelect)
                .setMaxVideoSelectNum(0)
                .isGif(false)
                .isWebp(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // In SINGLE mode the selector returns at most one item, so the list handed
                        // to result normally holds zero or one path.
                        ArrayList<String> mResult = new ArrayList<String>();
                        for (LocalMedia localMedia : result
                        ) {
                            // The path is read from the LocalMedia after the configured crop and
                            // compress engines; GIF, WebP and HEIC are named in
                            // setSkipCropMimeType as types not to crop.
                            mResult.add(FileUtils.getPictureSelectorPath(activity, localMedia));
                        }
                        PictureOpenCameraCallBack.result(mResult);
                    }

                    @Override
                    public void onCancel() {
                        // Backing out of either the picker or the crop screen ends here.
                        PictureOpenCameraCallBack.cancle();
                    }
                });
    }
}
