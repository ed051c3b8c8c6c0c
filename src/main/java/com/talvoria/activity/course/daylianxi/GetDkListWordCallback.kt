/*
 * Parses the reply to a check-in word list request with the shared GsonFactory instance. When
 * status is 1, it opens a DakaDialog built from the word list, the activity's tmId and the
 * activity itself. Other statuses and errors get only DialogCallback's own handling. This callback
 * never dismisses the activity's loadingDialog itself.
 */
package com.talvoria.activity.course.daylianxi

import com.talvoria.dialog.DakaDialog
import com.talvoria.dialog.LoadingDialog
import com.talvoria.mode.DKWordListBean
import com.talvoria.utils.DialogCallback
import com.hjq.gson.factory.GsonFactory
import okhttp3.Call
import okhttp3.Response

class GetDkListWordCallback(private val activity: DayTiDetailActivity, dialog: LoadingDialog) :
    DialogCallback(activity, dialog) {
    override fun onSuccess(s: String, call: Call, response: Response) {
        val data = GsonFactory.getSingletonGson().fromJson<DKWordListBean>(s,DKWordListBean::class.java)
        if (data.status == 1) {
            // tmId stays 0 until a page has reported its question.
            DakaDialog(activity, data.data, activity.tmId, activity).show()
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
    }
}
