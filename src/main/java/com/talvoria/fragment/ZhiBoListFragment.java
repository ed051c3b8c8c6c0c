/*
 * Shows a course's live sessions in an expandable list and, when a session is tapped, checks
 * whether the user may enter and then opens either a live room or a replay room. The host must
 * call setData before init runs, because init builds the adapter from that data and registers this
 * fragment as the adapter's listener. playCourse checks login, purchase and start time, then calls
 * getLiveData or getHfData. Each of those posts a signed request and, when the reply carries
 * status 1, hands the parsed room details to the live or playback SDK. Opening a replay also
 * writes or refreshes a watch-history row keyed by course, section and user.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.daylianxi.ZhiboCourseExerciseActivity;
import com.talvoria.adapter.ExpandListViewCourseAdapter;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiBoListFragment extends BaseFragment implements ExpandListViewCourseAdapter.PlayCourseListener{
    private static final String TAG = "ZhiBoListFragment";
    @BindView(R.id.lv)
    ExpandableListView lv;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private ExpandListViewCourseAdapter adapter;
    /**
     * Course detail set by setData or setRefreshData; its zhibo list feeds the adapter, and its
     * course fields drive the purchase checks and the history rows.
     */
    private CourseDetailResponse.DataBean data;
    private CourseHistoryDBController courseHistoryDBController;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_zhibo;
    }

    @Override
    protected void init() {
        courseHistoryDBController = new CourseHistoryDBController();
        // Without data nothing is bound: the adapter stays null and no listener is registered, so
        // taps never reach playCourse or goLianxi.
        if (data != null) {
            adapter = new ExpandListViewCourseAdapter(getActivity(), data.zhibo,data.course.type);
            lv.setAdapter(adapter);
            ldl.setBindView(lv);
            // The first group opens by default so a non-empty list shows content at once; a null
            // or empty zhibo list puts the load layout in its empty state instead.
            if (data.zhibo != null && data.zhibo.size() > 0) {
                lv.expandGroup(0);
                ldl.showSuccess();
            } else {
                ldl.showEmpty();
            }
            adapter.setListener(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void addListeners() {
        // keep only one group expanded at a time
        lv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Collapsing every other group keeps one group open; e.g. with 4 groups and group
                // 2 just expanded, groups 0, 1 and 3 are collapsed.
                int count = lv.getExpandableListAdapter().getGroupCount();
                for (int j = 0; j < count; j++) {
                    if (i != j)
                        lv.collapseGroup(j);
                }
            }
        });
    }

    public void setData(CourseDetailResponse.DataBean data) {
        this.data = data;
    }

    @Override
    public void playCourse(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean dataBean,
                           String type,int is_finish) {
        // The event is posted before any check, so listeners receive it even when the login or
        // purchase check then rejects the tap.
        EventBus.getDefault().post("playZhibo");
        if (TextUtils.isEmpty(getUserId())) {
            OneLoginUtils.getInstance().toLogin(true, false);
            return;
        }
        // Courses of type "gk" skip this check; any other type needs is_buyed equal to 1, and a
        // null data or course lets the tap through.
        if (data!=null&&data.course!=null&&data.course.is_buyed!=1&&!"gk".equals(data.course.type)){
            showToast("\u8bf7\u5148\u8d2d\u4e70\u8bfe\u7a0b");
            return;
        }

        // finished  0未完成（直播），1已完成（回放）
        if (is_finish==0) {
            //直播
            long diff = (dataBean.start_time * 1000L - System.currentTimeMillis()) / 60000;
            //上课前30分钟
            if (diff > 30){
                // start_time is in seconds, hence the *1000L. Per the comment above, entry
                // is refused until 30 minutes before the start.
                showToast("\u8bf7\u5728\u4e0a\u8bfe\u5f00\u59cb30\u5206\u949f\u4e4b\u5185\u8fdb\u5165\u76f4\u64ad\u95f4");
                return;
            }
            // Reaching here means diff is at most 30, and integer division truncates toward zero:
            // a start 30 min 50 s away gives 1,850,000 / 60000 = 30 and passes, 31 min away gives
            // 31 and is refused, and a start already past gives a negative value and always
            // passes.
            loadingDialog.show();
            getLiveData(dataBean, type);
            // Audio is paused right after the request is sent, without waiting for the reply, so
            // it stops even if the room never opens.
            if (PlayerManager.getInstance().isPlaying()){
                PlayerManager.getInstance().pauseAudio();
            }
        } else if(is_finish==1) {
            //回放
            loadingDialog.show();
            getHfData(dataBean, type);
            if (PlayerManager.getInstance().isPlaying()){
                PlayerManager.getInstance().pauseAudio();
            }
        }else{
            // Reached for any is_finish other than 0 or 1; an unbought "gk" course gets one
            // message and every other case gets a generic one.
            if (data!=null&&data.course!=null&&data.course.is_buyed!=1&&"gk".equals(data.course.type)){
                showToast("\u8bf7\u52a0\u5165\u5b66\u4e60");
            }else{
                showToast("\u672a\u77e5\u9519\u8bef,\u8bf7\u9000\u51fa\u91cd\u8fdb\uff01");
            }
        }
    }

    @Override
    public void goLianxi(int sectionId, int zy_done, int is_yue, int is_finish, long start_time) {
        if (TextUtils.isEmpty(getUserId())) {
            OneLoginUtils.getInstance().toLogin(true, false);
            return;
        }
        // Stops when setData was never called, before the intent below reads data.course.type.
        if (data==null){
            showToast("\u8bf7\u91cd\u65b0\u8fdb\u5165\u9875\u9762!");
            return;
        }
        // As in playCourse, "gk" courses bypass the purchase requirement.
        if (data!=null&&data.course!=null&&data.course.is_buyed_course!=1&&!"gk".equals(data.course.type)){
            showToast("\u8bf7\u5148\u8d2d\u4e70\u8bfe\u7a0b");
            return;
        }
        Intent intent = new Intent(getActivity(), ZhiboCourseExerciseActivity.class);
        // The section id travels as a String extra while zy_done stays an int, so the receiving
        // activity must read each with the matching getter.
        intent.putExtra("section_id", sectionId + "");
        intent.putExtra("courseType", data.course.type);
        intent.putExtra("zy_done",zy_done);
        getActivity().startActivity(intent);
    }

    /**
     * Fetches the live-room details for one section; a reply whose status is not 1 shows its msg
     * as a toast.
     */
    public void getLiveData(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean dataBean, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("type", type);
        params.put("section_id", dataBean.id + "");
        // The sign entry is put last, so SignUtil.sign receives the map holding only user_id, type
        // and section_id.
        params.put("sign", SignUtil.sign(params,getActivity()));
        PostRequest request = OkGo.post(Url.GET_LIVE_DATA).tag(this)
                .params(params);
        request.execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismissed before parsing, so the dialog closes even when the body is not valid
                // JSON.
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        LiveOrHfResponse bean = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                        // A status-1 reply without live_data does nothing visible: no room opens
                        // and no message appears.
                        if (bean.data.live_data!=null){
                            LiveOrHfResponse.DataBean.LiveDataBean live_data = bean.data.live_data;
                            // Listeners receive close_pip before the room is entered.
                            EventBus.getDefault().post("close_pip");
                            LPSignEnterRoomModel model = ZhiboConfigUtils.getZBLPSignEnterRoomModel(live_data);
                            //2互动直播，其余大班直播
                            if (live_data.bj_type == 2){
                                // 进入互动直播间
                                InteractiveClassUI.enterRoom(mContext, model);
                            }else{
                                LiveSDKWithUI.enterRoom(mContext, model);
                            }
                            // The cast sits in a try, so when the host is not a
                            // CourseDetailsActivity the exception is swallowed and the room stays
                            // open.
                            try {
                                ((CourseDetailsActivity)mContext).setPause();
                            }catch (Exception e){}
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
     * Same request shape as getLiveData but sent to the replay endpoint; replies whose status is
     * not 1 are dropped without any message.
     */
    public void getHfData(CourseDetailResponse.DataBean.ChaptersBean.SectionsBean dataBean, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("type", type);
        params.put("section_id", dataBean.id + "");
        params.put("sign", SignUtil.sign(params,getActivity()));
        PostRequest request = OkGo.post(Url.GET_HF_DATA).tag(this)
                .params(params);
        request.execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        LiveOrHfResponse bean = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                        if (bean.data.hf_data!=null){
                            LiveOrHfResponse.DataBean.HfDataBean hfDataBean = bean.data.hf_data;
                            int hf_status = hfDataBean.hf_status;
                            String hf_room_id = hfDataBean.hf_room_id;
                            // Entry needs hf_status equal to 100 and a non-empty room id; any
                            // other combination shows the fallback toast instead.
                            if (hf_status==100&&!TextUtils.isEmpty(hf_room_id)) {
                                String customLampContent = hfDataBean.customLampContent;
                                int user_number = hfDataBean.user_number;
                                // The player config combines the reply's customLampContent and
                                // user_number with the current user id.
                                VideoPlayerConfig config = ZhiboConfigUtils.getHFVideoPlayerConfig(customLampContent, user_number, getUserId());
                                // If the SDK cannot enter the playback room, its failure message
                                // is shown as a toast.
                                PBRoomUI.enterPBRoom(getActivity(), hf_room_id, hfDataBean.hf_token, "-1", config, new PBRoomUI.OnEnterPBRoomFailedListener() {
                                    @Override
                                    public void onEnterPBRoomFailed(String message) {
                                        showToast(message);
                                    }
                                });
                                try {
                                    ((CourseDetailsActivity)mContext).setPause();
                                }catch (Exception e){}
                                //记录回放历史
                                if (courseHistoryDBController.getHistoryItem(String.valueOf(data.course.id),
                                        String.valueOf(dataBean.id),getUserId()).size() > 0) {
                                    // A row already exists for this course, section and user, so
                                    // only its timestamp (milliseconds as a string) and photo are
                                    // refreshed, with empty strings for the two fields between.
                                    courseHistoryDBController.updateHistoryItem(String.valueOf(data.course.id),
                                            String.valueOf(dataBean.id),getUserId(), "", "",
                                            String.valueOf(System.currentTimeMillis()),data.course.photo);
                                } else {
                                    // No row yet, so a new one is written that also stores the
                                    // section title, the course type and the value "1".
                                    courseHistoryDBController.addHistory(getUserId(),String.valueOf(data.course.id),
                                            String.valueOf(dataBean.id), "", "",
                                            String.valueOf(1), dataBean.title,
                                            data.course.type, String.valueOf(System.currentTimeMillis()),
                                            data.course.photo,"");
                                }
                            } else {
                                showToast("\u6682\u65e0\u56de\u653e");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the data and pushes its zhibo list into the adapter; init must already have run
     * with non-null data so the adapter exists, and the expanded group and the empty or success
     * state set in init are not recomputed here.
     */
    public void setRefreshData(CourseDetailResponse.DataBean data) {
        this.data = data;
        adapter.setData(data.zhibo);
    }
}
