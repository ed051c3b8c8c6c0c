/*
 * Handles the reply to posting a comment from DayTiDetailActivity. Status 1 closes the input
 * popup, shows a toast and posts the string "refreshComment" on the default EventBus so its
 * subscribers can reload comments. Any other status shows the server's msg.
 */
package com.talvoria.activity.course.daylianxi

import com.talvoria.dialog.LoadingDialog
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.Util
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class SubmitCommentCallback(private val activity: DayTiDetailActivity, dialog: LoadingDialog) : DialogCallback(activity, dialog) {
    override fun onSuccess(s: String, call: Call, response: Response) {
        activity.loadingDialog.dismiss()
        try {
            val re = JSONObject(s)
            val status = re.getInt("status")
            // getString throws when "msg" is absent, so even a status 1 reply without msg skips
            // closing the popup and posting the event.
            val msg = re.getString("msg")
            if (status == 1) {
                activity.popupInput?.dismiss()
                activity.showToast("评论成功")
                EventBus.getDefault().post("refreshComment")
            } else {
                activity.showToast(Util.isEmptyString(msg))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        activity.showToast("评论失败")
        // On failure the dialog is dismissed after the toast, while onSuccess dismisses it first.
        activity.loadingDialog.dismiss()
    }
}
