/*
 * Handles the delete response. On status 1 it shows a success toast and calls getTiDetail to
 * reload the detail. Otherwise it shows the server message, passed through Util.isEmptyString, as
 * a toast.
 */
package com.talvoria.activity.course.daylianxi

import androidx.fragment.app.FragmentActivity

import com.talvoria.dialog.LoadingDialog
import com.talvoria.mode.BaseMode
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.Util
import com.blankj.utilcode.util.GsonUtils

import okhttp3.Call
import okhttp3.Response

internal class DeleteRecordCallback(
    private val fragment: DayTiContentFragment,
    activity: FragmentActivity,
    dialog: LoadingDialog
) : DialogCallback(activity, dialog) {
    override fun onSuccess(s: String, call: Call, response: Response) {
        fragment.loadingDialog.dismiss()
        val mode = GsonUtils.fromJson(s, BaseMode::class.java)
        if (mode.status == 1) {
            fragment.showToast("删除成功")
            fragment.getTiDetail()
        } else {
            fragment.showToast(Util.isEmptyString(mode.msg))
        }
    }

    /**
     * The base handling runs first, then the fragment's dialog is closed. Because onSuccess also
     * dismisses it, the dialog closes on either outcome.
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        fragment.loadingDialog.dismiss()
    }
}
