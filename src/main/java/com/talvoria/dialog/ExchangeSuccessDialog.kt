/*
 * Shows the result of a redeemed code and sends the user onward based on the response's type.
 * setData stores the DhDesResponse, shows its message and labels the action button for type 1 or
 * type 2. A later click on the action button reads the same stored response: type 1 opens course
 * details and type 2 opens the membership activity. The init block fixes the window width at 280
 * dp and binds the views, and the back key only dismisses.
 */
package com.talvoria.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.talvoria.R
import com.talvoria.activity.course.CourseDetailsActivity
import com.talvoria.activity.mine.vip.NewVipActivity
import com.talvoria.mode.CourseHomeListResponse
import com.talvoria.mode.DhDesResponse
import com.talvoria.utils.ScreenUtils
import com.talvoria.utils.Util

class ExchangeSuccessDialog(context: Context) : Dialog(context, R.style.MyDialog) {
    private var view: View? = null

    @JvmField
    @BindView(R.id.tv_des)
    var tvDes: TextView? = null

    @JvmField
    @BindView(R.id.tv_go_study)
    var tvGoStudy: TextView? = null
    /**
     * Set only by setData, so a click before setData has no target.
     */
    private var dhDesResponse: DhDesResponse? = null

    @OnClick(R.id.tv_go_study, R.id.tv_finish)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_go_study -> {
                if (dhDesResponse == null) {
                    // This return leaves the function, so it also skips the dismiss below and the
                    // dialog stays open.
                    return
                }
                if (dhDesResponse!!.data.type == 1) {
                    // Copies the course id, dh_id, course type and order id from the response into
                    // a CoursesBean, the argument that CourseDetailsActivity.goCourseDetail takes.
                    val bean = CourseHomeListResponse.DataBean.CoursesBean().apply {
                        id = dhDesResponse!!.data.course_id
                        dh_id = dhDesResponse!!.data.dh_id
                        type = dhDesResponse!!.data.course_type
                        order_id = dhDesResponse!!.data.order_id
                    }
                    CourseDetailsActivity.goCourseDetail(context, bean)
                } else if (dhDesResponse!!.data.type == 2) {
                    context.startActivity(Intent(context, NewVipActivity::class.java))
                }
            }
        }
        // Reached after the finish button, after either navigation, and after a type other than 1
        // or 2, which starts nothing.
        dismiss()
    }

    fun setData(dhDesResponse: DhDesResponse) {
        this.dhDesResponse = dhDesResponse
        tvDes?.text = Util.isEmptyString(dhDesResponse.data?.msg)

        // Types other than 1 and 2 keep whatever button text the layout defines.
        if (dhDesResponse.data.type == 1) {
            tvGoStudy?.text = "立即学习"
        } else if (dhDesResponse.data.type == 2) {
            tvGoStudy?.text = "立即查看"
        }
    }

    init {
        view = View.inflate(context, R.layout.dialog_exchange_success, null)
        setContentView(view!!)
        val dialogWindow = window
        if (dialogWindow != null) {
            val d = DisplayMetrics()
            val m = dialogWindow.windowManager
            m.defaultDisplay.getMetrics(d)
            // Clearing the decor view's padding lets the content fill the full 280 dp width set
            // below.
            dialogWindow.decorView.setPadding(0, 0, 0, 0) // 消除边距
            val lp = dialogWindow.attributes
            // The width is a fixed 280 dp converted to pixels and does not depend on the screen
            // width; the height keeps the dialog's default.
            val dip2px = ScreenUtils.dip2px(context, 280f)
            lp.width = dip2px
            dialogWindow.attributes = lp
        }
        ButterKnife.bind(this)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    /**
     * Back while showing dismisses and consumes the event; every other key returns false, so this
     * method reports it as not handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing) {
            dismiss()
            return true
        }
        return false
    }
}
