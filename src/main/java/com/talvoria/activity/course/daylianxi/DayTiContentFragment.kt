/*
 * Shows one day's practice item for a given mr_id and date, with a month calendar of check-in and
 * make-up days, a bar for checking in, and two lists of entries (the user's own and everyone's)
 * that support praise, comment, delete and audio playback. init reads the arguments, builds the
 * month and selected-day state, creates both adapters and starts the first detail request;
 * addListeners then wires refresh, paging, sorting, list clicks, navigation and the WebView. Each
 * server call is a signed OkGo post tagged with this fragment whose result goes to a callback
 * object that receives the fragment and the loading dialog. Fields such as currentTime, page,
 * tmId, sort_id, date, bkDate and todayDk are shared between these requests, the calendar redraw
 * and the bottom bar. The adapter item listeners are attached through safe calls on adapters
 * created in init, so init has to run before addListeners for them to take effect.
 */
package com.talvoria.activity.course.daylianxi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.talvoria.R
import com.talvoria.activity.course.RankPageActivity
import com.talvoria.activity.mine.calendar.CalendarDay
import com.talvoria.activity.mine.calendar.CalendarMonth
import com.talvoria.activity.mine.calendar.CalendarWeek
import com.talvoria.activity.mine.calendar.MyConfig
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarDayWithActivity
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarWeekWithActivity
import com.talvoria.adapter.DayOneTiDetailAdapter
import com.talvoria.dialog.PopupInput
import com.talvoria.mode.BaseResponse
import com.talvoria.mode.DayTiDetailResponse
import com.talvoria.mode.DayTiNoteListResponse
import com.talvoria.mode.ZuoTiResponse
import com.talvoria.utils.DateTimeUtils
import com.talvoria.utils.FastClickUtil
import com.talvoria.utils.MediaPlayUtils
import com.talvoria.utils.QTPointUtil
import com.talvoria.utils.SignUtil
import com.talvoria.utils.Url
import com.talvoria.utils.Util
import com.talvoria.utils.VoiceUtil
import com.talvoria.widget.CheckInCalendarView
import com.talvoria.widget.LollipopFixedWebView
import com.talvoria.widget.RecycleViewDivider
import com.talvoria.widget.SkinSegmentTabLayout
import com.talvoria.widget.TextRemindTitleDialog
import com.talvoria.widget.loadview.LoadDataLayout
import com.talvoria.widget.viewpage.BaseFragmentViewpage
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import razerdp.basepopup.BasePopupWindow

class DayTiContentFragment : BaseFragmentViewpage() {
    /**
     * Card that holds the check-in button; updateBottomBar decides whether it is shown and how it
     * is coloured.
     */
    @JvmField
    @BindView(R.id.cdDK)
    var cdDK: CardView? = null

    /**
     * Check-in or make-up button; its click opens DayTiPublishActivity only when both mrId and
     * currentTime are set.
     */
    @JvmField
    @BindView(R.id.tv_go_daka)
    var tvGoDaka: TextView? = null

    /**
     * Sort tabs; the selected position indexes orderType to choose the order value sent with the
     * entry list request.
     */
    @JvmField
    @BindView(R.id.segmentTabLayout)
    var segmentTabLayout: SkinSegmentTabLayout? = null
    @JvmField
    @BindView(R.id.rl_sort)
    var rlSort: RelativeLayout? = null

    @JvmField
    @BindView(R.id.ldlAll)
    var ldlAll: LoadDataLayout? = null

    @JvmField
    @BindView(R.id.tv_name)
    var tvName: TextView? = null

    /**
     * List of everyone's entries, backed by listAdapter; its praise calls use type 1.
     */
    @JvmField
    @BindView(R.id.rv_list)
    var rvDaytiList: RecyclerView? = null

    @JvmField
    var title: Array<String?>? = null

    /**
     * Container for the week rows and weekday labels; the week view used for the selected day is
     * fragmentCalendarBaseWeek0.
     */
    @JvmField
    @BindView(R.id.fragment_calendar_base)
    var fragmentCalendarBase: LinearLayout? = null

    @JvmField
    @BindView(R.id.nestedScrollView)
    var nestedScrollView: NestedScrollView? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_week_0)
    var fragmentCalendarBaseWeek0: PunchDakaViewCalendarWeekWithActivity? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_week_1)
    var fragmentCalendarBaseWeek1: PunchDakaViewCalendarWeekWithActivity? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_week_2)
    var fragmentCalendarBaseWeek2: PunchDakaViewCalendarWeekWithActivity? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_week_3)
    var fragmentCalendarBaseWeek3: PunchDakaViewCalendarWeekWithActivity? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_week_4)
    var fragmentCalendarBaseWeek4: PunchDakaViewCalendarWeekWithActivity? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_week_5)
    var fragmentCalendarBaseWeek5: PunchDakaViewCalendarWeekWithActivity? = null

    /**
     * Check-in day strings for the calendar; updateCalendarPage splits each one on "-" into year,
     * month and day and skips any that fail to parse.
     */
    @JvmField
    var date: List<String>? = null

    /**
     * Make-up day strings in the same year-month-day form; only those in the displayed month reach
     * the check-in calendar.
     */
    @JvmField
    var bkDate: List<String>? = null

    /**
     * Passed through unchanged to the week view in updateCalendarPage; updateBottomBar declares a
     * local of the same name, which does not touch this field.
     */
    @JvmField
    var startDate: String? = null

    /**
     * List of the user's own entries, backed by myListAdapter; its praise calls use type 0.
     */
    @JvmField
    @BindView(R.id.rv_my)
    var rv_mydk_list: RecyclerView? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_day_index_1)
    var fragmentCalendarBaseDayIndex1: TextView? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_day_index_2)
    var fragmentCalendarBaseDayIndex2: TextView? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_day_index_3)
    var fragmentCalendarBaseDayIndex3: TextView? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_day_index_4)
    var fragmentCalendarBaseDayIndex4: TextView? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_day_index_5)
    var fragmentCalendarBaseDayIndex5: TextView? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_day_index_6)
    var fragmentCalendarBaseDayIndex6: TextView? = null

    @JvmField
    @BindView(R.id.fragment_calendar_base_day_index_7)
    var fragmentCalendarBaseDayIndex7: TextView? = null

    /**
     * Card holding the user's own entries; when isLocaltion is set, the page scrolls to its y
     * position after the WebView finishes loading.
     */
    @JvmField
    @BindView(R.id.cdMyDk)
    var cdMyDk: CardView? = null

    @JvmField
    @BindView(R.id.tv_phb)
    var tvPhb: TextView? = null

    @JvmField
    @BindView(R.id.tv_record)
    var tvRecord: TextView? = null

    @JvmField
    @BindView(R.id.iv_finish)
    var ivFinish: ImageView? = null

    /**
     * WebView configured in addListeners; onPageFinished makes it visible after a 200 ms delay.
     */
    @JvmField
    @BindView(R.id.wb)
    var wb: LollipopFixedWebView? = null
    /**
     * Position in the public list whose audio was last started, so a second tap on the same row
     * pauses it instead of restarting it.
     */
    private var lastListPostion = 0
    var mrId: String? = null
    /**
     * Date sent as "date" in getTiDetail and parsed with Joda LocalDate for the calendar; picking
     * a day rebuilds it as year-month-day with numbers that are not zero padded.
     */
    var currentTime: String? = null
    /**
     * Built in init from calendarMonth and shown in tvName by updateCalendarPage.
     */
    private var currentMonth: String? = null // 当前显示的月份 年-月
    /**
     * Never reassigned in this class, so every entry list request sends it as it was first set.
     */
    private var keyword = ""
    /**
     * Sent as mr_tm_id by getcommentList; it is only read here, so it keeps its starting value of
     * 0 until set from outside this class.
     */
    var tmId = 0
    var delDialog: TextRemindTitleDialog? = null

    @JvmField
    @BindView(R.id.rl_choose_month)
    var rl_choose_month: RelativeLayout? = null

    @JvmField
    @BindView(R.id.check_in_calendar)
    var checkInCalendar: CheckInCalendarView? = null
    /**
     * Page number for the entry list; getTiDetail, pull-to-refresh and tab changes reset it to 1,
     * and load-more sends its current value because nothing in this class increments it.
     */
    var page = 1
    var listAdapter: DayOneTiDetailAdapter? = null
    var myListAdapter: DayOneTiDetailAdapter? = null
    /**
     * Not read in this class; updateBottomBar works on its own local tm from the response.
     */
    var tm: DayTiDetailResponse.DataBean.TmBean? = null
    private var voiceUtil: VoiceUtil? = null

    @JvmField
    @BindView(R.id.srl)
    var srl: SmartRefreshLayout? = null

    @JvmField
    @BindView(R.id.tv_msg)
    var tv_msg: TextView? = null

    @JvmField
    @BindView(R.id.tv_invite_friend)
    var tvInviteFriend: TextView? = null
    /**
     * Recreated every time showEdit runs.
     */
    var popupInput: PopupInput? = null
    /**
     * Selected calendar day; the same instance is handed to the week view, and each date change
     * goes through copy instead of reassigning the field.
     */
    var daySelected: CalendarDay = CalendarDay()

    @JvmField
    @BindView(R.id.nestedScrollViewParent)
    var nestedScrollViewParent: NestedScrollView? = null
    /**
     * Read from the arguments in init; when true, the page scrolls to the user's own entries after
     * the WebView has loaded.
     */
    private var isLocaltion = false
    var shareInfo: DayTiDetailResponse.DataBean.ShareBean? = null
    /**
     * Order value of the selected sort tab; it stays null until a tab is chosen.
     */
    private var sort_id: String? = null
    /**
     * Records which list started the current playback, true for the own list, so a play tap in the
     * other list first clears that list's flags and pauses.
     */
    private var isMyList: Boolean = false
    /**
     * Value 1 means the user has already checked in for the shown day; updateBottomBar gives it
     * priority over every other state.
     */
    var todayDk: Int = 0
    private var calendarWeek: CalendarWeek? = null
    /**
     * Month that contains currentTime; updateCalendarPage uses its weeks, year and month.
     */
    var calendarMonth: CalendarMonth? = null

    @JvmField
    @BindView(R.id.tv_count)
    var tv_count
            : TextView? = null

    /**
     * Host callback, set only when the attached context implements ContentCallback and cleared on
     * detach, so it is null at other times.
     */
    var contentCallback: ContentCallback? = null
    /**
     * Order options for the sort tabs, one per tab position; while it is null, tab selection only
     * shows a toast.
     */
    var orderType: List<ZuoTiResponse.DataBean.OrderType>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ContentCallback) contentCallback = context
    }

    override fun onDetach() {
        super.onDetach()
        contentCallback = null
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflates the layout named by getLayoutId without attaching it; the base class attaches
        // it.
        view = inflater.inflate(getLayoutId(), container, false)
        return view
    }

    override fun getLayoutId(): Int = R.layout.fragment_dayti_content

    override fun init() {
        arguments?.let {
            this.mrId = it.getString(ARG_MR_ID)
            this.currentTime = it.getString(ARG_CURRENT_TIME)
            // Missing flag defaults to false, so the scroll to the user's own entries only happens
            // when the creator asked for it.
            isLocaltion = arguments?.getBoolean(ARG_IS_LOCALTION,false)!!
        }

        // An empty or missing date falls back to DateTimeUtils.getCurrentTime, so the rest of init
        // always has a date to parse.
        if (TextUtils.isEmpty(this.currentTime)) {
            this.currentTime = DateTimeUtils.getCurrentTime()
        }
        // This week is built from today, not from currentTime, so it can differ from the month
        // used below.
        this.calendarWeek =
            MyConfig.getWeekIncludeThisDay(LocalDate.now())

        this.voiceUtil = VoiceUtil.getInstance()
        // Parses currentTime with Joda LocalDate, so a date string Joda cannot parse throws here.
        this.calendarMonth = MyConfig.getMonthIncludeThisDay(LocalDate(currentTime))
        // Joins year and month without padding, so month 3 shows as "-3" and not "-03".
        this.currentMonth = StringBuilder().append(
            calendarMonth?.firstDayOfCurrentMonth?.year
        ).append('-').append(
            calendarMonth?.firstDayOfCurrentMonth?.monthOfYear
        ).toString()
        this.daySelected.copy(
            CalendarDay(
                LocalDate(
                    currentTime
                )
            )
        )

        // Own entry list: the adapter gets true as its second argument, and its praise callback
        // sends type 0 so the result refers to this list's positions.
        rv_mydk_list?.layoutManager = LinearLayoutManager(requireActivity())
        myListAdapter = DayOneTiDetailAdapter(
            ArrayList<DayTiNoteListResponse.DataBean>(),
            true,
            requireActivity() as AppCompatActivity,
            object : DayOneTiDetailAdapter.PraiseClick {
                override fun praiseClick(
                    adapter: DayOneTiDetailAdapter,
                    position: Int
                ) {
                    clickPraise(
                        myListAdapter!!.data[position].id,
                        position,
                        0
                    )
                }
            }).apply {
            // These child views route taps to the item child listener set in addListeners.
            addChildClickViewIds(
                R.id.ll_praise,
                R.id.ll_comment,
                R.id.iv_delete,
                R.id.iv_play
            )
        }

        rv_mydk_list?.adapter = myListAdapter
        // Public entry list: false as the second argument, and praise type 1 so the result refers
        // to this list's positions.
        listAdapter = DayOneTiDetailAdapter(ArrayList<DayTiNoteListResponse.DataBean>(),
            false, requireActivity() as AppCompatActivity, object : DayOneTiDetailAdapter.PraiseClick {
                override fun praiseClick(adapter: DayOneTiDetailAdapter, position: Int) {
                    clickPraise(
                        listAdapter!!.data[position].id,
                        position,
                        1
                    )
                }
            })
        rvDaytiList?.layoutManager = LinearLayoutManager(requireActivity())
        listAdapter?.addChildClickViewIds(
            R.id.ll_praise,
            R.id.ll_comment,
            R.id.iv_play,
            R.id.iv_delete
        )
        rvDaytiList?.adapter = listAdapter

        // Adds a 0.5 dp gray divider between rows of the public list only.
        rvDaytiList?.addItemDecoration(RecycleViewDivider(
            requireActivity(), LinearLayoutManager.VERTICAL,
            ConvertUtils.dp2px(0.5f), R.color.bg_color_gray
        ))

        // The dialog is shown before the first load; the request callbacks receive it, and
        // onPageFinished dismisses it.
        loadingDialog.show()
        getTiDetail()
    }

    override fun addListeners() {
        // Pull-to-refresh resets paging and reloads the whole day detail, not just the entries.
        srl?.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getTiDetail()
            }

        })
        // Load-more asks for entries with the current page, tmId and sort_id.
        srl?.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getcommentList()
            }

        })
        // Error view retry switches it to loading and reloads the detail.
        ldlAll?.setOnReloadListener(object : LoadDataLayout.OnReloadListener{
            override fun onReload(v: View?, status: Int) {
                ldlAll!!.setStatus(LoadDataLayout.LOADING)
                getTiDetail()
            }

        })
        // Own list taps: delete, play, comment and praise all act on the row at position.
        myListAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.iv_delete -> {
                        // Reads the id through the adapter passed in, which is myListAdapter; this
                        // branch also sends a delete click event, unlike the public list.
                        val s =
                            (adapter.data as ArrayList<DayTiNoteListResponse.DataBean?>)[position]!!.id
                                .toString()
                        showDelConfirmDialog(s)
                        QTPointUtil.getInstance()
                            .mrdkDeleteClick(mrId)
                    }

                    R.id.iv_play -> {
                        // Posts the string event "close_pip" on the default EventBus before any
                        // playback change.
                        EventBus.getDefault().post("close_pip")
                        // If the last playback came from the public list, all of its rows are
                        // marked stopped and the player is paused first.
                        if (!isMyList) {
                            for (professionBean in listAdapter!!.data) {
                                professionBean.isPlaying = false
                            }
                            listAdapter!!.notifyDataSetChanged()
                            MediaPlayUtils.getInstance().setPause()
                        }

                        for (professionBean in myListAdapter!!.data) {
                            professionBean.isPlaying = false
                        }
                        myListAdapter!!.notifyDataSetChanged()

                        // In this list any active playback is paused whatever row is tapped; the
                        // tapped position is not compared with the one that was playing.
                        if (MediaPlayUtils.getInstance().isPlay) {
                            MediaPlayUtils.getInstance().setPause()
                            myListAdapter!!.data[position].isPlaying =
                                false
                        } else {
                            // Pauses first so only one audio plays, then starts this row's audio
                            // and marks it playing.
                            MediaPlayUtils.getInstance().setPause()
                            MediaPlayUtils.getInstance()
                                .setPlay(myListAdapter!!.data[position].audio)
                            myListAdapter!!.data[position].isPlaying =
                                true
                        }
                        // The lambda clears this row's playing flag and redraws the list.
                        MediaPlayUtils.getInstance().setListener {
                            myListAdapter!!.data[position].isPlaying =
                                false
                            myListAdapter!!.notifyDataSetChanged()
                        }
                        isMyList = true
                    }

                    R.id.ll_comment -> {
                        showEdit(myListAdapter!!.data[position].id.toString())
                    }

                    R.id.ll_praise -> {
                        clickPraise(
                            myListAdapter!!.data[position].id,
                            position,
                            0
                        )
                    }
                }
            }

        })
        // Public list taps: same actions as the own list, but play compares positions and comment
        // is guarded against fast clicks.
        listAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.iv_delete -> {
                        val s =
                            listAdapter!!.data[position].id.toString()
                        showDelConfirmDialog(s)
                    }

                    R.id.iv_play -> {
                        EventBus.getDefault().post("close_pip")
                        // Mirrors the own list: stop and clear the own list before touching this
                        // one.
                        if (isMyList) {
                            for (professionBean in myListAdapter!!.data) {
                                professionBean.isPlaying = false
                            }
                            myListAdapter!!.notifyDataSetChanged()
                            MediaPlayUtils.getInstance().setPause()
                        }

                        for (professionBean in listAdapter!!.data) {
                            professionBean.isPlaying = false
                        }
                        listAdapter!!.notifyDataSetChanged()

                        // Pauses only when the player is active and the same row is tapped again;
                        // for example, with row 3 playing, tapping row 5 starts row 5 and sets
                        // lastListPostion to 5.
                        if (MediaPlayUtils.getInstance().isPlay && lastListPostion == position) {
                            MediaPlayUtils.getInstance().setPause()
                            listAdapter!!.data[position].isPlaying =
                                false
                        } else {
                            MediaPlayUtils.getInstance().setPause()
                            MediaPlayUtils.getInstance()
                                .setPlay(listAdapter!!.data[position].audio)
                            listAdapter!!.data[position].isPlaying =
                                true
                            MediaPlayUtils.getInstance().setListener {
                                listAdapter!!.data[position].isPlaying =
                                    false
                                listAdapter!!.notifyDataSetChanged()
                            }
                        }
                        MediaPlayUtils.getInstance().setListener {
                            listAdapter!!.data[position].isPlaying =
                                false
                            listAdapter!!.notifyDataSetChanged()
                        }
                        // Remembered so the next tap can tell whether the same row was tapped
                        // again.
                        lastListPostion = position
                        isMyList = false
                    }

                    R.id.ll_comment -> {
                        // Ignores quick repeated taps so only one comment popup opens.
                        if (FastClickUtil.isFastClick()) return
                        showEdit(listAdapter!!.data[position].id.toString())
                    }

                    R.id.ll_praise -> {
                        clickPraise(
                            listAdapter!!.data[position].id,
                            position,
                            1
                        )
                    }
                }
            }
        })
        // Posts "finishdkrecord" before opening the record screen with the same mr_id extra key.
        rl_choose_month?.setOnClickListener {
            EventBus.getDefault().post("finishdkrecord")
            val i = Intent(requireActivity(), DaKaRecordActivity::class.java)
            i.putExtra(ARG_MR_ID, mrId)
            startActivity(i)
        }

        segmentTabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Without order options the tab position cannot be mapped, so the user is asked to
                // refresh (the toast text).
                if (orderType == null) {
                    showToast("请刷新数据")
                    return
                }

                // The position has to be inside orderType, because List.get throws for an index
                // past its end.
                sort_id = orderType?.get(position)?.order
                loadingDialog.show()
                page = 1
                getcommentList()
                // Sort click events are sent only for order values "2" and "1"; other values still
                // reload but send no event.
                if (("2" == sort_id)) {
                    QTPointUtil.getInstance().mrdkSortClick(mrId, "按时间")
                } else if (("1" == sort_id)) {
                    QTPointUtil.getInstance().mrdkSortClick(mrId, "按鼓励")
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        tvGoDaka?.setOnClickListener { view ->
            if (mrId == null) {
                return@setOnClickListener
            }
            if (currentTime == null) {
                return@setOnClickListener
            }
            val i = Intent(requireActivity(), DayTiPublishActivity::class.java)
            i.putExtra(ARG_MR_ID, mrId)
            i.putExtra(ARG_CURRENT_TIME, currentTime)
            startActivity(i)
            QTPointUtil.getInstance().mrdkEditClick(mrId)
        }
        // Rank screen receives only mr_id.
        tvPhb?.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    RankPageActivity::class.java
                ).putExtra(ARG_MR_ID, mrId)
            )
            QTPointUtil.getInstance().mrdkRankClick(mrId)
        }
        // Study record screen receives only mr_id.
        tvRecord?.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    StudyRecordActivity::class.java
                ).putExtra(ARG_MR_ID, mrId)
            )
            QTPointUtil.getInstance().mrdkHistoryClick(mrId)
        }

        // WebView配置和监听
        Util.initWebView(requireActivity(), wb)
        // Custom client so that the end of page loading drives the reveal and the optional scroll.
        wb?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                webView: WebView,
                url: String
            ): Boolean {
                // Defers to the default handling, so URLs are not intercepted here.
                return super.shouldOverrideUrlLoading(
                    webView,
                    url
                )
            }

            override fun onPageFinished(
                webView: WebView,
                str: String
            ) {
                // After 200 ms the WebView becomes visible, and 100 ms later, if isLocaltion
                // holds, the parent scrolls to the own entry card's y or to 0 when the card is
                // missing.
                wb?.let {
                    it.postDelayed(Runnable {
                        wb?.visibility = View.VISIBLE
                        nestedScrollViewParent?.postDelayed(Runnable {
                            if(this@DayTiContentFragment.isLocaltion) nestedScrollViewParent?.smoothScrollTo(
                                0,
                                cdMyDk?.y?.toInt() ?: 0
                            )
                        },100)
                    }, 200)
                }
                // Runs before the delayed steps above, so the loading dialog closes as soon as the
                // page finishes.
                loadingDialog.dismiss()
            }

        }
    }

    /**
     * Loads the day detail for mrId and currentTime; the paging reset here makes any later
     * load-more start again from page 1.
     */
    fun getTiDetail() {
        page = 1
        val data = HashMap<String, String?>()
        data["user_id"] = getUserId()
        data["mr_id"] = mrId
        data["date"] = currentTime
        // The signature is computed over the parameters before "sign" is added, so any new
        // parameter has to be put in before this line to be covered.
        val sign = SignUtil.sign(data, requireActivity())
        data["sign"] = sign
        OkGo.post<DayTiDetailResponse>(Url.MR_TODAY_TM).tag(this)
            .params(data).execute(
                TiDetailCallback(this, requireActivity(), loadingDialog))
    }

    /**
     * Requests one page of entries for tmId in the chosen order, with the result going to
     * CommentListCallback.
     */
    fun getcommentList() {
        val data = HashMap<String, String>()
        data["user_id"] = getUserId()
        data["mr_tm_id"] = tmId.toString() + ""
        data["page"] = "" + page
        data["order"] = sort_id.toString() + ""
        data["keyword"] = keyword
        // Same order as getTiDetail: sign the full map, then add the signature.
        val sign = SignUtil.sign(data, requireActivity())
        data["sign"] = sign
        OkGo.post<DayTiNoteListResponse>(Url.MR_TOPIC_LIST).tag(this)
            .params(data).execute(
                CommentListCallback(this, requireActivity(), loadingDialog))
    }

    //更新日历数据
    fun updateCalendarPage() {

        // Month label text comes from currentMonth, which is set in init.
        tvName?.text = currentMonth

        // Stops early when the month has no weeks.
        val weekList = calendarMonth?.calendarWeeks?: return

        // 找到包含 currentTime 的那一周，用于填充顶部周视图和签到日历
        for (i in weekList.indices) {
            // Scans every day of every week for the one equal to currentTime; the break below
            // leaves only the inner loop.
            val list = weekList[i].calendarDayList
            for (index in list.indices) {
                val calendarDay = list[index]
                if (calendarDay.day == LocalDate(currentTime)
                ) {
                    //对日历周视图进行设置
                    val selectedWeek =
                        MyConfig.getWeekIncludeThisDay(LocalDate(currentTime))
                    // Month of the week containing currentTime, passed to the week view along with
                    // the displayed month's number.
                    val month =
                        selectedWeek.firstDayOfCurrentMonth.monthOfYear
                    // Sets up the top week view with the matching week of the month, the check-in
                    // and make-up lists and the shared daySelected.
                    fragmentCalendarBaseWeek0?.setViewCalendarWeek2(
                        startDate,
                        Util.getCurrentDay(),
                        date,
                        bkDate,
                        calendarMonth!!.calendarWeeks[i],
                        calendarMonth!!.firstDayOfCurrentMonth.monthOfYear,
                        daySelected, month,
                        object : PunchDakaViewCalendarWeekWithActivity.DayInWeekOnClickListener,
                            PunchDakaViewCalendarDayWithActivity.DayOnClickListener {
                            // Picking a day in the week view copies it into daySelected, redraws,
                            // rebuilds currentTime from the picked day and reloads the detail for
                            // it.
                            override fun dayOnClicked(day: CalendarDay) {
                                daySelected.copy(day)
                                updateCalendarPage()
                                // Built without zero padding, so month 3 day 7 gives "-3-7".
                                currentTime =
                                    (day.day.year.toString() + "-" + day.day.monthOfYear + "-" + day.day.dayOfMonth)
                                loadingDialog.show()
                                getTiDetail()
                            }
                        })

                    // 更新签到日历自定义View
                    if (checkInCalendar?.isCalendarAvailable == true) {

                        // 设置今天日期（用于高亮）
                        val today = java.time.LocalDate.now()
                        // The custom calendar takes java.time values, while the rest of this class
                        // uses Joda LocalDate.
                        checkInCalendar!!.setToday(today.year, today.monthValue, today.dayOfMonth)

                        // 设置显示的月份
                        checkInCalendar!!.setDisplayMonth(
                            calendarMonth!!.firstDayOfCurrentMonth.year,
                            calendarMonth!!.firstDayOfCurrentMonth.monthOfYear
                        )

                        // 设置已签到日期
                        if (date != null) {
                            // Each string needs at least three "-"-separated parts; "07" parses to
                            // 7, but a trailing time such as "d HH:mm:ss" makes the day part fail
                            // and the entry is skipped.
                            val checkedDates: MutableSet<java.time.LocalDate> = HashSet()
                            for (dateStr in date!!) {
                                try {
                                    val parts =
                                        dateStr.split("-").toTypedArray()
                                    if (parts.size >= 3) {
                                        val year =
                                            parts[0].trim().toInt()
                                        val month =
                                            parts[1].trim().toInt()
                                        val day =
                                            parts[2].trim().toInt()
                                        // LocalDate.of throws on impossible values such as month
                                        // 13, which the catch below also skips.
                                        checkedDates.add(java.time.LocalDate.of(year, month, day))
                                    }
                                } catch (e: Exception) {
                                    // 忽略解析错误
                                }
                            }
                            // Only sent when date is non-null; otherwise the calendar keeps
                            // whatever check-in dates it already had.
                            checkInCalendar!!.setCheckedDates(checkedDates)
                        }

                        // 设置补卡日期
                        if (bkDate != null) {
                            // Make-up days are stored as day numbers for the displayed month, so
                            // entries from other months are dropped; for example, with May shown,
                            // a June entry is ignored.
                            val makeupDays: MutableSet<Int> = HashSet()
                            val year = calendarMonth!!.firstDayOfCurrentMonth.year
                            val month =
                                calendarMonth!!.firstDayOfCurrentMonth.monthOfYear
                            for (dateStr in bkDate!!) {
                                try {
                                    val parts =
                                        dateStr.split("-").toTypedArray()
                                    if (parts.size >= 3) {
                                        val y =
                                            parts[0].trim().toInt()
                                        val m = parts[1].trim().toInt()
                                        val d = parts[2].trim().toInt()
                                        if (y == year && m == month) {
                                            makeupDays.add(d)
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            // Only sent when bkDate is non-null.
                            checkInCalendar!!.setMakeupDays(makeupDays)
                        }

                        // 设置选中日期
                        checkInCalendar!!.setSelectedDate(
                            daySelected.day.year,
                            daySelected.day.monthOfYear,
                            daySelected.day.dayOfMonth
                        )

                        // 设置日期选择监听
                        checkInCalendar!!.setOnDateSelectedListener { selectedDate: java.time.LocalDate ->
                            daySelected.copy(CalendarDay(
                                LocalDate(
                                    selectedDate.year,
                                    selectedDate.monthValue,
                                    selectedDate.dayOfMonth
                                )
                            ))
                            // Same order as the week view: daySelected is updated and the page
                            // redrawn, then currentTime is rebuilt unpadded and the detail
                            // reloaded.
                            updateCalendarPage()
                            currentTime = (selectedDate.year.toString()
                                    + "-" + selectedDate.monthValue + "-" + selectedDate.dayOfMonth)
                            loadingDialog.show()
                            getTiDetail()
                        }
                    }
                    break
                }
            }
        }
    }

    /**
     * Opens an input popup for a comment on the entry with this id; confirming submits the typed
     * text.
     */
    private fun showEdit(id: String?) {
        popupInput = PopupInput(
            requireActivity(), object : PopupInput.ConfiredListener {
                override fun confire(str: String) {
                    submitComment(
                        id, str
                    )
                }
            })
        // Keeps the input field above the soft keyboard and shows the keyboard at once for
        // ed_input.
        popupInput?.setKeyboardAdaptive(true)
            ?.setAutoShowKeyboard(popupInput?.findViewById<EditText>(R.id.ed_input), true)?.setKeyboardGravity(
            Gravity.BOTTOM
        )?.setKeyboardAdaptionMode(R.id.ed_input, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_ROOT or BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN)?.showPopupWindow()
    }

    /**
     * Posts a comment for topic_id; the result goes to DayTiContentSubmitCommentCallback with the
     * loading dialog shown here.
     */
    private fun submitComment(topic_id: String?, etContent: String?) {
        loadingDialog.show()
        val params = HashMap<String, String?>()
        params["user_id"] = getUserId()
        params["topic_id"] = topic_id
        params["content"] = etContent
        val sign = SignUtil.sign(
            params, requireActivity()
        )
        params["sign"] = sign
        OkGo.post<BaseResponse>(Url.MR_TOPIC_ADD_COMMENT).tag(this)
            .params(params).execute(
                DayTiContentSubmitCommentCallback(this, requireActivity(), loadingDialog))
    }

    /**
     * Sends a praise for topic_id; type (0 own list, 1 public list) and position are passed to
     * PraiseCallback with the response.
     */
    private fun clickPraise(topic_id: Int, position: Int, type: Int) {
        loadingDialog.show()
        val params = HashMap<String, String?>()
        params["user_id"] = getUserId()
        params["topic_id"] = "" + topic_id
        val sign = SignUtil.sign(params, requireActivity())
        params["sign"] = sign
        OkGo.post<BaseResponse>(Url.MR_TOPIC_ZAN).tag(this)
            .params(params).execute(PraiseCallback(this, type, position, requireActivity(), loadingDialog))
    }

    /**
     * Builds a new confirm dialog on each call and keeps it in delDialog so both buttons can
     * dismiss it.
     */
    fun showDelConfirmDialog(delId: String?) {
        delDialog = TextRemindTitleDialog.Builder(
            requireActivity()
        ).setTitleText("删除打卡").setContextText("删除后的记录无法找回，是否确认删除")
            .setConfiredText("删除")
            .setCancleText("取消").setCancleListener({ v: View? ->
                if (delDialog != null) {
                    delDialog!!.dismiss()
                }
            }).setConfiredListener { view ->
                if (delDialog != null) {
                    delDialog!!.dismiss()
                }
                // Deletion starts only from the confirm button, after the dialog is dismissed.
                delDakaRecord(delId)
            }.build()
        if (delDialog != null) {
            delDialog!!.show()
        }
    }

    /**
     * Deletes the entry; a null id is sent as an empty topic_id, and the result goes to
     * DeleteRecordCallback.
     */
    fun delDakaRecord(delId: String?) {
        loadingDialog.show()
        val params = HashMap<String, String?>()
        params["user_id"] = getUserId()
        params["topic_id"] = if (delId == null) "" else delId
        val sign = SignUtil.sign(
            params,
            requireActivity()
        )
        params["sign"] = sign
        OkGo.post<BaseResponse>(Url.TOPIC_DELETE).tag(this)
            .params(params).execute(DeleteRecordCallback(this, requireActivity(), loadingDialog))
    }

    /**
     * The branches rank the states: already checked in today, then check-in when
     * DateTimeUtils.isTodayOrLater(currentTime) holds, otherwise make-up. A null limit or count
     * never hides the card. With dk_limit 3 and dk_count 3, the check-in card is hidden.
     */
    fun updateBottomBar(data: DayTiDetailResponse.DataBean) {
        val mr = data.mr
        val tm = data.tm
        // Start and end dates are widened to the first and last second of their days for the
        // window check at the end.
        val startDate = String.format(
            "%s %s",
            mr?.start_date,
            "00:00:00"
        )
        val endDate = String.format(
            "%s %s",
            mr?.end_date,
            "23:59:59"
        )

        // The make-up limit is bk_limit and its count is bu_count; check-in uses dk_limit and
        // dk_count.
        val bk_limit = data.limit?.bk_limit
        val bu_count = data.limit?.bu_count
        val dk_limit = data.limit?.dk_limit
        val dk_count = data.limit?.dk_count

        if (todayDk == 1) {
            //今天打卡
            cdDK?.visibility = android.view.View.VISIBLE
            cdDK?.setCardBackgroundColor(resources.getColor(R.color.gray_button))
            tvGoDaka?.isEnabled = false
            tvGoDaka?.setTextColor(resources.getColor(R.color.black))
            tvGoDaka?.text = "我已打卡"
        } else if (DateTimeUtils.isTodayOrLater(currentTime)) {
            if (dk_count != null && dk_limit != null && dk_count >= dk_limit) {
                cdDK?.visibility = android.view.View.GONE
            } else {
                cdDK?.visibility = android.view.View.VISIBLE
                cdDK?.setCardBackgroundColor(resources.getColor(R.color.tv5))
                tvGoDaka?.isEnabled = true
                tvGoDaka?.text = "我要打卡"
                tvGoDaka?.setTextColor(resources.getColor(R.color.ffffff))
            }
        } else {
            if (bu_count != null && bk_limit != null && bu_count >= bk_limit) {
                cdDK?.visibility = android.view.View.GONE
            } else {
                cdDK?.visibility = android.view.View.VISIBLE
                cdDK?.setCardBackgroundColor(resources.getColor(R.color.tv5))
                tvGoDaka?.isEnabled = true
                tvGoDaka?.text = "我要补卡"
                tvGoDaka?.setTextColor(resources.getColor(R.color.white))
            }
        }

        //加个容错，考虑到闯关数据为空时，布局也必须为空
        if (tm != null) {
            // A tm whose fields are all zero or empty is a placeholder, so the card is hidden even
            // if a branch above showed it.
            if (tm.id == 0 && tm.mr_id == 0 && tm.today_count == 0 && tm.my_count == 0 && tm.today_dk == 0 && TextUtils.isEmpty(
                    tm.date
                ) && TextUtils.isEmpty(tm.content) && TextUtils.isEmpty(tm.title)
            ) {
                cdDK?.visibility = android.view.View.GONE
            }
        }

        // This window check can only hide the card and overrides the branches above, but it is
        // skipped when todayDk is 1, so the "already checked in" state stays visible.
        if (todayDk != 1 && (DateTimeUtils.compareDate(startDate) || !DateTimeUtils.compareDate(
                endDate
            ))
        ) {
            cdDK?.visibility = android.view.View.GONE
        }
    }

    /**
     * 停止所有的之前播放的音频
     */
    fun stopAudioPlay() {
        // Releases the shared player, then clears every playing flag in both lists and redraws
        // them so no row still shows as playing.
        MediaPlayUtils.getInstance().realse()
        if (listAdapter != null) {
            for (i in listAdapter!!.data.indices) {
                listAdapter!!.data[i].isPlaying = false
            }
            listAdapter!!.notifyDataSetChanged()
        }
        if (myListAdapter != null) {
            for (i in myListAdapter!!.data.indices) {
                myListAdapter!!.data[i].isPlaying = false
            }
            myListAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Redraws both lists so their rows are bound again.
     */
    fun refreshSkin() {
        listAdapter?.notifyDataSetChanged()
        myListAdapter?.notifyDataSetChanged()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Stops voice playback and pauses the shared media player when the view goes away, so audio
     * does not keep playing for a hidden page.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (voiceUtil != null) {
            voiceUtil!!.stopVoice()
        }
        MediaPlayUtils.getInstance().setPause()
    }

    // 公共静态方法用于创建Fragment实例，方便在Activity中传参
    companion object {
        /**
         * These keys name the fragment arguments and are also reused as Intent extra keys for the
         * screens this fragment opens.
         */
        private const val ARG_MR_ID = "mr_id"
        private const val ARG_CURRENT_TIME = "current_time"
        private const val ARG_IS_LOCALTION = "is_localtion"

        /**
         * Packs mr_id, the date and the scroll flag into the arguments that init reads; a null
         * date is replaced by the current time in init.
         */
        fun newInstance(
            mrId: String?,
            currentTime: String?,
            isLocaltion: Boolean
        ): DayTiContentFragment {
            val fragment = DayTiContentFragment()
            val args = Bundle()
            args.putString(ARG_MR_ID, mrId)
            args.putString(ARG_CURRENT_TIME, currentTime)
            args.putBoolean(ARG_IS_LOCALTION, isLocaltion)
            fragment.arguments = args
            return fragment
        }
    }
}
