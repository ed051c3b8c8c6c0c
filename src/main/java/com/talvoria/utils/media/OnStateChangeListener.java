/*
 * Callback for audio playback events; only completion and error must be implemented, and the rest
 * default to doing nothing.
 */
package com.talvoria.utils.media;

public interface OnStateChangeListener {
    void onAudioComplete();

    default void onAudioPrepared() {

    }

    void onError();

    default void onSeekComplete() {

    }

    default void onAudioResume() {

    }

    default void onAudioPause() {

    }

    default void onAudioStop() {

    };
}
