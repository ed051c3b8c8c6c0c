package com.talvoria.activity.course.daylianxi

/**
 * Log tag for this file; private, so other files cannot see it.
 */
private const val TAG = "DayTiDetailActivity"
