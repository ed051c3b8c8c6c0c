/*
 * Holds per-view render settings, including weakly held target views, render type, texture view
 * use, camera facing and mirror options, and derives horizontal and vertical mirror flags from
 * them. The nested Builder collects the settings, and build copies them into a new instance,
 * re-wrapping any still-live views and turning the texture view off whenever a surface view was
 * set. getMirrorConfig gives an explicit override mode priority; without one, the mirror type in
 * brtcRenderParams decides, falling back to camera facing and the media-file flag.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.view.SurfaceView;

import java.lang.ref.WeakReference;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCInnerDefine;

public class VideoRenderParams {
    /**
     * These defaults apply only to direct construction; build overwrites name and userId with the
     * builder values, which are null if never set.
     */
    public String name = "Unnamed";
    public String userId = "Unset";
    /**
     * Weak references keep these params from holding the views alive, so get may return null once
     * a view is collected.
     */
    public WeakReference<BRTCVideoView> outParentView;
    public WeakReference<SurfaceView> outSurfaceView;
    /**
     * Built instances take the builder's value instead, which is null unless setRenderType was
     * called.
     */
    public BRTCVideoViewManager.VideoRenderType renderType = BRTCVideoViewManager.VideoRenderType.BIG;
    public boolean enableVideoBkColored;
    public boolean enableTextureView;
    public boolean isFrontFacing = true;
    /**
     * build replaces this default only when the builder was given non-null render params.
     */
    public BRTCDef.BRTCRenderParams brtcRenderParams = new BRTCDef.BRTCRenderParams();
    /**
     * NONE means no override; any other value makes getMirrorConfig ignore brtcRenderParams.
     */
    public BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE overrideMirrorMode = BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.NONE;

    /**
     * Read only when the mirror type is neither enable nor disable, and then it turns mirroring
     * off.
     */
    public boolean isMediaFile;

    public VideoRenderParams(){

    }

    /**
     * @return a two-element array: {horizontal mirror, vertical mirror}
     */
    public boolean[] getMirrorConfig() {
        // Both flags start false, so cases that set only one leave the other off.
        boolean detachedMirror = false,
                startChannelMirror = false;
        if (overrideMirrorMode != BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.NONE) {
            // Example: FRONT_HORIZONTAL_REAR_NONE gives {false, false} on a rear camera and {true,
            // false} on a front camera; VERTICAL gives {false, true}.
            switch (overrideMirrorMode) {
                case VERTICAL:
                    startChannelMirror = true;
                    break;
                case HORIZONTAL:
                    detachedMirror = true;
                    break;
                case HORIZONTAL_VERTICAL:
                    detachedMirror = true;
                    startChannelMirror = true;
                    break;
                case FRONT_HORIZONTAL_REAR_NONE:
                    detachedMirror = isFrontFacing;
                    break;
            }
        } else {
            // Without an override the vertical flag stays false and only the horizontal one
            // follows the render params.
            detachedMirror = convertBrtcMirrorTypeToBoolean();
        }
        return new boolean[]{detachedMirror, startChannelMirror};
    }

    /**
     * 根据 brtcRenderParams 的镜像类型返回是否镜像
     */
    private boolean convertBrtcMirrorTypeToBoolean() {
        // 预设：前置摄像头为镜像，后置相机非镜像。
        boolean mirror = isFrontFacing;
        // Example: with any other mirror type, a front camera gives true, but a front camera
        // playing a media file gives false.
        switch (brtcRenderParams.mirrorType) {
            case BRTCVideoMirrorTypeEnable:
                mirror = true;
                break;
            case BRTCVideoMirrorTypeDisable:
                mirror = false;
                break;
            default:
                // 如果是播放文件，则无镜像
                if (isMediaFile) {
                    mirror = false;
                }
                break;
        }
        return mirror;
    }

    /**
     * Collects settings in fields that match VideoRenderParams, with uerId feeding userId; views
     * are wrapped weakly as soon as they are set.
     */
    public static class Builder {
        private String name;
        private String uerId;
        private WeakReference<BRTCVideoView> outParentView;
        private WeakReference<SurfaceView> outSurfaceView;
        BRTCVideoViewManager.VideoRenderType renderType;
        private boolean enableVideoBkColored;
        private boolean enableTextureView;
        private boolean isFrontFacing = true;
        private BRTCDef.BRTCRenderParams brtcRenderParams;
        private BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE mirrorMode = BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.NONE;
        private boolean isMediaFile;

        public Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUserId(String uerId) {
            this.uerId = uerId;
            return this;
        }

        /**
         * A null view is ignored, leaving any earlier reference in place.
         */
        public Builder setOutParentView(BRTCVideoView outParentView) {
            if (outParentView != null) {
                this.outParentView = new WeakReference<>(outParentView);
            }
            return this;
        }

        public Builder setRenderType(BRTCVideoViewManager.VideoRenderType renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setEnableVideoBkColored(boolean enableVideoBkColored) {
            this.enableVideoBkColored = enableVideoBkColored;
            return this;
        }

        /**
         * A later setEnableTextureView(true) does not win, because build turns the texture view
         * off whenever a surface view reference is present.
         */
        public Builder setSurfaceView(SurfaceView outSurfaceView) {
            if (outSurfaceView != null) {
                this.outSurfaceView = new WeakReference<>(outSurfaceView);
                this.enableTextureView = false;
            }
            return this;
        }

        public Builder setEnableTextureView(boolean enableTextureView) {
            this.enableTextureView = enableTextureView;
            return this;
        }

        public Builder setBrtcRenderParams(BRTCDef.BRTCRenderParams brtcRenderParams) {
            this.brtcRenderParams = brtcRenderParams;
            return this;
        }

        /**
         * 覆盖本地视频的镜像模式
         *
         * @param mirrorMode 镜像模式
         */
        public Builder setOverrideLocalVideoMirrorMode(BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE mirrorMode) {
            this.mirrorMode = mirrorMode;
            return this;
        }

        public Builder setFrontFacing(boolean isFrontFacing) {
            this.isFrontFacing = isFrontFacing;
            return this;
        }

        public Builder setMediaFile(boolean isMediaFile) {
            this.isMediaFile = isMediaFile;
            return this;
        }

        public VideoRenderParams build() {
            VideoRenderParams params = new VideoRenderParams();
            params.name = this.name;
            params.userId = this.uerId;
            // Each reference is checked for a live target and re-wrapped in a new WeakReference,
            // so a view collected before build leaves the field null.
            if (this.outParentView != null && this.outParentView.get() != null) {
                params.outParentView = new WeakReference<>(this.outParentView.get());
            }
            if (this.outSurfaceView != null && this.outSurfaceView.get() != null) {
                params.outSurfaceView = new WeakReference<>(this.outSurfaceView.get());
            }
            params.renderType = this.renderType;
            params.enableVideoBkColored = this.enableVideoBkColored;
            // 禁用 textureView 当且仅当 surfaceView 有设置的时候。
            if (this.outSurfaceView != null) {
                params.enableTextureView = false;
            } else {
                params.enableTextureView = this.enableTextureView;
            }
            if (this.brtcRenderParams != null) {
                params.brtcRenderParams = this.brtcRenderParams;
            }
            // The override, facing and media-file flags are copied unconditionally, so
            // getMirrorConfig on the built instance reflects exactly the builder's mirror
            // settings.
            params.overrideMirrorMode = mirrorMode;
            params.isFrontFacing = isFrontFacing;
            params.isMediaFile = isMediaFile;
            return params;
        }
    }
}
