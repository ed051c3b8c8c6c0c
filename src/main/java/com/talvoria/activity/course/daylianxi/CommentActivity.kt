/*
 * Lets the user write a comment on the topic named by the "topic_id" intent extra and posts it to
 * the server. setListener wires a live length counter and the submit button; submit refuses blank
 * text and then calls submitComment, which builds a signed parameter map and posts it with OkGo
 * while the loading dialog is shown. On status 1 it posts the string "refreshComment" on the
 * default EventBus and closes the screen; a request error shows a failure toast.
 */
package com.talvoria.activity.course.daylianxi

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.talvoria.R
import com.talvoria.activity.BaseActivity
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.SignUtil
import com.talvoria.utils.Url
import com.lzy.okgo.OkGo

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class CommentActivity : BaseActivity() {
    @JvmField
    @BindView(R.id.iv_back)
    var ivBack: ImageView? = null

    @JvmField
    @BindView(R.id.rl_title)
    var rlTitle: RelativeLayout? = null

    @JvmField
    @BindView(R.id.ll_rightimg)
    var llRightimg: LinearLayout? = null

    @JvmField
    @BindView(R.id.tv_title)
    var tvTitle: TextView? = null

    @JvmField
    @BindView(R.id.iv_rightimg)
    var ivRightimg: ImageView? = null

    @JvmField
    @BindView(R.id.tv_right)
    var tvRight: TextView? = null

    @JvmField
    @BindView(R.id.tv_count)
    var tvCount: TextView? = null

    @JvmField
    @BindView(R.id.tv_submit)
    var tvSubmit: TextView? = null

    @JvmField
    @BindView(R.id.et_content)
    var etContent: EditText? = null
    private var content: String? = null
    /**
     * Read from the intent in initData and sent unchanged; null if the extra is absent.
     */
    private var topic_id: String? = null
    override fun setContent(): Int {
        return R.layout.activity_comment
    }

    override fun initData() {
        tvTitle!!.text = "评论"
        topic_id = intent.getStringExtra("topic_id")
    }

    override fun setListener() {
        etContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Shows the current length over a fixed 1000, e.g. 12 typed characters show
                // "12/1000".
                tvCount!!.text = editable.length.toString() + "/" + 1000
            }
        })
        tvSubmit?.setOnClickListener {
            // Trimming first means whitespace-only input counts as empty and gets the toast
            // instead of a request.
            if (TextUtils.isEmpty(
                    etContent!!.text.toString().trim())
            ) {
                showToast("请添加评论内容")
                return@setOnClickListener
            }
            submitComment()
        }
    }

    private fun submitComment() {
        loadingDialog.show()
        val params: MutableMap<String, String?> = HashMap()
        params["user_id"] = getUserId_2()
        params["topic_id"] = topic_id
        // The same trimmed text is sent, so leading and trailing spaces never reach the server.
        params["content"] = etContent!!.text.toString().trim()
        // SignUtil gets the map as it stands here, so any new parameter must be added above this
        // line.
        params["sign"] = SignUtil.sign(params, this)
        OkGo.post<String>(Url.MR_TOPIC_ADD_COMMENT).tag(this).params(params)
            .execute(object : DialogCallback(this, loadingDialog) {
                override fun onSuccess(result: String, call: Call, response: Response) {
                    loadingDialog.dismiss()
                    try {
                        val jsonObject = JSONObject(result)
                        val status = jsonObject.getInt("status")
                        val msg = jsonObject.getString("msg")
                        // Any other status leaves the screen open with no message; the dialog is
                        // already dismissed above.
                        if (status == 1) {
                            showToast("评论成功")
                            // A plain string event; subscribers compare the string to decide what
                            // to do.
                            EventBus.getDefault().post("refreshComment")
                            finish()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    showToast("评论失败")
                    loadingDialog.dismiss()
                }
            })
    }
}
