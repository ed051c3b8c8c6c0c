/*
 * Handles the server reply to a like or unlike request for one row in DayTiDetailActivity's lists
 * and updates that row locally. On status 1 it picks listAdapter when type is 1 and myListAdapter
 * otherwise, flips is_zan between 1 and 0, moves zan to match, and redraws only that row. Any
 * other status shows the reply's msg as a toast. Both the success and error paths dismiss the
 * activity's loadingDialog.
 */
package com.talvoria.activity.course.daylianxi

import com.talvoria.dialog.LoadingDialog
import com.talvoria.mode.BaseMode
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.Util
import com.blankj.utilcode.util.GsonUtils
import okhttp3.Call
import okhttp3.Response

class ClickPraiseCallback(private val activity: DayTiDetailActivity, private val type: Int, private val position: Int, dialog: LoadingDialog) :
    DialogCallback(activity, dialog) {
    override fun onSuccess(s: String, call: Call, response: Response) {
        activity.loadingDialog.dismiss()
        val baseMode = GsonUtils.fromJson(s, BaseMode::class.java)
        if (baseMode.status == 1) {
            if (type == 1) {

                // The old is_zan is read once before any change, so the count and the flag both
                // follow the same prior state. For example, is_zan 1 with zan 5 becomes is_zan 0
                // and zan 4. Any value other than 1 counts as not liked, so it becomes 1 and zan
                // rises.
                val pos = activity.listAdapter!!.data[position].is_zan
                if (pos == 1) {
                    activity.listAdapter!!.data[position].zan--
                } else {
                    activity.listAdapter!!.data[position].zan++
                }
                if (pos == 1) {
                    activity.listAdapter!!.data[position].is_zan = 0
                } else {
                    activity.listAdapter!!.data[position].is_zan = 1
                }
                // Only the row at position is redrawn; position must still index the adapter data,
                // or the lookups above throw.
                activity.listAdapter!!.notifyItemChanged(position)
            } else {
                // Any type other than 1 applies the same toggle to myListAdapter.
                val pos = activity.myListAdapter!!.data[position].is_zan
                if (pos == 1) {
                    activity.myListAdapter!!.data[position].zan--
                } else {
                    activity.myListAdapter!!.data[position].zan++
                }
                if (pos == 1) {
                    activity.myListAdapter!!.data[position].is_zan = 0
                } else {
                    activity.myListAdapter!!.data[position].is_zan = 1
                }
                activity.myListAdapter!!.notifyItemChanged(position)
            }
        } else {
            activity.showToast(Util.isEmptyString(baseMode.msg))
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        activity.loadingDialog.dismiss()
    }


}
