/*
 * Lists a course's live sessions as expandable chapter groups and routes taps to live rooms,
 * replays or exercise screens. setData must run before init: it copies each chapter of the course
 * lesson list into mZhibo, and init then builds a "latest live" group from the live sections,
 * reads the stored viewed-item record and hands everything to CourseZhiboExpandleAdapter. The
 * adapter's play callback checks login, purchase and timing, then calls getLiveData or getHfData,
 * which post a signed request, enter the matching room SDK, record the viewed section in
 * ZhiboDatabase and pause background audio. Replays are also written to the course history
 * database.
 */
package com.talvoria.fragment.course;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.daylianxi.ZhiboCourseExerciseActivity;
import com.talvoria.adapter.CourseZhiboExpandleAdapter;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.sqlite.bean.ZhiboItemRead;
import com.talvoria.sqlite.room.ZhiboDatabase;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.widget.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.talvoria.widget.groupadapter.holder.BaseViewHolder;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseGKZhiboFragment extends BaseFragment {
    private final static String TAG = "CourseZhiboFragment";
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Group data for the adapter; init may insert a synthetic "latest live" group at index 0, and
     * then every real chapter sits one position later than in course_lesson_list.list.
     */
    private CourseZhiboExpandleAdapter mBaseExpandableAdapter;
    /**
     * Set only through setData; init and the play callback dereference it without a null check, so
     * setData has to be called before the view is created.
     */
    private CourseDetailResponse.DataBean dataBean;
    private List<CourseDetailResponse.DataBean.ChaptersBean> mZhibo;
    private CourseHistoryDBController courseHistoryDBController;

    /**
     * The list is created here so setData can fill it even when it is called before init.
     */
    public CourseGKZhiboFragment() {
        mZhibo = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expandle_courselist;
    }

    @Override
    protected void init() {
        // getHfData writes history through this controller, so it relies on init having run, which
        // holds because only the adapter built here triggers it.
        courseHistoryDBController = new CourseHistoryDBController();
        // Empty versus success is decided from the chapters copied by setData, before the
        // latest-live group is added.
        if (mZhibo.size() > 0) {
            ldl.showSuccess();
        } else {
            ldl.showEmpty();
        }

        // Stays null when there are no lessons or the database query throws; the adapter receives
        // it either way.
        ZhiboItemRead zhiboItemRead = null;
        if (dataBean.course_lesson_list != null && dataBean.course_lesson_list.list.size() > 0) {
            List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> data = new ArrayList<>();
            for (int i = 0; i < dataBean.course_lesson_list.list.size(); i++) {
                for (int j = 0; j < dataBean.course_lesson_list.list.get(i).sections.size(); j++) {
                    // Only sections whose is_zhibo equals the string "1" are collected; calling
                    // equals on the literal also tolerates a null field.
                    if ("1".equals(dataBean.course_lesson_list.list.get(i).sections.get(j).is_zhibo)) {
                        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean sectionsBean = dataBean.course_lesson_list.list.get(i).sections.get(j);
                        // Each collected section is stamped with its chapter's column, mutating
                        // the same object that mZhibo's chapters reference, since setData shares
                        // the sections lists rather than copying them.
                        sectionsBean.column = dataBean.course_lesson_list.list.get(i).column;
                        data.add(sectionsBean);
                    }
                }
            }
            //冒泡
            for (int i = 0; i < data.size(); i++) {
                // Bubble sort ordering by start_time descending: a pair is swapped when the
                // earlier element starts sooner, so after the passes index 0 holds the latest
                // start. For start times 100, 300, 200 the first pass gives 300, 200, 100.
                for (int j = 0; j < data.size() - i - 1; j++) {
                    if (data.get(j).start_time < data.get(j + 1).start_time) {
                        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean item = data.get(j);
                        data.set(j, data.get(j + 1));
                        data.set(j + 1, item);
                    }
                }
            }

            if (data.size() > 0) {
                List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> finishList = new ArrayList<>();
                // Only the single newest live section goes into the synthetic group; because swaps
                // happen only on strictly smaller values, ties keep their collection order and the
                // first-collected one wins.
                finishList.add(data.get(0));
                //最新直播
                CourseDetailResponse.DataBean.ChaptersBean zuixinBean = new CourseDetailResponse.DataBean.ChaptersBean();
                // isPlayType is set to 1 only on this synthetic group; setData never assigns it on
                // the copied chapters.
                zuixinBean.isPlayType = 1;
                zuixinBean.column = finishList.get(0).column;
                // The pid comes from the first chapter whose sections list contains the chosen
                // section, which is found because the lists are shared by reference; if none
                // matches, pid keeps its default.
                for (CourseDetailResponse.DataBean.ChaptersBean chapter : mZhibo) {
                    if (chapter.sections != null && chapter.sections.contains(finishList.get(0))) {
                        zuixinBean.pid = chapter.pid;
                        break;
                    }
                }
                zuixinBean.sections = finishList;
                mZhibo.add(0, zuixinBean);
            }
            try {
                // Reads the stored record for this user, course type and course id with a final
                // argument of 0, the same value getLiveData and getHfData write. Any database
                // exception is swallowed and leaves the record null.
                zhiboItemRead = ZhiboDatabase.getInstance().zhiboItemDao().queryItem(Prefs.with(mContext).read("userId"), dataBean.course.type, String.valueOf(dataBean.course.id), 0);
            } catch (Exception e) {
                e.printStackTrace();
                zhiboItemRead = null;
            }
        }
        // Expands group 0, which is the latest live group when one was inserted and otherwise the
        // first chapter, already expanded by setData.
        if (dataBean.course_lesson_list != null && dataBean.course_lesson_list.list.size() > 0) {
            mZhibo.get(0).setExpanded(true);
        }

        mBaseExpandableAdapter = new CourseZhiboExpandleAdapter(mContext, dataBean, mZhibo, zhiboItemRead, new CourseZhiboExpandleAdapter.ClickCallBack() {
            @Override
            public void toPlay(final CourseDetailResponse.DataBean.ChaptersBean.SectionsBean song) {

            }

            @Override
            public void toPlay(final List<CourseDetailResponse.DataBean.ChaptersBean> mCourseList, final int groupPostion, final int childPosition) {
                // The event is posted before the login and purchase checks, so listeners receive
                // it even when playback is refused.
                EventBus.getDefault().post("playZhibo");
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                    return;
                }
                // For a course of type gk, playback needs is_buyed equal to 1; other course types
                // skip this check.
                if ("gk".equals(dataBean.course.type) && dataBean.course.is_buyed != 1) {
                    Util.showToast("请加入学习");
                    return;
                }
                final CourseDetailResponse.DataBean.ChaptersBean bean = mCourseList.get(groupPostion);
                if (bean.sections.get(childPosition).is_finish == 0) {
                    // start_time is in seconds and is scaled to milliseconds; the difference
                    // becomes whole minutes by integer division, truncating toward zero. A session
                    // starting in 45 minutes gives 45 and is refused; one starting in 30 minutes
                    // 50 seconds gives 30 and is allowed; a session already started gives a
                    // negative value and is allowed.
                    long miute = (bean.sections.get(childPosition).start_time * 1000L - System.currentTimeMillis()) / 60000;
                    if (miute > 30) {//开播前30分钟显示
                        Util.showToast("直播尚未开始");
                        return;
                    }
                    loadingDialog.show();
                    // The group's column is sent as the request type and its pid as courseId; for
                    // the latest group both come from zuixinBean.
                    getLiveData(bean.sections.get(childPosition), bean.column, String.valueOf(bean.pid));
                } else if (bean.sections.get(childPosition).is_finish == 1) {
                    loadingDialog.show();
                    getHfData(bean.sections.get(childPosition), bean.column, String.valueOf(bean.pid));
                } else {
                    if (dataBean.course.is_buyed != 1 && "gk".equals(dataBean.course.type)) {
                        Util.showToast("请加入学习");
                    } else {
                        Util.showToast("未知错误,请退出重进");
                    }
                }
            }

            @Override
            public void toLianxi(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean sectionsBean) {
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                    return;
                }
                if (dataBean == null) {
                    showToast("请重新进入页面!");
                    return;
                }
                // Exercises require is_buyed_course equal to 1 unless the course type is gk, a
                // different purchase field from the one the playback check reads.
                if (dataBean.course.is_buyed_course != 1 && !"gk".equals(dataBean.course.type)) {
                    showToast("请先购买课程");
                    return;
                }
                Intent intent = new Intent(getActivity(), ZhiboCourseExerciseActivity.class);
                intent.putExtra("section_id", String.valueOf(sectionsBean.id));
                intent.putExtra("courseType", dataBean.course.type);
                intent.putExtra("zy_done", sectionsBean.zy_done);
                getActivity().startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mBaseExpandableAdapter);
        mBaseExpandableAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                CourseZhiboExpandleAdapter expandableAdapter = (CourseZhiboExpandleAdapter) adapter;
                // The group is toggled before mExpanded is read, so the flag below is taken as the
                // state after the click: true rotates the arrow from 0 to 90 degrees and hides the
                // divider, false rotates from 90 back to 0 and shows it.
                if (expandableAdapter.isExpand(groupPosition)) {
                    expandableAdapter.collapseGroup(groupPosition);
                } else {
                    expandableAdapter.expandGroup(groupPosition);
                }
                ImageView rotateImg = (ImageView) holder.get(R.id.iv_arrow);
                ImageView img = (ImageView) holder.get(R.id.iv_img1);
                View divide = (View) holder.get(R.id.divide1);

                float start = 0, end = 90;
                if (mZhibo.get(groupPosition).mExpanded) {
                    start = 0;
                    end = 90;
                    divide.setVisibility(View.GONE);
                    img.setImageResource(R.mipmap.ic_course_expandle);
                } else {
                    start = 90;
                    end = 0;
                    divide.setVisibility(View.VISIBLE);
                    img.setImageResource(R.mipmap.ic_course_collapsed);
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(rotateImg, View.ROTATION, start, end);
                animator.setDuration(300).start();
            }
        });
    }

    @Override
    protected void addListeners() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds mZhibo on every call: each course_lesson_list entry is copied field by field into a
     * new ChaptersBean, with the sections list shared rather than copied, and the first chapter
     * starts expanded. A null lesson list leaves mZhibo empty.
     */
    public void setData(CourseDetailResponse.DataBean dataBean) {
        this.dataBean = dataBean;
        mZhibo.clear();
        if (dataBean.course_lesson_list != null && dataBean.course_lesson_list.list != null) {
            for (int i = 0; i < dataBean.course_lesson_list.list.size(); i++) {
                CourseDetailResponse.DataBean.ChaptersBean chaptersBean = new CourseDetailResponse.DataBean.ChaptersBean();
                CourseDetailResponse.DataBean.CourseLessonList.ChaptersBean chapters = dataBean.course_lesson_list.list.get(i);
                chaptersBean.id = chapters.id;
                chaptersBean.title = chapters.title;
                chaptersBean.sub_title = chapters.sub_title;
                chaptersBean.class_type = chapters.class_type;
                chaptersBean.sections = chapters.sections;
                chaptersBean.photo = chapters.photo;
                chaptersBean.column = chapters.column;
                chaptersBean.pid = chapters.pid;
                chaptersBean.hf_status = chapters.hf_status;
                chaptersBean.zb_btn_state_zf = chapters.zb_btn_state_zf;
                chaptersBean.is_finish = chapters.is_finish;
                chaptersBean.start_time = chapters.start_time;
                chaptersBean.end_time = chapters.end_time;
                chaptersBean.type = chapters.type;
                mZhibo.add(chaptersBean);
            }
            if (mZhibo.size() > 0) {
                mZhibo.get(0).setExpanded(true);
            }
        }
    }

    public void scrollTop() {
        // The guard reads dataBean.zhibo, not the mZhibo groups shown in the list.
        if (dataBean == null || dataBean.zhibo.size() <= 0) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Requests live room data for one section. On status 1 with live_data present it enters a
     * room, records the section as viewed, refreshes the adapter and pauses background audio; any
     * other status shows the server msg.
     */
    public void getLiveData(final CourseDetailResponse.DataBean.ChaptersBean.SectionsBean bean, final String type, final String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("type", type);
        params.put("section_id", "" + bean.id);
        params.put("get_hf_data_check", Util.isEmptyString(bean.get_hf_data_check));
        // The sign entry is added last, so SignUtil.sign receives only user_id, type, section_id
        // and get_hf_data_check.
        params.put("sign", SignUtil.sign(params, mContext));
        OkGo.post(Url.GET_LIVE_DATA)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is dismissed before parsing, so a malformed body, which only
                        // logs the JSONException, does not leave it on screen.
                        CourseGKZhiboFragment.this.loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            // status and msg are read with getInt and getString, so a body missing
                            // either key jumps to the JSONException handler and shows nothing.
                            if (status == 1) {
                                LiveOrHfResponse response1 = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                                if (response1.data.live_data != null) {
                                    LiveOrHfResponse.DataBean.LiveDataBean liveData = response1.data.live_data;
                                    LPSignEnterRoomModel signModel = ZhiboConfigUtils.getZBLPSignEnterRoomModel(liveData);
                                    // bj_type 2 selects the interactive class UI; every other
                                    // value uses the standard live UI, both with the same sign
                                    // model.
                                    if (liveData.bj_type == 2) {
                                        InteractiveClassUI.enterRoom(mContext, signModel);
                                    } else {
                                        LiveSDKWithUI.enterRoom(mContext, signModel);
                                    }

                                    // The record is keyed by user, course type, course id and
                                    // section id with a final 0, matching the query in init, and
                                    // notifyDataChanged lets the adapter redraw with it.
                                    ZhiboItemRead read = new ZhiboItemRead(getUserId(), dataBean.course.type,
                                            String.valueOf(dataBean.course.id), String.valueOf(bean.id), 0);
                                    ZhiboDatabase.getInstance().zhiboItemDao().addOrUpdate(read);
                                    mBaseExpandableAdapter.notifyDataChanged();

                                    // Audio from the shared PlayerManager is paused before leaving
                                    // for the room; the cast that follows assumes the host
                                    // activity is CourseDetailsActivity.
                                    if (PlayerManager.getInstance().isPlaying()) {
                                        PlayerManager.getInstance().pauseAudio();
                                    }
                                    ((CourseDetailsActivity) mContext).hideNotification();
                                }
                            } else {
                                Util.showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests replay data for one section with the same signed parameters as getLiveData. A
     * replay room is entered only when hf_status is 100 and a room id is present; otherwise a
     * no-replay toast is shown, and enter failures reported by the SDK listener also appear as a
     * toast.
     */
    public void getHfData(final CourseDetailResponse.DataBean.ChaptersBean.SectionsBean bean, final String type, final String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("type", type);
        params.put("section_id", "" + bean.id);
        params.put("get_hf_data_check", Util.isEmptyString(bean.get_hf_data_check));
        params.put("sign", SignUtil.sign(params, mContext));
        OkGo.post(Url.GET_HF_DATA)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CourseGKZhiboFragment.this.loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            if (status == 1) {
                                LiveOrHfResponse response1 = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                                if (response1.data.hf_data != null) {
                                    LiveOrHfResponse.DataBean.HfDataBean hfData = response1.data.hf_data;
                                    int hf_status = hfData.hf_status;
                                    String roomId = hfData.hf_room_id;
                                    if (hf_status == 100 && !TextUtils.isEmpty(roomId)) {
                                        VideoPlayerConfig playerConfig = ZhiboConfigUtils.getHFVideoPlayerConfig(hfData.customLampContent, hfData.user_number, getUserId());
                                        PBRoomUI.enterPBRoom(mContext, roomId, hfData.hf_token, "-1",
                                                playerConfig, new PBRoomUI.OnEnterPBRoomFailedListener() {
                                                    @Override
                                                    public void onEnterPBRoomFailed(String s) {
                                                        showToast(s);
                                                    }
                                                });

                                        ZhiboItemRead read = new ZhiboItemRead(getUserId(), dataBean.course.type,
                                                String.valueOf(dataBean.course.id), String.valueOf(bean.id), 0);
                                        ZhiboDatabase.getInstance().zhiboItemDao().addOrUpdate(read);
                                        mBaseExpandableAdapter.notifyDataChanged();

                                        if (PlayerManager.getInstance().isPlaying()) {
                                            PlayerManager.getInstance().pauseAudio();
                                        }
                                        ((CourseDetailsActivity) mContext).hideNotification();

                                        // History is keyed by courseId (the group pid passed from
                                        // the callback), section id and user: an existing entry
                                        // only gets its timestamp and course photo refreshed,
                                        // while a new one stores the title, type, both course ids
                                        // and the string "1".
                                        if (courseHistoryDBController.getHistoryItem(courseId, String.valueOf(bean.id), getUserId()).size() > 0) {
                                            courseHistoryDBController.updateHistoryItem(courseId, String.valueOf(bean.id), getUserId(), "", "", String.valueOf(System.currentTimeMillis()), dataBean.course.photo);
                                        } else {
                                            courseHistoryDBController.addHistory(getUserId(), courseId,
                                                    String.valueOf(bean.id), "", "", String.valueOf(1),
                                                    bean.title, type, String.valueOf(System.currentTimeMillis()), dataBean.course.photo, "", String.valueOf(dataBean.course.id), dataBean.course.type);
                                        }
                                    } else {
                                        showToast("暂无回放");
                                    }
                                }
                            } else {
                                Util.showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
