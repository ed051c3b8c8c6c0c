/*
 * Handles the reply to the home list request for DayTiHomeActivity by reading the JSON "status"
 * field and then updating the activity's adapter, load layout and refresh view. On status 1 the
 * whole body is parsed again with Gson into MeRiHomeResponse, and its data.data goes to the
 * adapter. The adapter is dereferenced with !!, so it must be assigned before any reply arrives.
 */
package com.talvoria.activity.course.daylianxi

import com.talvoria.dialog.LoadingDialog
import com.talvoria.mode.MeRiHomeResponse
import com.talvoria.utils.DialogCallback
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import com.talvoria.widget.loadview.LoadDataLayout

class HomeDataCallback(private val activity: DayTiHomeActivity, dialog: LoadingDialog) : DialogCallback(activity, dialog) {

    /**
     * Only status 1 replaces adapter data. Other statuses keep whatever is shown and choose ERROR
     * only when the adapter holds nothing.
     */
    override fun onSuccess(s: String, call: Call, response: Response) {
        // The dialog is dismissed before parsing, so it closes even when the body is not valid
        // JSON.
        activity.loadingDialog.dismiss()
        try {
            val o = JSONObject(s)
            if (o.getInt("status") == 1) {
                activity.ldl?.setStatus(LoadDataLayout.SUCCESS)
                val response1 = Gson().fromJson(s, MeRiHomeResponse::class.java)
                activity.dayTiHomeAdapter!!.setData(response1.data.data)
                activity.srl?.finishRefresh()
            } else {
                if (activity.dayTiHomeAdapter!!.datas == null || activity.dayTiHomeAdapter!!.datas.size == 0) {
                    //没数据
                    activity.ldl?.setStatus(LoadDataLayout.ERROR)
                } else {
                    activity.ldl?.setStatus(LoadDataLayout.SUCCESS)
                }
            }
        } catch (e: JSONException) {
            // A malformed body or a missing "status" key is only logged, and the layout status
            // stays as it was.
            e.printStackTrace()
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        // This is the same empty check as the non-1 status branch. For example, a network failure
        // while 10 rows are shown sets SUCCESS, so those rows stay visible.
        if (activity.dayTiHomeAdapter!!.datas == null || activity.dayTiHomeAdapter!!.datas.size == 0) {
            //没数据
            activity.ldl?.setStatus(LoadDataLayout.ERROR)
        } else {
            activity.ldl?.setStatus(LoadDataLayout.SUCCESS)
        }

    }
}
