/*
 * Shows a bottom-anchored panel that explains daily check-in and comment limits and point rewards
 * from a LimitBean. The init block first sets the window to the bottom of the screen at full
 * screen width with a wrap-content height, then inflates and binds the layout. setData writes the
 * limits into the bound text views. It uses SpanUtils so each numeric part is colored yellow_dark
 * between segments in the tv0 color. The only wired button dismisses.
 */
package com.talvoria.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.talvoria.R
import com.talvoria.mode.PhbResponse
import com.blankj.utilcode.util.SpanUtils

class PhbDialog(context: Context) : Dialog(context, R.style.MyDialog) {
    private var view: View? = null

    @JvmField
    @BindView(R.id.tv_dk_count)
    var tvDkCount: TextView? = null

    @JvmField
    @BindView(R.id.tv_bk_count)
    var tvBkCount: TextView? = null

    @JvmField
    @BindView(R.id.tv_db_point)
    var tvDbPoint: TextView? = null

    @JvmField
    @BindView(R.id.tv_comment_point)
    var tvCommentPoint: TextView? = null

    @JvmField
    @BindView(R.id.tv_comment_count)
    var tvCommentCount: TextView? = null
    private var limit: PhbResponse.DataBean.LimitBean? = null

    @OnClick(R.id.tv_finish)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_finish -> dismiss()
        }
    }

    /**
     * limit may be null; Kotlin string concatenation then inserts the literal "null", so a null
     * limit shows "null" in place of each count.
     */
    fun setData(limit: PhbResponse.DataBean.LimitBean?) {
        this.limit = limit
        // For example, dk_limit 3 puts "3" between the fixed prefix and the trailing unit.
        tvDkCount?.text = "每日打卡次数限制" + limit?.dk_limit + "次"
        tvBkCount?.text = "每日补卡次数限制" + limit?.bk_limit + "次"
        // Each chain appends three segments, and each setForegroundColor colors the segment
        // appended just before it; create() builds the spanned text and sets it on the view passed
        // to with().
        SpanUtils.with(tvDbPoint)
            .append("打卡(补卡)")
            .setForegroundColor(context.getColor(R.color.tv0))
            .append("1次+" + limit?.dk_point)
            .setForegroundColor(context.resources.getColor(R.color.yellow_dark))
            .append("分")
            .setForegroundColor(context.getColor(R.color.tv0))
            .create()
        SpanUtils.with(tvCommentPoint)
            .append("评论他人")
            .setForegroundColor(context.getColor(R.color.tv0))
            .append("1次+" + limit?.comment_point)
            .setForegroundColor(context.resources.getColor(R.color.yellow_dark))
            .append("分")
            .setForegroundColor(context.getColor(R.color.tv0))
            .create()
        SpanUtils.with(tvCommentCount)
            .append("每日评分得分上限")
            .setForegroundColor(context.getColor(R.color.tv0))
            .append((limit?.comment_limit).toString())
            .setForegroundColor(context.resources.getColor(R.color.yellow_dark))
            .append("次，不限制评论次数，但只有前面10次评论可获取积分")
            .setForegroundColor(context.getColor(R.color.tv0))
            .create()
    }

    init {
        val dialogWindow = window
        if (dialogWindow != null) {
            val d = DisplayMetrics()
            val m = dialogWindow.windowManager
            // getMetrics fills d with the current display size; only widthPixels is used below.
            m.defaultDisplay.getMetrics(d)
            dialogWindow.setGravity(Gravity.BOTTOM)
            // Removing the decor padding lets the content reach both screen edges.
            dialogWindow.decorView.setPadding(0, 0, 0, 0) // 消除边距
            val lp = dialogWindow.attributes
            // Full display width combined with BOTTOM gravity makes the dialog span the bottom of
            // the screen.
            lp.width = d.widthPixels
            // The height follows the inflated content rather than filling the screen.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogWindow.attributes = lp
        }
        view = View.inflate(context, R.layout.dialog_phb_des, null)
        setContentView(view!!)
        // Bound after setContentView so the annotated ids are found in dialog_phb_des.
        ButterKnife.bind(this)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }
}
