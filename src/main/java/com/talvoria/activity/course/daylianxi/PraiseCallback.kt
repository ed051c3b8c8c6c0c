/*
 * Handles a like toggle for one row by updating that row locally instead of reloading the list.
 * type picks the adapter: 1 selects listAdapter, and any other value selects myListAdapter.
 * position indexes that adapter's data. On a status other than 1, the server message is shown as a
 * toast.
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

class PraiseCallback(private val fragment: DayTiContentFragment,
        private  val type:Int,private val position:Int,
                     activity: FragmentActivity,
                     dialog: LoadingDialog)
    : DialogCallback(activity, dialog) {
    override fun onSuccess(s: String, call: Call, response: Response) {
        fragment.loadingDialog.dismiss()
        val mode = GsonUtils.fromJson(s, BaseMode::class.java)
        if (mode.status == 1) {
            if (type==1) {
                // is_zan is read once before anything changes, so the count and the flag both use
                // the value from before the toggle. For example, is_zan=1, zan=5 becomes is_zan=0,
                // zan=4, and is_zan=0, zan=5 becomes is_zan=1, zan=6. Any value other than 1 is
                // treated as not liked.
                val  is_zan=fragment.listAdapter!!.data[position].is_zan
                if (is_zan == 1) {
                    fragment.listAdapter!!.data[position].zan-- // 减一
                } else {
                    fragment.listAdapter!!.data[position].zan++
                }
                if (is_zan == 1) {
                    fragment.listAdapter!!.data[position].is_zan=0
                } else {
                    fragment.listAdapter!!.data[position].is_zan=1
                }
                // Only this row is redrawn. position is fixed when the callback is built, so it
                // must still point to the same item when the response arrives.
                fragment.listAdapter!!.notifyItemChanged(position)
            }else{
                val  is_zan=fragment.myListAdapter!!.data[position].is_zan
                if (is_zan == 1) {
                    fragment.myListAdapter!!.data[position].zan-- // 减一
                } else {
                    fragment.myListAdapter!!.data[position].zan++
                }
                if (is_zan == 1) {
                    fragment.myListAdapter!!.data[position].is_zan=0
                } else {
                    fragment.myListAdapter!!.data[position].is_zan=1
                }
                fragment.myListAdapter!!.notifyItemChanged(position)
            }
        } else {
            fragment.showToast(Util.isEmptyString(mode.msg))
        }
    }

    /**
     * Same as in the delete callback: the base handling runs, then the dialog is closed.
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        fragment.loadingDialog.dismiss()
    }
}
