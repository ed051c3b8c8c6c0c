/*
 * Applies the question-detail response to DayTiContentFragment: order tabs, share info, question
 * content, check-in state, calendar dates, the bottom bar and a contentCallback notification. It
 * parses the body twice, first as BaseMode to read the status and then as DayTiDetailResponse to
 * read the data. It finishes by calling getcommentList, after todayDk and tm are set, because
 * CommentListCallback reads todayDk on page 1. On failure it falls back to the ERROR status only
 * when no earlier tm exists; otherwise it keeps the content already loaded.
 */
package com.talvoria.activity.course.daylianxi

import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.talvoria.dialog.LoadingDialog
import com.talvoria.mode.BaseMode
import com.talvoria.mode.DayTiDetailResponse
import com.talvoria.utils.DateTimeUtils
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.Util
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.hjq.gson.factory.GsonFactory

import okhttp3.Call
import okhttp3.Response
import com.talvoria.widget.loadview.LoadDataLayout

class TiDetailCallback(
    private val fragment: DayTiContentFragment,
    activity: FragmentActivity,
    dialog: LoadingDialog
) : DialogCallback(activity, dialog) {
    override fun onSuccess(s: String, call: Call, response: Response) {
        // Fragment 已移除时不处理
        if (!fragment.isAdded) return

        // 处理 DayTiDetailActivity 的加载提示
        (fragment.activity as? DayTiDetailActivity)?.hideLoadingDialog()
        fragment.loadingDialog.dismiss()

        try {
            // A JsonSyntaxException from either parse is caught below.
            val mode = Gson().fromJson(s, BaseMode::class.java)
            if (mode.status == 1) {
                // 11: 加载成功状态
                fragment.ldlAll!!.setStatus(LoadDataLayout.SUCCESS)
                val homeResponse = GsonFactory.getSingletonGson().fromJson(s, DayTiDetailResponse::class.java)
                val data = homeResponse.data
                fragment.orderType = data.order
                fragment.shareInfo = data.share

                // 初始化分段标签标题
                if (fragment.orderType != null) {
                    // title is rebuilt with one slot per order entry on every load. It is filled
                    // and passed to the tabs only while getTabCount() is 0, so a reload keeps the
                    // first tab names. If segmentTabLayout is null, null == 0 is false and the
                    // slots stay null.
                    fragment.title = arrayOfNulls<String>(data.order.size)
                    if (fragment.segmentTabLayout?.getTabCount() == 0) {
                        for (i in data.order.indices) {
                            fragment.title!![i] = data.order.get(i).name
                        }
                        fragment.segmentTabLayout?.setTabData(fragment.title)
                    }
                }

                // If tm is null, tmId keeps its earlier value and todayDk becomes 0, which sends
                // control into the not-checked-in branch below.
                fragment.tm = data?.tm
                if (fragment.tm != null) fragment.tmId = fragment.tm!!.id
                fragment.startDate = data?.mr?.start_date
                fragment.todayDk = if (fragment.tm != null) fragment.tm!!.today_dk else 0

                // 题目内容显示
                fragment.wb?.setVisibility(View.GONE)
                if (!TextUtils.isEmpty(fragment.tm?.content)) {
                    Util.webViewLoadData(fragment.tm!!.content, fragment.wb)
                } else {
                    fragment.wb?.setVisibility(View.GONE)
                }

                // 打卡状态处理
                if (fragment.todayDk == 1) {
                    fragment.cdMyDk?.setVisibility(View.VISIBLE)
                    fragment.myListAdapter!!.replaceData(data.my_topic)
                } else {
                    // 显示打卡提示
                    fragment.cdMyDk?.setVisibility(View.GONE)
                    if (!DateTimeUtils.isTodayOrLater(fragment.currentTime)) {
                        fragment.rvDaytiList?.setVisibility(View.GONE)
                        fragment.tv_msg?.setVisibility(View.VISIBLE)
                        fragment.tv_msg?.setText("打卡后可查看全部学员打卡内容")
                        fragment.nestedScrollView?.setVisibility(View.VISIBLE)
                        fragment.rvDaytiList?.setVisibility(View.GONE)
                    }
                }

                fragment.date = data.dk_dates
                fragment.bkDate = data.bk_date
                // 触发初始日历页面创建
                fragment.updateCalendarPage()
                // all_count is passed to the calendar as the consecutive-day count.
                fragment.checkInCalendar?.setConsecutiveDays(data.all_count)
                // 更新打卡广场标题显示今日打卡数
                if (fragment.tv_count != null) {
                    // With %s, a null tm or a null today_count is formatted as the text "null"
                    // inside the title.
                    fragment.tv_count?.setText(String.format("打卡广场 (%s)", fragment.tm?.today_count))
                }
                // 通知数据已加载
                fragment.contentCallback?.onContentDataLoaded(fragment, data)

                fragment.updateBottomBar(data)

                // This call comes last, so the list request sees this response's todayDk and tm.
                fragment.getcommentList()
            } else {
                // A status other than 1 finishes only the refresh indicator; load-more is left
                // unchanged.
                fragment.srl?.finishRefresh()
                // If tm survives from an earlier load, the shown content stays (SUCCESS). Only a
                // first load falls to the ERROR status with the server message.
                if (fragment.tm != null) {
                    fragment.ldlAll!!.setStatus(LoadDataLayout.SUCCESS)
                } else {
                    fragment.ldlAll!!.setErrorText(Util.isEmptyString(mode.msg))
                    // 13: 加载错误状态
                    fragment.ldlAll!!.setStatus(LoadDataLayout.ERROR)
                }
            }
        } catch (e: JsonSyntaxException) {
            // Malformed JSON is only printed. By this point the dialogs are already closed, but
            // the refresh state and the ldlAll status are left as they were.
            e.printStackTrace()
        }
    }

    /**
     * The base handling always runs, even after the fragment has been removed. After that, this
     * follows the failure path of onSuccess, but shows a fixed toast and reaches ldlAll with ?.
     * instead of !!.
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        // Fragment 已移除时不处理
        if (!fragment.isAdded) return

        // 隐藏 DayTiDetailActivity 的加载提示
        (fragment.activity as? DayTiDetailActivity)?.hideLoadingDialog()
        fragment.srl?.finishRefresh()
        fragment.showToast("加载失败")
        fragment.loadingDialog.dismiss()
        if (fragment.tm != null) {
            fragment.ldlAll?.setStatus(LoadDataLayout.SUCCESS)
        } else {
            fragment.ldlAll?.setStatus(LoadDataLayout.ERROR)
        }
    }
}
