/*
 * Callback with one method, passed through PlayerManager to its controller.
 */
package com.talvoria.bookmusic.interfaces;

public interface FullVideoToMusicCallBack {
    void fullVideo2nextMusic();
}
