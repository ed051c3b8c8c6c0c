/*
 * Shows one homework assignment for a course section and the submissions to it. getData sends a
 * signed POST that carries the page number and the optional sort order. Its callback keeps the
 * response in data and timu, sets the deadline texts and the submit button, and passes the rows to
 * setListData. setListData builds the current user's own submission as a single row in
 * myListAdapter and puts the other students' rows in listAdapter, appending them page by page.
 * Both lists use the inner ZhiboCourseExeriseAdapter, which shows answers, teacher feedback,
 * teacher audio playback and the public or not-public toggle. refreshData restarts from page 1,
 * and a "refresh" string on the EventBus reloads the screen and marks the homework as done.
 */
package com.talvoria.activity.course.daylianxi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.VideoPlayActivity;
import com.talvoria.adapter.ZhiboCourseExerciseAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.ZuoTiResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.MediaPlayUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.talvoria.widget.ExpandTextView;
import com.talvoria.widget.FullyGridLayoutManager;
import com.talvoria.widget.PemissionFileDesPopUp;
import com.talvoria.widget.SkinSegmentTabLayout;
import com.talvoria.widget.stepview.FlowViewHorizontal;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one assignment. initData must run before setListener, because setListener attaches
 * listeners to the two adapters that initData creates.
 */
public class ZhiboCourseExerciseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ZhiboCourseExerciseActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvDownLoad)
    TextView tvDownLoad;
    @BindView(R.id.segmentTabLayout)
    SkinSegmentTabLayout segmentTabLayout;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    /**
     * Container for the user's own submission list; it is shown only once zy_done is 1.
     */
    @BindView(R.id.rl_myExecrice)
    RelativeLayout rlMyExecrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tvSubmitNum)
    TextView tvSubmitNum;
    /**
     * Hosts pull-to-refresh and load-more for the other students' list; both actions call getData.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Bound to the sort container; no code in this class changes it.
     */
    @BindView(R.id.llSortContainer)
    LinearLayout llSortContainer;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_bj_time)
    TextView tvBjTime;
    @BindView(R.id.ivFileType)
    ImageView ivFileType;
    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.cdFile)
    CardView cdFile;
    /**
     * Submit button; its text, background and clickable state are reset after every successful
     * load.
     */
    @BindView(R.id.tvSubmitWork)
    TextView tvSubmitWork;
    /**
     * Container for the submit button; whether it shows depends on is_expire and zy_done.
     */
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    /**
     * Empty-state view for the other students' list; setListData shows it only when the first page
     * comes back with no rows.
     */
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * Status layout for the whole screen; it shows ERROR only while no response has been loaded
     * yet.
     */
    @BindView(R.id.ldlAll)
    com.talvoria.widget.loadview.LoadDataLayout ldlAll;
    @BindView(R.id.rl_sort)
    RelativeLayout rlSort;
    /**
     * Made visible together with ldl when the list is empty and hidden when rows exist, so it
     * wraps the empty-state area.
     */
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Tab labels for the per-row visibility toggle in the own-submission row: tab 0 matches
     * is_show == 1, and tab 1 matches any other value.
     */
    private String[] gkTitle = {"公开", "不公开"};
    /**
     * Adapter for the other students' submissions, built with isMy false; it is paged and can grow
     * through addData.
     */
    private ZhiboCourseExeriseAdapter listAdapter;
    /**
     * Adapter for the current user's own submission, built with isMy true; setListData only ever
     * gives it a one-element list.
     */
    private ZhiboCourseExeriseAdapter myListAdapter;
    /**
     * Next page to request, starting at 1. setListData advances it only after a page returns rows,
     * and refreshData sets it back to 1.
     */
    private int page = 1;
    /**
     * Read from the launch extras and sent as section_id on every list request and on the submit
     * screen.
     */
    private String section_id;
    /**
     * Sent as "type" in the list request and as "zy_type" to the submit screen.
     */
    private String courseType;
    private int downType;
    /**
     * Body of the last successful response, null until the first one. Tab selection, the submit
     * button and the reload state all check it, and the adapter reads data.is_ai while binding.
     */
    private ZuoTiResponse.DataBean data;
    /**
     * 0 until the user has submitted; the "refresh" event sets it to 1, which switches the layout
     * from the submit button to the own-submission list.
     */
    private int zy_done;
    /**
     * Assignment details from the last successful response; null until then, so click handlers
     * return early when it is missing.
     */
    private ZuoTiResponse.DataBean.TimuBean timu;
    /**
     * Tab labels built once from data.order_type, in the same order as its entries.
     */
    private String[] title;
    /**
     * order value of the selected sort tab; getData sends it as "order" only when it is non-empty.
     */
    private String sort_id;
    /**
     * Homework id from the launch extras; it is sent to the list request and to the submit screen.
     */
    private String zy_id;
    //是否开启ai 分析
    private boolean aiAnalysis;

    @Override
    protected int setContent() {
        // Layout that holds every @BindView target above; the fields are bound from it before
        // initData runs.
        return R.layout.activity_zhibo_course_exercise;
    }

    @Override
    protected void initData() {
        // Registers for the "refresh" event; onDestroy unregisters, so this pairing must be kept.
        EventBus.getDefault().register(this);
        tvTitle.setText("作业");
        viewDivide.setVisibility(View.GONE);
        // Keys read here match those put by jumpActivity; ai_type is read with a default of 0, so
        // aiAnalysis is true only when a caller passes 1.
        Bundle extras = getIntent().getExtras();
        section_id = extras.getString("section_id");
        courseType = extras.getString("courseType");
        zy_done = extras.getInt("zy_done", 0);
        zy_id = extras.getString("zy_id");
        aiAnalysis = extras.getInt("ai_type", 0) == 1;
        tvDownLoad.setOnClickListener(this);
        cdFile.setOnClickListener(this);
        tvSubmitWork.setOnClickListener(this);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The two adapters differ only in isMy. Both register the same child view ids, because
        // item clicks are routed in setListener by view id.
        myListAdapter = new ZhiboCourseExeriseAdapter(new ArrayList<>(), true);
        myListAdapter.addChildClickViewIds(R.id.cd_student_pdf, R.id.tv_student_pdf_down, R.id.tv_stu_expend, R.id.cd_teacher_pdf1, R.id.tv_teacher_pdf_down, R.id.tvToReadOver);
        myRecyclerView.setAdapter(myListAdapter);
        myRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ZhiboCourseExeriseAdapter(new ArrayList<>(), false);
        listAdapter.addChildClickViewIds(R.id.cd_student_pdf, R.id.tv_student_pdf_down, R.id.tv_stu_expend, R.id.cd_teacher_pdf1, R.id.tv_teacher_pdf_down, R.id.tvToReadOver);
        recyclerView.setAdapter(listAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), false));
        // The dialog shown here is dismissed in both the success and error callbacks of getData.
        loadingDialog.show();
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String event) {
        if (event.equals("refresh")) {
            // The work runs 20 ms later on the main thread. zy_done is set right after refreshData
            // starts its asynchronous request, so the response is handled with zy_done already 1
            // and shows the own-submission section.
            ivBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                    refreshData();
                    zy_done = 1;
                }
            }, 20);
        }
    }

    /**
     * Starts this screen with the extras initData reads. ai_type is not put, so the launched
     * screen reads its default of 0.
     */
    public static void jumpActivity(Activity activity, String section_id, String courseType, int zy_done, String zy_id) {
        Bundle bundle = new Bundle();
        bundle.putString("section_id", section_id);
        bundle.putString("courseType", courseType);
        bundle.putInt("zy_done", zy_done);
        bundle.putString("zy_id", zy_id);
        ActivityUtils.startActivity(bundle, activity, ZhiboCourseExerciseActivity.class);
    }

    /**
     * Builds the list request from the current page and sort_id. Callers choose the page first:
     * refreshData resets it to 1, while load-more and reload use it as setListData left it.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("section_id", section_id);
        map.put("type", courseType);
        if (!TextUtils.isEmpty(sort_id)) {
            map.put("order", sort_id);
        }
        map.put("zy_id", zy_id);
        map.put("page", String.valueOf(page));
        // The sign is computed from the map as it stands here, so a parameter added after this
        // line would not be passed to it.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.zy_list).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both the refresh and the load-more indicators are stopped, because this callback
                // serves both actions.
                loadingDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // The body is parsed as BaseMode first to read status. A null result returns
                // early, leaving ldlAll unchanged.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode == null) {
                    return;
                }
                if (baseMode.status == 1) {
                    ldlAll.setStatus(LoadDataLayout.SUCCESS);
                    ZuoTiResponse zuoTiResponse = GsonFactory.getSingletonGson().fromJson(s, ZuoTiResponse.class);
                    // data is assigned before setListData runs, because the adapters read
                    // data.is_ai while binding the rows that setListData supplies.
                    List<ZuoTiResponse.DataBean.ZyListBean> zy_list = zuoTiResponse.data.zy_list;
                    data = zuoTiResponse.data;
                    setListData(zy_list, zuoTiResponse);
                    timu = zuoTiResponse.data.timu;
                    // Tabs are built only while the tab count is 0. Sorting and refreshing
                    // therefore keep the existing tabs and the current selection; for example,
                    // three order_type entries give three tabs once.
                    if (segmentTabLayout.getTabCount() == 0 && data != null && data.order_type != null) {
                        title = new String[zuoTiResponse.data.order_type.size()];
                        for (int i = 0; i < zuoTiResponse.data.order_type.size(); i++) {
                            title[i] = zuoTiResponse.data.order_type.get(i).name;
                        }
                        segmentTabLayout.setTabData(title);
                    }
                    // Becomes true only when a non-empty late-submission deadline exists. Because
                    // it requires timu, the later timu.is_bu_end check runs only when timu is
                    // present.
                    boolean isUseBm = false;
                    if (timu != null) {
                        tvName.setText(Util.isEmptyString(timu.section_name));
                        tvTime.setText("正常提交截止时间：" + Util.isEmptyString(timu.validate));
                        if (timu.bj_time == null || TextUtils.isEmpty(timu.bj_time)) {
                            tvBjTime.setVisibility(View.GONE);
                        } else {
                            tvBjTime.setText(String.format("补交截止时间: %s", Util.isEmptyString(timu.bj_time)));
                            tvBjTime.setVisibility(View.VISIBLE);
                            isUseBm = true;
                        }
                        // zy_type 3 shows the PDF icon and zy_type 4 the Word icon; any other type
                        // leaves the icon and file name as they were.
                        if (timu.zy_type == 3) {
                            ivFileType.setImageResource(R.mipmap.ic_pdf_icon);
                            tvFileName.setText(Util.isEmptyString(timu.file_name));
                        } else if (timu.zy_type == 4) {
                            ivFileType.setImageResource(R.mipmap.ic_word_label);
                            tvFileName.setText(Util.isEmptyString(timu.file_name));
                        }

                        tvSubmitNum.setText(String.format("已提交：%s人", timu.submit_count));
                    }

                    // With a late-submission window whose end flag is_bu_end is 1, the button is
                    // disabled and greyed. Otherwise it is re-enabled, so a later load can undo a
                    // disabled state.
                    if (isUseBm && timu.is_bu_end == 1) {
                        tvSubmitWork.setClickable(false);
                        tvSubmitWork.setBackground(getDrawable(R.drawable.shape_commit_over_deadline));
                        tvSubmitWork.setText("补交已截止");
                        tvSubmitWork.setTextColor(getColor(R.color.tv13));
                    } else {
                        tvSubmitWork.setClickable(true);
                        tvSubmitWork.setBackground(getDrawable(R.drawable.stroke_20radius_red_line));
                        tvSubmitWork.setTextColor(getColor(R.color.tv5));
                        // Three cases follow. is_expire 0 with zy_done 0 hides both sections;
                        // is_expire 1 with zy_done 0 shows only the submit button; zy_done 1 shows
                        // only the own submission. Any other combination leaves the section
                        // visibility from the previous load.
                        if (zuoTiResponse.data.is_expire == 0 && zy_done == 0) {
                            rlSubmit.setVisibility(View.GONE);
                            rlMyExecrice.setVisibility(View.GONE);
                        } else if (zuoTiResponse.data.is_expire == 1 && zy_done == 0) {
                            rlSubmit.setVisibility(View.VISIBLE);
                            rlMyExecrice.setVisibility(View.GONE);
                            // timu.expired 0 labels the button as a normal submission, and any
                            // other value labels it as a late submission.
                            if (zuoTiResponse.data.timu.expired == 0){
                                tvSubmitWork.setText("提交作业");
                            }else {
                                tvSubmitWork.setText("补交作业");
                            }

                        } else if (zy_done == 1) {
                            rlSubmit.setVisibility(View.GONE);
                            rlMyExecrice.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (data == null) {
                    ldlAll.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldlAll.setStatus(LoadDataLayout.SUCCESS);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (data == null) {
                    ldlAll.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldlAll.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }

    /**
     * On page 1 it replaces both lists and updates the empty state; on later pages it appends to
     * listAdapter. In both cases it advances page only when rows arrived.
     */
    private void setListData(List<ZuoTiResponse.DataBean.ZyListBean> zy_list, ZuoTiResponse zuoTiResponse) {
        if (page == 1) {
            // The own row is built only when answer_log has a non-empty id and zy_log is present;
            // otherwise myListAdapter keeps whatever rows it had before.
            if (zuoTiResponse.data.answer_log != null && !TextUtils.isEmpty(zuoTiResponse.data.answer_log.id) && zuoTiResponse.data.zy_log != null) {
                ArrayList<ZuoTiResponse.DataBean.ZyListBean> list = new ArrayList<>();
                ZuoTiResponse.DataBean.AnswerLogBean answer_log = zuoTiResponse.data.answer_log;
                // Merges three sources into one row. Avatar and nickname come from timu; review
                // state, score, level and is_bu come from zy_log; the answer content and teacher
                // feedback come from answer_log.
                ZuoTiResponse.DataBean.ZyListBean bean = new ZuoTiResponse.DataBean.ZyListBean();
                bean.avatar = zuoTiResponse.data.timu.avatar;
                bean.nickname = zuoTiResponse.data.timu.nickname;
                bean.is_yue = answer_log.is_yue;
                bean.zy_state = zuoTiResponse.data.zy_log.zy_state;
                bean.yue_time = zuoTiResponse.data.zy_log.yue_time;
                bean.zy_content = answer_log.zy_content;
                bean.answer_type = answer_log.answer_type;
                bean.submit_time = answer_log.add_time;
                bean.answer_log_id = answer_log.answer_log_id;
                bean.timu_id = answer_log.timu_id;
                bean.score = zuoTiResponse.data.zy_log.score;
                bean.level = zuoTiResponse.data.zy_log.level;
                bean.zy_log_id = answer_log.zy_log_id;
                bean.audio_arr = answer_log.audio_arr;
                bean.teacher_audio = answer_log.teacher_audio;
                bean.teacher_remark = answer_log.teacher_remark;
                bean.teacher_file = answer_log.teacher_file;
                bean.photos = answer_log.photos;
                bean.teacher_photos = answer_log.teacher_photos;
                bean.teacher_video = answer_log.teacher_video;
                bean.teacher_file_name = answer_log.teacher_file_name;
                bean.file_name = answer_log.file_name;
                // Both expand flags start false, so the teacher remark and the student text begin
                // collapsed.
                bean.isExpend = false;
                bean.isStuExpend = false;
                bean.is_show = answer_log.is_show;
                bean.is_bu = zuoTiResponse.data.zy_log.is_bu;
                bean.ai_type = zuoTiResponse.data.answer_log.ai_type;
                bean.yue_type = zuoTiResponse.data.answer_log.yue_type;
                bean.ai_url = answer_log.ai_url;
                list.add(bean);
                myListAdapter.replaceData(list);
            }


            // Row count zero shows ldl and nestedScrollView and stops load-more. Any rows hide
            // both views.
            listAdapter.replaceData(zy_list);
            if (listAdapter.getData().size() == 0) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setNoMoreData(true);
                ldl.showEmpty();
                ldl.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.VISIBLE);
            } else {
                ldl.showSuccess();
                ldl.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
            }

        } else {
            // Later pages are appended. An empty page ends load-more with the no-more-data state,
            // which refreshData clears again.
            listAdapter.addData(zy_list);
            if (zy_list.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
        // Example: page 1 returns 10 rows, so page becomes 2. If page 2 then returns 0 rows, page
        // stays 2, and a later load-more asks for page 2 again.
        if (zy_list.size() != 0) {
            page++;
        }


    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the current page, which setListData has already advanced past
                // the last non-empty page.
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tabs are built from data.order_type, so position indexes the same list here. The
                // selected order then reloads from page 1.
                if (data == null) {
                    showToast("请刷新数据");
                    return;
                }
                sort_id = data.order_type.get(position).order;
                loadingDialog.show();
                refreshData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        ldlAll.setOnReloadListener(new com.talvoria.widget.loadview.LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Switches to LOADING before the request; getData's callbacks later set SUCCESS or
                // ERROR.
                ldlAll.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });
        // Click routing for the own-submission row. The bean is taken by adapter position, and the
        // view id chooses preview, download, AI result, correction detail or expand toggling.
        myListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ZuoTiResponse.DataBean.ZyListBean bean = myListAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cd_student_pdf:
                        if (!TextUtils.isEmpty(bean.zy_content)) {
                            // The title extra is tiFile_name, which is set only when the
                            // assignment download button is clicked, so before that the preview
                            // gets a null title.
                            startActivity(new Intent(ZhiboCourseExerciseActivity.this, WebViewActivity.class).putExtra("url", SignUtil.getPreviewOnLine(bean.zy_content)).putExtra("title", tiFile_name));
                        }
                        break;
                    case R.id.cd_teacher_pdf1:
                        if (!TextUtils.isEmpty(bean.teacher_file)) {
                            startActivity(new Intent(ZhiboCourseExerciseActivity.this, WebViewActivity.class).putExtra("url", SignUtil.getPreviewOnLine(bean.teacher_file)).putExtra("title", tiFile_name));
                        }
                        break;
                    case R.id.tvToReadOver:
                        // data.is_ai == 2 opens the AI result page, with a URL built from the user
                        // id, the row's ai_url and its zy_log_id. Otherwise the correction detail
                        // opens with the response-level data.zy_log_id, unlike the other list,
                        // which passes the row's own id.
                        if (data.is_ai == 2) {
                            startActivity(new Intent(ZhiboCourseExerciseActivity.this, ZhiboExerciseAIActivity.class)
                                    .putExtra("url", ZhiboExerciseAIActivity.urlHasParans(getUserId_2(), bean.ai_url, bean.zy_log_id + ""))
                                    .putExtra("title", Util.isEmptyString(timu.section_name)));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("zy_log_id", String.valueOf(data.zy_log_id));
                            ActivityUtils.startActivity(bundle, ZhiboCourseExerciseActivity.this, TaskCorrectionDetailActivity.class);
                        }
                        break;
                    case R.id.tv_expend1:
                        bean.isExpend = !bean.isExpend;
                        myListAdapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_stu_expend:
                        bean.isStuExpend = !bean.isStuExpend;
                        myListAdapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_student_pdf_down:
                        if (!TextUtils.isEmpty(bean.zy_content)) {
                            downloadWord(bean.zy_content, bean.file_name);
                        }
                        break;
                    case R.id.tv_teacher_pdf_down:
                        // A teacher video takes precedence and opens its first URL. Without one,
                        // the teacher file is downloaded only when it has a name. No yue_type
                        // check is made in this list.
                        if (bean.teacher_video != null && bean.teacher_video.size() > 0) {
                            startActivity(new Intent(ZhiboCourseExerciseActivity.this, VideoPlayActivity.class).putExtra("url", bean.teacher_video.get(0)));
                        } else if (!TextUtils.isEmpty(bean.teacher_file_name)) {
                            downloadWord(bean.teacher_file, bean.teacher_file_name);
                        }
                        break;
                }
            }
        });
        // Click routing for the other students' rows. It mirrors the own list, but teacher
        // attachments react only for the matching review type: 2 for a file preview and 6 for a
        // video.
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ZuoTiResponse.DataBean.ZyListBean bean = listAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cd_student_pdf:
                        if (!TextUtils.isEmpty(bean.zy_content)) {
                            startActivity(new Intent(ZhiboCourseExerciseActivity.this, WebViewActivity.class).putExtra("url", SignUtil.getPreviewOnLine(bean.zy_content)).putExtra("title", tiFile_name));
                        }
                        break;
                    case R.id.cd_teacher_pdf1:
                        // The teacher file preview opens only when yue_type is 2, the file review
                        // type.
                        if (!TextUtils.isEmpty(bean.teacher_file) && bean.yue_type == 2) {
                            startActivity(new Intent(ZhiboCourseExerciseActivity.this, WebViewActivity.class).putExtra("url", SignUtil.getPreviewOnLine(bean.teacher_file)).putExtra("title", tiFile_name));
                        }
                        break;
                    case R.id.tvToReadOver:
                        if (data.is_ai == 2) {
                            startActivity(new Intent(ZhiboCourseExerciseActivity.this, ZhiboExerciseAIActivity.class)
                                    .putExtra("url", ZhiboExerciseAIActivity.urlHasParans(getUserId_2(), bean.ai_url, bean.zy_log_id + ""))
                                    .putExtra("title", Util.isEmptyString(timu.section_name)));
                        } else {
                            Bundle bundle = new Bundle();
                            // Unlike the own list, this uses the tapped row's zy_log_id, so each
                            // student's correction detail opens.
                            bundle.putString("zy_log_id", String.valueOf(bean.zy_log_id));
                            ActivityUtils.startActivity(bundle, ZhiboCourseExerciseActivity.this, TaskCorrectionDetailActivity.class);
                        }

                        break;
                    case R.id.tv_stu_expend:
                        bean.isStuExpend = !bean.isStuExpend;
                        listAdapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_student_pdf_down:
                        if (!TextUtils.isEmpty(bean.zy_content)) {
                            downloadWord(bean.zy_content, bean.file_name);
                        }
                        break;
                    case R.id.tv_teacher_pdf_down:
                        // Video playback needs yue_type 6 and at least one video. Otherwise it
                        // falls back to downloading a named teacher file.
                        if (bean.yue_type == 6 && bean.teacher_video != null && bean.teacher_video.size() > 0) {
                            startActivity(new Intent(ZhiboCourseExerciseActivity.this, VideoPlayActivity.class).putExtra("url", bean.teacher_video.get(0)));
                        } else if (!TextUtils.isEmpty(bean.teacher_file_name)) {
                            downloadWord(bean.teacher_file, bean.teacher_file_name);
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cdFile:
                // timu is null until the first successful load, so the card does nothing before
                // then.
                if (timu == null) {
                    return;
                }
                if (!TextUtils.isEmpty(timu.zy_content)) {
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("url", SignUtil.getPreviewOnLine(timu.zy_content)).putExtra("title", tiFile_name));
                }
                break;
            case R.id.tvDownLoad:
                if (timu == null) {
                    return;
                }
                // Makes sure the saved name has an extension that matches zy_type. Example:
                // zy_type 3 with file_name "notes" becomes title + ".pdf", while "notes.pdf" is
                // kept. The check uses contains, so any name that includes ".pdf" passes.
                tiFile_name = timu.file_name;
                if (timu.zy_type == 3) {
                    if (!tiFile_name.contains(".pdf")) {
                        tiFile_name = timu.title + ".pdf";
                    }
                } else if (timu.zy_type == 4) {
                    if (!tiFile_name.contains(".doc")) {
                        tiFile_name = timu.title + ".doc";
                    }
                }
                downloadWord(timu.zy_content, tiFile_name);
                break;
            case R.id.tvSubmitWork:
                // The submit screen needs the loaded response, so a tap before any successful load
                // only shows a toast.
                if (data == null) {
                    showToast("请刷新数据");
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole response body goes to the submit screen as a Serializable, together
                // with the ids it needs; the request code is 100.
                bundle.putSerializable("data", data);
                bundle.putString("zy_type", courseType);
                bundle.putString("section_id", section_id);
                bundle.putString("zy_id", zy_id);
                ActivityUtils.startActivityForResult(bundle, this, ZhiboCourseSubmitActivity.class, 100);
                break;
        }
    }

    /**
     * Request code used when downloadWord opens the system screen for all-files access.
     */
    private static final int REQUEST_CODE = 1026;

    /**
     * Checks storage access before toLoad runs, using a different path above and below API 30.
     */
    private void downloadWord(String url, String filename) {
        //target30以上 需要 管理所有文件权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above, downloading requires the all-files-access grant. Without it, a
            // pop-up explains the need, and agree only opens the settings screen; the download
            // itself is not started from that path.
            if (Environment.isExternalStorageManager()) {
                toLoad(url, filename);
            } else {
                //跳转到设置 管理所有文件中去开启
                new PemissionFileDesPopUp(this, "所有文件访问权限说明：用于文件下载、手机文档访问", new PemissionFileDesPopUp.PermissionAgree() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }).showPopupWindow(0, 0);

            }
        } else {
            //低于30不需要特殊判断
            //判断是否授予存储空间权限
            XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE).interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        toLoad(url, filename);
                    } else {
                        showToast("权限被拒绝，请在手机设置中授予sd文件卡读写权限");
                    }
                }
            });
        }
    }

    /**
     * Downloads url into a file named filename. The loading dialog is made non-cancelable and
     * relabelled first, so the user cannot dismiss it while the transfer runs.
     */
    private void toLoad(String url, String filename) {
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();
        OkGo.get(url).tag(this)
                .execute(new FileCallback(filename) {

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // The toast shows only the saved file's name after a fixed folder text;
                        // the dialog is dismissed in both outcomes.
                        showToast("文档保存到sdcard/Download/" + file.getName());
                        loadingDialog.dismiss();
                        Util.scanFile(ZhiboCourseExerciseActivity.this, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        showToast("下载失败");
                    }
                });
    }

    /**
     * Inner, non-static adapter. It reads the activity's data, gkTitle, listAdapter and
     * myListAdapter and uses its loading dialog. isMy switches between own-row behaviour, such as
     * the visibility toggle and progress steps, and the behaviour for others' rows.
     */
    public class ZhiboCourseExeriseAdapter extends BaseQuickAdapter<ZuoTiResponse.DataBean.ZyListBean, BaseViewHolder> {
        private boolean isMy;

        public ZhiboCourseExeriseAdapter(List<ZuoTiResponse.DataBean.ZyListBean> data, boolean isMy) {
            super(R.layout.item_zhibo_course_exercise, data);
            this.isMy = isMy;
        }

        @Override
        protected void convert(BaseViewHolder helper, ZuoTiResponse.DataBean.ZyListBean item) {
            // The submit time is shown only in the own list.
            helper.setText(R.id.tv_name, Util.isEmptyString(item.nickname))
                    .setText(R.id.tv_time, Util.isEmptyString(item.submit_time))
                    .setGone(R.id.tv_time, !isMy);
            Glide.with(ZhiboCourseExerciseActivity.this).load(item.avatar).apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header)).into((ImageView) helper.getView(R.id.iv_headimg));

            TextView mTvIsYue = helper.getView(R.id.tv_is_yue);
            TextView mTvIsYueOther = helper.getView(R.id.tv_is_yue_other);
            // Each list shows the review status text in its own TextView, and the other one is
            // hidden.
            if (isMy) {
                mTvIsYue.setVisibility(View.VISIBLE);
                mTvIsYueOther.setVisibility(View.GONE);
                mTvIsYue.setText(getYueText(item));
            } else {
                mTvIsYue.setVisibility(View.GONE);
                mTvIsYueOther.setVisibility(View.VISIBLE);
                mTvIsYueOther.setText(getYueText(item));
            }
            SkinSegmentTabLayout seg = helper.getView(R.id.segmentTabLayout);
            // The toggle is rebuilt on every bind, and its tab comes from is_show. The listener
            // looks up the row position at click time through getItemPosition, so it stays correct
            // after list changes.
            if (isMy) {
                seg.setVisibility(View.VISIBLE);
                seg.setTabData(gkTitle);
                if (item.is_show == 1) {
                    seg.setCurrentTab(0);
                } else {
                    seg.setCurrentTab(1);
                }
                seg.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        setGk(item, getItemPosition(item));
                    }

                    @Override
                    public void onTabReselect(int position) {


                    }
                });
            } else {
                seg.setVisibility(View.GONE);
            }
            // answer_type 1 is a text answer. Trimmed text longer than 120 characters gets the
            // expand toggle; for example, 121 characters shows it and 120 does not. Collapsed text
            // is capped at 4 lines, and expanded text has no cap.
            if (item.answer_type == 1) {
                helper.setGone(R.id.cd_student_pdf, true).setGone(R.id.rv_student_photo, true).setGone(R.id.tv_student_text, false);
                String content = item.zy_content;
                helper.setText(R.id.tv_student_text, Util.isEmptyString(content).trim());
                TextView tv_student_text = helper.getView(R.id.tv_student_text);
                TextView tv_stu_expend = helper.getView(R.id.tv_stu_expend);
                if (Util.isEmptyString(content).trim().length() > 120) {
                    helper.setGone(R.id.tv_stu_expend, false);
                    if (item.isStuExpend) {
                        helper.setText(R.id.tv_stu_expend, "收起");
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_expandelall_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_stu_expend.setCompoundDrawables(null, null, drawable, null);
                        tv_student_text.setEllipsize(TextUtils.TruncateAt.END);
                        tv_student_text.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        helper.setText(R.id.tv_stu_expend, "展开全部");
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_expandelall_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_stu_expend.setCompoundDrawables(null, null, drawable, null);
                        tv_student_text.setEllipsize(TextUtils.TruncateAt.END);
                        tv_student_text.setMaxLines(4);
                    }
                } else {
                    helper.setGone(R.id.tv_stu_expend, true);
                }
            } else if (item.answer_type == 2) {
                // Photo answers: each URL becomes a LocalMedia whose path and compressed path are
                // both that URL, shown in a 3-column grid. Tapping one previews the whole list
                // starting at the tapped position.
                if (item.photos == null || item.photos.size() <= 0) {
                } else {
                    helper.setGone(R.id.cd_student_pdf, true).setGone(R.id.tv_stu_expend, true).setGone(R.id.rv_student_photo, false).setGone(R.id.tv_student_text, true);
                    //图片
                    ArrayList<LocalMedia> studentphotos = new ArrayList<>();
                    for (String path : item.photos) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(path);
                        media.setCompressPath(path);
                        studentphotos.add(media);
                    }
                    RecyclerView rv_student_photo = helper.getView(R.id.rv_student_photo);
                    rv_student_photo.setLayoutManager(new FullyGridLayoutManager(ZhiboCourseExerciseActivity.this, 3, GridLayoutManager.VERTICAL, false));
                    ZhiboCourseExerciseAdapter adapter = new ZhiboCourseExerciseAdapter(ZhiboCourseExerciseActivity.this, new ZhiboCourseExerciseAdapter.onAddPicClickListener() {
                        @Override
                        public void onAddPicClick() {
                            if (FastClickUtil.isFastClickTime(100)) {
                                return;
                            }

                        }
                    }, studentphotos);
                    rv_student_photo.setAdapter(adapter);
                    adapter.setOnItemClickListener1(new ZhiboCourseExerciseAdapter.OnItemClickListener1() {
                        @Override
                        public void onItemClick1(int position, View v, int type) {
                            PicturePreUtils.toPre(ZhiboCourseExerciseActivity.this, position, studentphotos);
                        }
                    }, 2);
                }
            } else if (item.answer_type == 3 || item.answer_type == 4) {
                helper.setGone(R.id.cd_student_pdf, true).setGone(R.id.tv_stu_expend, true).setGone(R.id.rv_student_photo, true).setGone(R.id.cd_student_pdf, false);
                helper.setText(R.id.tv_student_pdf_name, Util.isEmptyString(item.file_name));
                if (item.answer_type == 3) {
                    helper.setImageResource(R.id.iv_student_pdf_word, R.mipmap.ic_pdf_icon);
                } else if (item.answer_type == 4) {
                    helper.setImageResource(R.id.iv_student_pdf_word, R.mipmap.ic_word_label);
                }
            }

            //老师
            if (TextUtils.isEmpty(item.score)) {
                helper.setGone(R.id.tv_score, true);
            } else {
                helper.setGone(R.id.tv_score, false).setText(R.id.tv_score, String.format("%s分", item.score));
            }
            //批阅 1文字 2pdf/word 4音频 6视频
            if (item.yue_type == 1) {
                // item.isExpend carries the remark's expand state across rebinds: the view writes
                // its state back through the listener, and resetState restores it from the item.
                if (!TextUtils.isEmpty(item.teacher_remark)) {
                    helper.setGone(R.id.cd_teacher_text, false).setGone(R.id.cd_teacher_audio, true).setGone(R.id.cd_teacher_pdf1, true);
                    ExpandTextView tvExpandTextview = (ExpandTextView) helper.getView(R.id.tv_teacher_text);
                    tvExpandTextview.setOnStateChangeListener(new ExpandTextView.OnStateChangeListener() {
                        @Override
                        public void onStateChange(boolean isShrink) {
                            item.isExpend = isShrink;
                        }
                    });
                    tvExpandTextview.setText(Util.isEmptyString(item.teacher_remark));
                    tvExpandTextview.resetState(!item.isExpend);
                } else {
                    helper.setGone(R.id.cd_teacher_text, true);
                }
            }
            if (item.yue_type == 4) {
                // A new audio adapter is built on each bind over item.audio_arr, so the isPlaying
                // flags live in the data beans and survive row recycling.
                if (item.audio_arr == null || item.audio_arr.size() <= 0) {
                    helper.setGone(R.id.cd_teacher_audio, true);
                } else {
                    helper.setGone(R.id.cd_teacher_text, true).setGone(R.id.cd_teacher_audio, false).setGone(R.id.cd_teacher_pdf1, true);
                    RecyclerView rv_teacher_audio = helper.getView(R.id.rv_teacher_audio);
                    rv_teacher_audio.setLayoutManager(new LinearLayoutManager(ZhiboCourseExerciseActivity.this));
                    BaseQuickAdapter audioAdapter = new BaseQuickAdapter<ZuoTiResponse.DataBean.AudioArr, BaseViewHolder>(R.layout.item_zhibo_course_exercise_audio, item.audio_arr) {
                        @Override
                        protected void convert(BaseViewHolder helper, ZuoTiResponse.DataBean.AudioArr audio) {
                            // An empty length shows blank text; otherwise the length string is
                            // parsed as an int for Util.convertTimeMinte.
                            if (TextUtils.isEmpty(audio.audio_length)) {
                                helper.setText(R.id.tvtime, "");
                            } else {
                                helper.setText(R.id.tvtime, Util.convertTimeMinte(Integer.parseInt(TextUtils.isEmpty(audio.audio_length) ? "0" : audio.audio_length)));
                            }
                            // The play and music icons both follow the bean's isPlaying flag, so
                            // rebinding is enough to show the current state.
                            if (audio.isPlaying) {
                                helper.setImageResource(R.id.iv_play, R.mipmap.iv_pause);
                                helper.setImageResource(R.id.iv_music, R.mipmap.iv_toplay);
                            } else {
                                helper.setImageResource(R.id.iv_play, R.mipmap.iv_play);
                                helper.setImageResource(R.id.iv_music, R.mipmap.iv_tostop);
                            }
                        }
                    };
                    audioAdapter.addChildClickViewIds(R.id.iv_play);
                    rv_teacher_audio.setAdapter(audioAdapter);
                    audioAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                            // Taps closer together than the 50 ms window in FastClickUtil are
                            // ignored.
                            if (FastClickUtil.isFastClickTime(50)) {
                                return;
                            }
                            // Marks every clip in the other list as not playing, so at most one
                            // clip across both lists is shown as playing. Rows without an
                            // audio_arr are skipped.
                            if (isMy) {
                                for (int i = 0; i < listAdapter.getData().size(); i++) {
                                    for (int j = 0; listAdapter.getData().get(i).audio_arr != null && j < listAdapter.getData().get(i).audio_arr.size(); j++) {
                                        listAdapter.getData().get(i).audio_arr.get(j).isPlaying = false;
                                    }
                                }
                                listAdapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < myListAdapter.getData().size(); i++) {
                                    for (int j = 0; myListAdapter.getData().get(i).audio_arr != null && j < myListAdapter.getData().get(i).audio_arr.size(); j++) {
                                        myListAdapter.getData().get(i).audio_arr.get(j).isPlaying = false;
                                    }
                                }
                                myListAdapter.notifyDataSetChanged();
                            }
                            // A tap on a playing clip pauses the shared player. Any other tap
                            // pauses first and then plays the new clip, so only one clip sounds at
                            // a time.
                            if (((ZuoTiResponse.DataBean.AudioArr) audioAdapter.getData().get(position)).isPlaying) {
                                MediaPlayUtils.getInstance().setPause();
                                ((ZuoTiResponse.DataBean.AudioArr) audioAdapter.getData().get(position)).isPlaying = false;
                            } else {
                                MediaPlayUtils.getInstance().setPause();
                                MediaPlayUtils.getInstance().setPlay(((ZuoTiResponse.DataBean.AudioArr) audioAdapter.getData().get(position)).teacher_audio);
                                ((ZuoTiResponse.DataBean.AudioArr) audioAdapter.getData().get(position)).isPlaying = true;

                                // The player is a single shared instance, so each new play
                                // replaces the completion listener. Only the most recently started
                                // clip has its flag cleared when playback ends.
                                MediaPlayUtils.getInstance().setListener(new MediaPlayUtils.PlayCompleteListener() {
                                    @Override
                                    public void playComplete() {
                                        ((ZuoTiResponse.DataBean.AudioArr) audioAdapter.getData().get(position)).isPlaying = false;
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                            // Keeps only the tapped clip marked as playing: the entry at index
                            // position in the row of item. For example, tapping clip 1 of row 0
                            // while clip 0 of row 0 was playing leaves only clip 1 flagged.
                            for (int z = 0; z < getData().size(); z++) {
                                List<ZuoTiResponse.DataBean.AudioArr> audio_arr = getData().get(z).audio_arr;
                                for (int y = 0; audio_arr != null && y < audio_arr.size(); y++) {
                                    if (z != getItemPosition(item) || position != y) {
                                        audio_arr.get(y).isPlaying = false;
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            }
            // A teacher file card is shown only for a non-empty URL. The icon is chosen by whether
            // the URL contains "pdf" or "doc"; anything else keeps the icon from the previous
            // bind.
            if (item.yue_type == 2) {
                String teacher_file = item.teacher_file;
                if (!TextUtils.isEmpty(teacher_file)) {
                    helper.setGone(R.id.cd_teacher_text, true).setGone(R.id.cd_teacher_audio, true).setGone(R.id.cd_teacher_pdf1, false).setText(R.id.tv_teacher_pdf_name, Util.isEmptyString(item.teacher_file_name)).setText(R.id.tv_student_pdf_down, "下载");
                    if (teacher_file.contains("pdf")) {
                        helper.setImageResource(R.id.iv_teacher_pdf_word, R.mipmap.ic_pdf_icon);
                    } else if (teacher_file.contains("doc")) {
                        helper.setImageResource(R.id.iv_teacher_pdf_word, R.mipmap.ic_word_label);
                    }
                }
            }
            // A teacher video reuses the file card, with a video icon and a watch label. Clicks on
            // that label are routed to the video player in setListener.
            if (item.yue_type == 6) {
                if (item.teacher_video == null || item.teacher_video.size() <= 0) {

                } else {
                    helper.setGone(R.id.cd_teacher_text, true).setGone(R.id.cd_teacher_audio, true).setGone(R.id.cd_teacher_pdf1, false).setText(R.id.tv_teacher_pdf_name, Util.isEmptyString(item.teacher_file_name)).setImageResource(R.id.iv_teacher_pdf_word, R.mipmap.iv_teacher_video).setText(R.id.tv_teacher_pdf_down, "观看视频");
                }
            }

            // In others' rows, the public layout shows only when is_show is 1.
            if (!isMy) {
                helper.setGone(R.id.llNoShow, item.is_show != 1).setGone(R.id.llShow, item.is_show == 1);
            }

            // Non-AI mode applies when the response-level is_ai is not 2 and the row's ai_type is
            // not 1. Both branches show the score layout for the own row at all times, but for
            // others' rows only when is_show is 1.
            if (ZhiboCourseExerciseActivity.this.data.is_ai != 2 && item.ai_type != 1) {
                helper.setText(R.id.tvNoPublicScore, item.score + "分");
                helper.setText(R.id.tvAiScore, item.score + "分");
                if (item.is_show == 1) {
                    helper.setVisible(R.id.llShow, true);
                    helper.setGone(R.id.llNoShow, true);
                } else {
                    if (isMy) {
                        helper.setVisible(R.id.llShow, true);
                        helper.setGone(R.id.llNoShow, true);
                    } else {
                        helper.setGone(R.id.llShow, true);
                        helper.setVisible(R.id.llNoShow, true);
                    }
                }
                // Every zy_state other than 1 counts as not yet reviewed. The teacher and AI
                // blocks are hidden, and only the own row shows the progress steps.
                if (item.zy_state != 1) {
                    //未批阅状态
                    helper.setGone(R.id.ll_teacher, true);
                    helper.setGone(R.id.llAi, true);
                    helper.setGone(R.id.llNoshowScore, true);
                    if (isMy) {
                        setStep(item, helper);
                    } else helper.setGone(R.id.cdYueStep, true);
                } else {
                    // A reviewed non-AI row shows the teacher feedback block and hides the AI
                    // block and the steps.
                    helper.setVisible(R.id.llNoshowScore, true);
                    helper.setGone(R.id.cdYueStep, true);
                    helper.setVisible(R.id.ll_teacher, true);
                    helper.setGone(R.id.llAi, true);
                }
            } else {
                helper.setText(R.id.tvNoPublicScore, item.score + "分");
                helper.setText(R.id.tvAiScore, item.score + "分");
                if (item.is_show == 1) {
                    helper.setVisible(R.id.llShow, true);
                    helper.setGone(R.id.llNoShow, true);
                } else {
                    if (isMy) {
                        helper.setVisible(R.id.llShow, true);
                        helper.setGone(R.id.llNoShow, true);
                    } else {
                        helper.setGone(R.id.llShow, true);
                        helper.setVisible(R.id.llNoShow, true);
                    }
                }
                if (item.zy_state != 1) {
                    //未批阅状态
                    helper.setGone(R.id.ll_teacher, true);
                    helper.setGone(R.id.llAi, true);
                    helper.setGone(R.id.llNoshowScore, true);
                    if (isMy) {
                        setStep(item, helper);
                    } else helper.setGone(R.id.cdYueStep, true);
                } else {
                    // A reviewed AI row shows the AI block instead of the teacher block. The own
                    // row always gets the read-over button, and others' rows get it only when
                    // public.
                    helper.setGone(R.id.cdYueStep, true);
                    helper.setGone(R.id.ll_teacher, true);
                    helper.setGone(R.id.llAi, false);
                    helper.setVisible(R.id.llNoshowScore, true);
                    //已批阅状态
                    if (isMy) {
                        helper.setVisible(R.id.tvToReadOver, true);
                    } else {
                        if (item.is_show == 1) {
                            helper.setVisible(R.id.tvToReadOver, true);
                        } else {
                            helper.setGone(R.id.tvToReadOver, true);
                        }
                    }
                }
            }
        }

        /**
         * Sends the opposite of the current flag: is_show 1 sends "2", and anything else sends
         * "1". On success the local flag is flipped without rebinding, because the tab already
         * shows the new choice. On error the row is rebound so the tab returns to the stored flag;
         * for example, a failed change from 1 keeps 1 and selects tab 0 again.
         */
        private void setGk(ZuoTiResponse.DataBean.ZyListBean item, int position) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", getUserId_2());
            // The "zy_id" parameter carries the row's zy_log_id.
            map.put("zy_id", String.valueOf(item.zy_log_id));
            map.put("is_show", item.is_show == 1 ? "2" : "1");
            map.put("sign", SignUtil.sign(map, getContext()));
            OkGo.post(Url.my_zy_show).tag(this).params(map).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    loadingDialog.dismiss();
                    item.is_show = item.is_show == 1 ? 2 : 1;
                    showToast("设置成功");
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loadingDialog.dismiss();
                    item.is_show = item.is_show != 1 ? 2 : 1;
                    notifyItemChanged(position);
                    showToast("设置失败");
                }
            });
        }

        /**
         * Maps zy_state 0 to 4 to status labels (to review, reviewed, rejected, late submission
         * awaiting check, reviewing); any other value gives an empty string.
         */
        private String getYueText(ZuoTiResponse.DataBean.ZyListBean item) {
            if (item.zy_state == 0) {
                return "待批阅";
            } else if (item.zy_state == 1) {
                return "已批阅";
            } else if (item.zy_state == 2) {
                return "审核不通过";
            } else if (item.zy_state == 3) {
                return "补交待审核";
            } else if (item.zy_state == 4) {
                return "批阅中";
            } else {
                return "";
            }
        }
        /**
         * Shows review progress for the own row. Rejected rows (zy_state 2) hide it. Late
         * submissions use four steps, starting with the late-submission check, and normal
         * submissions use three; the current step comes from getBujiaoIndex.
         */
        private void setStep(ZuoTiResponse.DataBean.ZyListBean item,BaseViewHolder helper){
            if (item.zy_state == 2) {
                helper.setGone(R.id.cdYueStep, true);
            } else {
                if (item.is_bu == 1) {
                    //补交
                    helper.setVisible(R.id.cdYueStep, true);
                    FlowViewHorizontal flowView = helper.getView(R.id.fh);
                    int status = getBujiaoIndex(item);
                    flowView.setProgress(status, 4, null, new String[]{"补交审核", "待批阅", "批阅中", "已批阅"});
                } else {
                    helper.setVisible(R.id.cdYueStep, true);
                    FlowViewHorizontal flowView = helper.getView(R.id.fh);
                    int status = getBujiaoIndex(item);
                    flowView.setProgress(status, 3, null, new String[]{"待批阅", "批阅中", "已批阅"});
                }
            }

        }
        /**
         * Returns a 1-based step for the flow view. For a late submission, state 3 gives 1, 0
         * gives 2, 4 gives 3 and anything else gives 4; for example, is_bu 1 with zy_state 0
         * returns 2 of 4. For a normal submission, 0 gives 1, 4 gives 2 and anything else gives 3.
         */
        private int getBujiaoIndex(ZuoTiResponse.DataBean.ZyListBean item) {
//            zy_state 0.待批阅 1. 已批阅 2.审核不通过 3补交待审核 4. 批阅中
            int status = 0;
            if (item.is_bu == 1) {
                //补交状态
                if (item.zy_state == 3) {
                    status = 1;//待审核
                } else if (item.zy_state == 0) {
                    status = 2;//待批阅
                } else if (item.zy_state == 4) {
                    status = 3;//批阅中
                } else {
                    status = 4;//已批阅
                }
            } else {
                //未补交状态
                if (item.zy_state == 0) {
                    status = 1;//待批阅
                } else if (item.zy_state == 4) {
                    status = 2;//批阅中
                } else {
                    status = 3;//已批阅
                }
            }
            return status;
        }

    }

    /**
     * The assignment file name with its extension ensured; it is set only by the download button
     * and reused as the title of every document preview.
     */
    private String tiFile_name;

    /**
     * Clears the no-more-data state left by a previous load-more, so paging works again, and
     * resets page so setListData replaces the lists instead of appending.
     */
    private void refreshData() {
        smartRefreshLayout.resetNoMoreData();
        page = 1;
        getData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!(ActivityUtils.getTopActivity() instanceof ZhiboCourseExerciseActivity) && !(ActivityUtils.getTopActivity() instanceof PictureSelectorTransparentActivity)) {
            MediaPlayUtils.getInstance().realse();
            // Rows without an audio_arr are skipped.
            for (int i = 0; i < listAdapter.getData().size(); i++) {
                for (int j = 0; listAdapter.getData().get(i).audio_arr != null && j < listAdapter.getData().get(i).audio_arr.size(); j++) {
                    listAdapter.getData().get(i).audio_arr.get(j).isPlaying = false;
                }
            }
            listAdapter.notifyDataSetChanged();

            for (int i = 0; i < myListAdapter.getData().size(); i++) {
                for (int j = 0; myListAdapter.getData().get(i).audio_arr != null && j < myListAdapter.getData().get(i).audio_arr.size(); j++) {
                    myListAdapter.getData().get(i).audio_arr.get(j).isPlaying = false;
                }
            }
            myListAdapter.notifyDataSetChanged();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayUtils.getInstance().realse();
        EventBus.getDefault().unregister(this);
    }
}
