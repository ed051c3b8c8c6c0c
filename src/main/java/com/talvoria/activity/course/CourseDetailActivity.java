/*
 * Runs the course detail screen: a cover image or video player on top, a two-page pager with a
 * description and a chapter list, and a bottom bar for collecting, sharing, asking, punch-in and
 * buying or joining. initData reads the course passed in the intent and calls getCourseDetail. Its
 * reply fills the shared fields chapters and datas and the purchase flags, which set the action
 * labels and later drive playback. Playing a section goes through setPlay and startPlay, which
 * start the video, count watch seconds on a one-second timer, save progress to a local history
 * database and move on to the next section when one ends. Watch time is posted to the server on
 * pause, on completion and when the activity pauses, and String events on the EventBus trigger
 * reloads, closing or pausing.
 */
package com.talvoria.activity.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.interview.PunchClockActivity;
import com.talvoria.fragment.CourseSecondListFragment;
import com.talvoria.fragment.DesFragment;
import com.talvoria.mode.AddCollectBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CollectRefreshType;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.GenerateOrderBean;
import com.talvoria.mode.StudyLogResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.JZMediaExo;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.JzvdStdSpeed;
import com.talvoria.widget.ShareDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "CourseDetailActivity";
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.tab_des)
    RadioButton tabDes;
    @BindView(R.id.tab_course)
    RadioButton tabCourse;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ll_bookMarks)
    LinearLayout llBottom;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.jz_video)
    JzvdStdSpeed jzVideo;
    @BindView(R.id.tv_shiting)
    TextView tvShiting;


    private DesFragment desFragment;
    private CourseSecondListFragment courseSecondListFragment;
    /**
     * Course passed in through the intent; its id, type and order_id are sent with the detail,
     * study-log and order requests, and picking a related course in the dialog overwrites its id
     * and type in place.
     */
    private CourseHomeListResponse.DataBean.CoursesBean courseBean;
    /**
     * Whole payload from the last successful getCourseDetail; chapters.lubo is the list walked to
     * find the next section after playback ends.
     */
    private CourseDetailResponse.DataBean chapters;
    /**
     * Course part of that payload; it is null until the first detail reply, which is why several
     * click paths return early when it is missing.
     */
    private CourseDetailResponse.DataBean.CourseBean datas;
    /**
     * Purchase and availability flags copied from datas on each detail reply; together with type
     * they choose the labels and visibility of tvGoBuy and the dialog's confirm button.
     */
    private int is_buyed;
    private int is_buyed_course;
    private int open;
    private int expired;
    /**
     * Initial page: 0 checks the description tab, any other value checks the course list tab; it
     * is also the pager position when the pager is first built.
     */
    private int index;
    /**
     * When true, the next detail reply refreshes the existing fragments instead of rebuilding the
     * pager and leaves the player showing rather than switching back to the cover; that reply
     * clears it.
     */
    private boolean isFresh;
    /**
     * True while playback is paused or finished, so the timer stops adding to second.
     */
    private boolean isPause;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llback;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_go_buy)
    TextView tvGoBuy;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.tvPunchClock)
    TextView tvPunchClock;
    @BindView(R.id.ll_zixun)
    LinearLayout ll_zixun;
    @BindView(R.id.ivCollectStatus)
    ImageView ivCollectStatus;

    /**
     * List inside the course-type dialog; it stays null until showCourseType runs, and
     * getCourseDetail uses that null to tell whether there are dialog views to update.
     */
    ListView listView;

    /**
     * Course type string; the value gk selects the free-course label and playback rules in several
     * methods.
     */
    private String type;
    private MyDilaogAdapter myDilaogAdapter;

    TextView dialog_tv_title, dialog_tv_price;
    private TextView tv_confirm;
    /**
     * Set by playZhibo so that onResume resumes the video it paused.
     */
    boolean isPlayResume;

    private CourseHistoryDBController courseHistoryDBController;
    /**
     * Link of the section last passed to setPlay; it is the key for saved progress and is replayed
     * when the trial label is tapped.
     */
    private String video_link;

    public int second = 0; //记录播放的秒数，暂停时不累计时长

    private Timer timer;
    private TimerTask timerTask;
    private String study_log_id;//上传视频返回的  该字段是本次视频播放的id,用于区别本次视频播放的时间

    private boolean initTime = true;//定时器是否尚未启动
    private int playParentIndex = 0; //当前播放章的索引
    private int playIndex = 0; //当前播放章节的索引值


    @Override
    protected int setContent() {
        return R.layout.activity_coursedetail;
    }

    @Override
    protected void initData() {
        // Registration lets the three String subscribers below receive events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        courseHistoryDBController = new CourseHistoryDBController();
        // The extra must be present, because its fields are read at once; a missing courseBean
        // would throw on the next line.
        courseBean = (CourseHomeListResponse.DataBean.CoursesBean) getIntent().getSerializableExtra("courseBean");
        type = courseBean.type;
        index = courseBean.index;
        expired = courseBean.expired;
        loadingDialog.show();
        getCourseDetail();

        // Only creates the timer and its task; counting starts at the first startPlay.
        initTime();

    }

    /**
     * EventBus hands every posted String to each String subscriber in this class, so each one
     * compares the value; the text refresh reloads the detail in refresh mode on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String refresh) {
        if (refresh.equals("refresh")) {
            isFresh = true;
            getCourseDetail();
        }
    }

    /**
     * Builds the watch timer once; both objects stay null until then and are cancelled in
     * onDestroy. A TimerTask can be scheduled only once, so startPlay schedules it behind the
     * initTime flag.
     */
    private void initTime() {
        if (timer == null && timerTask == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The Timer runs on its own thread, so the work is posted to the UI thread,
                    // where the player view and the shared fields are read.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isPause) { //暂停视频的时候 增量等于0
                                second++;
                            }

                            //每3秒保存一次播放进度和观看记录
                            if (jzVideo.getCurrentPositionWhenPlaying() / 1000 % 3 == 0) {
                                // The position is in milliseconds and is cut to whole seconds
                                // first: at 9100 ms, 9 % 3 is 0 and progress is saved; at 7400 ms,
                                // 7 % 3 is 1 and nothing is saved. A zero position also passes
                                // that test, so it is ruled out here, as is a zero duration.
                                if (jzVideo.getCurrentPositionWhenPlaying() != 0) {
                                    if (jzVideo.getDuration() != 0) {
                                        // Stores the position keyed by the video link, so the
                                        // player can pick up from this point.
                                        JZUtils.saveProgress(CourseDetailActivity.this, video_link, jzVideo.getCurrentPositionWhenPlaying());
                                        // One history row per course, section and user: an
                                        // existing row gets the new position, duration, time stamp
                                        // and cover, otherwise a new row is added with the section
                                        // title and course type.
                                        if (courseHistoryDBController.getHistoryItem(String.valueOf(datas.id), String.valueOf(section_id), getUserId_2()).size() > 0) {
                                            courseHistoryDBController.updateHistoryItem(String.valueOf(datas.id), String.valueOf(section_id), getUserId_2(), String.valueOf(jzVideo.getCurrentPositionWhenPlaying()), String.valueOf(jzVideo.getDuration()), String.valueOf(System.currentTimeMillis()),datas.photo);
                                        } else {
                                            courseHistoryDBController.addHistory(getUserId_2(), String.valueOf(datas.id), String.valueOf(section_id), String.valueOf(jzVideo.getCurrentPositionWhenPlaying()), String.valueOf(jzVideo.getDuration()), String.valueOf(2), sub_title, datas.type, String.valueOf(System.currentTimeMillis()),datas.photo,"");
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            };
        }
    }


    @Override
    protected void setListener() {
        llback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        tvShiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the current section through startPlay, which also hides this trial
                // label.
                startPlay(video_link);
            }
        });

        // The listener is attached before check, so the first check already runs onCheckedChanged
        // and sets the tab colors and the page.
        rg.setOnCheckedChangeListener(this);
        if (index == 0) {
            rg.check(R.id.tab_des);
        } else {
            rg.check(R.id.tab_course);
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the course list; setXuexi is called every time it is shown.
                if (position == 1 && courseSecondListFragment != null) {
                    //点击课表时，判断是否未学习
                    courseSecondListFragment.setXuexi();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the back press itself, and then the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a pause made by playZhibo is resumed here; other pauses leave the player as it was.
        if (isPlayResume) {
            JzvdStdSpeed.goOnPlayOnResume();
            isPause = false;
            isPlayResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (second != 0) { //当视频开始播放时才上传学习时间
            // second is reset in startPlay, so this posts the seconds counted since the current
            // section started.
            uploadPlayTime();
        }
    }

    /**
     * Posts one study-log entry for the current section. duration and last_time are the texts
     * shown on the player, not millisecond values, and watch_time is the second counter.
     * study_log_id is joined into a string, so before the first successful reply the text null is
     * sent; after status 1 the id from the reply is stored and sent with the later uploads.
     */
    public void uploadPlayTime() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", "" + courseBean.id);
        map.put("type", courseBean.type);
        map.put("section_id", "" + section_id);
        map.put("duration", jzVideo.totalTimeTextView.getText().toString());
        // 1 only when the player state is auto-complete at the moment of upload, otherwise 0.
        map.put("is_finish", jzVideo.state == Jzvd.STATE_AUTO_COMPLETE ? "1" : "0");
        map.put("last_time", jzVideo.currentTimeTextView.getText().toString());
        map.put("study_log_id", "" + study_log_id);
        map.put("watch_time", "" + second);
        // sign is added last, so SignUtil.sign receives the map with every other entry already in
        // it.
        map.put("sign", SignUtil.sign(map, this));
        PostRequest request = OkGo.post(Url.STUDY_LOG);
        request.params(map);
        request.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    // Other statuses and parse errors keep the previous study_log_id.
                    if (status == 1) {
                        StudyLogResponse studyLogResponse = GsonFactory.getSingletonGson().fromJson(s, StudyLogResponse.class);
                        study_log_id = studyLogResponse.data.study_log_id;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Keeps the custom radio tabs, the pager page and the bottom button in step. For a free course
     * on the description tab: bought with is_buyed 0 gives join when open is 1 and hides the
     * button otherwise, is_buyed nonzero gives study now, and not bought gives join. The course
     * tab changes only visibility and keeps the existing label, and it stops after switching the
     * page when datas has not arrived.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.tab_des:
                tabDes.setBackgroundColor(getResources().getColor(R.color.tv5));
                tabCourse.setBackgroundColor(getResources().getColor(R.color.bg_color));
                vp.setCurrentItem(0);
                if ("gk".equals(type)) {
                    if (is_buyed_course == 1) {
                        if (is_buyed == 0) {
                            if (open == 1) {
                                tvGoBuy.setText("加入学习");
                                tvGoBuy.setVisibility(View.VISIBLE);
                            } else {
                                tvGoBuy.setVisibility(View.GONE);
                            }
                        } else {
                            tvGoBuy.setText("立即学习");
                            tvGoBuy.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvGoBuy.setText("加入学习");
                        tvGoBuy.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tab_course:
                tabCourse.setBackgroundColor(getResources().getColor(R.color.tv5));
                tabDes.setBackgroundColor(getResources().getColor(R.color.bg_color));
                vp.setCurrentItem(1);
                if (datas == null) return;
                if (is_buyed_course == 1) {
                    if (is_buyed == 0) {
                        if (open == 1) {
                            tvGoBuy.setVisibility(View.VISIBLE);
                        } else {
                            tvGoBuy.setVisibility(View.GONE);
                        }
                    } else {
                        tvGoBuy.setVisibility(View.VISIBLE);
                    }


                } else {
                    //未购买该课
                    tvGoBuy.setVisibility(View.VISIBLE);
                }
                if (courseSecondListFragment != null) {
                    courseSecondListFragment.setXuexi();
                }
                break;
        }
    }


    @OnClick({R.id.ll_collect, R.id.ll_share, R.id.ll_zixun, R.id.tvPunchClock, R.id.tv_go_buy})
    public void onViewClick(View v) {
        // Drops the tap when FastClickUtil.isFastClickTime(200) reports it as coming too soon
        // after the previous one.
        if (FastClickUtil.isFastClickTime(200)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_collect:
                StatsConfig.onCountEvrnt(CourseDetailActivity.this, "kecheng_shoucang");


                // Collecting needs a logged-in user; an empty user id opens the login flow
                // instead.
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                } else {
                    toCellect();
                }
                break;
            case R.id.ll_share:
                if (datas == null) return;
                // The share link carries the course id and type as query parameters, and the title
                // is used for both title and text.
                new ShareDialog(CourseDetailActivity.this, CourseDetailActivity.this, Url.SHARE_COURSE + "?id=" + datas.id + "&type=" + datas.type, datas.title, datas.title, datas.photo, false).show();
                StatsConfig.onCountEvrnt(CourseDetailActivity.this, "kecheng_fenxiang");
                break;
            case R.id.ll_zixun:
                toZiXun(3);

                StatsConfig.onCountEvrnt(CourseDetailActivity.this, "kecheng_zixun");
                break;
            case R.id.tvPunchClock:
                if (datas == null) return;
                Intent intent = new Intent(this, PunchClockActivity.class);
                intent.putExtra("course_id", String.valueOf(datas.id));
                startActivity(intent);
                break;
            case R.id.tv_go_buy:
                // The action is chosen from the button's visible text, so the labels set in
                // getCourseDetail and onCheckedChanged also serve as state: join calls
                // addMyCourse, study now opens the course list, and any other label starts a
                // purchase.
                String tvTitle = tvGoBuy.getText().toString().trim();
                if (tvTitle.equals("立即学习") || tvTitle.equals("加入学习")) {
                    if (TextUtils.isEmpty(getUserId_2())) {
                        OneLoginUtils.getInstance().toLogin(true, false);
                    } else {
                        if (tvTitle.equals("加入学习")) {
                            addMyCourse();
                        } else {
                            vp.setCurrentItem(1);
                            rg.check(R.id.tab_course);
                            courseSecondListFragment.setXuexi();
                        }
                    }

                } else {
                    if (TextUtils.isEmpty(getUserId_2())) {
                        OneLoginUtils.getInstance().toLogin(true, false);
                    } else {
                        if (datas == null) {
                            showToast("请刷新数据");
                            return;
                        }
                        // is_kernel 0 goes straight to the order check; other values first open
                        // the dialog for choosing among related courses.
                        if (datas.is_kernel == 0) {
                            check();
                        } else {
                            showCourseType();
                        }
                    }
                }


                break;
        }
    }


    /**
     * Toggles the collect state on the server: the reply's is_collect gives the new state, and the
     * icon and toast follow it. It needs chapters from a detail reply; without one nothing is
     * sent.
     */
    private void toCellect() {
        if (chapters == null) return;
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", "" + chapters.course.id);
        map.put("type", chapters.course.type);
        map.put("sign", SignUtil.sign(map, this));
        PostRequest request = OkGo.post(Url.ADD_COURSE_COLLECTION);
        request.tag(this).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                int status = baseMode.status;
                if (status == 1) {
                    AddCollectBean addCollectBean = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);
                    if (addCollectBean.getData().getIs_collect() == 0) {
                        ivCollectStatus.setImageResource(R.drawable.ic_uncollect);
                        showToast("取消收藏成功");
                    } else {
                        ivCollectStatus.setImageResource(R.drawable.ic_collect);
                        showToast("收藏成功");
                    }
                    // After either change a CollectRefreshType event with the value 2 is posted on
                    // the bus.
                    EventBus.getDefault().post(new CollectRefreshType("2"));
                } else {
                    // On failure the message is chosen from is_collect of the last detail reply.
                    if (chapters.is_collect == 0) {
                        showToast("收藏失败");
                    } else {
                        showToast("取消收藏失败");
                    }
                }
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Two pages: 0 is the description and 1 is the course list. getItem builds a new fragment and
     * stores it in desFragment or courseSecondListFragment, so those fields point to the last
     * instance built here; FragmentPagerAdapter asks for an item only when its fragment manager
     * holds none for that position.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                desFragment = new DesFragment();
                desFragment.setData(datas);
                return desFragment;
            } else if (i == 1) {
                courseSecondListFragment = new CourseSecondListFragment();
                courseSecondListFragment.setData(chapters, liveOrLubo);
                return courseSecondListFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "简介";
            }
            return "课表";
        }
    }


    /**
     * Adds the free course to the user's courses; on status 1 the detail is reloaded in refresh
     * mode, so the new flags from the server reset the labels.
     */
    public void addMyCourse() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", "" + courseBean.id);
        map.put("sign", SignUtil.sign(map, this));
        PostRequest request = OkGo.post(Url.GK_ADD);
        request.params(map).tag(this).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    object.getString("msg");
                    if (status == 1) {
                        isFresh = true;
                        getCourseDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Opens a bottom dialog that lists the related courses of this course and shows its title and
     * price. The confirm button follows the main button's label rules, except that for a paid
     * course bought with is_buyed 0 and open 1 it reads buy again, and an unbought one reads buy
     * now. The dialog views are kept in fields so a later detail reply can update them.
     */
    public void showCourseType() {

        View view = getLayoutInflater().inflate(R.layout.dialog_check_course, null);
        Dialog dialog = DialogUtils.showBottomDialog(this, view);
        ImageView imageView = view.findViewById(R.id.img_close);
        dialog_tv_title = view.findViewById(R.id.tv_title);
        dialog_tv_price = view.findViewById(R.id.tv_price);
        listView = view.findViewById(R.id.lv);
        tv_confirm = view.findViewById(R.id.tv_confirm);


        dialog_tv_title.setText(datas.title);
        dialog_tv_price.setText(datas.money);

        if ("gk".equals(type)) { //公开课
            if (is_buyed_course == 1) {
                if (is_buyed == 0) {
                    if (open == 1) {
                        tv_confirm.setText("加入学习");
                        tv_confirm.setVisibility(View.VISIBLE);
                    } else {
                        tv_confirm.setVisibility(View.GONE);
                    }
                } else {
                    tv_confirm.setText("立即学习");
                    tv_confirm.setVisibility(View.VISIBLE);
                }
            } else {
                //未购买该课
                tv_confirm.setText("加入学习");
                tv_confirm.setVisibility(View.VISIBLE);
            }
        } else {
            if (is_buyed_course == 1) {
                if (is_buyed == 0) {
                    if (open == 1) {
                        tv_confirm.setText("重新购买");
                        tv_confirm.setVisibility(View.VISIBLE);
                    } else {
                        tv_confirm.setVisibility(View.GONE);
                    }
                } else {
                    tv_confirm.setText("立即学习");
                    tv_confirm.setVisibility(View.VISIBLE);
                }
            } else {
                tv_confirm.setText("立即购买");
                tv_confirm.setVisibility(View.VISIBLE);
            }
        }


        myDilaogAdapter = new MyDilaogAdapter(datas.relevance_course);
        listView.setAdapter(myDilaogAdapter);
        // Checks the row whose id equals this course's id, and the adapter colors rows by that
        // checked state; if no id matches, no row is checked.
        for (int i = 0; i < datas.relevance_course.size(); i++) {
            if (datas.relevance_course.get(i).id == datas.id) { //选中当前课程
                listView.setItemChecked(i, true);
                break;
            }
        }


        // Picking a row switches the screen to that course: courseBean and type take its id and
        // type and the detail is reloaded. isFresh is false there, so the pager is rebuilt, and
        // because listView is set the dialog list, title and price are updated too.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CourseDetailResponse.DataBean.CourseBean.CourseType courseType = datas.relevance_course.get(i);
                CourseHomeListResponse.DataBean.CoursesBean bean = new CourseHomeListResponse.DataBean.CoursesBean();
                bean.id = courseType.id;
                bean.type = courseType.type;
                courseBean.id = courseType.id;
                courseBean.type = courseType.type;
                type = courseType.type;
                loadingDialog.show();
                getCourseDetail();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses a 100 ms window, shorter than the 200 ms used by the bottom bar.
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                } else {
                    // The choice is made from tvGoBuy's text, as in onViewClick: join or study now
                    // act at once and close the dialog, while any other label starts the purchase
                    // check and leaves the dialog open.
                    String tvTitle = tvGoBuy.getText().toString().trim();
                    if (tvTitle.equals("立即学习") || tvTitle.equals("加入学习")) {
                        if (tvTitle.equals("加入学习")) {
                            addMyCourse();
                        } else {
                            vp.setCurrentItem(1);
                            rg.check(R.id.tab_course);
                            courseSecondListFragment.setXuexi();
                        }
                        dialog.dismiss();
                    } else {
                        StatsConfig.onCountEvrnt(CourseDetailActivity.this, "kecheng_goumai");
                        if (TextUtils.isEmpty(getUserId_2())) {
                            OneLoginUtils.getInstance().toLogin(true, false);
                        } else {
                            if (datas == null) {
                                showToast("请刷新数据");
                                return;
                            }
                            check();
                        }
                    }
                }
            }
        });
    }


    /**
     * Asks the server how to proceed with buying courseBean. Status 1 with a non-empty order_id
     * opens SureOrderActivity for that order, and status 1 without one opens CourseConfireActivity
     * with datas. Status -1 reports the course as off sale and closes the screen; other statuses
     * only dismiss the loading dialog.
     */
    private void check() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", "" + courseBean.id);
        map.put("type", courseBean.type);
        map.put("sign", SignUtil.sign(map, this));
        PostRequest postRequest = OkGo.post(Url.COURSE_ORDER_JUMP);
        postRequest.params(map);
        postRequest.tag(this).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    if (status == 1) {


                        GenerateOrderBean generateOrderBean = GsonFactory.getSingletonGson().fromJson(s, GenerateOrderBean.class);
                        String order_id = generateOrderBean.getData().getOrder_id();//不为空时 跳转订单详情

                        if (!TextUtils.isEmpty(order_id)) {
                            Intent intent = new Intent(CourseDetailActivity.this, SureOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", generateOrderBean.getData().getOrder_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CourseDetailActivity.this, CourseConfireActivity.class);
                            intent.putExtra("order", datas);
                            startActivity(intent);
                        }
                    } else if (status == -1) {
                        Util.showToast("当前课程已下架！");

                        // finish runs 1500 ms later through the button's message queue, after the
                        // toast has been shown.
                        tvGoBuy.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });
    }


    /**
     * Loads the detail for courseBean and applies it to the whole screen. Callers set isFresh
     * beforehand: false builds the pager with new fragments, true refreshes the existing ones and
     * keeps the current player or cover. A reply whose status is not 1, or JSON that fails to
     * parse, leaves all fields and views as they were.
     */
    public void getCourseDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", "" + courseBean.id);
        map.put("type", courseBean.type);
        map.put("order_id", "" + courseBean.order_id);
        map.put("sign", SignUtil.sign(map, this));
        PostRequest request = OkGo.post(Url.COURSE_DETAIL);
        request.params(map).tag(this).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    if (status == 1) {
                        CourseDetailResponse courseDetailResponse = GsonFactory.getSingletonGson().fromJson(s, CourseDetailResponse.class);
                        chapters = courseDetailResponse.data;
                        datas = courseDetailResponse.data.course;
                        is_buyed = datas.is_buyed;
                        is_buyed_course = datas.is_buyed_course;
                        open = datas.open;
                        String videoLink = datas.video_link;
                        ll_collect.setVisibility(View.VISIBLE);
                        // VIP courses hide share and collect; collect is made visible just before,
                        // so a non-VIP reply that follows a VIP one shows it again.
                        if (courseDetailResponse.data.is_vip_course == 1) {
                            llShare.setVisibility(View.GONE);
                            ll_collect.setVisibility(View.GONE);
                        }


                        // listView is set only after showCourseType has run, so this branch
                        // updates the dialog views and pushes the new data into both fragment
                        // fields.
                        if (listView != null) {
                            myDilaogAdapter.updatas(datas.relevance_course);
                            courseSecondListFragment.update(chapters);
                            desFragment.update(datas);
                            dialog_tv_title.setText(datas.title);
                            dialog_tv_price.setText(datas.money);

                        }

                        //收藏状态
                        if (courseDetailResponse.data.is_collect == 0) { //未收藏
                            ivCollectStatus.setImageResource(R.drawable.ic_uncollect);
                        } else {
                            ivCollectStatus.setImageResource(R.drawable.ic_collect);
                        }

                        if (courseDetailResponse.data.course.dk_state == 1) { //1可打卡
                            tvPunchClock.setVisibility(View.VISIBLE);
                        } else {
                            tvPunchClock.setVisibility(View.GONE);
                        }


                        // Free course: bought with is_buyed 0 gives join when open is 1 and hides
                        // both buttons otherwise, and is_buyed nonzero gives study now. Not bought
                        // gives join unless open is not 1; for example is_buyed_course 0 with open
                        // 0 hides both buttons.
                        if ("gk".equals(type)) {
                            if (is_buyed_course == 1) {
                                //已购买
                                if (courseSecondListFragment != null)
                                    courseSecondListFragment.update(courseDetailResponse.data);
                            }


                            if (is_buyed_course == 1) {
                                if (is_buyed == 0) {
                                    if (open == 1) {
                                        tvGoBuy.setText("加入学习");
                                        if (tv_confirm != null) {
                                            tv_confirm.setText("加入学习");
                                            tv_confirm.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tvGoBuy.setVisibility(View.GONE);
                                        if (tv_confirm != null) {
                                            tv_confirm.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    tvGoBuy.setText("立即学习");
                                    if (tv_confirm != null) {
                                        tv_confirm.setText("立即学习");
                                        tv_confirm.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                //未购买该课
                                tvGoBuy.setText("加入学习");
                                if (tv_confirm != null) {
                                    tv_confirm.setText("加入学习");
                                    tv_confirm.setVisibility(View.VISIBLE);
                                }
                                if (open != 1) {
                                    tvGoBuy.setVisibility(View.GONE);
                                    if (tv_confirm != null) {
                                        tv_confirm.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // The trial label is always hidden for free courses.
                            tvShiting.setVisibility(View.GONE);
                            if (!isFresh) { //进入详情时显示封面，刷新时只更新数据
                                ivImg.setVisibility(View.VISIBLE);
                                jzVideo.setVisibility(View.GONE);
                            }

                            GlideUtils.glideLoader(CourseDetailActivity.this, datas.photo, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, ivImg);

                        } else {
                            if (!isFresh) { //进入详情时显示封面，刷新时只更新数据
                                ivImg.setVisibility(View.VISIBLE);
                                jzVideo.setVisibility(View.GONE);
                            }
                            //封面
                            Glide.with(CourseDetailActivity.this).load(datas.photo).apply(new RequestOptions().error(R.mipmap.ic_zhanweitu).placeholder(R.mipmap.ic_zhanweitu)).into(ivImg);


                            // Paid course: bought with is_buyed 0 reads buy again when open is 1
                            // and is hidden otherwise, and bought with is_buyed nonzero reads
                            // study now. Not bought reads buy now and is hidden when open is not
                            // 1.
                            if (is_buyed_course == 1) {
                                //已购买
                                if (is_buyed == 0) {
                                    if (open == 1) {
                                        tvGoBuy.setText("重新购买");
                                        if (tv_confirm != null) {
                                            tv_confirm.setText("重新购买");
                                            tv_confirm.setVisibility(View.VISIBLE);
                                        }
                                        tvGoBuy.setVisibility(View.VISIBLE);
                                    } else {
                                        tvGoBuy.setVisibility(View.GONE);
                                        if (tv_confirm != null) {
                                            tv_confirm.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    tvGoBuy.setText("立即学习");
                                    if (tv_confirm != null) {
                                        tv_confirm.setText("立即学习");
                                        tv_confirm.setVisibility(View.VISIBLE);
                                    }
                                    tvGoBuy.setVisibility(View.VISIBLE);
                                }
                            } else {
                                //未购买该课
                                if (tv_confirm != null) {
                                    tv_confirm.setText("立即购买");
                                    tv_confirm.setVisibility(View.VISIBLE);
                                }
                                tvGoBuy.setText("立即购买");
                                tvGoBuy.setVisibility(View.VISIBLE);
                                if (open != 1) {
                                    tvGoBuy.setVisibility(View.GONE);
                                    if (tv_confirm != null) {
                                        tv_confirm.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        // In refresh mode the existing fragments get the new data and the flag is
                        // cleared; otherwise a new adapter replaces the pager and the tab strip is
                        // bound to it at page index.
                        if (isFresh) {
                            if (courseSecondListFragment != null) courseSecondListFragment.refresh(courseDetailResponse.data);
                            if (desFragment != null) desFragment.refresh(courseDetailResponse.data.course);
                            isFresh = false;
                        } else {
                            MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
                            vp.setAdapter(adapter);
                            vp.setCurrentItem(index);
                            tab.setViewPager(vp);
                            tab.setCurrentTab(index);
                        }

                        if (courseSecondListFragment != null) {
                            //点击课表时，判断是否未学习
                            courseSecondListFragment.setXuexi();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Section now playing, set in setPlay; it is sent with study logs and is part of the history
     * row key.
     */
    private int section_id;
    /**
     * Title of that section, written into new history rows.
     */
    private String sub_title;


    /**
     * Entry point for playing a section, also used after a completion to move on. Link, section id
     * and title are stored first, so the timer and uploads refer to the new section even when
     * playback is refused. Free courses always play. Paid courses play when datas.is_buyed is 1,
     * play as a trial with the trial label shown and the start button hidden when allow_try is 1,
     * and otherwise stop all video and show the cover with a toast.
     */
    public void setPlay(String video_path, int allow_try, int section_id, String sub_title) {
        // Read from datas rather than from the is_buyed field, though both are filled from the
        // same reply.
        int is_buyed = datas.is_buyed;
        this.video_link = video_path;
        this.section_id = section_id;
        this.sub_title = sub_title;
        if ("gk".equals(type)) {
            //公开课
            ivImg.setVisibility(View.GONE);
            jzVideo.setVisibility(View.VISIBLE);
            tvShiting.setVisibility(View.GONE);
            startPlay(video_path);

        } else {
            if (is_buyed == 1) { //已购买
                ivImg.setVisibility(View.GONE);
                tvShiting.setVisibility(View.GONE);
                jzVideo.setVisibility(View.VISIBLE);
                startPlay(video_path);
            } else if (allow_try == 1) {
                ivImg.setVisibility(View.GONE);
                jzVideo.setVisibility(View.VISIBLE);
                tvShiting.setVisibility(View.VISIBLE);
                jzVideo.startButton.setVisibility(View.GONE);
                startPlay(video_path);
            } else {
                JzvdStdSpeed.releaseAllVideos();
                showToast("请先购买在观看");
                ivImg.setVisibility(View.VISIBLE);
                jzVideo.setVisibility(View.GONE);
                Glide.with(CourseDetailActivity.this).load(datas.photo).apply(new RequestOptions().error(R.mipmap.ic_zhanweitu).placeholder(R.mipmap.ic_zhanweitu)).into(ivImg);
                tvShiting.setVisibility(View.GONE);
            }
        }
    }

    private String currentLink;

    /**
     * Sets up the player with the JZMediaExo media class and starts it, then resets second, so
     * each section's watch time starts at 0.
     */
    public void startPlay(String video_path) {
        Log.e(TAG, "startPlay: " + video_path);
        currentLink = video_path;
        tvShiting.setVisibility(View.GONE);
        jzVideo.setUp(video_path, "", String.valueOf(courseBean.id), String.valueOf(section_id), courseBean.type, 0, JZMediaExo.class);

        jzVideo.setMediaInterface(JZMediaExo.class);
        jzVideo.startVideo();
        second = 0;
        // The timer starts at the first play with no delay and a 1000 ms period and runs until
        // onDestroy; later plays only reset second.
        if (initTime) {
            timer.schedule(timerTask, 0, 1000);
            initTime = false;
        }

        jzVideo.setPlayCompleteListener(new JzvdStdSpeed.PlayCompleteListener() {
            @Override
            public void playComplete() {
                // A finish counts as a pause, so the timer stops adding seconds, and then the
                // watch time is uploaded.
                isPause = true;
                uploadPlayTime(); //播放完成时上传学习时间
                try {
                    jzVideo.gotoNormalScreen();
                } catch (Exception e) {
                    e.getStackTrace();
                }

                List<CourseDetailResponse.DataBean.ChaptersBean> lubo = chapters.lubo;
                if (lubo == null || lubo.isEmpty()) return;
                int chapterCount = lubo.size(); //回放的父组件 长度
                List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> sections = null;//单集组
                // Searches every chapter for a section whose link equals the one just played. If
                // several match, the last one wins, and if none matches, the indices from the
                // previous advance are kept.
                for (int i = 0; i < lubo.size(); i++) {
                    sections = lubo.get(i).sections; //某一行的单集组
                    for (int z = 0; z < sections.size(); z++) {
                        if (currentLink.equals(sections.get(z).video_link)) { //某一个具体的单集
                            playParentIndex = i; //记录当前播放的索引值
                            playIndex = z;
                        }
                    }
                }

                if (playParentIndex >= chapterCount) return;
                sections = lubo.get(playParentIndex).sections;

                /* 播放完毕后：若当前是本章最后一节，则自动播放下一章的第一节；
                   否则自动播放本章的下一节 */

                if (playIndex == sections.size() - 1) {
                    // Example with chapters of 3 and 2 sections: finishing section 2 of chapter 0
                    // plays section 0 of chapter 1, while finishing section 1 of chapter 1 is the
                    // end and nothing more plays.
                    if (playParentIndex < chapterCount - 1) {
                        playParentIndex = playParentIndex + 1;

                        // setPlay still applies the purchase and trial rules, so the next section
                        // may be refused.
                        setPlay(lubo.get(playParentIndex).sections.get(0).video_link, lubo.get(playParentIndex).sections.get(0).allow_try, lubo.get(playParentIndex).sections.get(0).id, lubo.get(playParentIndex).sections.get(0).sub_title);

                        chapters.lubo.get(playParentIndex).sections.get(0).isLuboClick = true; //记录 点击回放

                        //刷新课表,刷新为第二个tab
                        MyViewPagerAdapter adapter2 = new MyViewPagerAdapter(getSupportFragmentManager());
                        // A new adapter rebuilds both fragments, so the list shows the isLuboClick
                        // marks; page 1 is the course list.
                        vp.setAdapter(adapter2);
                        vp.setCurrentItem(1);
                    }
                } else {
                    // Example: finishing section 1 of a 3-section chapter gives playIndex 2, and
                    // section 2 plays next.
                    playIndex = playIndex + 1;

                    // Stops when the new index points past the chapter or section lists.
                    if (chapters.lubo.size() <= playParentIndex) {
                        return;
                    }
                    if (chapters.lubo.get(playParentIndex).sections.size() <= playIndex) {
                        return;
                    }

                    if (sections.size() <= playIndex) {
                        return;
                    }

                    setPlay(sections.get(playIndex).video_link, sections.get(playIndex).allow_try, sections.get(playIndex).id, sections.get(playIndex).sub_title);

                    chapters.lubo.get(playParentIndex).sections.get(playIndex).isLuboClick = true; //记录 点击回放

                    //刷新课表
                    MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
                    // The pager is first set to page index and then rebuilt again at page 1, so
                    // the course list is the page left showing.
                    vp.setAdapter(adapter);
                    vp.setCurrentItem(index);


                    chapters.lubo.get(playParentIndex).sections.get(playIndex).isLuboClick = true; //记录 点击回放

                    //刷新课表,刷新为第二个tab
                    MyViewPagerAdapter adapter2 = new MyViewPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(adapter2);
                    vp.setCurrentItem(1);
                }

            }

            @Override
            public void pause() {
                // A pause uploads the seconds counted so far; second is not reset, so the next
                // upload reports the total since the section started.
                isPause = true;
                uploadPlayTime();

            }

            @Override
            public void play() {
                isPause = false;
            }
        });
    }

    /**
     * Without a thread mode, EventBus calls this on the posting thread. wxPaySuccess closes the
     * screen, and refreshCourseDetail reloads the detail in refresh mode.
     */
    @Subscribe
    public void wxPaySuccess(String event) {
        if ("wxPaySuccess".equals(event)) {
            finish();
        } else if ("refreshCourseDetail".equals(event)) {
            isFresh = true;
            getCourseDetail();
        }
    }


    /**
     * Rows of the related-course dialog, one text per course title; a row checked in listView gets
     * the highlight color and background.
     */
    class MyDilaogAdapter extends BaseAdapter {
        private List<CourseDetailResponse.DataBean.CourseBean.CourseType> data;
        private final LayoutInflater layoutInflater;

        public MyDilaogAdapter(List<CourseDetailResponse.DataBean.CourseBean.CourseType> data) {
            this.data = data;
            layoutInflater = LayoutInflater.from(CourseDetailActivity.this);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHold hold;
            // Recycled rows keep their holder in the view tag, so findViewById runs once per row
            // view.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_text2, null);
                hold = new MyViewHold();
                hold.tv = view.findViewById(R.id.tv);
                view.setTag(hold);
            } else {
                hold = (MyViewHold) view.getTag();
            }
            hold.tv.setText(data.get(i).title);

            if (listView.isItemChecked(i)) {
                hold.tv.setTextColor(getResources().getColor(R.color.tv5));
                hold.tv.setBackgroundResource(R.drawable.flow1);
            } else {
                hold.tv.setTextColor(getResources().getColor(R.color.text66));
                hold.tv.setBackgroundResource(R.drawable.flow);
            }
            return view;
        }


        /**
         * Replaces the list's contents in place and redraws; the checked position in listView is
         * not changed here.
         */
        public void updatas(List<CourseDetailResponse.DataBean.CourseBean.CourseType> relevance_course) {
            data.clear();
            data.addAll(relevance_course);
            notifyDataSetChanged();
        }


        class MyViewHold {
            TextView tv;
        }

    }

    /**
     * Stops any video, cancels the timer and its task and removes the EventBus registration, so no
     * String events reach the closed activity.
     */
    @Override
    protected void onDestroy() {
        JzvdStdSpeed.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private int liveOrLubo;

    public void setLiveOrLubo(int liveOrLubo) {
    }

    /**
     * On the event playZhibo, pauses the video, marks it for resuming in onResume and stops the
     * timer from counting.
     */
    @Subscribe
    public void playZhibo(String event) {
        if ("playZhibo".equals(event)) {
            JzvdStdSpeed.goOnPlayOnPause();
            isPlayResume = true;
            isPause = true;
        }
    }
}
