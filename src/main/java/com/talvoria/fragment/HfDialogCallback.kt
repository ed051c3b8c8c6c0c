/*
 * Handles the replay-data response for one appointment tapped in MineFragment. It dismisses the
 * fragment's loading dialog and checks the status. When hf_status is 100 and a room id is present,
 * it closes picture-in-picture, enters the playback room and records the visit in the course
 * history. It relies on state the fragment owns: loadingDialog, userId, mContext and
 * courseHistoryDBController, which must already be set.
 */
package com.talvoria.fragment

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.baijiayun.videoplayer.ui.PBRoomUI
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig
import com.talvoria.dialog.LoadingDialog
import com.talvoria.mode.LiveOrHfResponse
import com.talvoria.mode.MyYuYueListResponse
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.ZhiboConfigUtils
import com.hjq.gson.factory.GsonFactory
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

internal class HfDialogCallback(private val fragment: MineFragment, private val bean: MyYuYueListResponse.DataBean.AppointmentsBean, activity: FragmentActivity, dialog: LoadingDialog) : DialogCallback(activity, dialog) {
    override fun onSuccess(s: String, call: Call, response: Response) {
        fragment.loadingDialog.dismiss()
        try {
            val obj = JSONObject(s)
            val status = obj.getInt("status")
            val msg = obj.getString("msg")
            if (status == 1) {
                val liveOrHfResponse: LiveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse::class.java)
                if (liveOrHfResponse.data.hf_data != null) {
                    val hf_data = liveOrHfResponse.data.hf_data
                    val hf_status = hf_data.hf_status
                    val hf_room_id = hf_data.hf_room_id
                    // Continues only when hf_status equals 100 and hf_room_id is non-empty; any
                    // other status or an empty id shows the toast instead. If hf_data is null,
                    // nothing is shown.
                    if (!(hf_status != 100 || TextUtils.isEmpty(hf_room_id))) {
                        EventBus.getDefault().post("close_pip")
                        val hfVideoPlayerConfig: VideoPlayerConfig = ZhiboConfigUtils.getHFVideoPlayerConfig(hf_data.customLampContent, hf_data.user_number, fragment.userId)
                        PBRoomUI.enterPBRoom(fragment.mContext, hf_room_id, hf_data.hf_token, "-1", hfVideoPlayerConfig) { s -> fragment.showToast(s) }
                        // A history row for this course id, section id and user is updated with
                        // the current time and photo; if no row exists, a new one is inserted.
                        if (fragment.courseHistoryDBController.getHistoryItem(bean.course_id.toString(), bean.id.toString(), fragment.userId).size > 0) {
                            fragment.courseHistoryDBController.updateHistoryItem(bean.course_id.toString(), bean.id.toString(), fragment.userId, "", "", System.currentTimeMillis().toString(), bean.photo)
                        } else {
                            fragment.courseHistoryDBController.addHistory(fragment.userId, bean.course_id.toString(), bean.id.toString(), "", "", "1", bean.course_name, bean.type, System.currentTimeMillis().toString(), bean.photo, bean.date_time)
                        }
                    } else {
                        fragment.showToast("暂无回放")
                    }
                }
            } else {
                fragment.showToast(msg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
