/*
 * Handles the server reply to a comment posted from a DayTiContentFragment, and reports the
 * outcome through that fragment's toast and loading dialog. On status 1 it closes the fragment's
 * input popup and posts the "refreshComment" string on the default EventBus, which
 * DayTiDetailActivity.refreshComment turns into a reload of the visible page; any other status
 * shows the server msg.
 */
package com.talvoria.activity.course.daylianxi

import androidx.fragment.app.FragmentActivity

import com.talvoria.dialog.LoadingDialog
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.Util

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 提交评论
 */
class DayTiContentSubmitCommentCallback(private val fragment: DayTiContentFragment,context: FragmentActivity,loadingDialog: LoadingDialog) : DialogCallback(context, loadingDialog) {

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        fragment.showToast("评论失败")
        fragment.loadingDialog.dismiss()
    }

    override fun onSuccess(s: String, call: Call, response: Response) {
        fragment.loadingDialog.dismiss()
        try {
            // A body that has no integer status or no msg key throws here and ends in the catch
            // below, where the dialog is already closed and nothing else on screen changes.
            val jsonObject = JSONObject(s)
            val status = jsonObject.getInt("status")
            val msg = jsonObject.getString("msg")

            if (status == 1) {
                fragment.popupInput?.dismiss()
                fragment.showToast("评论成功")
                EventBus.getDefault().post("refreshComment")
            } else {
                fragment.showToast(Util.isEmptyString(msg))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
