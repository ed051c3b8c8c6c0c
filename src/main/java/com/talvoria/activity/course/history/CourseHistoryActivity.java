/*
 * Shows the user's locally stored course study history as a paged list with swipe and bulk
 * deletion, and opens a tapped entry for playback after the server checks it. initData builds the
 * list from the first database page, and setListener wires up edit mode, select-all, paging and
 * deletion. resetData is the shared reload path used at startup, after each delete and on
 * pull-to-refresh. The showLeft flag and each model's check flag are shared state: with showLeft
 * set, taps toggle checks and the bulk-delete bar is shown, and without it taps start playback and
 * rows can be swiped to delete. A tap in normal mode posts the entry to the check endpoint; a
 * returned url opens PlayHistoryVideoActivity, otherwise the returned room id and token enter a
 * playback room.
 */
package com.talvoria.activity.course.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.mine.DownZhangJieActivity;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.mode.CheckHistoryBean;
import com.talvoria.sqlite.bean.ZhiboItemRead;
import com.talvoria.sqlite.room.ZhiboDatabase;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.utils.coursehistory.CourseHistoryModel;
import com.talvoria.widget.MyCustomCheckBox;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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
import org.json.JSONException;
import org.json.JSONObject;

public class CourseHistoryActivity extends BaseActivity {
    private static final String TAG = "CourseHistoryActivity";
    @BindView(R.id.rv)
    SwipeRecyclerView rv;
    @BindView(R.id.cb)
    MyCustomCheckBox cb;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.abMenuContainer)
    AppBarLayout abMenuContainer;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * True while edit mode is on; the swipe menu creator, the row binding and the item click
     * handler all read it, and resetData sets it back to false.
     */
    boolean showLeft = false;

    private BaseQuickAdapter<CourseHistoryModel, BaseViewHolder> listAdapter;
    private CourseHistoryDBController courseHistoryDBController;
    /**
     * One-based number of the next page to read from the database; resetData sets it to 1 and then
     * moves past the page it loaded, while onLoadMore moves it on only after a full page.
     */
    private int page = 1;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @Override
    protected void initData() {
        // The controller must exist before getPageList and resetData run below, since both read
        // through it.
        courseHistoryDBController = new CourseHistoryDBController();
        tvTitle.setText("学习历史");
        viewDivide.setVisibility(View.GONE);
        //预先打开编辑功能
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("编辑");
        // Automatic loading at the list end is turned off; more pages come only through the
        // SmartRefreshLayout load-more callback in setListener.
        rv.setAutoLoadMore(false);
        //线性布局
        rv.setLayoutManager(new LinearLayoutManager(this));

        //创建菜单，删除
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // The creator is asked for menus as rows are built; rows built while edit mode is
                // on get no right-side delete item, so swiping cannot compete with the checkboxes.
                if (!showLeft) {
                    rightMenu.addMenuItem(new SwipeMenuItem(CourseHistoryActivity.this).setBackground(R.color.tv5)
                            .setText("删除")
                            .setTextColor(getResources().getColor(R.color.white))
                            .setWidth(ConvertUtils.dp2px(80))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });

        rv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // adapterPosition is used directly as an index into the adapter's data list.
                CourseHistoryModel model = listAdapter.getData().get(adapterPosition);
                menuBridge.closeMenu();
                // The row is removed by user, course and section id, then resetData reloads from
                // page 1, so rows from later pages are dropped until they are scrolled in again.
                courseHistoryDBController.removeTask(getUserId_2(), model.getCourse_id(), model.getSection_id());
                resetData();
            }
        });

        // First page read before the adapter exists; getPageList also shows or hides the edit
        // button depending on whether a user id is present.
        List<CourseHistoryModel> pageList = getPageList();

        rv.setAdapter(listAdapter = new BaseQuickAdapter<CourseHistoryModel, BaseViewHolder>(R.layout.item_course_history, pageList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CourseHistoryModel item) {
                // The checkbox's checked state is bound from the model on every bind, so a
                // recycled view never keeps another row's tick.
                if (showLeft) {
                    baseViewHolder.setVisible(R.id.cb, true);
                } else {
                    baseViewHolder.setGone(R.id.cb, true);
                }
                ((CheckBox) baseViewHolder.getView(R.id.cb)).setChecked(item.isCheck());

                // Only rows whose type is "ydy" show the extra tvYdyTime line.
                if (Util.isEmptyString(item.getType()).equals("ydy")) {
                    baseViewHolder.setGone(R.id.tvYdyTime, false)
                            .setText(R.id.tvYdyTime, item.getYdyTime());
                } else {
                    baseViewHolder.setGone(R.id.tvYdyTime, true);
                }

                baseViewHolder.setText(R.id.tvTitle, item.getTitle());
                //播放时间
                baseViewHolder.setText(R.id.tvTime, TimeUtils.millis2String(Long.parseLong(item.getTime())));
                //课程封面
                Glide.with(CourseHistoryActivity.this)
                        .load(item.getImg_url())
                        .apply(new RequestOptions().error(R.mipmap.ic_zhanweitu)
                                .placeholder(R.mipmap.ic_zhanweitu_coursehome))
                        .into((ImageView) baseViewHolder.getView(R.id.iv));

                // The comparison uses the size of the pageList captured when the adapter was
                // built, not the adapter's current data; with a first page of 10 rows, the row at
                // position 9 loses its divider.
                if (listAdapter.getItemPosition(item) == pageList.size() - 1) {
                    baseViewHolder.setGone(R.id.divide, true);
                } else {
                    baseViewHolder.setVisible(R.id.divide, true);
                }

            }
        });

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tap is ignored when FastClickUtil.isFastClickTime(200) returns true, which
                // drops repeated taps.
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                //编辑模式
                if (showLeft) {
                    // After toggling one row, the loop scans every loaded row and sets the
                    // select-all box only when all are checked; with 3 rows and 2 checked it stays
                    // unchecked.
                    listAdapter.getData().get(position).setCheck(!listAdapter.getData().get(position).isCheck());
                    listAdapter.notifyItemChanged(position);
                    boolean flag = true;
                    for (int i = 0; i < listAdapter.getData().size(); i++) {
                        if (!listAdapter.getData().get(i).isCheck()) {
                            flag = false;
                            break;
                        }
                    }
                    cb.setChecked(flag);
                } else {
                    // Audio from the book player is paused so it does not play over the video.
                    if (PlayerManager.getInstance().isPlaying()) {
                        PlayerManager.getInstance().pauseAudio();
                    }

                    // The dialog stays up until checkVideo's success or error callback dismisses
                    // it.
                    loadingDialog.show();
                    checkVideo(listAdapter.getData().get(position));
                }
            }
        });

        //重置数据
        resetData();
    }

    @Override
    protected void setListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                // Edit mode cannot be entered while the list is empty.
                if (listAdapter.getData().size() <= 0) {
                    return;
                }
                showLeft = !showLeft;
                if (showLeft) {
                    //开启编辑模式前是否打开菜单，打开的话需要关闭菜单，然后在进入编辑模式
                    rv.smoothCloseMenu();
                    abMenuContainer.setVisibility(View.VISIBLE);
                    tvRight.setText("取消");
                    List<CourseHistoryModel> data = listAdapter.getData();
                    // Edit mode always starts with no row checked.
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(false);
                    }
                    listAdapter.notifyDataSetChanged();
                } else {
                    abMenuContainer.setVisibility(View.GONE);
                    cb.setChecked(false);
                    tvRight.setText("编辑");
                }
                listAdapter.notifyDataSetChanged();
            }
        });

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                // Every loaded row takes the box's new state; rows loaded later copy
                // cb.isChecked() in onLoadMore and resetData, so they follow the box too.
                List<CourseHistoryModel> data = listAdapter.getData();
                if (isChecked) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(true);
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(false);
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        });


        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Reads the page numbered by page; if the page size were 10, a page of 10 rows
                // moves page on, while a page of 7 sets no-more-data, which stops load-more until
                // resetData clears it.
                List<CourseHistoryModel> pageHistory = courseHistoryDBController.getPageHistory(getUserId_2(), page);
                CollectionUtils.transform(pageHistory, new CollectionUtils.Transformer<CourseHistoryModel, CourseHistoryModel>() {
                    @Override
                    public CourseHistoryModel transform(CourseHistoryModel input) {
                        // New rows take the select-all state so that checking the box keeps
                        // covering rows that arrive later.
                        input.setCheck(cb.isChecked());
                        return input;
                    }
                });
                if (Integer.parseInt(CourseHistoryDBController.PAGESIZE) == pageHistory.size()) {
                    page++;
                } else {
                    smartRefreshLayout.setNoMoreData(true);
                }
                listAdapter.addData(pageHistory);
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                resetData();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                loadingDialog.show();
                // With select-all checked, the user's whole history is removed, including rows not
                // loaded yet; otherwise only the checked rows that are loaded are passed to
                // removeListTask.
                if (cb.isChecked()) {
                    courseHistoryDBController.removeAllTask(getUserId_2());
                } else {
                    List<CourseHistoryModel> data = listAdapter.getData();
                    ArrayList<CourseHistoryModel> list = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isCheck()) {
                            list.add(data.get(i));
                        }
                    }
                    courseHistoryDBController.removeListTask(list);
                }
                // The reload runs 1000 ms after the delete is issued, with the loading dialog
                // shown until then, instead of waiting for a completion signal from the
                // controller.
                tvDelete.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetData();
                        loadingDialog.dismiss();
                    }
                }, 1000);
            }
        });

    }

    /**
     * Reads the page held in page, so callers must set it first; with no user id it returns an
     * empty list and hides the edit button.
     */
    private List<CourseHistoryModel> getPageList() {
        List<CourseHistoryModel> pageHistory;
        if (TextUtils.isEmpty(getUserId_2())) {
            //未登录时返回空列表
            pageHistory = new ArrayList<>();
            tvRight.setVisibility(View.GONE);
        } else {
            pageHistory = courseHistoryDBController.getPageHistory(getUserId_2(), page);
            tvRight.setVisibility(View.VISIBLE);
        }
        return pageHistory;
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Always leaves edit mode and starts again at page 1; cb is not cleared here, so reloaded
        // rows take its current state.
        showLeft = false;
        tvRight.setText("编辑");
        abMenuContainer.setVisibility(View.GONE);
        // The no-more-data flag is cleared first because the page-size check below may set it
        // again.
        smartRefreshLayout.resetNoMoreData();
        page = 1;
        List<CourseHistoryModel> pageList = getPageList();
        // An empty first page switches the load layout to its empty view; otherwise the list
        // content is shown.
        if (pageList.size() == 0) {
            ldl.showEmpty();
        } else {
            ldl.showSuccess();
        }
        CollectionUtils.transform(pageList, new CollectionUtils.Transformer<CourseHistoryModel, CourseHistoryModel>() {
            @Override
            public CourseHistoryModel transform(CourseHistoryModel input) {
                input.setCheck(cb.isChecked());
                return input;
            }
        });
        listAdapter.replaceData(pageList);
        // finishRefresh is called on every reload, including the ones at startup and after
        // deletes, not only on pull-to-refresh.
        smartRefreshLayout.finishRefresh();
        if (Integer.parseInt(CourseHistoryDBController.PAGESIZE) == pageList.size()) {
            page++;
        } else {
            smartRefreshLayout.setNoMoreData(true);
        }

    }

    /**
     * Builds signed request parameters from the history entry, checks it with the server, and then
     * opens either the video player or a playback room.
     */
    private void checkVideo(CourseHistoryModel bean) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", bean.getCourse_id());
        map.put("type", bean.getType());
        map.put("section_id", bean.getSection_id());
        map.put("video_type", bean.getVideoType());
        String this_type = bean.getCourse_type();
        String this_cousr_gk_id = bean.getGk_id();
        // gk_id and is_zk=1 are added only when gk_id and course_type are both non-empty, gk_id
        // differs from course_id, and course_type differs from type.
        if (!TextUtils.isEmpty(this_cousr_gk_id) && !TextUtils.isEmpty(this_type) && !this_cousr_gk_id.equals(bean.getCourse_id()) && !this_type.equals(bean.getType())) {
            //若有this_cousr_gk_id说明是关卡课程
            map.put("gk_id", Util.isEmptyString(bean.getGk_id()));
            map.put("is_zk", String.valueOf(1));
        }
        // The signature is computed over all the parameters above, so it has to be added last.
        map.put("sign", SignUtil.sign(map, this));

        OkGo.post(Url.CHECK_COURSE)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closes the dialog that was shown when the row was tapped.
                        loadingDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            // getString throws if msg is missing, even on success; any
                            // JSONException is only printed, and the dialog is already closed.
                            String msg = jsonObject.getString("msg");
                            if (status == 1) {
                                // The same response is parsed again with Gson; a non-empty data
                                // url chooses the player activity path, and an empty one chooses
                                // the playback room path.
                                CheckHistoryBean checkHistoryBean = GsonFactory.getSingletonGson().fromJson(s, CheckHistoryBean.class);
                                if (!TextUtils.isEmpty(checkHistoryBean.getData().getUrl())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", checkHistoryBean.getData().getUrl());
                                    bundle.putString("course_id", bean.getCourse_id());
                                    bundle.putString("section_id", bean.getSection_id());
                                    bundle.putString("type", bean.getType());
                                    bundle.putString("title", bean.getTitle());
                                    bundle.putString("img", bean.getImg_url());
                                    // Existing course details, history player and chapter download
                                    // screens are finished before a new history player starts, so
                                    // the player is not stacked on top of an older one.
                                    ActivityUtils.finishActivity(CourseDetailsActivity.class);
                                    ActivityUtils.finishActivity(PlayHistoryVideoActivity.class);
                                    ActivityUtils.finishActivity(DownZhangJieActivity.class);
                                    ActivityUtils.startActivity(bundle, PlayHistoryVideoActivity.class);
                                    // Records the section in ZhiboDatabase with 1 on this path and
                                    // 0 on the room path below.
                                    ZhiboDatabase.getInstance().zhiboItemDao().addOrUpdate(new ZhiboItemRead(getUserId_2(), bean.getType(), bean.getCourse_id(), bean.getSection_id(), 1));
                                } else {
                                    // Broadcasts the "close_pip" string on EventBus before
                                    // entering the room.
                                    EventBus.getDefault().post("close_pip");
                                    CheckHistoryBean.DataBean dataBean = checkHistoryBean.getData();
                                    VideoPlayerConfig videoPlayerConfig = ZhiboConfigUtils.getHFVideoPlayerConfig(dataBean.getCustomLampContent(), dataBean.getUser_number(), getUserId_2());
                                    // Room id and token come from the response; if entering fails,
                                    // the listener shows the failure message as a toast.
                                    PBRoomUI.enterPBRoom(CourseHistoryActivity.this,
                                            checkHistoryBean.getData().getRoom_id(),
                                            checkHistoryBean.getData().getHf_token(),
                                            "-1", videoPlayerConfig, new PBRoomUI.OnEnterPBRoomFailedListener() {
                                                @Override
                                                public void onEnterPBRoomFailed(String s) {
                                                    showToast(s);
                                                }
                                            });
                                    ZhiboDatabase.getInstance().zhiboItemDao().addOrUpdate(new ZhiboItemRead(
                                            getUserId_2(), bean.getType(), bean.getCourse_id(), bean.getSection_id(), 0));

                                }
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // DialogCallback's own error handling runs first, then the loading dialog
                        // is closed so it cannot stay on screen after a failed request.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_course_history;
    }
}
