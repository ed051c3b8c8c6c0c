/*
 * Single-method contract that takes a track URL and returns the URL to load in its place.
 */
package com.talvoria.bookmusic.basemusic.contract;

public interface ICacheProxy {
    String getCacheUrl(String url);
}
