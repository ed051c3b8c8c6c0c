/*
 * Callback a player uses to tell its service whether audio is now playing, through a single
 * isPlaying flag.
 */
package com.talvoria.bookmusic.basemusic.contract;

public interface IServiceNotifier {
    void notifyService(boolean isPlaying);
}
