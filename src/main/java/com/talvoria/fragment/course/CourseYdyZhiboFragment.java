/*
 * Lists a course's live-session chapters, live ones first, and opens a live room or a replay when
 * a row's play button is tapped. setData must run before init: it fills mZhibo from the course
 * detail and keeps the course bean that init, the row binder and both request callbacks read
 * without null checks. init reorders the chapters, loads the last-watched record and binds the
 * adapter. A tap checks login, purchase and start time, then calls getLiveData or getHfData. Each
 * posts a signed request and, on success, enters the SDK room, stores the section as last watched
 * and redraws the list.
 */
package com.talvoria.fragment.course;

import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;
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
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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

import pl.droidsonroids.gif.GifImageView;

public class CourseYdyZhiboFragment extends BaseFragment {
    /**
     * Backing list handed to the adapter in init; setData clears and refills it, and init reorders
     * it in place before the adapter is built.
     */
    private final List<CourseDetailResponse.DataBean.ChaptersBean> mZhibo = new ArrayList<>();
    private static final String TAG = "CourseYdyZhiboFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Set only by setData; its course field drives button styling, the purchase gate and every
     * request parameter.
     */
    private CourseDetailResponse.DataBean dataBean;
    private BaseQuickAdapter<CourseDetailResponse.DataBean.ChaptersBean, BaseViewHolder> baseQuickAdapter;
    private CourseHistoryDBController courseHistoryDBController;
    /**
     * Last-watched record for this user and course, loaded once in init. It stays null when the
     * query throws or finds nothing, and then no row shows tvLastLook.
     */
    ZhiboItemRead zhiboItemRead = null;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_list_ydy;
    }

    @Override
    protected void init() {
        courseHistoryDBController = new CourseHistoryDBController();

        // The expanded flag goes on whichever chapter was first before reordering, so it can move
        // if that chapter is live.
        if (mZhibo.size() > 0) {
            mZhibo.get(0).setExpanded(true);
            ldl.showSuccess();
            // Live chapters go first, sorted by start time, latest first
            List<CourseDetailResponse.DataBean.ChaptersBean> mZhiboPlay = new ArrayList<>();
            for (int i = 0; i < mZhibo.size(); i++) {
                if ("1".equals(mZhibo.get(i).is_zhibo))
                    mZhiboPlay.add(mZhibo.get(i));
            }
            // Bubble sort descending on start_time; it swaps only when the left item is strictly
            // earlier, so equal times keep their order. Example 100, 300, 200: pass one gives 300,
            // 100, 200 and then 300, 200, 100.
            for (int i = 0; i < mZhiboPlay.size(); i++) {
                for (int j = 0; j < mZhiboPlay.size() - i - 1; j++) {
                    if (mZhiboPlay.get(j).start_time < mZhiboPlay.get(j + 1).start_time) {
                        CourseDetailResponse.DataBean.ChaptersBean bean = mZhiboPlay.get(j);
                        mZhiboPlay.set(j, mZhiboPlay.get(j + 1));
                        mZhiboPlay.set(j + 1, bean);
                    }
                }
            }
            // Removing at i shifts later items left, so i-- rechecks the same index. Example
            // [live, live, recorded]: index 0 is removed twice, then the recorded chapter is kept.
            for (int i = 0; i < mZhibo.size(); i++) {
                if ("1".equals(mZhibo.get(i).is_zhibo)) {
                    mZhibo.remove(i);
                    i--;
                }
            }
            // Inserting the sorted live chapters at index 0 puts them ahead of the others, which
            // keep their original order.
            mZhibo.addAll(0, mZhiboPlay);

        } else {
            // The adapter is still bound below, just over an empty list.
            ldl.showEmpty();
        }
        // Lookup key is the stored userId, course type and course id, plus a trailing 0 that the
        // write calls also pass. Any exception is printed and leaves zhiboItemRead null.
        try {
            zhiboItemRead = ZhiboDatabase.getInstance().zhiboItemDao().queryItem(
                    Prefs.with(mContext).read("userId"), dataBean.course.type, String.valueOf(dataBean.course.id), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        (baseQuickAdapter = new BaseQuickAdapter<CourseDetailResponse.DataBean.ChaptersBean, BaseViewHolder>(R.layout.item_list_course_ydy, mZhibo) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CourseDetailResponse.DataBean.ChaptersBean chaptersBean) {
                baseViewHolder.setText(R.id.tvTitle, String.format("直播时间：%s", Util.isEmptyString(chaptersBean.title)));
                // Section ids are stored as strings, so the chapter's numeric id is converted
                // before comparing.
                if (zhiboItemRead != null && zhiboItemRead.sectionId.equals(String.valueOf(chaptersBean.id))) {
                    baseViewHolder.setVisible(R.id.tvLastLook, true);
                } else
                    baseViewHolder.setVisible(R.id.tvLastLook, false);

                GifImageView ivToLook = baseViewHolder.getView(R.id.ivToLook);
                CardView cd = baseViewHolder.getView(R.id.cd);
                CardView cdPlay = baseViewHolder.getView(R.id.cdPlay);
                // Bought means is_buyed_course is 1 and is_buyed is nonzero. Then the style is
                // live, replay (is_finish 1) or plain video. Otherwise the button is made
                // INVISIBLE, keeping its space.
                if (dataBean.course.is_buyed_course == 1 && dataBean.course.is_buyed != 0) {//课程已购买
                    if ("1".equals(chaptersBean.is_zhibo)) {
                        ivToLook.setImageResource(R.mipmap.iv_course_play);
                        baseViewHolder.setText(R.id.tvLookStatus, "观看直播");
                        cdPlay.setCardBackgroundColor(getResources().getColor(R.color.tv14));
                        cd.setCardBackgroundColor(mContext.getColor(R.color.bg38));
                    } else {
                        if (chaptersBean.is_finish == 1) {
                            baseViewHolder.setText(R.id.tvLookStatus, "观看回放");
                            cdPlay.setCardBackgroundColor(getResources().getColor(R.color.mainColor));
                            cd.setCardBackgroundColor(mContext.getColor(R.color.bg27));
                            ivToLook.setImageResource(R.mipmap.ic_look_record);
                        } else {
                            baseViewHolder.setText(R.id.tvLookStatus, "观看视频");
                            cdPlay.setCardBackgroundColor(getResources().getColor(R.color.mainColor));
                            ivToLook.setImageResource(R.mipmap.iv_course_notplay);
                            cd.setCardBackgroundColor(mContext.getColor(R.color.bg27));
                        }
                    }
                    cdPlay.setVisibility(View.VISIBLE);
                } else {
                    cdPlay.setVisibility(View.INVISIBLE);
                    cd.setCardBackgroundColor(mContext.getColor(R.color.bg27));
                }

                // This overrides the visibility set above: a nonzero zb_btn_state_zf shows the
                // button even for unbought courses, and zero removes it with GONE, so this field
                // alone decides the final visibility.
                if (chaptersBean.zb_btn_state_zf != 0) {
                    cdPlay.setVisibility(View.VISIBLE);
                } else {
                    cdPlay.setVisibility(View.GONE);
                }
            }
        }).addChildClickViewIds(R.id.cdPlay);

        recyclerView.setAdapter(baseQuickAdapter);
        // Order matters: the login check runs first, then the purchase gate, then the is_finish
        // branch picks a live room, a replay or a message.
        baseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseDetailResponse.DataBean.ChaptersBean item = (CourseDetailResponse.DataBean.ChaptersBean) adapter.getData().get(position);
                // Posted before any check, so it goes out on every tap, including ones that then
                // fail login or purchase.
                EventBus.getDefault().post("playZhibo");
                if (TextUtils.isEmpty(getUserId())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                    return;
                }
                // Courses of type "gk" pass this gate even when not bought; any other type needs
                // is_buyed equal to 1.
                if (dataBean.course.is_buyed != 1 && !"gk".equals(dataBean.course.type)) {
                    Util.showToast("请先购买课程");
                    return;
                }


                if(item.is_finish==0){//直播未结束
                    // Minutes until start: start_time in seconds times 1000, minus now in ms,
                    // integer-divided by 60000. Example: 45 minutes away gives 45, which is over
                    // 30, so it is refused. 30.9 minutes truncates to 30 and proceeds, and a past
                    // start gives a negative value, which also proceeds.
                    if ((item.start_time * 1000L - System.currentTimeMillis()) / 60000 > 30) {
                        Util.showToast("直播尚未开始");
                    } else {
                        loadingDialog.show();
                        getLiveData(item, dataBean.course.type);
                    }
                } else if(item.is_finish==1){//直播结束 看回放
                    loadingDialog.show();
                    getHfData(item, dataBean.course.type);
                }else {
                    if (dataBean.course.is_buyed != 1 && "gk".equals(dataBean.course.type)) {
                        Util.showToast("请加入学习");
                    }else
                    {
                        Util.showToast("未知错误,请退出重进！");
                    }
                }


            }
        });


    }

    @Override
    protected void addListeners() {


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces the chapter list and course bean; it must precede init, which reads both without
     * null checks.
     */
    public void setData(CourseDetailResponse.DataBean data) {
        this.dataBean = data;
        mZhibo.clear();
        mZhibo.addAll(data.zhibo);
    }


    public void getLiveData(CourseDetailResponse.DataBean.ChaptersBean sectionsBean, String type) {
        // The signature is computed over user_id, type and section_id before sign itself is added,
        // so sign is never part of its own input.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("type", type);
        params.put("section_id", sectionsBean.id + "");
        params.put("sign", SignUtil.sign(params, mContext));
        // Tagged with this fragment so the request can be found by tag; DialogCallback receives
        // loadingDialog as well.
        OkGo.<String>post(Url.GET_LIVE_DATA).tag(this).params(params).execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismissed first so the dialog closes whatever the parse result.
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // Only status 1 is treated as success; any other status shows the server's
                    // msg, and malformed JSON is only printed.
                    if (status == 1) {
                        LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                        if (liveOrHfResponse.data.live_data != null) {
                            LiveOrHfResponse.DataBean.LiveDataBean live_data = liveOrHfResponse.data.live_data;
                            LPSignEnterRoomModel sign_data = ZhiboConfigUtils.getZBLPSignEnterRoomModel(live_data);
                            // bj_type 2 opens the interactive class room; every other value uses
                            // the standard live room with the same sign model.
                            if (live_data.bj_type == 2) {
                                InteractiveClassUI.enterRoom(mContext, sign_data);
                            } else {
                                LiveSDKWithUI.enterRoom(mContext, sign_data);
                            }
                            // Stores this section as last watched, then redraws the rows.
                            ZhiboDatabase.getInstance().zhiboItemDao().addOrUpdate(new ZhiboItemRead(getUserId(), dataBean.course.type, String.valueOf(dataBean.course.id),String.valueOf(sectionsBean.id), 0));
                            baseQuickAdapter.notifyDataSetChanged();
                            // Any background audio is paused. The cast means this fragment must be
                            // hosted by CourseDetailsActivity, or hideNotification throws.
                            if (PlayerManager.getInstance().isPlaying()) {
                                PlayerManager.getInstance().pauseAudio();
                            }
                            ((CourseDetailsActivity)mContext).hideNotification();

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
     * Same request flow as getLiveData against the replay endpoint, but signed with getActivity()
     * and recording course history on success.
     */
    public void getHfData(CourseDetailResponse.DataBean.ChaptersBean sectionsBean, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("type", type);
        params.put("section_id", sectionsBean.id + "");
        params.put("sign", SignUtil.sign(params, getActivity()));
        OkGo.<String>post(Url.GET_HF_DATA).tag(this).params(params).execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        LiveOrHfResponse liveOrHfResponse = GsonFactory.getSingletonGson().fromJson(s, LiveOrHfResponse.class);
                        if (liveOrHfResponse.data.hf_data != null) {
                            LiveOrHfResponse.DataBean.HfDataBean hf_data = liveOrHfResponse.data.hf_data;
                            int hf_status = hf_data.hf_status;
                            String account_id = hf_data.hf_room_id;
                            // A replay opens only when hf_status is 100 and a room id is present.
                            // A null hf_data shows nothing at all, while other cases show "暂无回放".
                            if (hf_status == 100 && !TextUtils.isEmpty(account_id)) {
                                VideoPlayerConfig config = ZhiboConfigUtils.getHFVideoPlayerConfig(hf_data.customLampContent, hf_data.user_number, getUserId());
                                // Entry failures from the replay room are shown as a toast with
                                // the SDK's error text.
                                PBRoomUI.enterPBRoom(getActivity(), account_id, hf_data.hf_token, "-1", config, new PBRoomUI.OnEnterPBRoomFailedListener() {
                                    @Override
                                    public void onEnterPBRoomFailed(String errInfo) {
                                        showToast(errInfo);
                                    }
                                });
                                ZhiboDatabase.getInstance().zhiboItemDao().addOrUpdate(new ZhiboItemRead(getUserId(), dataBean.course.type, String.valueOf(dataBean.course.id), String.valueOf(sectionsBean.id),0));

                                baseQuickAdapter.notifyDataSetChanged();
                                if (PlayerManager.getInstance().isPlaying()) {
                                    PlayerManager.getInstance().pauseAudio();
                                }
                                ((CourseDetailsActivity)mContext).hideNotification();
                                // History for this course, section and user is updated with the
                                // current time and course photo when it already exists; otherwise
                                // a new entry is added with the section title and course type.
                                if (courseHistoryDBController.getHistoryItem(String.valueOf(dataBean.course.id), String.valueOf(sectionsBean.id), getUserId()).size() > 0) {
                                    courseHistoryDBController.updateHistoryItem(String.valueOf(dataBean.course.id), String.valueOf(sectionsBean.id), getUserId(), "", "", String.valueOf(System.currentTimeMillis()), dataBean.course.photo);
                                } else {
                                    courseHistoryDBController.addHistory(getUserId(), String.valueOf(dataBean.course.id),
                                            String.valueOf(sectionsBean.id), "", "",
                                            String.valueOf(1), sectionsBean.title, dataBean.course.type, String.valueOf(System.currentTimeMillis()), dataBean.course.photo, "");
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


}
