/*
 * Listener for track metadata changes and play-state changes, one method each.
 */
package com.talvoria.bookmusic.interfaces;

public interface MusicEventCallBack {
    void onMetaChanged();
    void onPlayStateChange();
}
