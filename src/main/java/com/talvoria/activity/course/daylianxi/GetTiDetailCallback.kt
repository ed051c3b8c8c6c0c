/*
 * Applies a daily question detail reply to DayTiDetailActivity and then starts the comment list
 * load. A status-1 reply is parsed twice: first as BaseMode for the status, then as
 * DayTiDetailResponse. Its order types, share info, question, limits and dates are copied into
 * activity fields, the question content goes into the WebView, and the check-in card and lists are
 * shown or hidden by today's check-in state, the date and the limits. updateCalendarPage runs once
 * date and bkDate are set, and getcommentList runs last. Failed statuses and network errors finish
 * the refresh and show the error layout unless an earlier load already set tm.
 */
package com.talvoria.activity.course.daylianxi

import android.text.TextUtils
import android.view.View
import androidx.cardview.widget.CardView
import com.talvoria.R
import com.talvoria.dialog.LoadingDialog
import com.talvoria.mode.DayTiDetailResponse
import com.talvoria.mode.BaseMode
import com.talvoria.mode.ZuoTiResponse
import com.talvoria.utils.DateTimeUtils
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.Util
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Response
import com.talvoria.widget.loadview.LoadDataLayout

class GetTiDetailCallback(
    private val activity: DayTiDetailActivity,
    dialog: LoadingDialog
) : DialogCallback(
    activity,
    dialog
) {
    override fun onSuccess(s: String, call: Call, response: Response) {
        activity.loadingDialog.dismiss()
        // BaseMode reads only the status and msg; the full response is parsed only when status is
        // 1.
        val baseMode = Gson().fromJson(s, BaseMode::class.java)
        if (baseMode.status == 1) {
            activity.ldlAll!!.setStatus(LoadDataLayout.SUCCESS)
            val json = Gson().fromJson(s, DayTiDetailResponse::class.java)
            val data = json.data
            activity.orderType = data.order
            activity.setShareInfo(data.share)
            if (activity.orderType != null) {
                activity.setTitle(arrayOfNulls<String>(data.order.size))
                // Tabs are built only when segmentTabLayout exists and has no tabs yet. A null
                // layout yields a null count, which is not 0, so the loop is skipped.
                if (activity.segmentTabLayout?.tabCount == 0) {
                    for (i in activity.orderType!!.indices) {
                        // Each order entry is cast to ZuoTiResponse.DataBean.OrderType; an entry
                        // of any other type throws ClassCastException.
                        activity.title_2!![i] =
                            (activity.orderType!![i] as ZuoTiResponse.DataBean.OrderType).name
                    }
                    activity.segmentTabLayout?.setTabData(activity.title_2)
                }
            }
            activity.tm = data.tm
            // tm must be present in the reply, or this !! throws.
            activity.id_2 = activity.tm!!.id
            val mr = data.mr
            val limit = data.limit
            val bk_limit = limit?.bk_limit
            val bu_count = limit?.bu_count
            activity.startDate = mr?.start_date
            val dk_limit = limit?.dk_limit
            val dk_count = limit?.dk_count
            activity.todayDk = activity.tm?.today_dk
            activity.wb?.let { it.visibility = View.GONE }
            // Util.webViewLoadData receives the content only when it is non-empty.
            if (!TextUtils.isEmpty(activity.tm!!.content)) {

                Util.webViewLoadData(activity.tm!!.content, activity.wb)
            } else {
                activity.wb!!.visibility = View.GONE
            }
            // todayDk 1 shows the card greyed out with a disabled button, shows the own-entries
            // card and fills myListAdapter with my_topic.
            if (activity.todayDk != null && activity.todayDk == 1) {
                activity.cdDK?.visibility = View.VISIBLE
                activity.cdDK?.setCardBackgroundColor(activity.resources.getColor(R.color.gray_button))
                activity.tvGoDaka!!.setEnabled(false)
                activity.tvGoDaka!!.setTextColor(activity.resources.getColor(R.color.black))
                activity.tvGoDaka!!.setText("我已打卡")
                activity.ldl?.let { it.visibility = View.VISIBLE }
                activity.findViewById<CardView>(R.id.cdMyDk)?.let { it.visibility = View.VISIBLE }
                activity.myListAdapter!!.replaceData(data.my_topic)
            } else {
                activity.findViewById<CardView>(R.id.cdMyDk)?.let { it.visibility = View.GONE }
                // When isTodayOrLater rejects currentTime, the button offers a make-up check-in.
                // Example: bu_count 2 with bk_limit 2 hides the card. A missing limit throws here.
                if (!DateTimeUtils.isTodayOrLater(activity.currentTime)) {
                    if (bu_count!! >= bk_limit!!) {
                        activity.cdDK?.visibility = View.GONE
                    } else {
                        activity.cdDK?.visibility = View.VISIBLE
                        activity.cdDK?.setCardBackgroundColor(
                            activity.getColor(
                              R.color.tv5
                            )
                        )
                        activity.tvGoDaka?.setEnabled(true)
                        activity.tvGoDaka?.setText("我要补卡")
                        activity.tvGoDaka?.setTextColor(activity.getColor(R.color.white))
                    }
                    // The all-entries list is replaced by tv_msg until the user checks in.
                    activity.rvDaytiList?.let { it.visibility = View.GONE }
                    activity.tv_msg?.let { it.visibility = View.VISIBLE }
                    activity.ldl?.let { it.visibility = View.GONE }
                    activity.tv_msg?.text = "打卡后可查看全部学员打卡内容"
                    activity.nestedScrollView?.let { it.visibility = View.VISIBLE }
                    activity.rvDaytiList?.let { it.visibility = View.GONE }
                } else {
                    // On this branch, dk_count reaching dk_limit hides the card; for example,
                    // dk_count 3 with dk_limit 3 hides it. Both values must be present, or !!
                    // throws.
                    if (dk_count!! >= dk_limit!!) {
                        activity.cdDK?.visibility = View.GONE
                    } else {
                        activity.cdDK?.visibility = View.VISIBLE
                        activity.cdDK?.setCardBackgroundColor(
                            activity.getColor(
                              R.color.tv5
                            )
                        )
                        activity.tvGoDaka?.setEnabled(true)
                        activity.tvGoDaka?.setText("我要打卡")
                        activity.tvGoDaka?.setTextColor(activity.getColor(R.color.ffffff))
                    }
                    activity.ldl?.let { it.visibility = View.VISIBLE }
                }
            }
            activity.date = data.dk_dates
            activity.bkDate = data.bk_date
            // This runs after date and bkDate are assigned, so the calendar sees this reply's
            // values.
            activity.updateCalendarPage()
            activity.tv_count?.let {
                it.text = String.format("打卡广场 (%s)", activity.tm?.today_count)
            }
            // A tm whose ids and counts are all 0 and whose date, content and title are empty
            // means there is no question, so the card is hidden whatever the branches above chose.
            // A null tm fails the first check and hides nothing.
            if (activity.tm?.id == 0 && activity.tm?.mr_id == 0 &&activity.tm?.today_count==0&&activity.tm?.my_count==0&&activity.tm?.today_dk==0&&TextUtils.isEmpty(
                    activity.tm?.date)&& TextUtils.isEmpty(activity.tm?.content)&&TextUtils.isEmpty(activity.tm?.title)) {
                activity.cdDK?.visibility = View.GONE
            }

            // Hide the check-in card outside the practice's date range
            if (activity.todayDk == null || activity.todayDk != 1) {
                // The card hides when compareDate returns true for start_date at 00:00:00 or false
                // for end_date at 23:59:59. If mr is null, both strings format as "null" followed
                // by the time.
                if (DateTimeUtils.compareDate(
                        String.format(
                            "%s %s",
                            mr?.start_date,
                            "00:00:00"
                        )
                    ) || !DateTimeUtils.compareDate(
                        String.format(
                            "%s %s",
                            mr?.end_date,
                            "23:59:59"
                        )
                    )
                ) {
                    activity.cdDK?.visibility = View.GONE
                }
            }

            // The comment list loads only after a successful reply, once every field above is set.
            activity.getcommentList()
        } else { //请求失败
            // If an earlier load set tm, the content stays on the success layout; otherwise the
            // reply's msg becomes the error text.
            activity.srl!!.finishRefresh()
            if (activity.tm != null) {
                activity.ldlAll!!.setStatus(LoadDataLayout.SUCCESS)
            } else {//无内容，空白
                activity.ldlAll!!.setErrorText(Util.isEmptyString(baseMode.msg))
                activity.ldlAll!!.setStatus(LoadDataLayout.ERROR)
            }
        }
    }

    /**
     * 网络请求失败回调
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        // This path matches the failed-status branch, except that it shows a toast, dismisses the
        // loading dialog and sets no error text.
        activity.srl!!.finishRefresh()
        activity.showToast("加载失败")
        activity.loadingDialog.dismiss()
        if (activity.tm != null) {
            activity.ldlAll!!.setStatus(LoadDataLayout.SUCCESS)
        } else {//无内容，空白
            activity.ldlAll!!.setStatus(LoadDataLayout.ERROR)
        }
    }

}
