/*
 * Builds the signed-in user's personal screen: a profile header with point, coupon and AI-bean
 * counts, two grids of shortcut buttons, and a swipeable pager of the appointments for one day.
 * init builds the grids and an empty pager, then requests today's appointments. onResume reloads
 * the profile and the feedback-reply count, and pull-to-refresh repeats all three requests. Every
 * request signs its parameter map by adding "sign" after the other keys are set. The site config
 * cached under "maintab" supplies header icons and text colors. Tapping an appointment routes to
 * the live-room or replay request by its status.
 */
package com.talvoria.fragment

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.baijiayun.groupclassui.InteractiveClassUI
import com.baijiayun.live.ui.LiveSDKWithUI
import com.talvoria.App
import com.talvoria.R
import com.talvoria.WebViewActivity
import com.talvoria.activity.course.MyCourseActivity
import com.talvoria.activity.mine.BookDownTabActivity
import com.talvoria.activity.mine.ChooseAddresActivity
import com.talvoria.activity.mine.ExCenterActivity
import com.talvoria.activity.mine.FeedBackActivity
import com.talvoria.activity.mine.HistoryOfAppraiseActivity
import com.talvoria.activity.mine.MyDownLoadActivity
import com.talvoria.activity.mine.MyOrderActivity
import com.talvoria.activity.mine.MyTicketsActivity
import com.talvoria.activity.mine.MyZbDownLoadActivity
import com.talvoria.activity.mine.PdfDownTabActivity
import com.talvoria.activity.mine.PersonalCenterActivity
import com.talvoria.activity.mine.PointMallActivity
import com.talvoria.activity.mine.QuestionnaireActivity
import com.talvoria.activity.mine.SetUserInfoActivity
import com.talvoria.activity.mine.StudyCalendarActivity
import com.talvoria.activity.mine.StudyReminderActivity
import com.talvoria.activity.mine.calendar.CalendarDay
import com.talvoria.activity.mine.pointshop.MyPoints1Activity
import com.talvoria.activity.mine.vip.MemberCenterActivity
import com.talvoria.adapter.LvMineBtn1Adapter
import com.talvoria.adapter.LvMineBtn2Adapter
import com.talvoria.adapter.MineCourseAdapter
import com.talvoria.aitape.AITapeMainActivity
import com.talvoria.aitape.bean.TapeLoginInfo
import com.talvoria.bookmusic.mybook.manager.PlayerManager
import com.talvoria.collect.CollectActivity
import com.talvoria.dialog.ExchangeCodeDialog
import com.talvoria.dialog.ExchangeSuccessDialog
import com.talvoria.mode.BaseBean
import com.talvoria.mode.BaseMode
import com.talvoria.mode.CheckUpdateResponse
import com.talvoria.mode.CourseReservationBean
import com.talvoria.mode.DhDesResponse
import com.talvoria.mode.FloatWxBean
import com.talvoria.mode.LiveOrHfResponse
import com.talvoria.mode.MyYuYueListResponse
import com.talvoria.mode.SiteConfigBean
import com.talvoria.mode.UserResponse
import com.talvoria.reader.view.activity.MyBookListActivity
import com.talvoria.study.activity.AIPeaMainActivity
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.HomeLocation
import com.talvoria.utils.OneLoginUtils
import com.talvoria.utils.ParamsUtils
import com.talvoria.utils.PointRecordUtil
import com.talvoria.utils.QTPointUtil
import com.talvoria.utils.SharePrefenceUtils
import com.talvoria.utils.SignUtil
import com.talvoria.utils.Url
import com.talvoria.utils.Util
import com.talvoria.utils.ZhiboConfigUtils
import com.talvoria.utils.coursehistory.CourseHistoryDBController
import com.talvoria.utils.jiguang.StatsConfig
import com.talvoria.widget.SaleTeacherFloatView
import com.talvoria.widget.TextRemindTitleDialog
import com.talvoria.widget.indicatorseekbar.SizeUtils
import com.talvoria.widget.loadview.LoadDataLayout
import com.talvoria.widget.newsguide.UserGuideView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.ArrayList
import java.util.HashMap

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "MineFragment"

/**
 * Implements OnExChangeCodeListener so an exchange-code dialog can hand its code to submitDhCode.
 */
class MineFragment : BaseFragment(), ExchangeCodeDialog.OnExChangeCodeListener {


    /**
     * Read from the "data" argument in init; the nullable cast leaves it null when the argument is
     * absent.
     */
    private var data: CheckUpdateResponse.DataBean? = null

    @BindView(R.id.ldl)
    @JvmField var ldl: LoadDataLayout? = null

    /**
     * Shows one page per appointment through MineCourseAdapter.
     */
    @BindView(R.id.viewPager2)
    @JvmField var viewPager2: ViewPager2? = null

    /**
     * Holds one dot per pager page; getShangkeData rebuilds the dots after each load.
     */
    @BindView(R.id.radiogroup)
    @JvmField var radiogroup: RadioGroup? = null

    @BindView(R.id.img_setting)
    @JvmField var img_setting: ImageView? = null


    @BindView(R.id.img_kefu)
    @JvmField var img_kefu: ImageView? = null

    @BindView(R.id.lv_list1)
    @JvmField var lv_list1: RecyclerView? = null

    @BindView(R.id.lv_list2)
    @JvmField var lv_list2: RecyclerView? = null

    @BindView(R.id.iv_headimg)
    @JvmField var ivHeadimg: RoundedImageView? = null

    @BindView(R.id.img_head_vip)
    @JvmField var imgHeadVip: ImageView? = null

    @BindView(R.id.tv_nickname)
    @JvmField var tvNickname: TextView? = null

    @BindView(R.id.jfCount)
    @JvmField var jfCount: TextView? = null

    @BindView(R.id.tvAiBeansCount)
    @JvmField var tvAiBeansCount: TextView? = null

    @BindView(R.id.yhjCount)
    @JvmField var yhjCount: TextView? = null

    @BindView(R.id.jfTitle)
    @JvmField var jfTitle: TextView? = null

    @BindView(R.id.tvVipTitle)
    @JvmField var tvVipTitle: TextView? = null

    @BindView(R.id.tvCollTitle)
    @JvmField var tvCollTitle: TextView? = null

    @BindView(R.id.tvMspgTitle)
    @JvmField var tvMspgTitle: TextView? = null

    @BindView(R.id.tvyhjTitle)
    @JvmField var tvyhjTitle: TextView? = null

    @BindView(R.id.ivCollect)
    @JvmField var ivCollect: ImageView? = null

    @BindView(R.id.ivMspg)
    @JvmField var ivMspg: ImageView? = null

    @BindView(R.id.ivHeadBg)
    @JvmField var ivHeadBg: ImageView? = null

    @BindView(R.id.ivBookVip)
    @JvmField var ivBookVip: ImageView? = null

    @BindView(R.id.iv_invite)
    @JvmField var ivInvite: ImageView? = null

    @BindView(R.id.llMyCourse)
    @JvmField var llMyCourse: LinearLayout? = null

    @BindView(R.id.ll_myshop)
    @JvmField var llMyshop: LinearLayout? = null

    @BindView(R.id.ll_myyouhuijuan)
    @JvmField var llMyyouhuijuan: LinearLayout? = null


    /**
     * Guide overlay that highlights llMyCourse until the user dismisses it once.
     */
    @BindView(R.id.guideView)
    @JvmField var guideView: UserGuideView? = null


    /**
     * Set by initImg from the site config. It selects the status-bar text color: init treats an
     * empty string as absent, while onHiddenChanged only checks for null.
     */
    private var ivHeadBgUrl: String? = null


    /**
     * Pull-to-refresh host. Only getuserInfo's callbacks call finishRefresh, so the spinner stops
     * when the profile request ends.
     */
    @BindView(R.id.smartRefreshLayout)
    @JvmField var smartRefreshLayout: SmartRefreshLayout? = null
    /**
     * The day whose appointments are loaded. It is reset to today before each load.
     */
    var daySelected: CalendarDay = CalendarDay(LocalDate())
    /**
     * Parallel to names1: initBtn reads imgs1 at each index of names1, so this array must be at
     * least as long.
     */
    private val imgs1 = intArrayOf(
            R.mipmap.ic_kcdd,
            R.mipmap.ic_sjdd,
            R.mipmap.ic_dhzx,
            R.mipmap.ic_dzgl,
            R.mipmap.ic_kefu1,
            R.mipmap.ic_yjfk,
            R.mipmap.ic_appraise_history,
            R.drawable.icon_point_mall
    )


    /**
     * Click routing in initBtn matches these labels as text. Renaming a label needs the matching
     * branch changed too, or the tap does nothing.
     */
    private val names1 = arrayOf(
            "课程订单",
            "书籍订单",
            "兑换中心",
            "地址管理",
            "在线客服",
            "意见反馈",
            "历史评价",
            "积分商城"
    )
    /**
     * Parallel to names2, read by index in initBtn.
     */
    private val imgs2 = intArrayOf(
            R.mipmap.ic_lbhc,
            R.mipmap.ic_zbhc,
            R.mipmap.ic_mine_book_down,
            R.mipmap.ic_wdxz,
            R.mipmap.ic_mine_jyk,
            R.mipmap.iv_dzjc
    )
    /**
     * Six labels for the second grid. initBtn appends learnRemindMap after them, making seven
     * cells.
     */
    private val names2 = arrayOf(
            "录播缓存",
            "直播缓存",
            "音频缓存",
            "文档缓存",
            "纪要卡",
            "电子教材"
    )
    /**
     * Backing lists for the two grids. initBtn appends to them without clearing, so each call adds
     * another full set.
     */
    private val btnList1: MutableList<HashMap<String, Any>> = ArrayList()
    private val btnList2: MutableList<HashMap<String, Any>> = ArrayList()
    /**
     * lateinit: assigned in initBtn.
     */
    private lateinit var listAdapter1: LvMineBtn2Adapter
    /**
     * lateinit. feedbackReply reads its data, so an access before initBtn throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listAdapter2: LvMineBtn1Adapter
    /**
     * Built in init before initBtn, which adds this same map object as the last cell of btnList2.
     */
    var learnRemindMap: HashMap<String, Any>? = null
    /**
     * Latest profile from the MINE_HOME response, replaced on each successful load.
     */
    private var user: UserResponse.UserBean? = null
    /**
     * lateinit: set by initCourse. addListeners and the appointment callback use it, so initCourse
     * must run first.
     */
    private lateinit var adapter: MineCourseAdapter
    private var toWxDkDialog: TextRemindTitleDialog? = null

    @BindView(R.id.sale_float)
    @JvmField var teacherFloatView: SaleTeacherFloatView? = null

    /**
     * Site config parsed from "maintab" in initImg. It stays null if parsing fails.
     */
    private var dataBean: SiteConfigBean.DataBean? = null
    /**
     * Last count returned by feedback_reply.
     */
    var messageCount = 0

    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * When the fragment is shown again, the status-bar text color is reapplied to match the
     * header: dark text when no header image URL is set.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (ivHeadBgUrl == null) {
                setImmersionBarStatusTextDark()
            } else {
                setImmersionBarStatusTextDay()
            }
        }
    }

    /**
     * Created and registered in init. jumpMiniprogram dereferences it with !!, so a call before
     * init throws.
     */
    private var api: IWXAPI? = null
    private var remark: String? = null
    /**
     * The order inside matters. The history controller must exist before any replay response
     * arrives. learnRemindMap must be built before initBtn dereferences it. initImg sets
     * ivHeadBgUrl before the status-bar choice. initCourse creates the adapter that the
     * appointment callback fills.
     */
    override fun init() {

        api = WXAPIFactory.createWXAPI(App.CONTEXT, App.wxAppID)
        api?.registerApp(App.wxAppID)
        // Shared with HfDialogCallback, which reads and writes history through it.
        courseHistoryDBController = CourseHistoryDBController()
        // A wrong argument type here throws ClassCastException.
        arguments?.let {
            data = it["data"] as CheckUpdateResponse.DataBean?
        }
        // The reminder cell starts with count 0, the same key the other second-grid cells use.
        learnRemindMap = HashMap()
        learnRemindMap!!["img"] = R.drawable.icon_mine_clock
        learnRemindMap!!["text"] = "学习提醒"
        learnRemindMap!!["count"] = 0
        remark = try {
            val dataBean = JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab", ""), SiteConfigBean.DataBean::class.java)
            if (!TextUtils.isEmpty(dataBean.remark)) {
                dataBean.remark
            } else {
                getString(R.string.stringRemark)
            }
        } catch (e: Exception) {
            getString(R.string.stringRemark)
        }
        // Load-more is off. A refresh reloads the profile, the reply count and today's
        // appointments in one pass.
        smartRefreshLayout?.setEnableLoadMore(false)
        smartRefreshLayout?.setOnRefreshListener {
            getuserInfo()
            feedbackReply()
            daySelected = CalendarDay(LocalDate())
            getShangkeData(daySelected)
        }
        // Must precede the status-bar choice below, because it is what sets ivHeadBgUrl.
        initImg()
        initBtn()
        if (TextUtils.isEmpty(ivHeadBgUrl)) {
            setImmersionBarStatusTextDark()
        } else {
            setImmersionBarStatusTextDay()
        }
        initCourse()
        // The empty and error states show the same image, and the error text is hidden.
        ldl?.setEmptyImage(R.mipmap.ic_my_course_error)
        ldl?.errorText?.visibility = View.GONE
        ldl?.setErrorImage(R.mipmap.ic_my_course_error)
        daySelected = CalendarDay(LocalDate())
        getShangkeData(daySelected)
        // The invite button is shown only when the stored "is_invite" flag equals 1; a missing key
        // counts as 0.
        if (SharePrefenceUtils.with(App.CONTEXT).readInt("is_invite", 0) == 1) {
            ivInvite?.visibility = View.VISIBLE
        } else {
            ivInvite?.visibility = View.GONE
        }
        // Posting defers initGuide until after the current init pass, rather than running it while
        // views are still being set up.
        llMyCourse?.post(InitGuideRunnable(this))
    }

    @BindView(R.id.nestedScrollView)
    @JvmField var nestedScrollView: NestedScrollView? = null

    /**
     * The pager starts with an empty list. getShangkeData later swaps in the data with
     * setNewInstance.
     */
    private fun initCourse() {
        adapter = MineCourseAdapter(emptyList())
        viewPager2?.adapter = adapter
        // Animates the next layout change of the pager's parent with a slide from the left. The
        // cast requires viewPager2 to be bound, because a null parent cannot be cast to ViewGroup.
        TransitionManager.beginDelayedTransition(viewPager2?.parent as ViewGroup,
            Slide(Gravity.LEFT))
    }

    /**
     * Called from init and again after every successful profile load, so the guide keeps being
     * reconfigured until the user dismisses it once.
     */
    fun initGuide() {
        // The flag defaults to true, so a fresh install shows the guide. After a dismissal it is
        // false and the view is hidden.
        if (!SharePrefenceUtils.with(mContext).readBoolean("show_my_course_guide", true)) {
            guideView?.visibility = View.GONE
            return
        }
        // The tip bubble is measured as 251 by 102 dp.
        val tipView = LayoutInflater.from(context).inflate(R.layout.layout_mine_guide, null)
        // 设置气泡展示 ，第一个参数view 你自定义的View ，根据这个view 进行了气泡的大小测量
        guideView?.setTipView(tipView, ConvertUtils.dp2px(251f), ConvertUtils.dp2px(102f))
        // 默认带的遮罩的偏移大小(可以不设置为0)
        guideView?.setOffestMargin(0)
        guideView?.setShowArrow(false)
        // 高亮的View
        guideView?.setHighLightView(llMyCourse)
        // Dismissal is the only place the flag is cleared.
        guideView?.setOnDismissListener { _ ->
            SharePrefenceUtils.with(mContext).writeBoolean("show_my_course_guide", false)
        }
    }

    /**
     * The listeners use the adapter created in initCourse, so they must be added after init.
     */
    override fun addListeners() {
        // Reload goes through autoRefresh, so it triggers the same three requests as a manual
        // pull; if smartRefreshLayout is unbound, it does nothing.
        ldl?.setOnReloadListener(object : LoadDataLayout.OnReloadListener {
            override fun onReload(v: View?, status: Int) {
                //获取服务器数据
                smartRefreshLayout?.autoRefresh()
            }
        })
        // Keeps the highlighted dot in step with the visible page.
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setInd(position)
            }
        })
        // The lambda's adapter parameter shadows the field; the bean comes from the clicked
        // adapter's data.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as MyYuYueListResponse.DataBean.AppointmentsBean
            // Expired appointments ignore taps.
            if (bean.expired == 1) {
                return@setOnItemClickListener
            }
            //当前页面处于音频播放，暂停
            if (PlayerManager.getInstance().isPlaying) {
                PlayerManager.getInstance().pauseAudio()
            }
            // statusX 1 or 2 requests live-room data, and 3 requests replay data; any other value
            // does nothing.
            if (bean.statusX == 1 || bean.statusX == 2) {
                onLive(bean)
            } else if (bean.statusX == 3) {
                onhf(bean)
            }
        }
        // The source id 5 is passed to both tracking calls.
        teacherFloatView?.setFloatClickListener(object : SaleTeacherFloatView.SaleFloatClickListener {
            override fun floatClick(floatBean: FloatWxBean) {
                // A missing id or path marks the float closed and broadcasts the close event.
                // jumpMiniprogram is still called, and it returns early on the null values.
                if (floatBean.wx_id == null || floatBean.wx_path == null) {
                    SaleTeacherFloatView.aleadyClose = true
                    EventBus.getDefault().post("sale_teacher_float_close")
                }
                jumpMiniprogram(floatBean.wx_id, floatBean.wx_path)
                QTPointUtil.getInstance().saleTeacherAlertClick(5)
            }

            override fun floatClose(floatWxBean: FloatWxBean?) {
                QTPointUtil.getInstance().saleTeacherAlertClose(5)
            }
        })
    }

    /**
     * The profile and the reply count reload on every resume; appointments do not, and only init
     * and refresh load them.
     */
    override fun onResume() {
        super.onResume()
        getuserInfo()
        feedbackReply()
        QTPointUtil.minePgStart()
    }

    /**
     * Pairs with minePgStart in onResume to bracket the page's visible time.
     */
    override fun onPause() {
        super.onPause()
        QTPointUtil.minePgStop()
    }

    /**
     * Applies icons and colors from the cached site config, keyed by the getters get_$17, get_$18,
     * get_$31 and get_$40 as named.
     */
    private fun initImg() {
        // A parse failure leaves dataBean as it was, which is null on first use, so no styling is
        // applied.
        try {
            dataBean = JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab", ""), SiteConfigBean.DataBean::class.java)
        } catch (e: Exception) {
        }
        // let is inline, so the return inside exits initImg entirely when icon is null.
        dataBean?.let {
            // Each image load below uses !!, so the target view must be bound.
            if (it.icon == null) {
                return
            }
            if (!TextUtils.isEmpty(it.icon.`get_$17`().icon_url2)) {
                Glide.with(this)
                    .load(it.icon.`get_$17`().icon_url2)
                    .error(R.mipmap.iv_collect_logo)
                    .into(ivCollect!!)
            }
            if (!TextUtils.isEmpty(it.icon.`get_$18`().icon_url2)) {
                Glide.with(this)
                    .load(it.icon.`get_$18`().icon_url2)
                    .error(R.mipmap.iv_teacher_corrent)
                    .into(ivMspg!!)
            }
            // Stored even when empty, so the caller's isEmpty check picks dark status-bar text.
            ivHeadBgUrl = it.icon.`get_$31`().icon_url2
            if (!TextUtils.isEmpty(it.icon.`get_$31`().icon_url2)) {
                Glide.with(this)
                    .load(it.icon.`get_$31`().icon_url2)
                    .error(R.mipmap.ic_mine_head)
                    .into(ivHeadBg!!)
            }
            // Color.parseColor throws on a malformed color string, which is caught here. Colors
            // after the failing one are then left unchanged.
            try {
                if (!TextUtils.isEmpty(it.icon.`get_$40`().color)) {
                    tvVipTitle!!.setTextColor(Color.parseColor(it.icon.`get_$40`().color))
                }
                if (!TextUtils.isEmpty(it.icon.`get_$17`().color)) {
                    jfCount!!.setTextColor(Color.parseColor(it.icon.`get_$17`().color))
                    yhjCount!!.setTextColor(Color.parseColor(it.icon.`get_$17`().color))
                    jfTitle?.setTextColor(Color.parseColor(it.icon.`get_$17`().color))
                    tvyhjTitle?.setTextColor(Color.parseColor(it.icon.`get_$17`().color))
                    tvCollTitle?.setTextColor(Color.parseColor(it.icon.`get_$17`().color))
                    tvMspgTitle?.setTextColor(Color.parseColor(it.icon.`get_$17`().color))
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The WeChat check comes first, so a missing app shows a toast even when the id or path is
     * also missing.
     */
    private fun jumpMiniprogram(wx_id: String?, path: String?) {
        //判断是否安装了微信，若安装了微信，则跳到微信页面，若没有安装则提示
        if (!Util.isWxAppInstalled(App.CONTEXT)) {
            showToast("未安装微信")
            return
        }
        // A null or empty id or path returns silently.
        if (wx_id == null || TextUtils.isEmpty(wx_id)
                || path == null || TextUtils.isEmpty(path)) {
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = wx_id// 填小程序原始Id
        // The user id is appended as a query string, so path "pages/a" with user id 42 becomes
        // "pages/a?id=42". This assumes the path has no query of its own.
        req.path = "$path?id=${getUserId()}"
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        // 正式版:0，测试版:1，体验版:2
        api!!.sendReq(req)
    }

    /**
     * Fills both grids and wires their taps. It appends to the lists without clearing them, so it
     * must run once per view.
     */
    fun initBtn() {
        // Cells in the first grid carry "img" and "text" only. Those in the second grid also carry
        // "count", which feedbackReply updates.
        for (i in names1.indices) {
            val map = HashMap<String, Any>()
            map["img"] = imgs1[i]
            map["text"] = names1[i]
            btnList1.add(map)
        }
        for (i in names2.indices) {
            val map = HashMap<String, Any>()
            map["img"] = imgs2[i]
            map["text"] = names2[i]
            map["count"] = 0
            btnList2.add(map)
        }
        // Same object as the field, so later changes to learnRemindMap appear once its cell is
        // notified.
        btnList2.add(learnRemindMap!!)
        // Four columns: the eight first-grid cells fill two rows, and the seven second-grid cells
        // fill a row of four and a row of three.
        lv_list1!!.layoutManager = GridLayoutManager(mActivity, 4)
        listAdapter1 = LvMineBtn2Adapter(btnList1)
        lv_list1!!.adapter = listAdapter1
        // The branch is chosen by the cell's label text, not its position. Most branches log a
        // tracking event first, then open login when getUserId is empty.
        listAdapter1.setOnItemClickListener { adapter, view, position ->
            val type = btnList1[position]["text"].toString()
            if (type == "课程订单") {
                QTPointUtil.getInstance().mineCourseOrder()
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, MyOrderActivity::class.java))
                }
            } else if (type == "书籍订单") {
                QTPointUtil.getInstance().mineBookOrder()
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, com.talvoria.activity.course.bookshop.MyOrderActivity::class.java))
                }

            } else if (type == "兑换中心") {
                QTPointUtil.getInstance().mineExchange()
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, ExCenterActivity::class.java))
                }

            } else if (type == "地址管理") {
                QTPointUtil.getInstance().mineMyAddress()
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    val intent = Intent(activity, ChooseAddresActivity::class.java)
                    intent.putExtra("isClick", false)
                    startActivity(intent)
                }
            } else if (type == "在线客服") {

                // Customer service opens without a login check. So do the appraise-history and
                // point-mall cells below.
                StatsConfig.onCountEvrnt(context, "wode_kefu")
                PointRecordUtil.memberOnlineService()
                QTPointUtil.getInstance().mineOnlineServer()
                mActivity.toZiXun(1)


            } else if (type == "意见反馈") {
                QTPointUtil.getInstance().mineFeedback()
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, FeedBackActivity::class.java))
                }

            } else if (type == "历史评价") {
               intoAppraisePage()
            } else if (type == "积分商城") {
              intoPointMall()
            }
        }
        lv_list2!!.layoutManager = GridLayoutManager(mActivity, 4)
        listAdapter2 = LvMineBtn1Adapter(btnList2)
        lv_list2!!.adapter = listAdapter2
        // Same label-based routing for the second grid. The reminder cell is the only one here
        // that skips the login check.
        listAdapter2.setOnItemClickListener { adapter, view, position ->
            val type = btnList2[position]["text"].toString()
            if (type == "录播缓存") {
                QTPointUtil.getInstance().mineCacheLubo()
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, MyDownLoadActivity::class.java))
                }
            } else if (type == "直播缓存") {
                QTPointUtil.getInstance().mineCacheLive()
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, MyZbDownLoadActivity::class.java))
                }
            } else if (type == "音频缓存") {
                QTPointUtil.getInstance().mineCacheAudio()
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, BookDownTabActivity::class.java))
                }
            } else if (type == "文档缓存") {
                QTPointUtil.getInstance().mineCacheDocument()
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, PdfDownTabActivity::class.java))
                }
            } else if ("纪要卡" == type) {
                // After the login check, this cell runs a token request instead of opening a
                // screen directly; getTokeOfTape starts the activity only on success.
                QTPointUtil.getInstance().mineBleCard()
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    getTokeOfTape()
                }
            } else if (type == "电子教材") {
                QTPointUtil.getInstance().mineEbookOrder()
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, MyBookListActivity::class.java))
                }


            } else if (type == "学习提醒") {
                startActivity(Intent(activity, StudyReminderActivity::class.java))
            }
        }
    }


    /**
     * Each area item contributes pname when cid is 0 and cname otherwise, joined with "/". For
     * example, items (cid 0, pname "A") and (cid 5, cname "B") give "A/B". An empty list gives "".
     */
    fun getLocationStr(checkedTabs: List<UserResponse.BkjhAreaItem>): String {
        val builder = StringBuilder()
        for (i in checkedTabs.indices) {
            val item = checkedTabs[i]
            if (item.cid == 0) {
                builder.append(item.pname)
            } else {
                builder.append(item.cname)
            }
            // No separator is added after the last item.
            if (i != checkedTabs.size - 1) {
                builder.append("/")
            }
        }
        return builder.toString()
    }


    //跳转设置页面
    fun intoMySettingsPage() {
        // Opens settings, then clears the update red dot in the cached "versionData".
        QTPointUtil.getInstance().mineSetUp()
        startActivity(Intent(activity, SetUserInfoActivity::class.java))
        // Read with Gson and written back with fastjson, so both must agree on the field names of
        // CheckUpdateResponse.
        val versionResponse = SharePrefenceUtils.with(mContext).readString("versionData", "")
        //更改数据状态
        if (!TextUtils.isEmpty(versionResponse)) {
            try {
                val versionDataBean = Gson().fromJson(versionResponse, CheckUpdateResponse::class.java)
                // The cached value is rewritten only when a new version is present and the dot is
                // still set; a parse failure is printed and the cache is left as is.
                if (!TextUtils.isEmpty(versionDataBean.data.new_latest_version)) { //如果有新版本
                    if (versionDataBean.data.showDot) {
                        versionDataBean.data.showDot = false  //隐藏小红点
                        SharePrefenceUtils.with(mContext).writeString("versionData", JSON.toJSONString(versionDataBean)) //更新数据
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun intoAppraisePage() {
        QTPointUtil.getInstance().mineEvaluate()
        startActivity(Intent(activity, HistoryOfAppraiseActivity::class.java))
    }

    fun intoPointMall() {
        startActivity(Intent(activity, PointMallActivity::class.java))
    }

    private fun toFollow() {
        loadingDialog.show()
        val args: MutableMap<String, String> = HashMap()
        args["user_id"] = getUserId()
        args["bd_type"] = "2"
        val sign = SignUtil.sign(args, mContext)
        args["sign"] = sign
        OkGo.post(Url.FOLLOW_WECHAT).tag(this).params(args).execute(object : DialogCallback(mContext, loadingDialog) {
            public override fun onSuccess(s: String, call: Call, response: Response) {
                val bean = GsonFactory.getSingletonGson().fromJson(s, CourseReservationBean::class.java)
                if (bean.status == 1) {
                    if (!Util.isWxAppInstalled(App.CONTEXT)) { //判断是否安装了微信，若安装了微信，则跳到微信页面，若没有安装则提示
                        showToast("未安装微信")
                        return
                    }
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = bean.data.wx_id // 填小程序原始Id
                    req.path = bean.data.wx_path + "?id=" + getUserId() + "&bd_type=2" //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                    api?.sendReq(req)

                } else {
                    showToast(bean.msg)
                }
            }
        })
    }


    //请求直播信息
    fun onLive(dataBean: MyYuYueListResponse.DataBean.AppointmentsBean) {
        // The sign is computed after user_id, type and section_id are set, so it covers all three.
        loadingDialog.show()
        val args: MutableMap<String, String> = HashMap()
        args["user_id"] = getUserId()
        args["type"] = Util.isEmptyString(dataBean.type)
        args["section_id"] = dataBean.id.toString()
        val sign = SignUtil.sign(args, mContext)
        args["sign"] = sign
        // The response is parsed from raw JSON first, because status and msg must be present for
        // getInt and getString to succeed.
        OkGo.post(Url.GET_LIVE_DATA).tag(this).params(args).execute(object : DialogCallback(mContext, loadingDialog) {
            public override fun onSuccess(s: String, call: Call, response: Response) {
                // The dialog is dismissed before parsing, so a malformed response still leaves no
                // dialog on screen.
                loadingDialog.dismiss()
                try {
                    val jsonObject = JSONObject(s)
                    val status = jsonObject.getInt("status")
                    val msg = jsonObject.getString("msg")
                    if (status == 1) {

                        val response1 = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse::class.java)

                        // With status 1 but no live_data, nothing happens and no message is shown.
                        if (response1.data.live_data != null) {
                            EventBus.getDefault().post("close_pip")
                            val liveData = response1.data.live_data
                            val model = ZhiboConfigUtils.getZBLPSignEnterRoomModel(liveData)
                            // bj_type 2 enters through InteractiveClassUI; any other value uses
                            // LiveSDKWithUI. Both use the same model.
                            if (liveData.bj_type == 2) {
                                InteractiveClassUI.enterRoom(mContext, model)
                            } else {
                                LiveSDKWithUI.enterRoom(mContext, model)
                            }
                        }
                    } else {
                        // Non-1 statuses show the server's msg.
                        showToast(msg)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    // 获取回放信息
    fun onhf(dataBean: MyYuYueListResponse.DataBean.AppointmentsBean) {
        // Builds the same parameter set as onLive. The response is handled by HfDialogCallback,
        // which also writes the course history for this appointment.
        loadingDialog.show()
        val args: MutableMap<String, String> = HashMap()
        args["user_id"] = getUserId()
        args["type"] = Util.isEmptyString(dataBean.type)
        args["section_id"] = dataBean.id.toString()
        // Signed with activity rather than mContext.
        val sign = SignUtil.sign(args, activity)
        args["sign"] = sign
        // requireActivity throws if the fragment is detached when the request starts.
        OkGo.post(Url.GET_HF_DATA).tag(this).params(args).execute(HfDialogCallback(this, dataBean, requireActivity(), loadingDialog))
    }


    //获取行课数据
    fun getShangkeData(day: CalendarDay) {
        // Loads one day's appointments, rebuilds the pager and its dots, and sets the ldl state.
        val map = HashMap<String, String>()
        map["user_id"] = getUserId()
        // Fields are not zero-padded, so month 3 and day 5 give "...-3-5".
        val format = String.format("%s-%s-%s", day.day.year().get(), day.day.monthOfYear, day.day.dayOfMonth)
        map["date"] = format
        val sign = SignUtil.sign(map, mContext)
        map["sign"] = sign
        // Status 1 fills the pager. Any other status, or a network error, switches ldl to the
        // ERROR state.
        OkGo.post(Url.MY_APPOINTMENT).tag(this).params(map).execute(object : StringCallback() {
            override fun onSuccess(s: String, call: Call, response: Response?) {
                // Parsed first as BaseMode to read only the status, then parsed again as the full
                // type when it is 1.
                val baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode::class.java)
                if (baseMode.status == 1) {
                    val myYuYueListResponse = GsonFactory.getSingletonGson().fromJson(s, MyYuYueListResponse::class.java)
                    val appointments = myYuYueListResponse.data.appointments
                    // Replaces the pager's whole list, so the previous day's pages disappear.
                    adapter!!.setNewInstance(appointments)
                    if (appointments.size > 0) {
                        ldl?.setStatus(LoadDataLayout.SUCCESS)
                    } else {
                        ldl?.setEmptyText("当日无课程安排")
                        ldl?.setStatus(LoadDataLayout.EMPTY)
                    }
                    // Dots are rebuilt from scratch to match the new count. With no appointments,
                    // none remain.
                    radiogroup?.removeAllViews()
                    if (adapter!!.data.size > 0) {
                        val size = adapter!!.data.size
                        for (i in 0 until size) {
                            val radioButton = RadioButton(mContext)
                            val layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            layoutParams.setMargins(SizeUtils.dp2px(mContext, 2f), SizeUtils.dp2px(mContext, 0f), SizeUtils.dp2px(mContext, 2f), SizeUtils.dp2px(mContext, 0f))
                            // Removing the button drawable leaves only the background that setInd
                            // assigns. Each dot's id is its index, with 2 dp of horizontal margin.
                            radioButton.buttonDrawable = null
                            radioButton.id = i
                            radiogroup?.addView(radioButton, layoutParams)
                        }
                        // Highlights the first dot. Later page changes go through the pager
                        // callback.
                        setInd(0)
                    }
                } else {
                    ldl?.setStatus(LoadDataLayout.ERROR)
                }

            }

            // Network failures also switch ldl to ERROR, after the base callback's handling.
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                ldl?.setStatus(LoadDataLayout.ERROR)
            }
        })
    }


    /**
     * The dot at index turns white and every other dot gray; an index outside the range leaves all
     * of them gray.
     */
    private fun setInd(index: Int) {
        for (i in 0 until radiogroup!!.childCount) {
            val view = radiogroup!!.getChildAt(i) as RadioButton
            view.background = mContext.getDrawable(if (i == index) R.drawable.drawable_white_dot_5dp else R.drawable.drawable_gray_dot_5dp)
        }

    }

    /**
     * Updates the count badge on one second-grid cell from the feedback_reply response.
     */
    private fun feedbackReply() {
        // Skipped entirely when not logged in, so the badge keeps its last value.
        if (TextUtils.isEmpty(getUserId())) return
        val args: MutableMap<String, String> = HashMap()
        args["user_id"] = getUserId()
        val sign = SignUtil.sign(args, mContext)
        args["sign"] = sign
        OkGo.post(Url.feedback_reply).tag(this).params(args).execute(object : DialogCallback(mContext, loadingDialog) {
            public override fun onSuccess(s: String?, call: Call?, response: Response?) {
                loadingDialog.dismiss()
                try {
                    // A missing status, data or count key throws JSONException, which is only
                    // printed.
                    val jsonObject = JSONObject(s)
                    val status = jsonObject.getInt("status")
                    if (status == 1) {
                        val data = jsonObject.getJSONObject("data")
                        messageCount = data.getInt("count")
                        // Writes into the map at position 5 of the adapter's data and redraws only
                        // that cell. This relies on initBtn having added at least six cells.
                        val map = listAdapter2.data[5] as HashMap<String, Any>
                        map["count"] = messageCount
                        listAdapter2.notifyItemChanged(5)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    @BindView(R.id.tv_area)
    @JvmField var tvArea: TextView? = null
    /**
     * An empty id is still sent when not logged in. Runs on every resume and pull-to-refresh.
     */
    fun getuserInfo() {
        // Signed with only user_id.
        val args: MutableMap<String, String> = HashMap()
        args["user_id"] = getUserId()
        val sign = SignUtil.sign(args, activity)
        args["sign"] = sign
        OkGo.post(Url.MINE_HOME).tag(this).params(args).execute(object : DialogCallback(mContext, loadingDialog) {
            public override fun onSuccess(s: String, call: Call, response: Response?) {
                // The refresh spinner stops on any successful reply, whatever its status.
                smartRefreshLayout?.finishRefresh()
                try {
                    val jsonObject = JSONObject(s)
                    val status = jsonObject.getInt("status")
                    if (status == 1) {
                        val response1 = GsonFactory.getSingletonGson().fromJson(s, UserResponse::class.java)

                        // The whole profile is cached as JSON under "use_info" before the header
                        // is filled.
                        SharePrefenceUtils.with(App.CONTEXT).writeString("use_info", JSON.toJSONString(response1.data))
                        user = response1.data
                        // The avatar loads only while the activity exists and is not destroyed;
                        // the default header image serves as both placeholder and error image.
                        if (activity != null && !requireActivity().isDestroyed) {
                            Glide.with(requireActivity()).load(user?.avatar).apply(RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header)).into(ivHeadimg!!)
                        }
                        // The nickname value "未设置" is replaced with "登录/注册>" text.
                        tvNickname?.text = if (user?.nickname=="未设置") "登录/注册>" else user?.nickname
                        // The area line is hidden by default and shown only for a logged-in user.
                        tvArea?.visibility = View.GONE
                        if (!TextUtils.isEmpty(userId)
                            && !user?.bkjh_area.isNullOrEmpty()
                        ) {
                            // With areas, it shows the joined location, followed by "/" and the
                            // plan name when one exists; the remote location is also synced to
                            // HomeLocation.
                            if (!TextUtils.isEmpty(user?.bkjh_plan?.name)) {
                                tvArea?.text = getLocationStr(user?.bkjh_area!!) + "/" + user?.bkjh_plan?.name
                            } else {
                                tvArea?.text = getLocationStr(user?.bkjh_area!!)
                            }
                            HomeLocation.getInstance().syncRemoteLocation(user?.bkjh_area)
                            tvArea?.visibility = View.VISIBLE
                        }
                        // A logged-in user with no areas sees "创建备考计划" instead.
                        if (!TextUtils.isEmpty(userId)
                            && user?.bkjh_area.isNullOrEmpty()
                        ) {
                            tvArea?.text = "创建备考计划"
                            tvArea?.visibility = View.VISIBLE
                        }
                        SharePrefenceUtils.with(App.CONTEXT).writeString("use_name", Util.isEmptyString(user?.nickname))
                        yhjCount?.text = user?.member_coupon
                        jfCount?.text = user?.point.toString() + ""
                        tvAiBeansCount?.text = user?.ai_beans.toString() + ""
                        // The book-VIP badge shows only when read_card.member_vip is 1.
                        if (response1.data.read_card.member_vip == 1) {
                            ivBookVip?.visibility = View.VISIBLE
                        } else {
                            ivBookVip?.visibility = View.GONE
                        }
                        // The guide is re-run 100 ms later, after the header text has changed.
                        tvNickname?.postDelayed({ initGuide() }, 100)
                        // member_vip values 1 and 3 get the VIP border color and class icon; any
                        // other value resets the border and hides the icon.
                        if (user?.member_vip == 1 || user?.member_vip == 3) {
                            ivHeadimg?.borderColor = resources.getColor(R.color.vip_introduce)
                            imgHeadVip?.visibility = View.VISIBLE
                            Glide.with(mContext).load(user?.vip_class_icon).into(imgHeadVip!!)
                        } else {
                            ivHeadimg?.borderColor = mContext.getColor(R.color.bg0)
                            imgHeadVip?.visibility = View.GONE
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                smartRefreshLayout?.finishRefresh()

            }
        })
    }


    /**
     * Fetches the tape login token, then opens the tape screen.
     */
    fun getTokeOfTape() {
        val url = Url.LOGIN_OF_TAPE
        // Uses the shared base parameters instead of a locally signed map.
        val params = ParamsUtils.getBaseParams(context)

        OkGo.post(url).tag(this).params(params).execute(object : DialogCallback(mContext, loadingDialog) {
            public override fun onSuccess(s: String?, call: Call?, response: Response?) {
                val baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode::class.java)
                // A non-1 status does nothing and shows no message.
                if (baseMode.status == 1) {
                    PlayerManager.getInstance().clear()
                    EventBus.getDefault().post("close_pip")
                    // An anonymous TypeToken subclass keeps the generic BaseBean<TapeLoginInfo>
                    // type for Gson.
                    val type = object : TypeToken<BaseBean<TapeLoginInfo>>() {}.type
                    val bean = GsonFactory.getSingletonGson().fromJson<BaseBean<TapeLoginInfo>>(s, type)
                    // The token is stored in App.BLE_TOKON before SignUtil.addTapeToken is called
                    // and before the activity starts.
                    App.BLE_TOKON = bean.data.ble_token
                    SignUtil.addTapeToken()
                    val intent = Intent(activity, AITapeMainActivity::class.java)
                    startActivity(intent)
                }
            }
        })
    }


    /**
     * Assigned in init and read by HfDialogCallback. A replay response handled before init would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var courseHistoryDBController: CourseHistoryDBController

    companion object {
        val REQUEST_PERMISSION = 100
    }
    /**
     * ButterKnife routes taps on these ids to onViewClicked. An id without a branch below does
     * nothing, and a branch whose id is not listed never fires.
     */
    @OnClick(
        R.id.img_setting,
        R.id.ivKefu,
        R.id.ivToVipo,
        R.id.llHead,
        R.id.iv_headimg,
        R.id.ll_mspg,
        R.id.ll_area,
        R.id.ll_myyouhuijuan,
        R.id.ll_myshop,
        R.id.ll_collect,
        R.id.tvCourseAll,
        R.id.tvCourseCalaner,
        R.id.iv_top_settings,
        R.id.iv_invite
    )
    /**
     * Most branches open login when userId is empty, and otherwise start the target screen.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.img_setting -> if (TextUtils.isEmpty(userId)) {
                OneLoginUtils.getInstance().toLogin(false, false)
            } else {
                startActivity(Intent(activity, SetUserInfoActivity::class.java))
            }
            // Customer service needs no login.
            R.id.ivKefu -> {
                PointRecordUtil.huiyuanKeFu()
                mActivity.toZiXun(1)
            }
            // The member center also opens without a login check.
            R.id.ivToVipo -> {
                QTPointUtil.getInstance().mineVip()
                PointRecordUtil.memberVipDetail()
                startActivity(Intent(activity, MemberCenterActivity::class.java))
            }
            R.id.llHead, R.id.iv_headimg -> {
                if (TextUtils.isEmpty(userId)) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, PersonalCenterActivity::class.java))
                    QTPointUtil.getInstance().mineInfo()
                }
            }
            R.id.ll_mspg -> if (TextUtils.isEmpty(userId)) {
                OneLoginUtils.getInstance().toLogin(false, false)
            } else {
                val intent = Intent(activity, AIPeaMainActivity::class.java)
                startActivity(intent)
                QTPointUtil.getInstance().mineAiBean()
            }

            // mineBkjh is recorded whether the user went to login or to the questionnaire.
            R.id.ll_area -> {
                if (TextUtils.isEmpty(userId)) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(
                        Intent(
                            context,
                            QuestionnaireActivity::class.java
                        )
                    )
                }
                QTPointUtil.getInstance().mineBkjh()
            }
            R.id.ll_myyouhuijuan -> {
                QTPointUtil.getInstance().mineTicket()
                if (TextUtils.isEmpty(userId)) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    val intent = Intent(activity, MyTicketsActivity::class.java)
                    intent.putExtra("type", "noJump")
                    startActivity(intent)
                }
            }
            R.id.ll_myshop -> {
                QTPointUtil.getInstance().minePoint()
                if (TextUtils.isEmpty(userId)) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, MyPoints1Activity::class.java))
                }
            }
            R.id.ll_collect -> {
                QTPointUtil.getInstance().mineFavorite()
                if (TextUtils.isEmpty(userId)) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    startActivity(Intent(activity, CollectActivity::class.java))
                }
            }
            // These two course entries start their screens through ActivityUtils instead of the
            // fragment.
            R.id.tvCourseAll -> { //全部
                QTPointUtil.getInstance().mineAllCourse()
                if (TextUtils.isEmpty(userId)) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    PointRecordUtil.memberMyCourseAll()
                    ActivityUtils.startActivity(MyCourseActivity::class.java)
                }
            }

            R.id.tvCourseCalaner -> {//课程日历
                QTPointUtil.getInstance().mineCourseCalendar()
                if (TextUtils.isEmpty(userId)) {
                    OneLoginUtils.getInstance().toLogin(false, false)
                } else {
                    PointRecordUtil.memberMyCourseCalendar()
                    ActivityUtils.startActivity(StudyCalendarActivity::class.java)
                }
            }

            R.id.iv_top_settings -> intoMySettingsPage()
            R.id.iv_invite -> jumpToInvitePage()
        }
    }

     /**
      * Opens the invite page in WebViewActivity, passing the current user id as a query parameter;
      * logged-out users get the login screen instead.
      */
     fun jumpToInvitePage(){
        if (TextUtils.isEmpty(userId)) {
            OneLoginUtils.getInstance().toLogin(false, false)
        } else {
            val url = "https://m.app.example/pages/invite_friends/index?user_id=$userId"
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", "邀请好友学习")
            intent.putExtra("url", url)
            ActivityUtils.startActivity(intent)
            QTPointUtil.getInstance().inViteFriendsClick(1)
        }
    }

    /**
     * Submits an exchange code signed with user_id and code.
     */
    fun submitDhCode(code: String) {
        loadingDialog.show()
        val map = HashMap<String, String>()
        map["user_id"] = getUserId()
        map["code"] = code
        val sign = SignUtil.sign(map, activity)
        map["sign"] = sign
        // Uses a plain StringCallback, so the loading dialog is dismissed only in onSuccess.
        OkGo.post(Url.dh_submit).tag(this).params(map).execute(object : StringCallback() {
            override fun onSuccess(s: String, call: Call, response: Response) {
                loadingDialog.dismiss()
                try {
                    val obj = JSONObject(s)
                    val status = obj.getInt("status")
                    val msg = obj.getString("msg")
                    // Status -1 shows msg inside the exchange dialog, and 1 shows the success
                    // dialog; any other status only closes the loading dialog.
                    when (status) {
                        -1 -> exchangeCodeDialog?.setErrorMsg(msg)
                        // On success, the exchange dialog closes and a new ExchangeSuccessDialog
                        // is created, shown, then filled with the parsed DhDesResponse.
                        1 -> {
                            exchangeCodeDialog?.dismiss()
                            val responseDh =
                                Gson().fromJson(s, DhDesResponse::class.java)
                            exchangeSuccessDialog =
                                ExchangeSuccessDialog(activity!!)
                            exchangeSuccessDialog.show()
                            exchangeSuccessDialog.setData(responseDh!!)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    private var exchangeCodeDialog: ExchangeCodeDialog? = null
    /**
     * Forwards the entered code straight to submitDhCode.
     */
    override fun onExChangeCode(code: String) {
        submitDhCode(code)
    }

    /**
     * lateinit: assigned only after a successful exchange.
     */
    private lateinit var exchangeSuccessDialog: ExchangeSuccessDialog
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }


    /**
     * Jumps to the top without animation.
     */
    fun scrollToTop() {
        nestedScrollView?.scrollY = 0
    }

    fun applySkin() {
    }
}
