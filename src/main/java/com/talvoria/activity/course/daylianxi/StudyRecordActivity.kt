/*
 * Shows the user's check-in records from MR_LOG page by page, filtered by the mr_id extra when one
 * is given, with like, comment, delete and audio playback on each row. getCommentList is the only
 * loader: page 1 replaces the list, later pages append, and page advances only after a non-empty
 * page. Each row action calls its own endpoint and then either patches the row in place (like) or
 * reloads from page 1 (comment, delete), and posts EventBus strings so the detail screen refreshes
 * too. Audio goes through the shared MediaPlayUtils player, which is released in onDestroy.
 */
package com.talvoria.activity.course.daylianxi

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.talvoria.R
import com.talvoria.activity.BaseActivity
import com.talvoria.adapter.DayOneTiDetailAdapter
import com.talvoria.dialog.PopupInput
import com.talvoria.mode.BaseMode
import com.talvoria.mode.DayTiNoteListResponse
import com.talvoria.mode.StudyRecordResponse
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.MediaPlayUtils
import com.talvoria.utils.QTPointUtil
import com.talvoria.utils.SignUtil
import com.talvoria.utils.Url
import com.talvoria.utils.Util
import com.talvoria.widget.TextRemindTitleDialog
import com.talvoria.widget.loadview.LoadDataLayout
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import razerdp.basepopup.BasePopupWindow

private const val TAG = "StudyRecordActivity"

class StudyRecordActivity : BaseActivity() {
    @JvmField
    @BindView(R.id.iv_back)
    var ivBack: ImageView? = null

    @JvmField
    @BindView(R.id.iv_rightimg)
    var ivRightimg: ImageView? = null

    @JvmField
    @BindView(R.id.ll_rightimg)
    var llRightimg: LinearLayout? = null

    @JvmField
    @BindView(R.id.tv_right)
    var tvRight: TextView? = null

    @JvmField
    @BindView(R.id.rl_title)
    var rlTitle: RelativeLayout? = null

    @JvmField
    @BindView(R.id.tv_title)
    var tvTitle: TextView? = null

    @JvmField
    @BindView(R.id.rvDaytiList)
    var rvDaytiList: RecyclerView? = null

    @JvmField
    @BindView(R.id.srl)
    var srl: SmartRefreshLayout? = null

    @JvmField
    @BindView(R.id.ldl)
    var ldl: LoadDataLayout? = null

    /**
     * Both the PraiseClick callback given here and the ll_praise child click end in clickPraise
     * for the row's id.
     */
    lateinit var listAdapter: DayOneTiDetailAdapter
    private var mr_id: String? = null
    /**
     * Next page to request. Pull-to-refresh, a new comment and a delete reset it to 1, and it
     * grows only after a non-empty page arrives.
     */
    var page: Int = 1



    override fun setContent(): Int {
        return R.layout.activity_study_record
    }

    override fun initData() {
        mr_id = intent.getStringExtra("mr_id")

        tvTitle?.text = "打卡记录"

        listAdapter =
            DayOneTiDetailAdapter(ArrayList(), true, this, object : DayOneTiDetailAdapter.PraiseClick {
                override fun praiseClick(adapter: DayOneTiDetailAdapter, postion: Int) {
                    clickPraise(listAdapter.data[postion].id, postion)
                }
            })
        rvDaytiList?.layoutManager = LinearLayoutManager(this)
        // Only these four child views reach onItemChildClick below.
        listAdapter!!.addChildClickViewIds(
            R.id.ll_praise,
            R.id.ll_comment,
            R.id.iv_delete,
            R.id.iv_play
        )
        rvDaytiList?.adapter = listAdapter

        loadingDialog.show()
        getCommentList()
    }

    override fun setListener() {
        // A reload puts the layout into LOADING and repeats the request for the current page.
        ldl!!.setOnReloadListener { v, status ->
            ldl!!.setStatus(LoadDataLayout.LOADING)
            getCommentList()
        }
        srl?.setOnRefreshListener {
            page = 1
            getCommentList()
        }
        // Load-more requests the current value of page, which the previous success has already
        // moved forward.
        srl?.setOnLoadMoreListener {
            getCommentList()
        }



        listAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.ll_praise -> {
                        clickPraise(listAdapter.data[position].id, position)
                        QTPointUtil.getInstance().mrdkMineLikeClick(mr_id)
                    }

                    R.id.ll_comment -> {
                        showEdit(listAdapter.data[position].id.toString())
                        QTPointUtil.getInstance().mrdkMineCommentClick(mr_id)
                    }

                    R.id.iv_delete -> {
                        showDelDialog(listAdapter.data[position].id.toString())//topicid
                    }

                    R.id.iv_play -> {
                        //关闭画中画
                        EventBus.getDefault().post("close_pip")
                        // Every row is marked not playing first, so at most one row shows the
                        // playing state.
                        for (bean in listAdapter.data) {
                            bean.isPlaying = false
                        }
                        listAdapter.notifyDataSetChanged()
                        //点击播放音频
                        if (MediaPlayUtils.getInstance().isPlay && lastListPostion == position) {
                            MediaPlayUtils.getInstance().setPause()
                            listAdapter.data[position].isPlaying = false
                        } else {
                            MediaPlayUtils.getInstance().setPause()
                            MediaPlayUtils.getInstance().setPlay(listAdapter.data[position].audio)
                            listAdapter.data[position].isPlaying = true
                            MediaPlayUtils.getInstance().setListener(MediaPlayUtils.PlayCompleteListener {
                                listAdapter.data[position].isPlaying = false
                                listAdapter.notifyDataSetChanged()
                            })
                        }
                        // The completion listener clears isPlaying on the captured row object, so
                        // it reaches the right row even if positions change before playback ends.
                        val playedBean = listAdapter.data[position]
                        MediaPlayUtils.getInstance().setListener(
                            MediaPlayUtils.PlayCompleteListener {
                                playedBean.isPlaying = false
                                listAdapter.notifyDataSetChanged()
                            })
                        // Starts at 0, so before any audio tap only a playing row 0 would count as
                        // the same row.
                        lastListPostion = position
                    }


                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        QTPointUtil.mrdkMinePgStart()
    }

    override fun onPause() {
        super.onPause()
        QTPointUtil.mrdkMinePgStop()
    }



    /**
     * A new popup is created on every comment tap; submitComment closes it after a successful
     * post.
     */
    private lateinit var popupInput:PopupInput
    /**
     * 点击评论
     */
    private fun showEdit(id: String) {
        // The popup follows the keyboard: it opens with the keyboard shown for ed_input and, with
        // animation, aligns to the bottom of the root view.
        popupInput = PopupInput(this, object : PopupInput.ConfiredListener {
            override fun confire(text: String) {

                submitComment(id, text)
            }
        })
        popupInput!!.setKeyboardAdaptive(true)?.setAutoShowKeyboard(popupInput!!.findViewById<EditText>(R.id.ed_input), true)
            ?.setKeyboardGravity(Gravity.BOTTOM)
            ?.setKeyboardAdaptionMode(R.id.ed_input, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_ROOT or BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN)
            ?.showPopupWindow()
    }


    var delDialog: TextRemindTitleDialog? = null
    /**
     * Deletion runs only from the confirm button; cancel just closes the dialog.
     */
    private fun showDelDialog(delId: String) {
        delDialog = TextRemindTitleDialog.Builder(this)
            .setTitleText("删除打卡")
            .setContextText("确定删除该评论吗？")
            .setConfiredText("删除")
            .setCancleText("取消")
            .setCancleListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    delDialog?.dismiss()
                }
            })
            .setConfiredListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    delDialog?.dismiss()
                    delDakaRecord(delId)
                    QTPointUtil.getInstance().mrdkMineDeleteClick(mr_id)
                }

            })
            .build()
        delDialog?.show()
    }

    /**
     * A null id is sent as an empty topic_id. On status 1 it posts "refreshComment" for the detail
     * screen and reloads this list from page 1.
     */
    fun delDakaRecord(delId: String?) {
        loadingDialog.show()
        val params = hashMapOf<String, String>()
        params["user_id"] = getUserId_2()
        params["topic_id"] = delId ?:""
        params["sign"] = SignUtil.sign(params, this@StudyRecordActivity)

        OkGo.post(Url.TOPIC_DELETE)
            .tag(this)
            .params(params)
            .execute(object : DialogCallback(this, loadingDialog) {
                override fun onSuccess(bean: String, call: Call, response: Response) {
                    loadingDialog.dismiss()
                    val baseMode = GsonUtils.fromJson(bean, BaseMode::class.java)
                    if (baseMode.status == 1) {
                        showToast("删除成功")
                        EventBus.getDefault().post("refreshComment")
                        page = 1
                        getCommentList()

                    } else {
                        showToast(Util.isEmptyString(baseMode.msg))
                    }
                }

                override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                    super.onError(call, response, e)
                    loadingDialog.dismiss()
                }
            })
    }


    /**
     * 提交评论
     */
    private fun submitComment(topic_id: String, etContent: String) {
        loadingDialog.show()
        val params = hashMapOf<String, String>()
        params["user_id"] = getUserId_2()
        params["topic_id"] = topic_id
        params["content"] = etContent
        params["sign"] = SignUtil.sign(params, this@StudyRecordActivity)
        OkGo.post(Url.MR_TOPIC_ADD_COMMENT)
            .tag(this)
            .params(params)
            .execute(object : DialogCallback(this, loadingDialog) {
                override fun onSuccess(bean: String, call: Call, response: Response) {
                    loadingDialog.dismiss()
                    try {
                        val json = JSONObject(bean)
                        val status = json.getInt("status")
                        val msg = json.getString("msg")

                        if (status == 1) {
                            popupInput!!.dismiss()
                            showToast("评论成功")
                            page = 1
                            loadingDialog.show()
                            getCommentList()

                            //发送消息，刷新详情界面
                            EventBus.getDefault().post("refreshDetail")
                        } else {
                            showToast(Util.isEmptyString(msg))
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

    /**
     * page is sent as the page to load; mr_id is added only when the extra was present.
     */
    fun getCommentList() {
        val params = hashMapOf<String, String>()
        params["user_id"] = getUserId_2()
        params["page"] = page.toString()
        mr_id?.let { params["mr_id"] = it }
        params["sign"] = SignUtil.sign(params, this@StudyRecordActivity)
        OkGo.post(Url.MR_LOG)
            .params(params)
            .tag(this)
            .execute(object : DialogCallback(this, loadingDialog) {
                override fun onSuccess(bean: String, call: Call, response: Response) {
                    loadingDialog.dismiss()
                    val listDetailResponse =
                        Gson().fromJson(bean, StudyRecordResponse::class.java)

                    val status = listDetailResponse.status
                    if (status == 1) {
                        val member_info = listDetailResponse.data.member_info
                        val mr_topic: List<DayTiNoteListResponse.DataBean> = listDetailResponse.data.mr_topic

                        // Page 1 replaces the list. An empty first page marks no more data for
                        // both refresh and load-more and shows EMPTY; a first page with 10 rows
                        // shows them with SUCCESS and moves page to 2.
                        if (page == 1) {
                            listAdapter.replaceData(mr_topic)

                            if (mr_topic.size <= 0) {
                                srl!!.finishLoadMoreWithNoMoreData()
                                srl!!.finishRefreshWithNoMoreData()
                            } else {
                                srl!!.finishRefresh()
                                srl!!.finishLoadMore()
                                page++
                            }

                            if (listAdapter.data.size <= 0) {
                                ldl!!.setStatus(LoadDataLayout.EMPTY)
                            } else {
                                ldl!!.setStatus(LoadDataLayout.SUCCESS)
                            }
                        } else {
                            // Later pages append their rows. An empty page ends load-more for good
                            // without moving page.
                            ldl!!.setStatus(LoadDataLayout.SUCCESS)
                            listAdapter.addData(mr_topic)
                            if (mr_topic.size <= 0) {
                                srl!!.finishLoadMoreWithNoMoreData()
                                srl!!.finishRefreshWithNoMoreData()
                            } else {
                                srl!!.finishRefresh()
                                srl!!.finishLoadMore()
                                page++
                            }
                        }
                    } else {
                        // A failed status keeps any rows already shown and shows ERROR with its
                        // reload action only when the list is empty.
                        srl!!.finishRefresh()
                        srl!!.finishLoadMore()
                        if (listAdapter.data.size == 0) ldl!!.setStatus(LoadDataLayout.ERROR) else ldl!!.setStatus(
                            LoadDataLayout.SUCCESS
                        )
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    loadingDialog.dismiss()
                    srl!!.finishRefresh()
                    srl!!.finishLoadMore()
                    if (listAdapter.data.size == 0) ldl!!.setStatus(LoadDataLayout.ERROR) else ldl!!.setStatus(
                        LoadDataLayout.SUCCESS
                    )
                }
            })
    }

    /**
     * 点赞
     */
    private fun clickPraise(topic_id: Int, position: Int) {
        loadingDialog.show()
        val params = hashMapOf<String, String>()
        params["user_id"] = getUserId_2()
        params["topic_id"] = "" + topic_id
        params["sign"] = SignUtil.sign(params, this@StudyRecordActivity)
        OkGo.post(Url.MR_TOPIC_ZAN)
            .tag(this)
            .params(params)
            .execute(object : DialogCallback(this, loadingDialog) {
                override fun onSuccess(bean: String, call: Call, response: Response) {
                    loadingDialog.dismiss()
                    val baseMode = GsonUtils.fromJson(bean, BaseMode::class.java)
                    if (baseMode.status == 1) {
                        // Flips the row locally instead of reloading: a liked row (is_zan 1) loses
                        // one like and becomes 0, otherwise it gains one and becomes 1. zan 5 with
                        // is_zan 0 becomes zan 6 with is_zan 1, and only that row is redrawn.
                        val is_zan = listAdapter.data[position].is_zan
                        if (is_zan == 1) listAdapter.data[position].zan-- else listAdapter.data[position].zan++
                        if (is_zan == 1) listAdapter.data[position].is_zan = 0 else listAdapter.data[position].is_zan =
                            1
                        listAdapter.notifyItemChanged(position)
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    loadingDialog.dismiss()
                }
            })
    }

    /**
     * Row of the last audio tap; the iv_play handler compares it with the tapped row to choose
     * between pause and play.
     */
    private var lastListPostion = 0
    private var comment_id = 0
    private var content: String? = null
    private var mPlayState = 0
    private var to_user_id = 0
    private var isBound = false


    override fun onDestroy() {
        super.onDestroy()
        // Calls realse on the shared MediaPlayUtils instance when this screen is destroyed.
        MediaPlayUtils.getInstance().realse()
    }

}
