/*
 * Shows a course's live sections as an expandable list and opens live rooms, playback rooms or
 * exercises when the user taps an item. setData must run before init, because init reads dataBean
 * without a null check and builds the adapter over the shared mZhibo list. init also pins the
 * section with the latest start_time as an extra first group and loads the user's read record for
 * the course. Tapping play posts to the server through getLiveData or getHfData, and a successful
 * response enters the room. Either path then marks the section as read, refreshes the adapter,
 * pauses any playing audio and hides the host activity's notification.
 */
package com.talvoria.fragment.course;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseZhiboFragment extends BaseFragment {
    private static final String TAG = "CourseZhiboFragment";
    @BindView(R.id.recyclerView)
    RecyclerView       recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout     ldl;
    private CourseDetailResponse.DataBean                         dataBean;
    /**
     * Chapter groups the adapter renders; the adapter holds this same instance, so setData refills
     * it in place and init may insert the pinned group at index 0.
     */
    private List<CourseDetailResponse.DataBean.ChaptersBean>      mZhibo             = new ArrayList<>();
    /**
     * Read record from the local database, passed to the adapter; stays null when the query
     * throws.
     */
    private ZhiboItemRead                                         zhiboItemRead;
    private CourseHistoryDBController                              courseHistoryDBController;
    private CourseDetailResponse.DataBean.ChaptersBean.SectionsBean zbSectionsBean;

    private CourseZhiboExpandleAdapter mBaseExpandableAdapter;


    /**
     * Left empty because init wires every click handler once the adapter exists.
     */
    @Override
    protected void addListeners() {

    }

    @Override
    protected void init() {
        courseHistoryDBController = new CourseHistoryDBController();
        // The empty view is chosen from the raw chapter count, so chapters with no live sections
        // still count as content.
        if (dataBean.zhibo.size() > 0) {
            ldl.showSuccess();
        } else {
            ldl.showEmpty();
        }
        // Gathers sections from every chapter whose is_zhibo equals "1", flattening the chapter
        // hierarchy so the whole set can be sorted by start_time.
        List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> zb = new ArrayList<>();
        if (dataBean.zhibo.size() > 0) {
            for (int i = 0; i < dataBean.zhibo.size(); i++) {
                for (int j = 0; j < dataBean.zhibo.get(i).sections.size(); j++) {
                    if ("1".equals(dataBean.zhibo.get(i).sections.get(j).is_zhibo)) {
                        zb.add(dataBean.zhibo.get(i).sections.get(j));
                    }
                }
            }
            // Sort live sections by start time, latest first
            for (int i = 0; i < zb.size(); i++) {
                // Each pass moves the smallest remaining start_time to the end, e.g. [100, 300,
                // 200] becomes [300, 200, 100].
                for (int j = 0; j < zb.size() - i - 1; j++) {
                    if (zb.get(j).start_time < zb.get(j + 1).start_time) {
                        CourseDetailResponse.DataBean.ChaptersBean.SectionsBean zbSectionsBean = zb.get(j);
                        zb.set(j, zb.get(j + 1));
                        zb.set(j + 1, zbSectionsBean);
                    }
                }
            }
            // Pin the latest live section as its own group at the top
            if (zb.size() > 0) {
                List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> list = new ArrayList<>();
                list.add(zb.get(0));
                // The pinned group is a new chapter holding only the latest section, marked with
                // isPlayType 1; that section also stays listed under its own chapter.
                CourseDetailResponse.DataBean.ChaptersBean temp = new CourseDetailResponse.DataBean.ChaptersBean();
                temp.isPlayType = 1;
                temp.sections = list;
                mZhibo.add(0, temp);
            }
            try {
                // The trailing 0 matches the value written by addOrUpdate after a room is entered,
                // so both sides refer to the same kind of record.
                zhiboItemRead = ZhiboDatabase.getInstance().zhiboItemDao().queryItem(Prefs.with(mContext).read("userId"), dataBean.course.type, String.valueOf(dataBean.course.id), 0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (dataBean.zhibo.size()>0){
            // Group 0 is the pinned group when a live section exists, otherwise the first chapter
            // copied in by setData; it is safe to index because the size check guarantees at least
            // one chapter.
            mZhibo.get(0).setExpanded(true);
        }

        mBaseExpandableAdapter = new CourseZhiboExpandleAdapter(mContext, dataBean, mZhibo, zhiboItemRead, new CourseZhiboExpandleAdapter.ClickCallBack() {
            @Override
            public void toLianxi(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean zhiboItemBean) {
                // Logged-out users are sent to login before any purchase check.
                if(TextUtils.isEmpty(getUserId())){
                    OneLoginUtils.getInstance().toLogin(true,false);
                    return;
                }
                if (dataBean == null) {
                    showToast("请重新进入页面!");
                    return;
                }
                // Exercises are gated on is_buyed_course, while play is gated on is_buyed; courses
                // of type "gk" skip the purchase check here.
                if (dataBean.course.is_buyed_course != 1 && !"gk".equals(dataBean.course.type)) {
                    showToast("请先购买课程");
                    return;
                }
                // zy_done goes to the exercise screen as it arrives from the adapter.
                Intent intent = new Intent(getActivity(), ZhiboCourseExerciseActivity.class);
                intent.putExtra("section_id", String.valueOf(zhiboItemBean.id));
                intent.putExtra("courseType", dataBean.course.type);
                intent.putExtra("zy_done",zhiboItemBean.zy_done);
                getActivity().startActivity(intent);
            }

            @Override
            public void toPlay(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean data) {
                // Posted before the login and purchase checks, so subscribers are notified even
                // when the tap is rejected.
                EventBus.getDefault().post("playZhibo");
                if(TextUtils.isEmpty(getUserId())){
                    OneLoginUtils.getInstance().toLogin(true,false);
                    return;
                }
                // Together with the next check, only courses with is_buyed equal to 1 reach
                // playback; type "gk" only changes which toast appears.
                if (dataBean.course.is_buyed != 1 && !"gk".equals(dataBean.course.type)) {
                    Util.showToast("请先购买课程");
                    return;
                }
                if (dataBean.course.is_buyed != 1 && "gk".equals(dataBean.course.type)) {
                    Util.showToast("请加入学习");
                    return;
                }

                if (data.is_finish == 0) {
                    // start_time is in seconds and is scaled to milliseconds. Any
                    // difference of 30 or less, including a negative one, goes on to fetch live
                    // data.
                    long timeDiffent = (data.start_time * 1000 - System.currentTimeMillis()) / 60000;

                    // The minute count is truncated by integer division, e.g. a start 30 minutes
                    // 50 seconds away yields 30 and is allowed, while 31 minutes 10 seconds yields
                    // 31 and is refused.
                    if (timeDiffent > 30) {
                        Util.showToast("直播尚未开始");
                    } else {
                        // The dialog is shown here and dismissed in the request's onSuccess.
                        loadingDialog.show();
                        getLiveData(data, dataBean.course.type);
                        QTPointUtil.getInstance().courseDetailLookLive(dataBean.course.type,String.valueOf(dataBean.course.id),String.valueOf(data.id));
                    }

                } else if (data.is_finish == 1) {
                    loadingDialog.show();
                    getHfData(data, dataBean.course.type);
                    QTPointUtil.getInstance().courseDetailPlayback(dataBean.course.type,String.valueOf(dataBean.course.id),String.valueOf(data.id));
                } else {
                    Util.showToast("未知错误,请退出重进！");
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mBaseExpandableAdapter);

        // Toggles the tapped group, then animates its arrow and divider to match.
        mBaseExpandableAdapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            CourseZhiboExpandleAdapter adapters = (CourseZhiboExpandleAdapter) adapter;
            View iv_arrow = holder.get(R.id.iv_arrow);
            View divide1 = holder.get(R.id.divide1);

            if (adapters.isExpand(groupPosition)) {
                adapters.collapseGroup(groupPosition);
            } else {
                adapters.expandGroup(groupPosition);
            }
            float fromDegrees = 0f;
            float toDegrees = 0f;

            // The flag is read after expandGroup or collapseGroup, so it reflects the new state:
            // expanded rotates the arrow from 0 to 90 degrees and hides the divider, collapsed
            // reverses both.
            if (mZhibo.get(groupPosition).mExpanded) {
                fromDegrees = 0f;
                toDegrees = 90f;
                divide1.setVisibility(View.GONE);
            } else {
                divide1.setVisibility(View.VISIBLE);
                fromDegrees = 90f;
                toDegrees = 0f;
            }

            ObjectAnimator anim = ObjectAnimator.ofFloat(iv_arrow, View.ROTATION, fromDegrees, toDegrees);
            anim.setDuration(300);
            anim.start();
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expandle_courselist;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces the groups with the chapters of data; a pinned group added by an earlier init is
     * cleared here as well.
     */
    public void setData(CourseDetailResponse.DataBean data) {
        dataBean = data;
        mZhibo.clear();
        mZhibo.addAll(data.zhibo);
    }

    /**
     * Scrolls only once data has been set and at least one chapter exists.
     */
    public void scrollTop() {
        if(dataBean != null){
            if(dataBean.zhibo.size()>0){
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Requests live-room data for one section and enters the room when the server returns status 1
     * with live_data.
     */
    public void getLiveData(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean data, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("type", type);
        map.put("section_id", data.id + "");
        // sign is computed over the three entries already in the map and added last, so it does
        // not cover itself.
        map.put("sign", SignUtil.sign(map,mContext));

        // Tagging the request with this fragment lets OkGo cancel it by tag.
        OkGo.post(Url.GET_LIVE_DATA).tag(this).params(map)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        loadingDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            if (status == 1) {
                                // The same body is parsed again into the typed response once the
                                // status field is confirmed.
                                LiveOrHfResponse response1 = GsonFactory.getSingletonGson().fromJson(result, LiveOrHfResponse.class);
                                if (response1.data.live_data  !=null){
                                    LiveOrHfResponse.DataBean.LiveDataBean dataDTO = response1.data.live_data;

                                    LPSignEnterRoomModel lpSignEnterRoomModel = ZhiboConfigUtils.getZBLPSignEnterRoomModel(dataDTO);
                                    // bj_type 2 opens the interactive class UI; any other value
                                    // opens the standard live UI.
                                    if (dataDTO.bj_type == 2) {
                                        InteractiveClassUI.enterRoom(mContext, lpSignEnterRoomModel);
                                    }else {
                                        LiveSDKWithUI.enterRoom(mContext, lpSignEnterRoomModel);
                                    }

                                    // Records the section as read for this user and course so the
                                    // adapter can render it from the stored record after
                                    // notifyDataChanged.
                                    ZhiboDatabase.getInstance().zhiboItemDao().addOrUpdate(new ZhiboItemRead(getUserId(), dataBean.course.type, String.valueOf(dataBean.course.id), String.valueOf(data.id),0));

                                    mBaseExpandableAdapter.notifyDataChanged();

                                    if (PlayerManager.getInstance().isPlaying()) {
                                        PlayerManager.getInstance().pauseAudio();
                                    }

                                    ((CourseDetailsActivity) mContext).hideNotification();
                                }
                            } else {
                                // Any status other than 1 shows the server's msg; a status of 1
                                // without live_data only dismisses the dialog.
                                Util.showToast(msg);
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged, and the dialog has already been
                            // dismissed.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Requests playback data for a finished section and enters the playback room when it is ready.
     */
    public void getHfData(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean data, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("type", type);
        map.put("section_id", data.id + "");
        // get_hf_data_check is added before signing, so when present it is covered by the
        // signature.
        if (!TextUtils.isEmpty(data.get_hf_data_check))
            map.put("get_hf_data_check", Util.isEmptyString(data.get_hf_data_check));
        map.put("sign", SignUtil.sign(map, getActivity()));

        OkGo.post(Url.GET_HF_DATA).tag(this).params(map)
                .execute(new DialogCallback(getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        loadingDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            if (status == 1) {
                                LiveOrHfResponse response1 = GsonFactory.getSingletonGson().fromJson(result, LiveOrHfResponse.class);
                                if(response1.data.hf_data!=null){
                                    LiveOrHfResponse.DataBean.HfDataBean resultBean = response1.data.hf_data;
                                    int hfStatus = resultBean.hf_status;
                                    String roomId = resultBean.hf_room_id;
                                    // Playback opens only for hf_status 100 with a non-empty room
                                    // id; every other combination shows the no-playback toast.
                                    if (hfStatus == 100 && !TextUtils.isEmpty(roomId)) {

                                        VideoPlayerConfig hfVideoPlayerConfig = ZhiboConfigUtils.getHFVideoPlayerConfig(resultBean.customLampContent,
                                                resultBean.user_number,
                                                getUserId());
                                        // Entry failures arrive through the listener as a message
                                        // shown in a toast; the bookkeeping below runs right after
                                        // this call without waiting for that outcome.
                                        PBRoomUI.enterPBRoom(mContext, roomId, resultBean.hf_token, "-1", hfVideoPlayerConfig, new PBRoomUI.OnEnterPBRoomFailedListener() {
                                            @Override
                                            public void onEnterPBRoomFailed(String s) {
                                                showToast(s);
                                            }
                                        });

                                        if (PlayerManager.getInstance().isPlaying()) {
                                            PlayerManager.getInstance().pauseAudio();
                                        }

                                        ZhiboDatabase.getInstance().zhiboItemDao().addOrUpdate(new ZhiboItemRead(getUserId(), dataBean.course.type, String.valueOf(dataBean.course.id), String.valueOf(data.id),0));
                                        mBaseExpandableAdapter.notifyDataChanged();
                                        ((CourseDetailsActivity) mContext).hideNotification();

                                        // An existing history row for this course, section and
                                        // user gets a fresh timestamp and cover photo; otherwise a
                                        // new row is inserted with the section title and course
                                        // type.
                                        if (courseHistoryDBController.getHistoryItem(String.valueOf(dataBean.course.id), String.valueOf(data.id), getUserId()).size() > 0) {
                                            courseHistoryDBController.updateHistoryItem(String.valueOf(dataBean.course.id), String.valueOf(data.id),
                                                    getUserId(), "", "", String.valueOf(System.currentTimeMillis()), dataBean.course.photo);
                                        } else {
                                            courseHistoryDBController.addHistory(getUserId(), String.valueOf(dataBean.course.id), String.valueOf(data.id), "", "", String.valueOf(1),
                                                    data.title, dataBean.course.type, String.valueOf(System.currentTimeMillis()), dataBean.course.photo, "");
                                        }

                                    } else {
                                        Util.showToast("暂无回放");
                                    }
                            }
                            } else {
                                // A non-1 status shows the server's msg; a status of 1 with no
                                // hf_data does nothing beyond dismissing the dialog.
                                Util.showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public class ZhiboListTimeComparator implements Comparator<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> {
        // Orders sections by start time, latest first
        @Override
        public int compare(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean o1, CourseDetailResponse.DataBean.ChaptersBean.SectionsBean o2) {
            // Compares instead of subtracting, so large start_time differences cannot overflow the
            // int result; for example, 200 against 100 returns -1 and puts the later section
            // first.
            if (o1.start_time > o2.start_time) {
                return -1;
            } else if (o1.start_time < o2.start_time) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
