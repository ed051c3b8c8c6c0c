/*
 * Shows a daily interview punch-in screen: a one-week calendar strip, the day's question and
 * collapsible answer in two web views, the state of the punch button, and a paged list of punch
 * entries whose recordings all play through one shared audio player. The chosen day is held in
 * `date` and `daySelected`. getDkToday fetches the topic and one page of entries for that day, and
 * getPunchRecord fetches the days that already have punches, then redraws the week through
 * updateCalendarPage. Pull-to-refresh, a day tap and a RefreshPunchClockBean event reset the
 * playback tracking and set `page` back to 1, while load-more only requests the next page. A row
 * tap runs checkPlayStatus, which redraws icons against the previous tap stored in lastPosition
 * and lastClickViewId, then setPlay, which drives the player; only after both have run are those
 * two fields overwritten.
 */
package com.talvoria.activity.course.interview;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.calendar.CalendarDay;
import com.talvoria.activity.mine.calendar.CalendarWeek;
import com.talvoria.activity.mine.calendar.MyConfig;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarDayWithActivity;
import com.talvoria.activity.mine.calendar.PunchDakaViewCalendarWeekWithActivity;
import com.talvoria.adapter.CourseDKAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.DkCalenarBean;
import com.talvoria.mode.MSDKBean;
import com.talvoria.mode.PunchThemeCloseActivity;
import com.talvoria.mode.RefreshPunchClockBean;
import com.talvoria.utils.DateTimeUtils;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.media.OnStateChangeListener;
import com.talvoria.utils.media.SimpleAudioPlayer;
import com.talvoria.widget.LollipopFixedWebView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import pl.droidsonroids.gif.GifImageView;

public class PunchClockActivity extends BaseActivity {

    private static final String TAG = "PunchClockActivity";
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tvToPunch)
    TextView tvToPunch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.fragment_calendar_base_week_0)
    PunchDakaViewCalendarWeekWithActivity dakaViewCalendarWeekWithActivity;
    @BindView(R.id.tvPerson)
    TextView tvPerson;
    @BindView(R.id.tvRemind)
    TextView tvRemind;
    @BindView(R.id.rlTocalendar)
    RelativeLayout rlTocalendar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_titles)
    TextView tv_titles;
    @BindView(R.id.tvMouth)
    TextView tvMouth;
    @BindView(R.id.tvAnswerRemind)
    TextView tvAnswerRemind;
    @BindView(R.id.tvAnswerTitle)
    TextView tvAnswerTitle;
    @BindView(R.id.wb)
    LollipopFixedWebView wb;
    @BindView(R.id.wbdaan)
    LollipopFixedWebView wbdaan;
    @BindView(R.id.iv_finish)
    ImageView ivToCalendar;
    @BindView(R.id.divide)
    View divide;
    @BindView(R.id.tvlookMore)
    TextView tvlookMore;
    @BindView(R.id.ll_daan)
    LinearLayout ll_daan;
    @BindView(R.id.cdToPunch)
    CardView cdToPunch;

    /**
     * List of punch entries; only the iv_play and iv_teacher_play children report clicks, and each
     * one reaches the child click listener attached in setListener.
     */
    private BaseQuickAdapter<MSDKBean.DataBean.DkLogListBean.DataBean1, BaseViewHolder> adapter;
    /**
     * Taken from the intent and sent with every request and every screen this one opens.
     */
    private String course_id;
    /**
     * Day in use, as year-month-day text. A day tap rebuilds it without zero padding (month 3, day
     * 5 give "-3-5"), and every request turns it into the seconds of that day's midnight.
     */
    private String date;
    private String currentTime = null;
    /**
     * Last successful getDkToday response. A day tap sets it to null, so the punch button ignores
     * taps until the new day's data has arrived.
     */
    private MSDKBean msdkBean;
    /**
     * Highlighted day. It is changed with copy() in place, so the same instance that was handed to
     * the week view sees every new selection.
     */
    CalendarDay daySelected = new CalendarDay(new LocalDate());
    /**
     * Next page that getDkToday asks for. It goes up only when a full page comes back.
     */
    private int page = 1;
    //记录上一次的点击处理事件，每次点击都要获取上一次的点击的位置，播放时重头播放，暂停/播放继续播放同一位置
    private int lastPosition = -1;
    //点击事件的id
    private int lastClickViewId = -1;
    private MSDKBean.DataBean.DkLogListBean.DataBean1 selectedItem;
    private SimpleAudioPlayer audioPlayer;
    /**
     * When true, tapping the same button on the same row plays the recording from the start
     * instead of resuming. It is set after playback completes, when the screen stops behind
     * another activity, or when preparation finishes while another activity is on top.
     */
    private boolean isReset;
    /**
     * Week that holds the starting date. It never changes afterwards, so day taps stay inside this
     * week.
     */
    private CalendarWeek calendarWeek;

    @Override
    protected void initData() {
        // The two @Subscribe methods below receive events only while registered; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        course_id = getIntent().getStringExtra("course_id");
        date = getIntent().getStringExtra("date");
        // With no date in the intent, the current time becomes the day in use, so the else branch
        // below is the one that runs.
        if (TextUtils.isEmpty(date)) {
            date= DateTimeUtils.getCurrentTime();
        }

        tv_title.setText("面试打卡");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("打卡记录");
        if (TextUtils.isEmpty(date)) {
            calendarWeek = MyConfig.getWeekIncludeThisDay(LocalDate.now());
        } else {
            calendarWeek = MyConfig.getWeekIncludeThisDay(LocalDate.parse(date));
            // Copies into the existing daySelected instead of assigning a new object, which keeps
            // the reference shared with the week view valid.
            daySelected.copy(new CalendarDay(new LocalDate(date)));
        }
        // Pads the month to two digits after the year: month 3 gives "-03" and month 11 gives
        // "-11".
        tvMouth.setText(String.format("%s-", daySelected.day.getYear()) + (daySelected.day.getMonthOfYear() >= 10 ? daySelected.day.getMonthOfYear() : "0" + daySelected.day.getMonthOfYear()));

        // Draws the week with no punched days while getPunchRecord is still pending; its reply
        // redraws the week with the marks.
        updateCalendarPage(new ArrayList<>());
        loadingDialog.show();
        // Both requests are started together: one for the question and entries, one for the
        // punched days.
        getDkToday();
        getPunchRecord();

        // One player serves every row, and setPlay pauses it before switching, so only one
        // recording sounds at a time.
        audioPlayer = new SimpleAudioPlayer(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CourseDKAdapter(R.layout.item_dakapinglun, new ArrayList<>(), this);

        //item子view的点击监听
        adapter.addChildClickViewIds(R.id.iv_play);
        adapter.addChildClickViewIds(R.id.iv_teacher_play);
        recyclerView.setAdapter(adapter);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(RefreshPunchClockBean refreshPunchClockBean) {
        // Acts only when the flag is set. It then stops playback, clears the tap tracking, and
        // reloads page 1 together with the calendar marks.
        if (refreshPunchClockBean.isRefresh) {
            audioPlayer.pause();
            lastPosition = -1;
            lastClickViewId = -1;
            page = 1;
            getDkToday();
            getPunchRecord();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(PunchThemeCloseActivity punchThemeCloseActivity) {
        if (punchThemeCloseActivity.isPunchThemeClose()) {
            finish();
        }
    }
    /**
     * Looks through calendarWeek for the day equal to `date` by comparing midnight millis from
     * TimeUtils.string2Millis, which compares parsed instants instead of raw text. On a match it
     * hands the week, the selection, the punched dates and a day click listener to the week view.
     * If `date` is not in the week, nothing is drawn.
     */
    private void updateCalendarPage(List<String> punchClockCalendarDate) {
        for(int i = 0; i < calendarWeek.calendarDayList.size(); i++) {
            CalendarDay calendarDay = calendarWeek.calendarDayList.get(i);
            LocalDate liveRoomDate = calendarDay.day;
            if(TimeUtils.string2Millis(String.format("%s-%s-%s", liveRoomDate.getYear(), liveRoomDate.getMonthOfYear(), liveRoomDate.getDayOfMonth()) +
                    String.format(" %s:%s:%s", "00", "00", "00")) == TimeUtils.string2Millis(date + String.format(" %s:%s:%s", "00", "00", "00"))) {
                // The first day of the week, unpadded, is passed as the start of the strip.
                String courseDate = String.format("%s-%s-%s", calendarWeek.calendarDayList.get(0).day.getYear(), calendarWeek.calendarDayList.get(0).day.getMonthOfYear(), calendarWeek.calendarDayList.get(0).day.getDayOfMonth());
                dakaViewCalendarWeekWithActivity.setViewCalendarWeek(courseDate, Util.getCurrentDay(), punchClockCalendarDate,
                        new ArrayList<String>(), calendarWeek, calendarWeek.firstDayOfCurrentMonth.getMonthOfYear(), daySelected, new PunchDakaViewCalendarDayWithActivity.DayOnClickListener() {
                            @Override
                            public void dayOnClicked(CalendarDay calendarDay) {
                                // Ignores a second day tap that comes within 200 ms of the first.
                                if (FastClickUtil.isFastClickTime(200)) {   //避免快速点击
                                    return;
                                }
                                // Lets load-more work again after the previous day's list ran out
                                // of pages.
                                smartRefreshLayout.resetNoMoreData();
                                audioPlayer.pause();
                                lastPosition = -1;
                                lastClickViewId = -1;
                                isReset = false;
                                // With msdkBean cleared, the punch button does nothing until the
                                // new day has loaded.
                                msdkBean = null;
                                loadingDialog.show();
                                daySelected.copy(calendarDay);
                                // Redraws before `date` changes. The old date still lies in the
                                // same week, so the match is found, and the new daySelected drives
                                // the highlight.
                                updateCalendarPage(punchClockCalendarDate);
                                date = String.format("%s-%s-%s", calendarDay.day.year().get(), calendarDay.day.getMonthOfYear(), calendarDay.day.getDayOfMonth());
                                page = 1;
                                // Only the day's content is reloaded; the punched marks stay as
                                // they were, because the week does not change.
                                getDkToday();
                            }
                        });
            }
        }
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the current `page`, which the last full page already advanced.
                getDkToday();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Must run before lastPosition and lastClickViewId are cleared below, because it
                // uses them to find the icons to restore.
                resetStatus();
                //重新加载第一页数据
                audioPlayer.pause();
                lastPosition = -1;
                lastClickViewId = -1;
                page = 1;
                getDkToday();
                getPunchRecord();
            }
        });
        //item子View点击监听
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //避免快速点击
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                //是否能连接网络
                if (!NetworkUtils.isConnected()) {
                    showToast("网络异常");
                    return;
                }
                //获取点击item的数据
                selectedItem = (MSDKBean.DataBean.DkLogListBean.DataBean1) adapter.getData().get(position);
                // getViewByPosition returns null for rows that are not bound to a view;
                // checkPlayStatus checks for that before drawing.
                GifImageView musicGif = (GifImageView) adapter.getViewByPosition(position, R.id.iv_music);
                ImageView playStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_play);
                GifImageView teacherMusicGif = (GifImageView) adapter.getViewByPosition(position, R.id.iv_teacherPlayStatus);
                ImageView teacherPlayStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_teacher_play);
                //检测播放状态
                checkPlayStatus(position, view.getId());
                //设置播放状态
                setPlay(position, view.getId(), selectedItem);
                //播放状态监听
                audioPlayer.setOnStateChangeListener(new OnStateChangeListener() {
                    @Override
                    public void onAudioPrepared() {
                        OnStateChangeListener.super.onAudioPrepared();
                        // If the recording finished preparing while another activity covered this
                        // one, the next tap on this button restarts it instead of resuming.
                        if (ActivityUtils.getTopActivity() instanceof PunchClockActivity) {  //其他页面在前台时标记为需重置播放状态
                            isReset = false;
                        } else {
                            isReset = true;
                        }
                    }

                    @Override
                    public void onAudioComplete() {
                        //重置播放状态
                        isReset = true;
                        // After playback completes, the button that started it goes back to its
                        // idle play and still icons.
                        audioPlayer.pause();
                        //view的播放控制及动图状态
                        if (view.getId() == R.id.iv_play) {
                            playStatus.setImageResource(R.mipmap.iv_play);
                            musicGif.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                        } else {
                            teacherPlayStatus.setImageResource(R.mipmap.iv_play);
                            teacherMusicGif.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
                //设置lastposition
                lastPosition = position;
                lastClickViewId = view.getId();
            }
        });
    }

    /**
     * 获取打卡列表内已打卡的日期
     */
    private void getPunchRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("date", String.valueOf(!TextUtils.isEmpty(date) ? TimeUtils.string2Millis(date + " 00:00:00") / 1000 : System.currentTimeMillis() / 1000));
        params.put("course_id", course_id);
        params.put("cate", "1");
        // The signature is added last, once every other field is in the map it receives.
        params.put("sign", SignUtil.sign(params, this));
        Log.e(TAG, "getPunchRecord: "+params );
        OkGo.post(Url.DK_CALENDAR)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Log.e(TAG, "onSuccess: "+json );
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                        if (baseMode.status == 1) {
                            DkCalenarBean dkCalenarBean = GsonFactory.getSingletonGson().fromJson(json, DkCalenarBean.class);
                            // An empty list leaves the marks already drawn. The local list named
                            // `date` hides the field only inside this block.
                            if (dkCalenarBean.getData().getDk_log_date().size() > 0) {
                                ArrayList<String> date = new ArrayList<>();
                                date.addAll(dkCalenarBean.getData().getDk_log_date());
                                updateCalendarPage(date);
                            }
                        } else {
                            showToast(baseMode.msg);
                        }
                    }
                });
    }

    /**
     * Loads the day's topic, punch state and one page of entries. Page 1 rebuilds the question and
     * answer area; every reply updates the punch button and the counter, and adds to or replaces
     * the list.
     */
    private void getDkToday() {
        // Keeps the question view hidden until its new content has loaded; initDaanExplain shows
        // it again.
        wb.setVisibility(View.GONE);

        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("date", String.valueOf(!TextUtils.isEmpty(date) ? TimeUtils.string2Millis(date + " 00:00:00") / 1000 : System.currentTimeMillis() / 1000));
        params.put("course_id", course_id);
        params.put("cate", "2");
        params.put("p", String.valueOf(page));
        params.put("sign", SignUtil.sign(params, this));


        OkGo.post(Url.DK_TODAY)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                        if (baseMode.status == 1) {
                            msdkBean = GsonFactory.getSingletonGson().fromJson(json, MSDKBean.class);
                            // Only the first page rebuilds the topic area, so load-more leaves the
                            // question and answer untouched.
                            if (page == 1) {
                                if (msdkBean.getData().getDk_topic()!=null){
                                    if (!TextUtils.isEmpty(msdkBean.getData().getDk_topic().getName())){

                                        tv_titles.setText(msdkBean.getData().getDk_topic().getName());
                                        tv_titles.setVisibility(View.VISIBLE);
                                    }else {
                                        tv_titles.setVisibility(View.GONE);
                                    }
                                    // The content is loaded even when empty; tvRemind then shows
                                    // the no-question text in place of it.
                                    initDaanExplain(msdkBean.getData().getDk_topic().getTopic_content(), wb);
                                    if (TextUtils.isEmpty(msdkBean.getData().getDk_topic().getTopic_content())){
                                        tvRemind.setText("暂无题目");
                                        tvRemind.setVisibility(View.VISIBLE);
                                    }else {
                                        tvRemind.setVisibility(View.GONE);
                                    }
                                    initDaanExplain(msdkBean.getData().getDk_topic().getAnswer_content(), wbdaan);
                                    // With no answer, the answer headings and toggle are hidden
                                    // and the divider is shown instead.
                                    if (TextUtils.isEmpty(msdkBean.getData().getDk_topic().getAnswer_content())){
                                        tvAnswerTitle.setVisibility(View.GONE);
                                        tvAnswerRemind.setVisibility(View.GONE);
                                        divide.setVisibility(View.VISIBLE);
                                        tvlookMore.setVisibility(View.GONE);
                                    }else {
                                        tvAnswerTitle.setVisibility(View.VISIBLE);
                                        tvlookMore.setVisibility(View.VISIBLE);
                                        tvAnswerRemind.setVisibility(View.VISIBLE);
                                        divide.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvRemind.setText("暂无题目");
                                    tvRemind.setVisibility(View.VISIBLE);
                                    tv_titles.setVisibility(View.GONE);
                                    wb.setVisibility(View.GONE);
                                    tvAnswerTitle.setVisibility(View.GONE);
                                    tvlookMore.setVisibility(View.GONE);
                                }
                                // The answer starts collapsed each time page 1 loads.
                                ll_daan.setVisibility(View.GONE);
                            }
                            int dk_log_state = msdkBean.getData().getDk_log_state();
                            // Gray is the default. Only state 4 gets the main color and enables
                            // the action in onViewClicked; states 1 to 3 change only the label,
                            // and any other value keeps the previous label.
                            cdToPunch.setCardBackgroundColor(getResources().getColor(R.color.gray_button));
                            tvToPunch.setTextColor(getResources().getColor(R.color.text2));
                            // Shows the total from the entry list, or 0 when the list is absent.
                            tvPerson.setText(String.format("已打卡：%s人", msdkBean.getData().getDk_log_list() != null ? msdkBean.getData().getDk_log_list().getTotal() : 0));
                            if (dk_log_state == 4) {
                                tvToPunch.setText("我要打卡");
                                tvToPunch.setTextColor(getResources().getColor(R.color.white));
                                cdToPunch.setCardBackgroundColor(getResources().getColor(R.color.mainColor));
                            } else if (dk_log_state == 1) {
                                tvToPunch.setText("已打卡");
                            } else if (dk_log_state == 2) {
                                tvToPunch.setText("未开始");
                            } else if (dk_log_state == 3) {
                                tvToPunch.setText("已结束");
                            }
                            // Paging example with per_page 10: 10 entries mean page goes up by one
                            // and more loads are allowed; 7 entries mean no more data and page
                            // stays. A null list leaves both the adapter and the refresh
                            // indicators unchanged.
                            if (msdkBean.getData().getDk_log_list() != null) {
                                if (page == 1) {
                                    // Page 1 replaces the rows, and later pages append to them.
                                    adapter.replaceData(msdkBean.getData().getDk_log_list().getData());
                                    if (msdkBean.getData().getDk_log_list().getData().size() < msdkBean.getData().getDk_log_list().getPer_page()) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        smartRefreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        smartRefreshLayout.finishRefresh();
                                        smartRefreshLayout.finishLoadMore();
                                        page++;
                                    }
                                } else {
                                    adapter.addData(msdkBean.getData().getDk_log_list().getData());
                                    if (msdkBean.getData().getDk_log_list().getData().size() < msdkBean.getData().getDk_log_list().getPer_page()) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        smartRefreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        smartRefreshLayout.finishRefresh();
                                        smartRefreshLayout.finishLoadMore();
                                        page++;
                                    }
                                }
                            }
                        } else {
                            // For a reply whose status is not 1, the server message is shown in
                            // the reminder text.
                            tvRemind.setText(baseMode.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Ends both refresh and load-more so the indicators stop after a failed
                        // request.
                        tvRemind.setText("网络异常");
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Sets up the given web view, loads the HTML content, and, 50 ms after the page finishes,
     * reveals the activity's question view if the current topic has question text.
     */
    private void initDaanExplain(String contents, LollipopFixedWebView wb) {
        //初始化WebView
        Util.initWebView(this, wb);
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The delayed step targets the activity field wb, not the parameter, so a finished
                // answer page can reveal the question view as well.
                wb.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (msdkBean != null && msdkBean.getData() != null && msdkBean.getData().getDk_topic() != null){
                            if (!TextUtils.isEmpty(msdkBean.getData().getDk_topic().getTopic_content())){
                                PunchClockActivity.this.wb.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 50);


            }
        });

        Util.webViewLoadData(contents, wb);
    }

    /**
     * 设置播放状态，自动停止之前的播放
     * @param position
     * @param id
     * @param item
     */
    private void setPlay(int position, int id, MSDKBean.DataBean.DkLogListBean.DataBean1 item) {
        // Example on one row's student button: the first tap plays; a second tap while playing
        // pauses; a third resumes. After completion isReset is set, so the next tap plays from the
        // start. Tapping a different row or the other button pauses the player and plays the new
        // clip. isReset is not cleared here; onAudioPrepared clears it while this screen is on
        // top.
        try {
            if (lastPosition != position) {//点击不同item
                audioPlayer.pause();
                if (id == R.id.iv_play) {
                    audioPlayer.play(item.getDk_audio());
                } else {
                    audioPlayer.play(item.getRemark_audio());
                }
            } else if (id != lastClickViewId) {//点击相同item的另一个按钮
                audioPlayer.pause();
                if (id == R.id.iv_play) {
                    audioPlayer.play(item.getDk_audio());
                } else {
                    audioPlayer.play(item.getRemark_audio());
                }
            } else if (isReset) { //重置播放状态
                if (id == R.id.iv_play) {
                    audioPlayer.play(item.getDk_audio());
                } else {
                    audioPlayer.play(item.getRemark_audio());
                }
            } else if (audioPlayer.isPlaying()) {  //暂停
                audioPlayer.pause();
            } else { //继续播放
                audioPlayer.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //控制播放状态
    private void checkPlayStatus1(int position, int ViewChildId) {
        GifImageView musicGif = (GifImageView) adapter.getViewByPosition(position, R.id.iv_music);
        ImageView playStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_play);
        GifImageView teacherMusicGif = (GifImageView) adapter.getViewByPosition(position, R.id.iv_teacherPlayStatus);
        ImageView teacherPlayStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_teacher_play);

        if (musicGif != null && playStatus != null && teacherMusicGif != null && teacherPlayStatus != null) {
            if (lastPosition == -1) return; //第一次点击

            if (ViewChildId == R.id.iv_play) {
                if (lastPosition == position && lastClickViewId == ViewChildId) {
                    if (audioPlayer.isPlaying()) { //播放
                        playStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        musicGif.setImageResource(R.mipmap.iv_toplay);
                    } else {   //暂停
                        playStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        musicGif.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                    }
                }
            } else {
                if (lastPosition == position && lastClickViewId == ViewChildId) {
                    if (audioPlayer.isPlaying()) { //播放
                        teacherPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        teacherMusicGif.setImageResource(R.mipmap.iv_toplay);
                    } else {   //暂停
                        teacherPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        teacherMusicGif.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                    }
                }
            }
        }
    }

    /**
     * Sets icons to the state that follows the tap, which setPlay carries out next. Because
     * isPlaying is read before the player changes, a playing clip gets the idle icons and a paused
     * one gets the playing icons. When the tapped row differs from the previous one, the last-used
     * button of the previous row is drawn idle.
     */
    private void checkPlayStatus(int position, int ViewChildId) {
        GifImageView musicGif = (GifImageView) adapter.getViewByPosition(position, R.id.iv_music);
        ImageView playStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_play);
        GifImageView teacherMusicGif = (GifImageView) adapter.getViewByPosition(position, R.id.iv_teacherPlayStatus);
        ImageView teacherPlayStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_teacher_play);

        if (musicGif != null && playStatus != null && teacherMusicGif != null && teacherPlayStatus != null) {
            if (ViewChildId == R.id.iv_play) {
                // With no previous tap, the tapped button is simply marked as playing.
                if (lastPosition == -1) {  //第一次点击
                    playStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                    musicGif.setImageResource(R.mipmap.iv_toplay);
                } else if (lastPosition == position) {   //连续点击同一位置
                    if (lastClickViewId == ViewChildId) {
                        if (audioPlayer.isPlaying()) { //播放
                            playStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                            musicGif.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                        } else {   //暂停
                            playStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                            musicGif.setImageResource(R.mipmap.iv_toplay);
                        }
                    } else {
                        teacherPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        teacherMusicGif.setImageDrawable(getDrawable(R.mipmap.iv_tostop));

                        playStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        musicGif.setImageResource(R.mipmap.iv_toplay);
                    }
                } else {  //点击不同位置的播放
                    // lastClickViewId tells which pair of the previous row was active, so only
                    // that pair is reset.
                    if (lastClickViewId == R.id.iv_teacher_play) {
                        ImageView playStatus1 = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacher_play);
                        GifImageView musicGif1 = (GifImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacherPlayStatus);
                        //显示上一次点击的老师播放按钮图标为初始化状态
                        playStatus1.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        musicGif1.setImageDrawable(getDrawable(R.mipmap.iv_tostop));

                        playStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        musicGif.setImageResource(R.mipmap.iv_toplay);

                    } else {
                        ImageView playStatus1 = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_play);
                        GifImageView musicGif1 = (GifImageView) adapter.getViewByPosition(lastPosition, R.id.iv_music);
                        //显示上一次点击的学生播放按钮图标为初始化状态
                        playStatus1.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        musicGif1.setImageDrawable(getDrawable(R.mipmap.iv_tostop));

                        playStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        musicGif.setImageResource(R.mipmap.iv_toplay);
                    }
                }
            } else {  //点击老师这块，跟学生的同理
                if (lastPosition == -1) {
                    teacherPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                    teacherMusicGif.setImageResource(R.mipmap.iv_toplay);
                } else if (lastPosition == position) {
                    if (lastClickViewId == ViewChildId) {
                        if (audioPlayer.isPlaying()) { //播放
                            teacherPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                            teacherMusicGif.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                        } else {   //暂停
                            teacherMusicGif.setImageResource(R.mipmap.iv_toplay);
                            teacherPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        }
                    } else {
                        playStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        musicGif.setImageDrawable(getDrawable(R.mipmap.iv_tostop));

                        teacherPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        teacherMusicGif.setImageResource(R.mipmap.iv_toplay);
                    }
                } else {
                    if (lastClickViewId == R.id.iv_teacher_play) {
                        ImageView playStatus1 = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacher_play);
                        GifImageView musicGif1 = (GifImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacherPlayStatus);
                        //显示上一次点击的老师播放按钮图标为初始化状态
                        playStatus1.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        musicGif1.setImageDrawable(getDrawable(R.mipmap.iv_tostop));

                        teacherPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        teacherMusicGif.setImageResource(R.mipmap.iv_toplay);

                    } else {
                        ImageView playStatus1 = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_play);
                        GifImageView musicGif1 = (GifImageView) adapter.getViewByPosition(lastPosition, R.id.iv_music);
                        //显示上一次点击的学生播放按钮图标为初始化状态
                        playStatus1.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        musicGif1.setImageDrawable(getDrawable(R.mipmap.iv_tostop));

                        teacherPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        teacherMusicGif.setImageResource(R.mipmap.iv_toplay);
                        musicGif.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                    }
                }
            }
        }
    }


    @Override
    protected int setContent() {
        // Layout this screen inflates.
        return R.layout.activity_punch_clock;
    }

    @OnClick({R.id.rlTocalendar, R.id.tv_right, R.id.tvToPunch, R.id.tvlookMore})
    public void onViewClicked(View view) {
        // Drops repeated taps inside FastClickUtil's default window.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlTocalendar: //跳到打卡日历页
                Intent calendarRecordIntent = new Intent(this, PunchCalendarActivity.class);
                calendarRecordIntent.putExtra("course_id", course_id);
                startActivity(calendarRecordIntent);
                break;
            case R.id.tvToPunch:
                // No data yet, or a day switch is in progress.
                if (msdkBean == null) return;
                // Only state 4, the one highlighted in getDkToday, opens the punch screen, passing
                // the topic and course_id.
                if (msdkBean.getData().getDk_log_state() == 4) {  //是否能打卡
                    if (msdkBean == null) return;
                    Intent toIntent = new Intent(this, ToPunchClockActivity.class);
                    toIntent.putExtra("data", msdkBean.getData().getDk_topic());
                    toIntent.putExtra("course_id", course_id);
                    startActivity(toIntent);
                }
                break;
            case R.id.tv_right: //跳到打卡记录页
                Intent intent = new Intent(this, PunchListRecordListActivity.class);
                intent.putExtra("course_id", course_id);
                startActivity(intent);
                break;
            case R.id.tvlookMore: //展开/收起答案

                // Toggles the answer panel, switching the arrow icon and the label to match.
                if (ll_daan.getVisibility() == View.GONE) {
                    ll_daan.setVisibility(View.VISIBLE);
                    tvlookMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_expandelall_up), null);
                    tvlookMore.setText("收起答案");
                } else {
                    ll_daan.setVisibility(View.GONE);
                    tvlookMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_expandelall_down), null);
                    tvlookMore.setText("查看答案");
                }
                break;
        }
    }

    /**
     * 播放状态下 activity切换到后台状态
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops only when the new top activity is neither this screen nor the picture
        // selector; with either of those on top, playback and icons are left as they are.
        if (!(ActivityUtils.getTopActivity() instanceof PunchClockActivity) &&  //当前页面
              !(ActivityUtils.getTopActivity() instanceof PictureSelectorTransparentActivity) ) {    //选择图片页面
            // Marks the clip so that the next tap on the same button plays it from the start
            // instead of resuming.
            isReset = true;  //重置播放状态
            audioPlayer.pause();
            resetStatus();
        }
    }

    /**
     * 重置按钮的状态
     */
    private void resetStatus() {
        // Skips when nothing was tapped or the list is now shorter than the last position: for
        // example, 5 rows left with lastPosition 7.
        if (adapter.getData().size() > lastPosition && lastPosition != -1) {
            // Picks the icon pair of the button that was used last on that row.
            if (lastClickViewId == R.id.iv_play) {
                ImageView playStatus = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_play);
                ImageView musicGif = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_music);
                playStatus.setImageResource(R.mipmap.iv_play);
                musicGif.setImageResource(R.mipmap.iv_tostop);
            } else {
                ImageView playStatus = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacher_play);
                ImageView musicGif = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacherPlayStatus);
                playStatus.setImageResource(R.mipmap.iv_play);
                musicGif.setImageResource(R.mipmap.iv_tostop);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the event delivery set up in initData and then the player, but only if initData
        // created it.
        EventBus.getDefault().unregister(this);
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }
}
