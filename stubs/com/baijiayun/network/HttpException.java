// Stand-in for BaiJiaYun's network error (no registry serves it).
package com.baijiayun.network;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
