/*
 * Thin wrappers over android.util.Log: messages go out through Log.d, and errors go out through
 * Log.e together with their throwable.
 */
package com.lorrero.blesdk.core

import android.util.Log

/**
 * SDK 调试日志，写入 Logcat（仅在调用方打开 DEBUG 时使用）
 */
object BLESdkDebugLog {

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
