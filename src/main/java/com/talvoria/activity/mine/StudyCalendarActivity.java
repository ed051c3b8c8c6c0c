/*
 * Shows a course calendar: a pager of month pages centred on the current month sits above a
 * swipeable list of the appointments booked for the selected day. A CalendarDay posted on the
 * default EventBus is copied into the shared daySelected and triggers a signed request that
 * refills the list. Tapping a row asks the server for live or replay room data and opens the
 * matching room screen. A right swipe on some rows cancels the appointment and asks the page
 * currently shown to reload. The bus is registered in initData and unregistered in onDestroy.
 */
package com.talvoria.activity.mine;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.calendar.CalendarDay;
import com.talvoria.activity.mine.calendar.CalendarMonth;
import com.talvoria.adapter.StudyCourseAdapter;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.fragment.StudyCalendarFragment;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.mode.MyYuYueListResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.widget.RecycleViewDivider;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上课日历
 */
public class StudyCalendarActivity extends BaseActivity {
    private static final String TAG = "StudyCalendarActivity";
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private MyFragmengPagerAdapter fraqmenAdapter;
    /**
     * One instance, handed to every month page built in getItem; resetChoice changes it with copy
     * instead of reassigning it, so the object those pages were given is the one that gets
     * updated.
     */
    CalendarDay daySelected = new CalendarDay(new LocalDate());
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;
    /**
     * Set by the pager adapter's setPrimaryItem, so it stays null until the first page becomes
     * primary; cancleYuYue skips its refresh in that case.
     */
    private StudyCalendarFragment currentFragment;
    private StudyCourseAdapter studyCourseAdapter;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tvDkNum)
    TextView tvDkNum;
    private CourseHistoryDBController courseHistoryDBController;

    @Override
    protected int setContent() {
        return R.layout.activity_stuty_calendar;
    }

    @Override
    protected void initData() {
        courseHistoryDBController = new CourseHistoryDBController();
        // Registration must happen before any page posts a CalendarDay, or resetChoice would miss
        // the first selection.
        EventBus.getDefault().register(this);
        tv_title.setText("课程日历");
        fraqmenAdapter = new MyFragmengPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fraqmenAdapter);
        // Page preMouth (36) maps to an offset of 36 - currentMouth = 0 in getItem, so the pager
        // opens on the current month.
        viewPager.setCurrentItem(fraqmenAdapter.preMouth);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        // Adds a 5dp gap in the background colour between rows.
        swipeRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, ScreenUtils.dip2px(this, 5), R.color.bg_color));
        // Starts empty; getShangkeData fills it once a day is selected.
        studyCourseAdapter = new StudyCourseAdapter(new ArrayList<>(), this);
        swipeRecyclerView.setAdapter(studyCourseAdapter);
    }

    /**
     * Runs on the main thread for any CalendarDay posted to the default bus, so the list may be
     * replaced from any poster.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetChoice(CalendarDay event) {
        daySelected.copy(event);
        getShangkeData(event);
    }

    @Override
    protected void setListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 200 ms of the last one are dropped, so a double tap moves one month,
                // not two.
                if (FastClickUtil.isFastClickTime(200)) return;
                int position = viewPager.getCurrentItem();
                // Page 0 (36 months back) is the first page, so the left arrow stops there.
                if (position >= 1) {
                    viewPager.setCurrentItem(position - 1);
                }
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(200)) return;
                int position = viewPager.getCurrentItem();
                int count = viewPager.getAdapter().getCount();
                // The last valid index is count - 1 (72), so the right arrow stops 36 months
                // ahead.
                if (position + 1 < count) {
                    viewPager.setCurrentItem(position + 1);
                }
            }
        });
        studyCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MyYuYueListResponse.DataBean.AppointmentsBean data = ((StudyCourseAdapter) adapter).getData().get(position);
                // Rows with expired == 1 do nothing on tap.
                if (data.expired == 1) {
                    return;
                }
                // Pauses in-app audio before a room screen opens.
                if (PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().pauseAudio();
                }
                // statusX 1 or 2 opens the live room and 3 opens the replay; any other value, such
                // as 0, is ignored.
                if (data.statusX == 1 || data.statusX == 2) {//上课
                    onLive(data);
                } else if (data.statusX == 3) {//回放
                    onhf(data);
                }
            }
        });
    }

    /**
     * Requests replay data for a section and, when the server reports a ready replay, enters the
     * playback room and records the visit in the local course history.
     */
    public void onhf(MyYuYueListResponse.DataBean.AppointmentsBean appointmentsBean) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("type", Util.isEmptyString(appointmentsBean.type));
        map.put("section_id", String.valueOf(appointmentsBean.id));
        // The signature is computed over the entries already in the map, so it must be added after
        // every other parameter.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.GET_HF_DATA).tag(this).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(data);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    if (status == 1) {
                        LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(data, LiveOrHfResponse.class);
                        // If hf_data is missing, nothing is shown to the user, not even the
                        // no-replay toast.
                        if (liveOrHfResponse.data.hf_data != null) {
                            LiveOrHfResponse.DataBean.HfDataBean hf_data = liveOrHfResponse.data.hf_data;

                            int hf_status = hf_data.hf_status;
                            String hf_room_id = hf_data.hf_room_id;
                            // A replay opens only when hf_status is 100 and a room id is present;
                            // otherwise the user sees the no-replay toast.
                            if (hf_status == 100 && !TextUtils.isEmpty(hf_room_id)) {
                                // Broadcasts the string "close_pip" on the bus just before the
                                // playback room opens.
                                EventBus.getDefault().post("close_pip");
                                VideoPlayerConfig hfVideoPlayerConfig = ZhiboConfigUtils.getHFVideoPlayerConfig(hf_data.customLampContent, hf_data.user_number, getUserId_2());
                                PBRoomUI.enterPBRoom(StudyCalendarActivity.this, hf_room_id, hf_data.hf_token, "-1", hfVideoPlayerConfig, new PBRoomUI.OnEnterPBRoomFailedListener() {
                                    @Override
                                    public void onEnterPBRoomFailed(String errorMsg) {
                                        // Entry failure is only toasted; the history record below
                                        // is written whether or not entry later fails.
                                        showToast(errorMsg);
                                    }
                                });
                                // Keyed by course id, section id and user: an existing record has
                                // its timestamp and photo refreshed, otherwise a new record is
                                // added with the course name, type and date_time.
                                if (courseHistoryDBController.getHistoryItem(String.valueOf(appointmentsBean.course_id), String.valueOf(appointmentsBean.id), getUserId_2()).size() > 0) {
                                    courseHistoryDBController.updateHistoryItem(String.valueOf(appointmentsBean.course_id), String.valueOf(appointmentsBean.id), getUserId_2(), "", "", String.valueOf(System.currentTimeMillis()), appointmentsBean.photo);
                                } else {
                                    courseHistoryDBController.addHistory(getUserId_2(), String.valueOf(appointmentsBean.course_id), String.valueOf(appointmentsBean.id), "", "", String.valueOf(1), appointmentsBean.course_name, appointmentsBean.type, String.valueOf(System.currentTimeMillis()), appointmentsBean.photo, appointmentsBean.date_time);
                                }
                            } else {
                                showToast("暂无回放");
                            }
                        }
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests live-room data for a section and enters the room through one of the two live SDK
     * entry points; unlike onhf it writes no history.
     */
    public void onLive(MyYuYueListResponse.DataBean.AppointmentsBean appointmentsBean) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("type", Util.isEmptyString(appointmentsBean.type));
        map.put("section_id", String.valueOf(appointmentsBean.id));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.GET_LIVE_DATA).tag(this).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(data);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    if (status == 1) {
                        LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(data, LiveOrHfResponse.class);
                        // A null live_data leaves the screen as it is with no message.
                        if (liveOrHfResponse.data.live_data != null) {
                            EventBus.getDefault().post("close_pip");
                            LiveOrHfResponse.DataBean.LiveDataBean live_data = liveOrHfResponse.data.live_data;
                            LPSignEnterRoomModel zblpSignEnterRoomModel = ZhiboConfigUtils.getZBLPSignEnterRoomModel(live_data);
                            // bj_type 2 goes to the interactive class UI; every other value uses
                            // the standard live UI.
                            if (live_data.bj_type==2){
                                InteractiveClassUI.enterRoom(StudyCalendarActivity.this, zblpSignEnterRoomModel);
                            }else {
                                LiveSDKWithUI.enterRoom(StudyCalendarActivity.this, zblpSignEnterRoomModel);
                            }
                        }
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads the appointments for one day and shows either the list or the empty state.
     */
    public void getShangkeData(CalendarDay calendarDay) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // The day and month are not zero-padded, so month 3 day 5 is sent as 3 and 5 rather than
        // 03 and 05.
        map.put("date", String.format("%s-%s-%s", calendarDay.day.year().get(), calendarDay.day.getMonthOfYear(), calendarDay.day.getDayOfMonth()));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MY_APPOINTMENT).tag(this).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                MyYuYueListResponse myYuYueListResponse = GsonFactory.getSingletonGson().fromJson(data, MyYuYueListResponse.class);
                // When status is not 1, the list and the load state are left unchanged.
                if (myYuYueListResponse.status == 1) {
                    List<MyYuYueListResponse.DataBean.AppointmentsBean> appointments = myYuYueListResponse.data.appointments;
                    // Replaces the rows wholesale, so rows from the previously selected day never
                    // linger.
                    studyCourseAdapter.replaceData(appointments);
                    if (appointments.size() > 0) {
                        ldl.showSuccess();
                    } else {
                        ldl.showEmpty();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // Adds nothing to the parent's error handling.
                super.onError(call, response, exception);
            }
        });
    }

    /**
     * Gives a row a right-side cancel item only when it is not expired, has statusX 0 and has type
     * "ydy"; all other rows get no swipe menu.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            if (studyCourseAdapter.getData().get(position).expired != 1 && studyCourseAdapter.getData().get(position).statusX == 0 && studyCourseAdapter.getData().get(position).type.equals("ydy")) {
                // The button is 70dp wide and fills the row height.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                SwipeMenuItem close = new SwipeMenuItem(StudyCalendarActivity.this).setBackgroundColor(getResources().getColor(R.color.tv5)).setText("取消\n约课").setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(close);
            }
        }
    };
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // Closes the menu first so the row slides back before the request runs.
            menuBridge.closeMenu();
            // 左侧还是右侧菜单。
            int direction = menuBridge.getDirection();
            // 菜单在Item中的Position。
            int menuPosition = menuBridge.getPosition();
            // Only the right menu is ever populated and it holds a single item, so any right-side
            // tap means cancel, and the row's id is sent as the appointment id.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                cancleYuYue(String.valueOf(studyCourseAdapter.getData().get(adapterPosition).id));
            }
        }
    };

    /**
     * Cancels one appointment and asks the page currently shown to reload its data.
     */
    public void cancleYuYue(String appointment_id) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("appointment_id", appointment_id);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.CANCEL_APPOINTMENT).tag(this).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(data);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    // The page reloads only on status 1, but the server message is toasted either
                    // way.
                    if (status == 1) {
                        if (currentFragment != null) {
                            currentFragment.getYuYueInfo();
                        }
                    }
                    showToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep calling
        // resetChoice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Provides 73 month pages, where page p shows the month p - 36 months away from today. For
     * example, page 35 is last month and page 72 is 36 months ahead. Pages are recreated as
     * needed, and each is built with the shared daySelected.
     */
    private class MyFragmengPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Sets both the number of pages on each side of today and the starting page.
         */
        private int preMouth = 36;
        /**
         * The anchor that getItem subtracts; it must equal preMouth for the starting page to be
         * the current month.
         */
        private int currentMouth = 36;

        public MyFragmengPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Today is read again on every call, so offsets are counted from the date at the
            // moment the page is built.
            return StudyCalendarFragment.getInstance(new LocalDate().plusMonths(position - currentMouth), daySelected);
        }

        /**
         * The pager calls this again and again with the visible page. It records that page as
         * currentFragment and writes its month into the header as year-month with a two-digit
         * month, so month 3 shows as "03".
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            currentFragment = (StudyCalendarFragment) object;
            CalendarMonth data = currentFragment.calendarMonth;
            // A page whose calendarMonth is not set yet leaves the header text unchanged.
            if (data != null) {
                String month;
                if (data.originDate.getMonthOfYear() < 10) {
                    month = "0" + data.originDate.getMonthOfYear();
                } else {
                    month = String.valueOf(data.originDate.getMonthOfYear());
                }
                int year = data.originDate.getYear();
                tv_time.setText(year + "-" + month);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            // 36 pages before, the current month, and 36 after: 73 in all.
            return preMouth + 1 + preMouth;
        }
    }
}
