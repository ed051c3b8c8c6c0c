/*
 * Shows the daily-question categories as a horizontal tab strip above a ViewPager of
 * DayTiContentFragment pages, with one page for each category returned by MR_LIST. initData links
 * the tab adapter and the pager to each other, then getTopTabData fills both lists from one
 * response and selects the page whose id matches the mr_id extra. The activity copies the visible
 * fragment's mrId, shareInfo, tmId and currentTime into its own fields; onPageSelected and
 * onContentDataLoaded keep that copy current, and the share and record buttons read it. EventBus
 * strings refresh or close the screen. A WeChat mini-program launch sets toWXdk, so onResume
 * reloads the current page when the user comes back.
 */
package com.talvoria.activity.course.daylianxi

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.talvoria.App
import com.talvoria.R
import com.talvoria.activity.BaseActivity
import com.talvoria.adapter.DayTiTopTabAdapter
import com.talvoria.dialog.DakaDialog
import com.talvoria.mode.BaseBean
import com.talvoria.mode.BaseMode
import com.talvoria.mode.CourseReservationBean
import com.talvoria.mode.DKWordListBean
import com.talvoria.mode.DakaTopTabBean
import com.talvoria.mode.DayTiDetailResponse
import com.talvoria.utils.DateTimeUtils
import com.talvoria.utils.DialogCallback
import com.talvoria.utils.QTPointUtil
import com.talvoria.utils.SignUtil
import com.talvoria.utils.Url
import com.talvoria.utils.Util
import com.talvoria.widget.ShareDialog
import com.talvoria.widget.TextRemindTitleDialog
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.lzy.okgo.OkGo
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.prefs.Prefs

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

private const val TAG = "DayTiDetailActivity"

class DayTiDetailActivity : BaseActivity(), DakaDialog.TOWXClicklistener, ContentCallback {
    @BindView(R.id.iv_back)
    @JvmField
    var ivBack: ImageView? = null
    @BindView(R.id.tv_title)
    @JvmField
    var tvTitle: TextView? = null
    @BindView(R.id.ll_rightimg)
    @JvmField
    var llRightimg: LinearLayout? = null
    @BindView(R.id.iv_rightimg)
    @JvmField
    var ivRightimg: ImageView? = null
    @BindView(R.id.iv_share)
    @JvmField
    var ivShare: ImageView? = null
    @BindView(R.id.view_pager)
    @JvmField
    var viewPager: ViewPager? = null
    @BindView(R.id.rv_top_tab)
    @JvmField
    var rvTopTab: RecyclerView? = null
    @BindView(R.id.view_divide)
    @JvmField
    var view_divide: View? = null
    @BindView(R.id.rl_title)
    @JvmField
    var rlTitle: RelativeLayout? = null
    @BindView(R.id.tv_right)
    @JvmField
    var tvRight: TextView? = null

    /**
     * Category id of the visible page. It starts from the intent extra and is overwritten whenever
     * a page is selected or reports loaded data.
     */
    var mr_id: String? = null
    private var shareInfo: DayTiDetailResponse.DataBean.ShareBean? = null

    private var isViewPagerScrolling = false  // 标记ViewPager是否正在滚动
    /**
     * Backs both DayTiPagerAdapter and every index lookup. Index i here and index i in the tab
     * adapter's data refer to the same category, because getTopTabData builds both from one list
     * in the same order.
     */
    private val fragments: MutableList<DayTiContentFragment> = ArrayList()
    var pagerAdapter: DayTiPagerAdapter? = null
    var dayTiTopTabAdapter: DayTiTopTabAdapter? = null
    /**
     * Question id of the visible page, copied from the fragment and passed to DakaDialog in
     * getDkListWord.
     */
    var tmId = 0
    /**
     * Read once from the intent and handed unchanged to every DayTiContentFragment.newInstance.
     */
    var isLocaltion = false
    /**
     * Date given to each new fragment. It defaults to DateTimeUtils.getCurrentTime() when the
     * intent carries none, and afterwards follows the visible fragment.
     */
    var currentTime: String? = null
    var isInitializing = false  // 标记是否正在初始化

    private var toWxDkDialog: TextRemindTitleDialog? = null
    /**
     * Set only after a mini-program launch request has been sent; onResume clears it and reloads
     * the current page once.
     */
    var toWXdk = false
    var api: IWXAPI? = null //微信接口
    override fun initData() {
        // The app must be registered before getWxInfo calls sendReq on api.
        api = WXAPIFactory.createWXAPI(App.CONTEXT, App.wxAppID)
        api?.registerApp(App.wxAppID)
        // Paired with unregister in onDestroy; the string events arrive in refreshComment.
        EventBus.getDefault().register(this)
        // The concatenation turns a missing extra into the text "null" instead of a Kotlin null.
        // The id match in getTopTabData then finds nothing, and page 0 is shown.
        mr_id = "" + intent.getStringExtra("mr_id")
        isLocaltion = intent.getBooleanExtra("isLocaltion", false)
        tvRight?.visibility = View.GONE
        view_divide?.visibility = View.GONE
        ivRightimg?.setImageDrawable(getDrawable(R.mipmap.ic_daka_record))
        currentTime = intent.getStringExtra("current_time")
        if (TextUtils.isEmpty(currentTime)) currentTime = DateTimeUtils.getCurrentTime()
        rvTopTab?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val tabItemBeanList = mutableListOf<DakaTopTabBean.TabItemBean>()
        dayTiTopTabAdapter = DayTiTopTabAdapter(tabItemBeanList)
        // Taps are ignored while the pager is dragging or settling, so a tab tap cannot compete
        // with a swipe that is still running.
        dayTiTopTabAdapter?.setOnItemClickListener(OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (isViewPagerScrolling) {
                return@OnItemClickListener
            }
            dayTiTopTabAdapter?.setSelectedPosition(position)
            // When the index actually changes, the smooth scroll also fires onPageSelected. That
            // call repeats the tab selection and copies the new fragment's ids, share data and
            // date.
            viewPager?.setCurrentItem(position, true)

            val unitBean = dayTiTopTabAdapter!!.data[position]
            val unitName = unitBean?.name
            // The title is updated only here, so a swipe changes the page without changing
            // tvTitle.
            tvTitle?.text = Util.isEmptyString(unitName)
            QTPointUtil.getInstance()
                .mrdkCateClick(dayTiTopTabAdapter!!.data[position]?.id)
        })
        rvTopTab?.adapter = dayTiTopTabAdapter
        pagerAdapter = DayTiPagerAdapter(supportFragmentManager)
        viewPager?.adapter = pagerAdapter

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // 如果正在初始化，不处理页面选择事件
                if (isInitializing) {
                    return
                }


                // 同步更新顶部tab的选中状态
                dayTiTopTabAdapter?.setSelectedPosition(position)

                // 滚动顶部tab到可见位置
                rvTopTab?.smoothScrollToPosition(position)

                // 暂停其他Fragment的音频播放
                for (i in fragments.indices) {
                    if (i != position) {
                        fragments[i].stopAudioPlay()
                    }
                }

                // 更新当前页面的数据
                if (position < fragments.size) {
                    val fragment = fragments[position]
                    mr_id = fragment.mrId
                    shareInfo = fragment.shareInfo
                    tmId = fragment.tmId
                    currentTime = fragment.currentTime
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Both dragging and settling count as scrolling for the tab tap guard; only idle
                // releases it.
                isViewPagerScrolling = state != ViewPager.SCROLL_STATE_IDLE
            }
        })

        loadingDialog.show()
        getTopTabData()
    }

    override fun setContent(): Int {
        return R.layout.activity_dayti_detail
    }

    override fun onResume() {
        super.onResume()
        if (toWXdk) {
            toWXdk = false
            // Reloads the visible page after a return from the mini-program that getWxInfo
            // launched.
            getCurrentFragment()?.getTiDetail()
        }
        QTPointUtil.mrdkPgStart()
    }

    override fun onPause() {
        super.onPause()
        QTPointUtil.mrdkPgStop()
    }

    @Subscribe
    fun refreshComment(refreshComment: String) {
        // Three strings are handled. "refreshComment" reloads the current page at once,
        // "refreshDetail" shows the loading dialog and reloads after 20 ms, and "finishdkdetail"
        // closes the activity; any other string is ignored.
        if ("refreshComment" == refreshComment) {
        // 刷新当前Fragment的评论列表
            getCurrentFragment()?.getTiDetail()
        } else if (refreshComment == "refreshDetail") {
            // 刷新题目详情
            ivBack?.postDelayed({
                loadingDialog.show()
                getCurrentFragment()?.getTiDetail()
            }, 20L)
        } else if ("finishdkdetail" == refreshComment) {
            finish()
        }
    }

    fun hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }


    private fun getCurrentFragment(): DayTiContentFragment? {
        // Returns null when the pager is missing or its current index has no fragment, for example
        // before getTopTabData has filled the list.
        val currentItem = viewPager?.currentItem ?: return null
        return if (currentItem < fragments.size) {
            fragments[currentItem]
        } else {
            null
        }
    }

    /**
     * Pages come straight from the shared fragments list, so getCount and getItem always follow
     * its current size and order; notifyDataSetChanged has to follow any change to that list.
     */
    inner class DayTiPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    override fun setListener() {
        // Opens the record list filtered by the category currently on screen, using the copied
        // mr_id.
        llRightimg!!.setOnClickListener {
            startActivity(
                Intent(this@DayTiDetailActivity, StudyRecordActivity::class.java)
                    .putExtra("mr_id", mr_id)
            )
        }
        ivShare!!.setOnClickListener {
            // Does nothing until a loaded page has supplied share data through onPageSelected or
            // onContentDataLoaded.
            if (shareInfo == null) return@setOnClickListener
            val dialog = ShareDialog(
                this@DayTiDetailActivity,
                this@DayTiDetailActivity,
                shareInfo?.url,
                shareInfo?.title,
                shareInfo?.content,
                "",
                false
            )
            dialog.show()
            QTPointUtil.getInstance().mrdkShareClick(mr_id)
        }
    }

    /**
     * Fetches the category list and rebuilds the tab strip and the page list from it in the same
     * order, so a tab index and a page index always name the same category.
     */
    fun getTopTabData() {
        OkGo.post(Url.MR_LIST).tag(this).execute(
            object : DialogCallback(this, loadingDialog) {
                override fun onSuccess(response: String, call: Call, response2: okhttp3.Response?) {
                    val result = GsonFactory.getSingletonGson().fromJson(
                        response,
                        BaseMode::class.java
                    )
                    if (result.status == 1) {
                        // The body is parsed twice: first as BaseMode to read status and msg, then
                        // through a TypeToken as BaseBean<DakaTopTabBean> to reach the typed list.
                        val type: Type =
                            object : TypeToken<BaseBean<DakaTopTabBean?>?>() {}.type
                        val dakaTopTabBean = (GsonFactory.getSingletonGson()
                            .fromJson<BaseBean<*>>(response, type) as BaseBean<DakaTopTabBean>).data

                        // 更新顶部标签数据
                        dayTiTopTabAdapter?.setNewInstance(dakaTopTabBean.list)

                        // 清空旧的Fragment列表
                        fragments.clear()

                        // 为每个tab创建对应的Fragment
                        val list = dakaTopTabBean.list
                        var position = 0
                        if (list != null) {
                            for (i in list.indices) {
                                fragments.add(
                                    DayTiContentFragment.newInstance(
                                        list[i].id,
                                        currentTime,
                                        isLocaltion
                                    )
                                )
                                // Records which index holds the requested category. With ids [a,
                                // b, c] and mr_id b, position becomes 1; with no match it stays 0.
                                if (mr_id == list[i].id) position = i
                            }
                        }

                        // 通知ViewPager数据变化
                        pagerAdapter?.notifyDataSetChanged()

                        // 设置初始页面
                        if (fragments.isNotEmpty()) {
                            // 设置ViewPager的off-screen页面限制
                            viewPager?.setOffscreenPageLimit(1)
                            
                            // 标记正在初始化，避免处理页面选择事件
                            isInitializing = true
                            // isInitializing is set around this call, so the onPageSelected it may
                            // trigger returns early. The tab selection and mr_id are then set by
                            // hand below, while shareInfo, tmId and currentTime wait for
                            // onContentDataLoaded.
                            viewPager?.setCurrentItem(position)
                            // 初始化完成
                            isInitializing = false
                            dayTiTopTabAdapter?.setSelectedPosition(position)
                            // Rewrites mr_id from the chosen fragment, so it matches the page
                            // shown even when the intent id matched nothing.
                            mr_id = fragments[position].mrId
                        }
                    } else {
                        showToast(result.msg)
                    }
                }
            })
    }

    /**
     * Pages call this when their detail has loaded. Reports from off-screen pages, such as the
     * neighbours kept alive by setOffscreenPageLimit(1), are dropped so they cannot overwrite the
     * visible page's share data, question id and date.
     */
    override fun onContentDataLoaded(
        fragment: DayTiContentFragment,
        data: DayTiDetailResponse.DataBean
    ) {
        // 只有当前显示的Fragment才更新Activity的共享数据
        if (fragment != getCurrentFragment()) {
            return
        }
        shareInfo = data.share
        tmId = fragment.tmId
        currentTime = fragment.currentTime
        mr_id = fragment.mrId
    }

    /**
     * Loads the check-in word list and, on status 1, opens DakaDialog with tmId and with this
     * activity as its TOWXClicklistener; that listener's toWx starts the mini-program flow.
     */
    private fun getDkListWord() {
        loadingDialog.show()
        val map = HashMap<String, String>()
        map["user_id"] = getUserId_2()
        map["sign"] = SignUtil.sign(map, this)
        OkGo.post(Url.CLOCKIN_CONTENTS).tag(this@DayTiDetailActivity).params(map)
            .execute(object : DialogCallback(this@DayTiDetailActivity, loadingDialog) {
                override fun onSuccess(s: String, call: Call?, response: okhttp3.Response?) {
                    val dkWordListBean = GsonFactory.getSingletonGson()
                        .fromJson(s, DKWordListBean::class.java)
                    if (dkWordListBean.status != null && dkWordListBean.status == 1) {
                        DakaDialog(
                            this@DayTiDetailActivity,
                            dkWordListBean.data,
                            tmId,
                            this@DayTiDetailActivity
                        ).show()
                    }
                }

                override fun onError(call: Call?, response: okhttp3.Response?, e: Exception?) {
                    super.onError(call, response, e)
                }
            })
    }

    override fun onStop() {
        super.onStop()
        // Audio stops only when some other screen is on top. It keeps playing while this activity
        // is still on top or while the picture selector's transparent activity covers it.
        if (ActivityUtils.getTopActivity() !is DayTiDetailActivity && ActivityUtils.getTopActivity() !is PictureSelectorTransparentActivity) {
            getCurrentFragment()?.stopAudioPlay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Asks for confirmation first. Only the confirm button closes the dialog and goes on to
     * getWxInfo; cancel just closes it.
     */
    override fun toWx() {
        toWxDkDialog = TextRemindTitleDialog.Builder(this)
            .setShowTitle(true)
            .setTitleText("")
            .setContextText("您即将前往星河学习小程序打卡页面")
            .setCancleText("取消")
            .setConfiredText("确定")
            .setCancleListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    toWxDkDialog?.dismiss()
                }
            })
            .setConfiredListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    toWxDkDialog?.dismiss()
                    getWxInfo()
                }
            })
            .build()
        toWxDkDialog?.show()
    }

    /**
     * Requests the mini-program id and path for the user, then launches the release build of that
     * mini-program with the stored userId attached.
     */
    private fun getWxInfo() {
        loadingDialog.show()
        val map = HashMap<String, String>()
        map["user_id"] = Prefs.with(this).read("userId")
        map["sign"] = SignUtil.sign(map, this)!!
        OkGo.post(Url.CLOCKIN_WX).tag(this).params(map)
            .execute(object : DialogCallback(this@DayTiDetailActivity, loadingDialog) {
                override fun onSuccess(s: String, call: Call, response: okhttp3.Response?) {
                    val courseReservationBean =
                        GsonFactory.getSingletonGson().fromJson(s, CourseReservationBean::class.java)
                    if (1 == courseReservationBean.status) {
                        val req = WXLaunchMiniProgram.Req()
                        req.userName = courseReservationBean.data.wx_id
                        // For a returned path p and a stored userId u, the launched path is
                        // p?id=u.
                        req.path =
                            courseReservationBean.data.wx_path.toString() + "?id=" + Prefs.with(this@DayTiDetailActivity).read("userId")
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                        api!!.sendReq(req)
                        // Set only after sendReq, so onResume reloads only when a launch was
                        // actually requested.
                        toWXdk = true
                    } else {
                        Util.showToast(Util.isEmptyString(courseReservationBean.msg))
                    }
                }
            })
    }

}
