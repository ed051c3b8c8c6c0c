/*
 * Shows a paged list of punch-in records for one course, where each row can play a user recording
 * and a teacher recording through one shared SimpleAudioPlayer. initData reads course_id, builds
 * the adapter and click handling, then requests page 1. The refresh layout drives later pages and
 * reloads through getDkToday. Playback is coordinated by lastPosition, lastClickViewId and
 * isReset: each click first repaints icons with checkPlayStatus, then starts, pauses or resumes
 * audio with setPlay, and only then records the click, while onStop and refresh return the last
 * used row to its idle icons.
 */
package com.talvoria.activity.course.interview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.CourseDKAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MSDKBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.media.OnStateChangeListener;
import com.talvoria.utils.media.SimpleAudioPlayer;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import pl.droidsonroids.gif.GifImageView;

public class PunchListRecordListActivity extends BaseActivity {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Row data is the DataBean1 list from the server, bound by CourseDKAdapter with the
     * item_dakapinglun layout.
     */
    private BaseQuickAdapter<MSDKBean.DataBean.DkLogListBean.DataBean1, BaseViewHolder> adapter;

    /**
     * One player serves every row, so starting any clip replaces whatever clip was loaded before.
     */
    private SimpleAudioPlayer audioPlayer;

    /**
     * Adapter position of the row last clicked, or -1 when nothing has been clicked since launch
     * or since the last refresh.
     */
    private int lastPosition = -1;
    /**
     * Id of the button last clicked (R.id.iv_play or R.id.iv_teacher_play), or -1; together with
     * lastPosition it tells which clip the player currently holds.
     */
    private int lastClickViewId = -1;
    /**
     * Next page to request; it starts at 1, is reset to 1 on refresh, and grows only after a full
     * page arrives.
     */
    private int page = 1;
    private String course_id;
    /**
     * True when the activity was left while a clip was loaded, so a repeat click on the same
     * button reloads that clip instead of resuming it.
     */
    private boolean isReset;

    @Override
    protected int setContent() {
        return R.layout.activity_punchlist_record;
    }

    @Override
    protected void initData() {
        course_id = getIntent().getStringExtra("course_id");
        tvTitle.setText("打卡记录");
        loadingDialog.show();
        audioPlayer = new SimpleAudioPlayer(this);
        // Keeps the display awake while this window is shown, so the screen does not turn off
        // during playback.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseDKAdapter(R.layout.item_dakapinglun, new ArrayList<>(), this);
        // Only these two ids trigger onItemChildClick, so the clicked view is always the user
        // button or the teacher button; each else branch below on a view id means the teacher
        // button.
        adapter.addChildClickViewIds(R.id.iv_play);
        adapter.addChildClickViewIds(R.id.iv_teacher_play);
        recyclerView.setAdapter(adapter);
        // Lets the LoadDataLayout switch between the list and its empty view in getDkToday and
        // finishWithoutList.
        ldl.setBindView(recyclerView);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks within 200 ms of the previous one are dropped, so a double tap does not
                // toggle playback twice.
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    showToast("网络异常");
                    return;
                }
                //获取item音频数据
                MSDKBean.DataBean.DkLogListBean.DataBean1 bean = (MSDKBean.DataBean.DkLogListBean.DataBean1) adapter.getData().get(position);
                // The row's views are looked up now and captured by the completion callback below,
                // so that callback repaints the row that was clicked.
                GifImageView gifImageView = (GifImageView) adapter.getViewByPosition(position, R.id.iv_music);
                ImageView ivplayStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_play);
                GifImageView gifTeacherplayStatus = (GifImageView) adapter.getViewByPosition(position, R.id.iv_teacherPlayStatus);
                ImageView ivTeacherPlayStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_teacher_play);
                //设置图标的播放状态
                checkPlayStatus(position, view.getId());
                //播放
                setPlay(position, view.getId(), bean);

                // The listener is replaced on every click, so only callbacks for the most recent
                // clip reach the screen.
                audioPlayer.setOnStateChangeListener(new OnStateChangeListener() {
                    @Override
                    public void onAudioPrepared() {
                        OnStateChangeListener.super.onAudioPrepared();
                        // If the clip finishes preparing while another activity is on top, isReset
                        // becomes true, so the next click on the same button starts the clip again
                        // instead of resuming it.
                        if (ActivityUtils.getTopActivity() instanceof PunchListRecordListActivity) {
                            isReset = false;
                        } else {
                            isReset = true;
                        }
                    }

                    @Override
                    public void onAudioComplete() {
                        // Pausing on completion leaves isPlaying() false, so checkPlayStatus
                        // treats the next click on this button as a start and shows the playing
                        // icons.
                        audioPlayer.pause();
                        if (view.getId() == R.id.iv_play) {
                            ivplayStatus.setImageResource(R.mipmap.iv_play);
                            gifImageView.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                        } else {
                            ivTeacherPlayStatus.setImageResource(R.mipmap.iv_play);
                            gifTeacherplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

                //储存上次播放
                lastPosition = position;
                // Saved only after checkPlayStatus and setPlay, because both compare the new click
                // with the previous one.
                lastClickViewId = view.getId();

            }
        });

        getDkToday();
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page already points at the next unfetched page, because getDkToday increments it
                // only after a full page.
                getDkToday();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新的时候对上次播放的状态判空并且取出
                audioPlayer.pause();
                // Audio is paused and the old row repainted before the list is replaced; clearing
                // lastPosition afterwards makes the next click count as a first click, since the
                // old position may not match the new data.
                resetStatus();
                lastPosition = -1;
                lastClickViewId = -1;
                page = 1;
                getDkToday();
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
        // If this activity or PictureSelectorTransparentActivity is on top, audio keeps playing
        // and no state changes; any other destination pauses playback and marks the clip for a
        // restart.
        if (ActivityUtils.getTopActivity() instanceof PunchListRecordListActivity) {

        } else if (ActivityUtils.getTopActivity() instanceof PictureSelectorTransparentActivity) {
        } else {
            isReset = true;
            audioPlayer.pause();
            // The index check keeps lastPosition inside the current data before row views are
            // requested; the early returns below only skip repainting when a row's views are not
            // found.
            if (adapter.getData().size() > lastPosition && lastPosition != -1) {
                if (lastClickViewId == R.id.iv_play) {
                    //获取上次播放item的图标
                    ImageView playStatus = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_play);
                    ImageView musicGif = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_music);
                    if (playStatus == null || musicGif == null) {
                        return;
                    }
                    playStatus.setImageResource(R.mipmap.iv_play);
                    musicGif.setImageResource(R.mipmap.iv_tostop);
                } else {
                    //获取上次播放item的图标
                    ImageView playStatus = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacher_play);
                    ImageView musicGif = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacherPlayStatus);
                    if (playStatus == null || musicGif == null) {
                        return;
                    }
                    playStatus.setImageResource(R.mipmap.iv_play);
                    musicGif.setImageResource(R.mipmap.iv_tostop);
                }


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            // The player is stopped on destroy, so no clip keeps playing after the screen is gone.
            audioPlayer.stop();
        }
    }

    private void getDkToday() {
        // Builds the request for page `page` of this course's records, with cate fixed at "1".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // Current time in whole seconds; for example, 12345678 ms gives "12345".
        params.put("date", String.valueOf((System.currentTimeMillis() / 1000)));
        params.put("course_id", course_id);
        params.put("cate", "1");
        params.put("p", String.valueOf(page));
        // The sign entry is put last, so the map handed to SignUtil.sign holds only the other five
        // entries.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.post(Url.DK_TODAY)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // Only status 1 is read as a list reply; any other status, or a reply with
                        // no dk_log_list, goes to finishWithoutList.
                        if (baseMode.status == 1) {
                            MSDKBean msdkBean = GsonFactory.getSingletonGson().fromJson(s, MSDKBean.class);
                            if (msdkBean.getData().getDk_log_list() != null) {
                                // Page 1 (first load or refresh) replaces the rows; later pages
                                // append to them.
                                if (page == 1) {
                                    adapter.replaceData(msdkBean.getData().getDk_log_list().getData());
                                    // A reply shorter than per_page marks the end: with per_page
                                    // 10, a reply of 7 items stops load-more and leaves page
                                    // unchanged, while 10 items finishes normally and moves page
                                    // from 1 to 2.
                                    if (msdkBean.getData().getDk_log_list().getData().size() < msdkBean.getData().getDk_log_list().getPer_page()) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        smartRefreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        smartRefreshLayout.finishRefresh();
                                        smartRefreshLayout.finishLoadMore();
                                        page++;
                                    }
                                    // The empty view is decided only on page 1, from the rows the
                                    // adapter now holds.
                                    if (adapter.getData().size() <= 0) {
                                        ldl.showEmpty();
                                    } else {
                                        ldl.showSuccess();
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
                            } else {
                                finishWithoutList();
                            }
                        } else {
                            finishWithoutList();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // page is not changed on failure, so the next pull asks for the same page
                        // again; both indicators are finished so whichever one was running stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Used when a reply has no list or a status other than 1; it stops both indicators without
     * marking no more data, and only on page 1 chooses between the empty view and the list from
     * rows already held.
     */
    private void finishWithoutList() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (page == 1) {
            if (adapter.getData().size() <= 0) {
                ldl.showEmpty();
            } else {
                ldl.showSuccess();
            }
        }
    }

    /**
     * 设置播放样式
     */
    private void checkPlayStatus1(int position, int viewChildId) {
        GifImageView userView = (GifImageView) adapter.getViewByPosition(position, R.id.iv_music);
        ImageView userplayStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_play);
        GifImageView teacherView = (GifImageView) adapter.getViewByPosition(position, R.id.iv_teacherPlayStatus);
        ImageView teacherplayStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_teacher_play);

        //避免出现空指针异常
        if (userView == null || userplayStatus == null || teacherView == null || teacherplayStatus == null) {
            return;
        }

        // Nothing changes until a clip has been clicked; after that only a repeat click on the
        // same row and button changes icons, showing the playing look while isPlaying() is true
        // and the idle look otherwise.
        if (lastPosition == -1) {
            return;
        }

        if (viewChildId == R.id.iv_play) {//点击的是用户录音
            if (lastPosition == position) {//如果相同执行切换
                if (lastClickViewId == viewChildId) {//如果相同执行切换
                    if (audioPlayer.isPlaying()) {
                        userplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        userView.setImageResource(R.mipmap.iv_toplay);
                    } else {
                        userplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        userView.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                    }
                }
            }
        } else {//点击的是老师录音
            if (lastPosition == position) {//如果相同执行切换
                if (lastClickViewId == viewChildId) {//如果相同执行切换
                    if (audioPlayer.isPlaying()) {
                        teacherplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        teacherView.setImageResource(R.mipmap.iv_toplay);
                    } else {
                        teacherplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        teacherView.setImageDrawable(getDrawable(R.mipmap.iv_tostop));

                    }
                }
            }
        }
    }

    /**
     * Icons for a click are set before playback changes: the clicked button gets the playing look
     * (iv_pause with iv_toplay), except that a repeat click on a playing clip gets the idle look
     * (iv_play with iv_tostop); the button used before, on this row or another, is returned to
     * idle.
     */
    private void checkPlayStatus(int position, int viewChildId) {
        GifImageView userView = (GifImageView) adapter.getViewByPosition(position, R.id.iv_music);
        ImageView userplayStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_play);
        GifImageView teacherView = (GifImageView) adapter.getViewByPosition(position, R.id.iv_teacherPlayStatus);
        ImageView teacherplayStatus = (ImageView) adapter.getViewByPosition(position, R.id.iv_teacher_play);

        //避免出现空指针异常
        if (userView == null || userplayStatus == null || teacherView == null || teacherplayStatus == null) {
            return;
        }

        if (viewChildId == R.id.iv_play) {//当前点击的第一个录音
            // First click since launch or refresh, so no earlier button needs to be reset.
            if (lastPosition == -1) {
                userplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                userView.setImageResource(R.mipmap.iv_toplay);
            } else if (lastPosition == position) {
                // Same row and button: the icons mirror the toggle setPlay is about to make, so a
                // playing clip is shown idle and a paused or finished one is shown playing.
                if (lastClickViewId == viewChildId) {
                    if (audioPlayer.isPlaying()) {
                        userplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        userView.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                    } else {
                        userplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                        userView.setImageResource(R.mipmap.iv_toplay);
                    }
                } else {
                    // Same row, other button: the teacher clip is shown idle and the user clip as
                    // playing.
                    teacherplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                    teacherView.setImageDrawable(getDrawable(R.mipmap.iv_tostop));

                    userplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                    userView.setImageResource(R.mipmap.iv_toplay);
                }
            } else {
                // Different row: the earlier row's button is reset only if its views are found,
                // while the clicked row always gets the playing look.
                if (lastClickViewId == R.id.iv_teacher_play) {
                    ImageView ivPlayStatus = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacher_play);
                    GifImageView ivPlayMusic = (GifImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacherPlayStatus);
                    if (ivPlayStatus != null && ivPlayMusic != null) {
                        ivPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        ivPlayMusic.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                    }

                    userplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                    userView.setImageResource(R.mipmap.iv_toplay);
                } else {
                    ImageView ivPlayStatus = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_play);
                    GifImageView ivPlayMusic = (GifImageView) adapter.getViewByPosition(lastPosition, R.id.iv_music);
                    if (ivPlayStatus != null && ivPlayMusic != null) {
                        ivPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        ivPlayMusic.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                    }

                    userplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                    userView.setImageResource(R.mipmap.iv_toplay);
                }
            }
        } else {//当前点击的是第二个录音
            // First click since launch or refresh, so only the teacher button on this row changes.
            if (lastPosition == -1) {
                //第一次点击
                teacherplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                teacherView.setImageResource(R.mipmap.iv_toplay);
            } else if (lastPosition == position) {
                // Same row and teacher button again: the icons flip by isPlaying(), as in the user
                // branch.
                if (lastClickViewId == viewChildId) {
                    if (audioPlayer.isPlaying()) {
                        teacherplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        teacherView.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                    } else {
                        teacherView.setImageResource(R.mipmap.iv_toplay);
                        teacherplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                    }
                } else {

                    // Same row, switching from the user clip: the user button goes idle before the
                    // teacher button is shown playing.
                    userplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                    userView.setImageDrawable(getDrawable(R.mipmap.iv_tostop));

                    teacherplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                    teacherView.setImageResource(R.mipmap.iv_toplay);

                }
            } else {
                // Different row: whichever button was used on the earlier row is reset if its
                // views are found, then this row's teacher button is shown playing.
                if (lastClickViewId == R.id.iv_teacher_play) {
                    ImageView ivPlayStatus = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacher_play);
                    GifImageView ivPlayMusic = (GifImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacherPlayStatus);
                    if (ivPlayStatus != null && ivPlayMusic != null) {
                        ivPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        ivPlayMusic.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                    }

                    teacherplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                    teacherView.setImageResource(R.mipmap.iv_toplay);
                } else {
                    ImageView ivPlayStatus = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_play);
                    GifImageView ivPlayMusic = (GifImageView) adapter.getViewByPosition(lastPosition, R.id.iv_music);
                    if (ivPlayStatus != null && ivPlayMusic != null) {
                        ivPlayStatus.setImageDrawable(getDrawable(R.mipmap.iv_play));
                        ivPlayMusic.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                    }

                    teacherplayStatus.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                    teacherView.setImageResource(R.mipmap.iv_toplay);

                    userView.setImageDrawable(getDrawable(R.mipmap.iv_tostop));

                }
            }
        }
    }


    /**
     * 根据条件判断继续播放、暂停、播放新的录音
     *
     * @param position
     * @param viewChildId
     * @param bean
     */
    private void setPlay(int position, int viewChildId, MSDKBean.DataBean.DkLogListBean.DataBean1 bean) {
        // Exceptions from the player are printed and not rethrown, so the click handler still goes
        // on to record the click.
        try {
            // Trace: first click on row 3's user button has lastPosition -1, so the player pauses
            // and loads dk_audio; a second click there pauses, a third resumes; a click on row 3's
            // teacher button then loads remark_audio.
            if (lastPosition != position) {
                audioPlayer.pause();
                if (viewChildId == R.id.iv_play) {
                    audioPlayer.play(bean.getDk_audio());
                } else {
                    audioPlayer.play(bean.getRemark_audio());
                }
            } else {
                // Same row, other button: the current clip is paused and the other recording of
                // the same item is loaded.
                if (viewChildId != lastClickViewId) {
                    audioPlayer.pause();
                    if (viewChildId == R.id.iv_play) {
                        audioPlayer.play(bean.getDk_audio());
                    } else {
                        audioPlayer.play(bean.getRemark_audio());
                    }
                } else {
                    // isReset means the activity was left while this clip was loaded, so it is
                    // started again from its source rather than resumed.
                    if (isReset) {
                        if (viewChildId == R.id.iv_play) {
                            audioPlayer.play(bean.getDk_audio());
                        } else {
                            audioPlayer.play(bean.getRemark_audio());
                        }
                    } else {
                        // Same row and button with no reset: a plain pause or resume toggle of the
                        // loaded clip.
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.pause();
                        } else {
                            audioPlayer.resume();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last used button to its idle icons; the size check keeps lastPosition inside the
     * current data, and nothing is repainted when the row's views are not found. It leaves
     * lastPosition and lastClickViewId as they are, and onRefresh clears them after calling it.
     */
    private void resetStatus() {
        if (adapter.getData().size() > lastPosition && lastPosition != -1) {
            if (lastClickViewId == R.id.iv_play) {
                //获取上次播放item的图标
                ImageView playStatus = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_play);
                ImageView musicGif = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_music);
                if (playStatus != null && musicGif != null) {
                    playStatus.setImageResource(R.mipmap.iv_play);
                    musicGif.setImageResource(R.mipmap.iv_tostop);
                }
            } else {
                //获取上次播放item的图标
                ImageView playStatus = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacher_play);
                ImageView musicGif = (ImageView) adapter.getViewByPosition(lastPosition, R.id.iv_teacherPlayStatus);
                if (playStatus != null && musicGif != null) {
                    playStatus.setImageResource(R.mipmap.iv_play);
                    musicGif.setImageResource(R.mipmap.iv_tostop);
                }
            }
        }
    }
}
