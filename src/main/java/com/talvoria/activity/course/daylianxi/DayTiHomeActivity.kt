/*
 * Lists the daily-question entries from MR_INDEX in a DayTiHomeAdapter, with pull-to-refresh and a
 * LoadDataLayout that shows loading, success or error. The title comes from the TITLE extra and
 * falls back to a fixed text when that extra is empty. The first load, the reload button and
 * pull-to-refresh all go through getHomeData, whose callbacks set the layout state and end the
 * refresh animation.
 */
package com.talvoria.activity.course.daylianxi

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.talvoria.R
import com.talvoria.activity.BaseActivity
import com.talvoria.adapter.DayTiHomeAdapter
import com.talvoria.mode.MeRiHomeResponse
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.Url
import com.talvoria.widget.loadview.LoadDataLayout
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import okhttp3.Call
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * 每日一题首页
 */
class DayTiHomeActivity : BaseActivity() {
    companion object{
        /**
         * Intent extra key that initData reads for the page title.
         */
        val TITLE="title"
    }
    @BindView(R.id.iv_back)
    @JvmField
    var ivBack: ImageView? = null
    @BindView(R.id.tv_title)
    @JvmField
    var tvTitle: TextView? = null
    @BindView(R.id.tv_right)
    @JvmField
    var tvRight: TextView? = null
    @BindView(R.id.ll_rightimg)
    @JvmField
    var llRightimg: LinearLayout? = null
    @BindView(R.id.iv_rightimg)
    @JvmField
    var ivRightimg: ImageView? = null
    @BindView(R.id.ldl)
    @JvmField
    var ldl: LoadDataLayout? = null
    @BindView(R.id.rl_title)
    @JvmField
    var rlTitle: RelativeLayout? = null
    @BindView(R.id.rv)
    @JvmField
    var rv: RecyclerView? = null
    @JvmField
    var dayTiHomeAdapter: DayTiHomeAdapter? = null
    @BindView(R.id.srl)
    @JvmField
    var srl: SmartRefreshLayout? = null

    override fun initData() {
        loadingDialog.show()
        val title=intent.getStringExtra(TITLE)
        // The extra must be present, because the !! fails on null; only an empty string falls back
        // to the default title.
        if (title!!.isNotEmpty()) {
            tvTitle!!.setText(title)
        } else {
            tvTitle!!.setText("每日一题")
        }
        rv!!.layoutManager = LinearLayoutManager(this)
        //设置adapter
        dayTiHomeAdapter =  DayTiHomeAdapter(this)
        rv!!.adapter =dayTiHomeAdapter

        loadingDialog.show()
        getHomeData()

        if (ldl != null) {
            // On reload, the layout is put in LOADING before the request runs again; the result
            // then sets SUCCESS or ERROR.
            ldl!!.setOnReloadListener { v, status ->
                if(ldl!=null){
                    ldl!!.setStatus(LoadDataLayout.LOADING)
                }
               getHomeData()
            }
        }
    }

    override fun setListener() {
        tvRight!!.setOnClickListener {
            // Starts the record screen without an mr_id extra, so StudyRecordActivity requests
            // records with no category filter.
            startActivity(Intent(this,StudyRecordActivity::class.java))
        }
        if (srl != null) {
            srl!!.setOnRefreshListener {
                getHomeData()
            }
        }
    }

    override fun setContent(): Int{
        return R.layout.activity_dayti_home
    }

    /**
     * Posts to MR_INDEX with no parameters. On status 1 the whole list is replaced by data.data,
     * so a refresh never appends rows.
     */
    fun getHomeData() {
        OkGo.post<String>(Url.MR_INDEX)
            .tag(this)
            .execute(object : DialogCallback(this, loadingDialog) {
                override fun onSuccess(s: String, call: Call, response: Response) {
                    this@DayTiHomeActivity.loadingDialog.dismiss()
                    try {
                        val jsonObject = JSONObject(s)
                        val status = jsonObject.getInt("status")
                        if (status == 1) {
                            if (ldl != null) {
                                ldl!!.setStatus(LoadDataLayout.SUCCESS)
                            }
                            //成功
                            val meRiHomeResponse = Gson().fromJson(s, MeRiHomeResponse::class.java)
                            val courseLists = meRiHomeResponse.data.data
                            dayTiHomeAdapter!!.setData(courseLists)
                            if (srl != null) {
                                srl!!.finishRefresh()
                            }
                        } else {
                            //失败
                            srl?.finishRefresh()
                            //根据列表里是否有数据判断是否显示为空视图
                            if (!(dayTiHomeAdapter!!.getDatas() != null && dayTiHomeAdapter!!.getDatas().size != 0)) {
                                if (ldl != null) {
                                    ldl!!.setStatus(LoadDataLayout.ERROR)
                                }
                                return
                            }
                            if (ldl != null) {
                                ldl!!.setStatus(LoadDataLayout.SUCCESS)
                            }
                        }
                    } catch (e: JSONException) {
                        // A body without an integer status ends here, which leaves the layout
                        // state and any running refresh animation unchanged.
                        e.printStackTrace()
                    }

                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    srl?.finishRefresh()
                    //没有数据情况下显示加载失败视图
                    if (!(dayTiHomeAdapter!!.getDatas() != null && dayTiHomeAdapter!!.getDatas().size != 0)) {
                        if (ldl != null) {
                            ldl!!.setStatus(LoadDataLayout.ERROR)
                        }
                        return
                    }
                    if (ldl != null) {
                        ldl!!.setStatus(LoadDataLayout.SUCCESS)
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
