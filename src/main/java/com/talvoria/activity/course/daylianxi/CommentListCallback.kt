/*
 * Handles the paged note-list response for DayTiContentFragment. On page 1 it replaces the adapter
 * data; on later pages it appends. Either way it finishes the fragment's refresh and load-more
 * states. The fragment's page counter is shared state and moves forward only when a non-empty page
 * arrives. On page 1 it also chooses between the list and the message area, using todayDk and
 * currentTime, which TiDetailCallback assigns before it calls getcommentList.
 */
package com.talvoria.activity.course.daylianxi

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.talvoria.dialog.LoadingDialog
import com.talvoria.mode.DayTiNoteListResponse
import com.talvoria.utils.DateTimeUtils
import com.talvoria.utils.DialogCallback
import com.hjq.gson.factory.GsonFactory

import okhttp3.Call
import okhttp3.Response

class CommentListCallback(
    private val fragment: DayTiContentFragment,
    activity: FragmentActivity,
    dialog: LoadingDialog
) : DialogCallback(activity, dialog) {
    override fun onSuccess(s: String, call: Call, response: Response) {
        // The dialog is closed before parsing, so it is already dismissed whatever the status
        // turns out to be.
        fragment.loadingDialog.dismiss()
        var homeResponse: DayTiNoteListResponse? = null
        homeResponse = GsonFactory.getSingletonGson().fromJson(s, DayTiNoteListResponse::class.java)
        // Any status other than 1 only finishes refresh and load-more.
        if (homeResponse!!.status == 1) {
            val list = homeResponse.data
            // page == 1 stands for a first load or a refresh, so the adapter content is replaced
            // rather than extended.
            if (fragment.page == 1) {
                fragment.listAdapter!!.replaceData(list)
                // An empty first page closes both states with the no-more-data flag and leaves
                // page at 1. For example, 10 items move page to 2, while 0 items keep it at 1.
                if (list.size <= 0) {
                    fragment.srl?.finishLoadMoreWithNoMoreData()
                    fragment.srl?.finishRefreshWithNoMoreData()
                } else {
                    fragment.srl?.finishRefresh()
                    fragment.srl?.finishLoadMore()
                    fragment.page++
                }
                // Visibility is decided only on page 1. The list shows when checked in today or
                // when isTodayOrLater is true, with "暂无数据" if it is empty; otherwise the check-in
                // hint covers it.
                if (fragment.todayDk == 1){
                    // Right after replaceData, the adapter's data is exactly the page-1 list, so
                    // this checks what was just received.
                    if (fragment.listAdapter!!.data.size <= 0) {
                        fragment.nestedScrollView?.setVisibility(View.VISIBLE)
                        fragment.rvDaytiList?.setVisibility(View.GONE)
                        fragment.tv_msg?.setText("暂无数据")
                    } else {
                            // 有数据时显示列表
                            fragment.nestedScrollView?.setVisibility(View.GONE)
                            fragment.rvDaytiList?.setVisibility(View.VISIBLE)
                    }
                }else {
                    if (!DateTimeUtils.isTodayOrLater(fragment.currentTime)) {
                        fragment.tv_msg?.setText("打卡后可查看全部学员打卡内容")
                        fragment.nestedScrollView?.setVisibility(View.VISIBLE)
                        fragment.rvDaytiList?.setVisibility(View.GONE)
                    } else {
                        if (fragment.listAdapter!!.data.size <= 0) {
                            fragment.nestedScrollView?.setVisibility(View.VISIBLE)
                            fragment.rvDaytiList?.setVisibility(View.GONE)
                            fragment.tv_msg?.setText("暂无数据")
                        } else {
                            // 有数据时显示列表
                            fragment.nestedScrollView?.setVisibility(View.GONE)
                            fragment.rvDaytiList?.setVisibility(View.VISIBLE)
                        }
                    }
                }
            } else {
                // A later page is appended. If that page is empty, the no-more-data flag is set
                // and page stays where it is. If it has items, page advances by one.
                fragment.listAdapter!!.addData(list)
                if (list.size <= 0) {
                    fragment.srl?.finishLoadMoreWithNoMoreData()
                    fragment.srl?.finishRefreshWithNoMoreData()
                } else {
                    fragment.srl?.finishRefresh()
                    fragment.srl?.finishLoadMore()
                    fragment.page++
                }
            }
        } else {
            fragment.srl?.finishRefresh()
            fragment.srl?.finishLoadMore()
        }
    }
}
