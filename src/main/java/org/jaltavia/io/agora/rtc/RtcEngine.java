/*
 * Keeps one process-wide engine instance behind static create and destroy calls, and declares the
 * channel, audio, video and mixing controls that the implementation provides as abstract methods
 * returning int or long. create builds the instance on first use and reinitializes the same object
 * on later calls, while destroy tears it down and clears it so the next create builds a fresh one.
 * Both run under the class lock. Instance methods such as addHandler go through the static
 * instance rather than this object, so they depend on create having run first.
 */
package org.jaltavia.io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import org.jaltavia.io.agora.rtc.internal.RtcEngineImpl;
import org.jaltavia.io.agora.rtc.video.VideoCanvas;
import org.jaltavia.io.agora.rtc.video.VideoEncoderConfiguration;
import org.jaltavia.webrtc.sdk.BRTCSurfaceViewRenderer;

public abstract class RtcEngine {
    /**
     * Returns null without touching the shared instance when context is null; otherwise returns
     * the single instance, either new or reinitialized with the given app id and handler.
     * Exceptions from construction or reinitialize propagate to the caller.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        synchronized(RtcEngine.class) {
            if (context == null) {
                return null;
            }
            if(mInstance == null) {
                mInstance = new RtcEngineImpl(context, appId, handler);
            } else {
                // A repeated create does not make a new object, so callers holding the earlier
                // reference see the new settings.
                mInstance.reinitialize(context, appId, handler);
            }

            return mInstance;
        }
    }

    /**
     * doDestroy runs before the reference is cleared, both under the class lock, so a concurrent
     * create waits and then builds a new instance instead of reusing the one being torn down.
     */
    public static void destroy() {
        synchronized(RtcEngine.class) {
            if(mInstance != null) {
                mInstance.doDestroy();
                mInstance = null;
            }

        }
    }

    public static String getSdkVersion() {
        return "3.10.6-uni";
    }

    /**
     * Works without an engine instance; returns null for a null context and otherwise a new
     * renderer view already set visible.
     */
    public static SurfaceView CreateRendererView(Context context) {
        if (context == null) {
            return null;
        }
        BRTCSurfaceViewRenderer brtcSurfaceView = new BRTCSurfaceViewRenderer(context);
        brtcSurfaceView.setVisibility(View.VISIBLE);
        return brtcSurfaceView;
    }

    /**
     * Delegates to the static instance, not to this object, so it must be called between create
     * and destroy while that instance is set.
     */
    public void addHandler(IRtcEngineEventHandler handler) {
        mInstance.addHandler(handler);
    }

    @Deprecated
    public abstract int enableWebSdkInteroperability(boolean enabled);

    @Deprecated
    public abstract int setAudioProfile(int profile, int scenario);

    public abstract int setChannelProfile(int profile);

    public abstract int setClientRole(int role);

    public abstract int enableLocalVideo(boolean enabled);

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int setParameters(String parameters);

    public abstract int joinChannel(String deviceId, String customerKey,
                                    String token, int uid);
    public abstract int muteAllRemoteAudioStreams(boolean muted);

    public abstract int leaveChannel();

    public abstract int stopAudioMixing();

    public abstract int adjustPlaybackSignalVolume(int volume);

    public abstract int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad);

    @Deprecated
    public abstract int setLogFile(String filePath);

    public abstract int enableDualStreamMode(boolean enabled);

    @Deprecated
    public abstract int setVideoProfile(int profile, boolean swapWidthAndHeight);

    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration config);

    public abstract int setupLocalVideo(VideoCanvas local);

    public abstract int setupRemoteVideo(VideoCanvas remote);

    public abstract int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);

    public abstract int enableVideo();

    public abstract int disableVideo();

    public abstract int enableLocalAudio(boolean enabled);

    public abstract int switchCamera();

    @Deprecated
    public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);

    public abstract long getAudioMixingCurrentPosition();

    public abstract int setAudioMixingPosition(int pos);

    public abstract int pauseAudioMixing();

    public abstract int resumeAudioMixing();

    /**
     * Shared by create, destroy and addHandler; create and destroy write it only while holding the
     * class lock.
     */
    private static RtcEngineImpl mInstance = null;
}
