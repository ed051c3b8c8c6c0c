/*
 * Declares a file-private TAG constant holding the text "DaKaRecordActivity".
 */
package com.talvoria.activity.course.daylianxi

private const val TAG = "DaKaRecordActivity"
