/*
 * Supplies the engines and listeners that PictureSelector asks for: a Glide image engine, a layout
 * listener that maps selector and preview screens to the app's own layouts, and a result callback
 * that only logs. Every other factory method here returns null. The layout listener is a switch on
 * the InjectResourceSource key, and any key it does not list falls through to the library's
 * default constant.
 */
package com.talvoria.utils.pictureutils;

import android.content.Context;
import android.util.Log;

import com.talvoria.R;
import com.luck.picture.lib.basic.IBridgeLoaderFactory;
import com.luck.picture.lib.config.InjectResourceSource;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class PictureSelectorEngineImp implements PictureSelectorEngine {
    /**
     * Log tag for both result-callback messages below.
     */
    private static final String TAG = "PictureSelectorEngineImp";

    @Override
    public ImageEngine createImageLoaderEngine() {
        return GlideEngine.createGlideEngine();
    }

    @Override
    public CompressEngine createCompressEngine() {
        // Returns null, as do the compress-file, URI-to-file, loader-data, sandbox, video-player
        // and loader-factory methods, so none of those engines comes from this class.
        return  null;
    }


    @Override
    public CompressFileEngine createCompressFileEngine() {
        return null;
    }

    @Override
    public UriToFileTransformEngine createUriToFileTransformEngine() {
        return null;
    }

    @Override
    public ExtendLoaderEngine createLoaderDataEngine() {
        return null;
    }

    @Override
    public SandboxFileEngine createSandboxFileEngine() {
        return null;
    }

    @Override
    public OnInjectLayoutResourceListener createLayoutResourceListener() {
        return new OnInjectLayoutResourceListener() {
            @Override
            public int getLayoutResourceId(Context context, int resourceSource) {
                // Nine keys get an app layout; for example, MAIN_ITEM_VIDEO_LAYOUT_RESOURCE gives
                // ps_custom_item_grid_video for each video cell in the grid.
                switch (resourceSource) {
                    case InjectResourceSource.MAIN_SELECTOR_LAYOUT_RESOURCE:
                        // PictureSelectorFragment UI 布局
                        return R.layout.ps_custom_fragment_selector;
                    case InjectResourceSource.PREVIEW_LAYOUT_RESOURCE:
                        // 外部预览 UI布局 PictureSelectorExternalFragment
                        return R.layout.ps_custom_fragment_preview;
                    case InjectResourceSource.MAIN_ITEM_IMAGE_LAYOUT_RESOURCE:
                        // 图片列表Item布局
                        return R.layout.ps_custom_item_grid_image;
                    case InjectResourceSource.MAIN_ITEM_VIDEO_LAYOUT_RESOURCE:
                        // 视频列表Item布局
                        return R.layout.ps_custom_item_grid_video;
                    case InjectResourceSource.MAIN_ITEM_AUDIO_LAYOUT_RESOURCE:
                        // 音频列表Item布局
                        return R.layout.ps_custom_item_grid_audio;
                    case InjectResourceSource.ALBUM_ITEM_LAYOUT_RESOURCE:
                        // 相册专辑Item布局
                        return R.layout.ps_custom_album_folder_item;
                    case InjectResourceSource.PREVIEW_ITEM_IMAGE_LAYOUT_RESOURCE:
                        // 预览图片Item布局
                        return R.layout.ps_custom_preview_image;
                    case InjectResourceSource.PREVIEW_ITEM_VIDEO_LAYOUT_RESOURCE:
                        // 预览视频Item布局
                        return R.layout.ps_custom_preview_video;
                    case InjectResourceSource.PREVIEW_GALLERY_ITEM_LAYOUT_RESOURCE:
                        // 底部预览列表Item布局
                        return R.layout.ps_custom_preview_gallery_item;
                    default:
                        // Any source without a case, including keys added to InjectResourceSource
                        // later, gets DEFAULT_LAYOUT_RESOURCE instead of an app layout.
                        return InjectResourceSource.DEFAULT_LAYOUT_RESOURCE;
                }
            }
        };
    }

    @Override
    public VideoPlayerEngine createVideoPlayerEngine() {
        return null;
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        // The callback does nothing with the chosen media beyond logging, so a list picked through
        // this path is not handed on anywhere by this class.
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Logs only the count, for example "onResult:3"; calling size() means a null
                // result would throw here.
                Log.i(TAG, "onResult:" + result.size());
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "PictureSelector onCancel");
            }
        };
    }

    @Override
    public IBridgeLoaderFactory onCreateLoader() {
        return null;
    }


}
