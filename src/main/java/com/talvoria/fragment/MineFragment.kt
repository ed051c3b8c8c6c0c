package com.talvoria.fragment

/**
 * Log tag, private to this file.
 */
private const val TAG = "MineFragment"
