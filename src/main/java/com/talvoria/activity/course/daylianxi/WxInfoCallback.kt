/*
 * Handles the reply that carries WeChat mini program details for DayTiDetailActivity. On status 1
 * it builds a release-type WXLaunchMiniProgram request and sends it through the activity's api.
 * Any other status shows the msg as a toast.
 */
package com.talvoria.activity.course.daylianxi

import com.talvoria.dialog.LoadingDialog
import com.talvoria.mode.CourseReservationBean
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.Util
import com.hjq.gson.factory.GsonFactory
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import es.dmoral.prefs.Prefs
import okhttp3.Call
import okhttp3.Response

class WxInfoCallback(private val activity: DayTiDetailActivity, dialog: LoadingDialog) : DialogCallback(activity, dialog) {
    override fun onSuccess(s: String, call: Call, response: Response) {
        val responseBean = GsonFactory.getSingletonGson().fromJson(s, CourseReservationBean::class.java)
        if (responseBean.status == 1) {
            val req = WXLaunchMiniProgram.Req()
            req.userName = responseBean.data.wx_id// 填小程序原始id
            // The stored userId is appended as an id query parameter. For example, wx_path
            // "pages/a" with userId "42" gives "pages/a?id=42".
            req.path = responseBean.data.wx_path + "?id=" + Prefs.with(activity).read("userId") //拉起小程序页面的路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
            activity.api!!.sendReq(req)
            // This flags on the activity that a launch request was sent; this callback never sets
            // it back to false.
            activity.toWXdk = true
        } else {
            Util.showToast(Util.isEmptyString(responseBean.msg))
        }
    }
}
