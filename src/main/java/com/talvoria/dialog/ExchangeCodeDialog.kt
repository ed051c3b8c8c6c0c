/*
 * Collects a code typed into a dialog and passes it to a registered listener, leaving the caller
 * to report the outcome. The init block inflates the layout and binds the views with ButterKnife.
 * After that, callers register an OnExChangeCodeListener with setListener and can write a
 * description or an error back into the dialog through setDhDes and setErrorMsg.
 */
package com.talvoria.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.talvoria.R
import com.talvoria.utils.Util

class ExchangeCodeDialog(context: Context) : Dialog(context, R.style.MyDialog) {
    private var view: View? = null

    @JvmField
    @BindView(R.id.et_code)
    var etCode: EditText? = null

    @JvmField
    @BindView(R.id.tv_des)
    var tvDes: TextView? = null

    @JvmField
    @BindView(R.id.tv_error_msg)
    var tvErrorMsg: TextView? = null

    private var mListener: OnExChangeCodeListener? = null
    fun setListener(mListener: OnExChangeCodeListener) {
        this.mListener = mListener
    }

    @OnClick(R.id.tv_exchange, R.id.tv_finish)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_exchange -> {
                // Trims every character at or below the space character from both ends, so "
                // AB12\n" becomes "AB12".
                val strcode = etCode?.text.toString().trim { it <= ' ' }
                // An empty or whitespace-only entry shows a toast and returns without calling the
                // listener.
                if (TextUtils.isEmpty(strcode)) {
                    Util.showToast(context, "请输入兑换码")
                    return
                }
                if (mListener != null && mListener != null) {
                    // The dialog stays open after handing off the code, so the caller can show an
                    // error with setErrorMsg or dismiss it.
                    mListener!!.onExChangeCode(strcode)
                }
            }
            R.id.tv_finish -> dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setErrorMsg(msg: String) {
        tvErrorMsg?.visibility = View.VISIBLE
        // The text is prefixed with "x ", so "expired" appears as "x expired".
        tvErrorMsg?.text = "x $msg"
    }

    fun setDhDes(remark: String) {
        tvDes?.text = remark
    }

    interface OnExChangeCodeListener {
        fun onExChangeCode(code: String)
    }

    init {
        view = View.inflate(context, R.layout.dialog_exchange_code, null)
        setContentView(view!!)
        // Binding must come after setContentView so the annotated ids resolve in the inflated
        // layout; until then the bound fields are null, which is why the setters use safe calls.
        ButterKnife.bind(this)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }
}
