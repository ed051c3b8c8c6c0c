/*
 * Shows the details of one course whose id arrives in the launching intent. initData shows the
 * loading dialog and then calls getCourseDetail, which posts a signed request. The response
 * callback dismisses the dialog and, on success, fills the bound views. It also loads the cover
 * photo with Glide and puts the HTML body into the web view.
 */
package com.talvoria.activity.course.daylianxi

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.talvoria.R
import com.talvoria.activity.BaseActivity
import com.talvoria.mode.MrCourseDetailResponse
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.SignUtil
import com.talvoria.utils.Url
import com.talvoria.utils.Util
import com.talvoria.widget.LollipopFixedWebView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.lzy.okgo.OkGo

import okhttp3.Call
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * The view fields are filled by ButterKnife binding from the layout returned by setContent, so
 * they are non-null only after binding.
 */
class DayCourseDetailActivity : BaseActivity() {


    @kotlin.jvm.JvmField
    @BindView(R.id.iv_back)
    var ivBack: ImageView? = null
    @kotlin.jvm.JvmField
    @BindView(R.id.tv_title)
    var tvTitle: TextView? = null
    @kotlin.jvm.JvmField
    @BindView(R.id.iv_rightimg)
    var ivRightimg: ImageView? = null
    @kotlin.jvm.JvmField
    @BindView(R.id.ll_rightimg)
    var llRightimg: LinearLayout? = null
    @kotlin.jvm.JvmField
    @BindView(R.id.tv_right)
    var tvRight: TextView? = null
    @kotlin.jvm.JvmField
    @BindView(R.id.rl_title)
    var rlTitle: RelativeLayout? = null
    @kotlin.jvm.JvmField
    @BindView(R.id.iv)
    var iv: ImageView? = null
    @kotlin.jvm.JvmField
    @BindView(R.id.tv_name)
    var tvName: TextView? = null
    @kotlin.jvm.JvmField
    @BindView(R.id.tv_count)
    var tvCount: TextView? = null
    @kotlin.jvm.JvmField
    @BindView(R.id.tv_time)
    var tvTime: TextView? = null
    @kotlin.jvm.JvmField
    @BindView(R.id.tv_daka_time)
    var tvDakaTime: TextView? = null
    @kotlin.jvm.JvmField
    @BindView(R.id.wb)
    var wb: LollipopFixedWebView? = null
    /**
     * Read from the intent in initData and sent as the only request parameter besides the
     * signature; it stays null if the extra is absent.
     */
    private var mr_id: String? = null
    /**
     * Filled from the response's detail id after a successful load.
     */
    var id = 0
    override fun setContent(): Int {
        return R.layout.activity_daycourse_detail
    }

    override fun initData() {
        val jc_title = intent.getStringExtra("jc_title")
        tvTitle!!.text = Util.isEmptyString(jc_title)
        mr_id = intent.getStringExtra("mr_id")
        // The dialog is shown before the request starts, and the success callback dismisses it.
        loadingDialog.show()
        getCourseDetail()
    }

    override fun setListener() {}

    fun getCourseDetail() {
        val map: MutableMap<String, String?> = HashMap()
        map["mr_id"] = mr_id
        // The signature is computed while the map holds only mr_id, so the sign entry is added
        // after and is not part of its own input.
        map["sign"] = SignUtil.sign(map, this)
        OkGo.post(Url.MR_DETAIL)
                .tag(this)
                .params(map)
                .execute(object : DialogCallback(this, loadingDialog) {
                    public override fun onSuccess(s: String, call: Call, response: Response) {
                        this@DayCourseDetailActivity.loadingDialog.dismiss()
                        try {
                            // Any status other than 1 leaves the views untouched, with no message.
                            if (JSONObject(s).getInt("status") == 1) {
                                val detail = Gson().fromJson(s, MrCourseDetailResponse::class.java).data.detail
                                val start_date = detail.start_date
                                val end_date = detail.end_date
                                val start_time = detail.start_time
                                val end_time = detail.end_time
                                id = detail.id
                                tvName!!.setText(detail.title)
                                // A study count of 12 shows as "12人".
                                tvCount!!.text = detail.study_count.toString() + "人"
                                // The date range shows as start and end joined by a tilde, and the
                                // check-in time below uses a hyphen.
                                tvTime!!.text = "$start_date~$end_date"
                                tvDakaTime!!.text = "$start_time-$end_time"
                                Glide.with(this@DayCourseDetailActivity)
                                        .load(detail.photo)
                                        .apply(RequestOptions()
                                                .placeholder(R.mipmap.ic_zhanweitu)
                                                .error(R.mipmap.ic_zhanweitu))
                                        .into(iv!!)
                                // With a null base URL, relative links or images in the HTML
                                // content have no site to resolve against.
                                wb!!.loadDataWithBaseURL(null, detail.content, "text/html;charset=UTF-8", "UTF-8", null)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                })
    }
}
