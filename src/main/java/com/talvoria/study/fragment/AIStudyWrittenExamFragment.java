/*
 * Shows an AI study home screen: a subjective/objective radio toggle over one shared list, two
 * category tabs, and shortcuts to a training report, photo solving and an assessment mini program.
 * getStudyData posts to the home endpoint and keeps the parsed payload in homeData. It then calls
 * switchQuestionType, which attaches either a three-level tree adapter built from zgtk or a flat
 * adapter built from kgtk, and fills it. homeData is the state shared by the click handlers, and
 * those that read it do nothing until the first accepted response. Pull-to-refresh repeats the
 * same request and rebuilds the list for whichever tab is checked.
 */
package com.talvoria.study.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.question.CuoTibenActivity;
import com.talvoria.activity.question.LianxiFenleiListActivity;
import com.talvoria.activity.question.MyMoKaoActivity;
import com.talvoria.activity.question.retrench.RetrenchJumpActivity;
import com.talvoria.activity.question.sequentialexercise.SequentialExerciseJumpActivity;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.study.activity.OldYearsQuestionActivity;
import com.talvoria.study.activity.TakePhotoSolveActivity;
import com.talvoria.study.activity.TrainingReportActivity;
import com.talvoria.study.activity.ZhuGuanTiActivity;
import com.talvoria.study.adapter.AIStudyObjectiveAdapter;
import com.talvoria.study.adapter.AIStudyWrittenExamAdapter;
import com.talvoria.study.mode.AIStudyHomeBean;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.PrintTextPopView;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.WxMiniProgramUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AIStudyWrittenExamFragment extends BaseFragment {
    @BindView(R.id.iv_robot_dance)
    ImageView ivRobotDance;

    @BindView(R.id.iv_ability_evaluation)
    ImageView ivAbilityEvaluation;

    @BindView(R.id.rg_question_type)
    RadioGroup rgQuesType;
    @BindView(R.id.rb_objective)
    RadioButton rbObjective;
    @BindView(R.id.rb_subjective)
    RadioButton rbSubjective;
    @BindView(R.id.rv_libs)
    RecyclerView rvLibs;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_news_questions)
    LinearLayout llNewsQuestions;
    @BindView(R.id.ll_linian)
    LinearLayout llLinian;
    @BindView(R.id.tv_down_tab_one)
    TextView tvDownTabOne;
    @BindView(R.id.iv_down_vip_one)
    ImageView ivDownVipOne;
    @BindView(R.id.ll_yuce)
    LinearLayout llYuce;
    @BindView(R.id.tv_down_tab_two)
    TextView tvDownTabTwo;
    @BindView(R.id.iv_down_vip_two)
    ImageView ivDownVipTwo;
    @BindView(R.id.rl_train_report)
    RelativeLayout rlTrainReport;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;

    // 提示弹层
    @BindView(R.id.tv_tip_pop)
    PrintTextPopView tvTipPop;

    /**
     * Tree adapter for subjective categories. It gets two click callbacks with identical bodies,
     * and both open the category page for the clicked node.
     */
    private AIStudyWrittenExamAdapter writtenExamAdapter;
    /**
     * Flat adapter for objective entries. It is created empty and receives a rebuilt list each
     * time the objective tab is shown.
     */
    private AIStudyObjectiveAdapter objectiveAdapter;
    /**
     * Payload from the last response with status 1 and non-null data. It stays null until then, so
     * handlers that read it return early before the first load.
     */
    private AIStudyHomeBean.DataBean homeData;
    /**
     * Holds a value only when both wx_id and wx_path are non-empty; otherwise it is null and the
     * entry icon is hidden.
     */
    private AIStudyHomeBean.WxProgramBean assessmentProgramData;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_study_written_exam;
    }

    @Override
    protected void init() {
        ivRobotDance.setImageResource(R.drawable.pic_ipactor_static);
        initLibList();
        // Checking subjective before the first request means the first accepted response reaches
        // switchQuestionType with rb_subjective and fills the tree adapter.
        rbSubjective.setChecked(true);
        getStudyData();
    }

    @Override
    protected void addListeners() {
        rgQuesType.setOnCheckedChangeListener((group, checkedId) -> switchQuestionType(checkedId));
        ivAbilityEvaluation.setOnClickListener(v -> jumpToAssessmentProgram());
        llLinian.setOnClickListener(v -> linianClick());
        llYuce.setOnClickListener(v -> yuceClick());
        rlTrainReport.setOnClickListener(v -> learnQuestionClick());
        rlCamera.setOnClickListener(v -> cameraQuestionClick());
        // PrintTextPopView 点击：1=登录，2=主观题跳转，3=报告页
        tvTipPop.setOnTipActionListener((type, tid, wid) -> {
            switch (type) {
                case 1:
                    OneLoginUtils.getInstance().toLogin(false,false);
                    break;
                case 2:
                    if (TextUtils.isEmpty(tid)) return;
                    Intent intent = new Intent(mContext, SubjecNewtActivity.class);
                    intent.putExtra("from_old_way", false);
                    intent.putExtra("title", "");
                    // tid must be a decimal integer string, because Integer.valueOf throws
                    // NumberFormatException for anything else.
                    intent.putExtra("id", Integer.valueOf(tid));
                    // The "wid" extra is added only for a non-empty value, so the target sees no
                    // extra at all rather than an empty one.
                    if (wid!=null&&!TextUtils.isEmpty(wid))
                    {
                        intent.putExtra("wid",wid);
                    }

                    startActivity(intent);
                    QTPointUtil.getInstance().aiLearnZgtkTip(tid);
                    break;
                case 3:
                    startActivity(new Intent(mActivity, TrainingReportActivity.class));
                    // Tip-driven report visits are logged as type "3", apart from the "1"/"2" that
                    // learnQuestionClick sends for the objective and subjective tabs.
                    QTPointUtil.getInstance().aiLearnReport("3");
                    break;
                default:
                    break;
            }
        });
        // The whole home payload arrives in one request, so load-more stays off and each pull
        // re-runs getStudyData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getStudyData();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initLibList() {
        rvLibs.setLayoutManager(new LinearLayoutManager(mContext));
        rvLibs.setNestedScrollingEnabled(false);
        // The list's height changes as tree nodes expand and as the adapter is swapped, so fixed
        // size stays off.
        rvLibs.setHasFixedSize(false);
        // Each callback first rejects nodes with id <= 0 with a toast, so a node with id 0 never
        // navigates. Otherwise it opens the category page with pageTitle falling back to "主观题库"
        // and logs the node id.
        writtenExamAdapter = new AIStudyWrittenExamAdapter(node -> {
            if (node.id <= 0) {
                showToast("分类ID缺失");
                return;
            }
            // The page receives type_id as its id, while the analytics call below gets node.id, so
            // the two values can differ.
            openSubjectiveCategory(TextUtils.isEmpty(node.pageTitle) ? "主观题库" : node.pageTitle, node.type_id, node.groupTitle, node.title);
            QTPointUtil.getInstance().aiLearnZgtk(String.valueOf(node.id));
        },node -> {
            if (node.id <= 0) {
                showToast("分类ID缺失");
                return;
            }
            openSubjectiveCategory(TextUtils.isEmpty(node.pageTitle) ? "主观题库" : node.pageTitle, node.type_id, node.groupTitle, node.title);
            QTPointUtil.getInstance().aiLearnZgtk(String.valueOf(node.id));
        });
        // Starts with an empty list and is attached to the RecyclerView only when the objective
        // tab is selected.
        objectiveAdapter =new AIStudyObjectiveAdapter(new ArrayList<>());
        objectiveAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // Reads the item at the clicked position from the adapter's current data,
                    // which is the list most recently passed to setNewInstance.
                    handleObjectiveClick(objectiveAdapter.getData().get(position));
                }
                );
        // The tree adapter is attached first to match the subjective tab checked in init.
        rvLibs.setAdapter(writtenExamAdapter);
    }

    /**
     * 历年真题
     */
    private void linianClick() {
        if (homeData == null)
            return;
        // Entry 0 of news_cate backs the first tab (tvDownTabOne); its cat_id and page_title are
        // the extras OldYearsQuestionActivity receives.
        if (homeData.news_cate != null && homeData.news_cate.size() >= 1) {
            StudyHomeBean.DataBean.NewsCateBean linian = homeData.news_cate.get(0);
            QTPointUtil.getInstance().aiLearnArticle("历年考题");
            PointRecordUtil.studyLiNian();
            Bundle bundle = new Bundle();
            bundle.putSerializable("params",homeData.news_cate.get(0));
            Intent intent = new Intent(mActivity, OldYearsQuestionActivity.class);
            intent.putExtra("cate_id", linian.cat_id);
            intent.putExtra("page_title", linian.page_title);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * 预测题库
     */
    private void yuceClick() {
        if (homeData == null)
            return;
        // The second tab reads index 1, so it needs at least two entries, and a null entry at that
        // index also aborts.
        if (homeData.news_cate != null && homeData.news_cate.size() >= 2) {
            StudyHomeBean.DataBean.NewsCateBean yuce = homeData.news_cate.get(1);
            if (yuce == null)
                return;
            QTPointUtil.getInstance().aiLearnArticle("预测题库");
            PointRecordUtil.studyYuce();
            Bundle bundle = new Bundle();
            bundle.putSerializable("params",homeData.news_cate.get(1));

            Intent intent = new Intent(mActivity, OldYearsQuestionActivity.class);
            intent.putExtra("cate_id", yuce.cat_id);
            intent.putExtra("page_title", yuce.page_title);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * 训练报告
     */
    private void learnQuestionClick() {
        // The report opens without any data or login check. The analytics type is "1" only when
        // the objective button is checked, and "2" otherwise, including when no button is checked.
        startActivity(new Intent(mActivity, TrainingReportActivity.class));
        String type = "2";
        if (rgQuesType.getCheckedRadioButtonId() == R.id.rb_objective) {
            type = "1";
        } else {
            type = "2";
        }
        QTPointUtil.getInstance().aiLearnReport(type);
    }

    /**
     * 拍照解题
     */
    private void cameraQuestionClick() {
       // Same pattern as the report shortcut: open first, then log "1" for the objective tab or
       // "2" for anything else.
       startActivity(new Intent(mActivity, TakePhotoSolveActivity.class));
        String type = "2";
        if (rgQuesType.getCheckedRadioButtonId() == R.id.rb_objective) {
            type = "1";
        } else {
            type = "2";
        }
        QTPointUtil.getInstance().aiLearnCamera(type);
    }

    /**
     * 能力测评
     */
    private void jumpToAssessmentProgram() {
        // Null whenever the latest response lacked a complete wx_ceping; in that case the icon is
        // already hidden.
        if (assessmentProgramData==null){
            return;
        }
        // Debounces repeated taps so one tap launches one mini-program jump.
        if (FastClickUtil.isFastClick()) {
           return;
        }
        new WxMiniProgramUtils(mContext).jumpToMiniProgram(assessmentProgramData.wx_id, assessmentProgramData.wx_path);
    }

    private void updateAssessmentProgram(AIStudyHomeBean.WxProgramBean wxProgramBean) {
        // Both fields are required. For example, wx_id set with an empty wx_path gives false,
        // which clears assessmentProgramData and hides the icon.
        boolean hasWxProgram = wxProgramBean != null
                && !TextUtils.isEmpty(wxProgramBean.wx_id)
                && !TextUtils.isEmpty(wxProgramBean.wx_path);
        assessmentProgramData = hasWxProgram ? wxProgramBean : null;
        ivAbilityEvaluation.setVisibility(hasWxProgram ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新顶部 interView 与底部主观题库数据，并同步切换 Tab 下列表。
     */
    public void getStudyData() {
        // Posts the base params with this fragment as the tag; DialogCallback is given
        // loadingDialog to show while the request runs.
        OkGo.post(Url.AI_STUDY_HOME).tag(this).params(ParamsUtils.getBaseParams(mContext)).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // Stopping the refresh indicator before any checks ends the pull animation even
                // when the body is rejected below.
                refreshLayout.finishRefresh();
                AIStudyHomeBean homeBean = GsonFactory.getSingletonGson().fromJson(body, AIStudyHomeBean.class);
                // A null parse, a status other than 1 or missing data leaves the previous homeData
                // and all views unchanged.
                if (homeBean == null || homeBean.status != 1 || homeBean.data == null) {
                    return;
                }
                homeData = homeBean.data;
                updateAssessmentProgram(homeData.wx_ceping);
                tvTipPop.setTips(homeData.tips);
                // Rebuilds the list for the currently checked tab, so a refresh keeps the user's
                // tab and resets tree expansion.
                switchQuestionType(rgQuesType.getCheckedRadioButtonId());
                List<StudyHomeBean.DataBean.NewsCateBean> newsCates = homeData.news_cate;
                // An empty or missing news_cate returns here, which also skips the parent fragment
                // update at the end.
                if (newsCates == null || newsCates.isEmpty()) {
                    return;
                }
                // Tab labels and VIP badges change only when at least two categories arrive; with
                // exactly one, the previous labels stay. A badge shows for show_vip == 1 and is
                // otherwise INVISIBLE, keeping its space in the layout.
                if (newsCates.size() > 1) {
                    tvDownTabOne.setText(newsCates.get(0).title);
                    tvDownTabTwo.setText(newsCates.get(1).title);
                    ivDownVipOne.setVisibility(newsCates.get(0).show_vip == 1 ? View.VISIBLE : View.INVISIBLE);
                    ivDownVipTwo.setVisibility(newsCates.get(1).show_vip == 1 ? View.VISIBLE : View.INVISIBLE);
                }
                // The parent fragment is cast to StudyWithAIFragment and given wx_program, which
                // is a separate field from wx_ceping used for the assessment icon.
                StudyWithAIFragment parentFragment=(StudyWithAIFragment)getParentFragment();
                parentFragment.setInterViewData(homeData.wx_program);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The super call runs DialogCallback's own error handling before the pull
                // indicator is stopped.
                super.onError(call, response, e);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 打开底部主观题库分类页。
     */
    private void openSubjectiveCategory(String pageTitle, String typeId, String groupTitle, String title) {
        // Extras are the page title, the type id as a string under "id", and the group and node
        // titles for the page heading.
        startActivity(new Intent(mContext, ZhuGuanTiActivity.class)
                .putExtra("title", pageTitle)
                .putExtra("from_old_way", false)
                .putExtra("id", typeId)
                .putExtra("parentTitle", groupTitle)
                .putExtra("childTitle", title));
    }

    /**
     * 切换题目类型：主观题显示 ll_news_questions，客观题隐藏；并切换列表 adapter 与数据。
     */
    private void switchQuestionType(int checkedId) {
        // Visibility is set before the homeData check, so the category section follows the tab
        // even before data has loaded.
        boolean showNewsQuestions = checkedId == R.id.rb_subjective;
        llNewsQuestions.setVisibility(showNewsQuestions ? View.VISIBLE : View.GONE);
        if (homeData==null) {
            return;
        }
        // Every switch re-attaches the adapter and replaces its data with a freshly built list, so
        // any expansion state is lost.
        if (checkedId == R.id.rb_objective) {
            rvLibs.setAdapter(objectiveAdapter);
            objectiveAdapter.setNewInstance(buildObjectiveItems(homeData));
        } else {
            rvLibs.setAdapter(writtenExamAdapter);
            writtenExamAdapter.setNewInstance(buildWrittenExamNodes(homeData));
        }
    }

    /**
     * 主观题分类建成三级树：大标题 → 分类 → 真题。
     */
    private List<BaseNode> buildWrittenExamNodes(AIStudyHomeBean.DataBean dataBean) {
        List<BaseNode> nodes = new ArrayList<>();
        // Missing zgtk or zgtk.list yields an empty list, which clears the tree when passed to
        // setNewInstance.
        if (dataBean == null || dataBean.zgtk == null || dataBean.zgtk.list == null) {
            return nodes;
        }
        // Computed once and copied into every category and question node, so all nodes of one
        // response share the same page title.
        String pageTitle = TextUtils.isEmpty(dataBean.zgtk.title) ? "主观题库" : dataBean.zgtk.title;
        for (AIStudyHomeBean.ZgtkGroupBean groupBean : dataBean.zgtk.list) {
            if (groupBean == null) continue;
            AIStudyWrittenExamAdapter.WrittenGroupNode groupNode = new AIStudyWrittenExamAdapter.WrittenGroupNode();
            groupNode.id=groupBean.id;
            groupNode.type_id = groupBean.type_id;
            groupNode.title = groupBean.title == null ? "" : groupBean.title;
            // Only show_vip == 1 marks the group as VIP; any other value, including 0, does not.
            groupNode.vip = groupBean.show_vip == 1;
            groupNode.doneCount = groupBean.done_count;
            groupNode.totalCount = groupBean.tk_count;
            // The group's null-safe title becomes groupTitle for all of its descendants.
            groupNode.children = buildCategoryNodes(groupBean.list, pageTitle, groupNode.title);
            // Groups start collapsed, and so do their categories (see buildCategoryNodes).
            groupNode.setExpanded(false);
            nodes.add(groupNode);
        }
        return nodes;
    }

    /**
     * 客观题直接使用 kgtk.list 作为 Adapter 数据源。
     */
    private List<AIStudyHomeBean.KgtkItemBean> buildObjectiveItems(AIStudyHomeBean.DataBean dataBean) {
        List<AIStudyHomeBean.KgtkItemBean> items = new ArrayList<>();
        if (dataBean == null || dataBean.kgtk == null || dataBean.kgtk.list == null) {
            return items;
        }
        for (AIStudyHomeBean.KgtkItemBean item : dataBean.kgtk.list) {
            // Null entries are dropped so the item click handler never receives null from this
            // list.
            if (item == null) continue;
            items.add(item);
        }
        return items;
    }

    /**
     * 构建二级（分类级），并转换三级（真题级）子节点。
     */
    private List<BaseNode> buildCategoryNodes(List<AIStudyHomeBean.ZgtkCategoryBean> categoryBeans, String pageTitle, String groupTitle) {
        List<BaseNode> nodes = new ArrayList<>();
        if (categoryBeans == null) return nodes;
        for (AIStudyHomeBean.ZgtkCategoryBean categoryBean : categoryBeans) {
            if (categoryBean == null) continue;
            AIStudyWrittenExamAdapter.WrittenCategoryNode categoryNode = new AIStudyWrittenExamAdapter.WrittenCategoryNode();
            categoryNode.id=categoryBean.id;
            // String.valueOf turns the category's type_id into the String field that
            // openSubjectiveCategory passes on as "id".
            categoryNode.type_id = String.valueOf(categoryBean.type_id);
            categoryNode.title = categoryBean.title == null ? "" : categoryBean.title;
            categoryNode.doneCount = categoryBean.done_count;
            categoryNode.totalCount = categoryBean.tk_count;
            categoryNode.pageTitle = pageTitle;
            categoryNode.groupTitle = groupTitle;
            categoryNode.children = buildQuestionNodes(categoryBean.list, pageTitle, groupTitle);
            categoryNode.setExpanded(false);
            nodes.add(categoryNode);
        }
        return nodes;
    }

    /**
     * 构建真题级。
     */
    private List<BaseNode> buildQuestionNodes(List<AIStudyHomeBean.ZgtkQuestionBean> questionBeans, String pageTitle, String groupTitle) {
        List<BaseNode> nodes = new ArrayList<>();
        if (questionBeans == null) return nodes;
        for (AIStudyHomeBean.ZgtkQuestionBean questionBean : questionBeans) {
            if (questionBean == null) continue;
            AIStudyWrittenExamAdapter.WrittenQuestionNode questionNode = new AIStudyWrittenExamAdapter.WrittenQuestionNode();
            questionNode.id=questionBean.id;
            questionNode.type_id = String.valueOf(questionBean.type_id);
            questionNode.title = questionBean.title == null ? "" : questionBean.title;
            questionNode.doneCount = questionBean.done_count;
            questionNode.totalCount = questionBean.tk_count;
            questionNode.avgScore = questionBean.average == null ? "" : questionBean.average;
            // For example, done 3 and total 10 give "3/10"; a total of 0 or less gives an empty
            // string rather than "0/0".
            questionNode.statusText = questionNode.totalCount > 0 ? (questionNode.doneCount + "/" + questionNode.totalCount) : "";
            questionNode.pageTitle = pageTitle;
            questionNode.groupTitle = groupTitle;
            nodes.add(questionNode);
        }
        return nodes;
    }

    /**
     * 客观题点击处理：基于 type 字段跳转练习页面。
     */
    private void handleObjectiveClick(AIStudyHomeBean.KgtkItemBean kgtkItemBean) {
        if (kgtkItemBean == null) {
            return;
        }
        // Debounce comes before the login check, so a rapid second tap is ignored even for a
        // logged-out user.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // An empty user id sends the user to login and returns before any analytics or navigation.
        if (TextUtils.isEmpty(getUserId())) {
            OneLoginUtils.getInstance().toLogin(false,false);
            return;
        }
        QTPointUtil.getInstance().aiLearnKgtk(kgtkItemBean.title);
        // Type codes 1 to 5 each open a different practice activity with the item title; any other
        // code is logged but opens nothing.
        switch (kgtkItemBean.type) {
            case 5:
                startActivity(new Intent(mContext, SequentialExerciseJumpActivity.class)
                        .putExtra("titleName",kgtkItemBean.title));
                break;
            case 4:
                startActivity(new Intent(mContext, CuoTibenActivity.class)
                        .putExtra("titleName",kgtkItemBean.title));
                break;
            case 3:
                startActivity(new Intent(mContext, RetrenchJumpActivity.class)
                        .putExtra("titleName",kgtkItemBean.title));
                break;
            case 2:
                startActivity(new Intent(mContext, MyMoKaoActivity.class)
                        .putExtra("titleName",kgtkItemBean.title));
                break;
            case 1:
                startActivity(new Intent(mContext, LianxiFenleiListActivity.class)
                        .putExtra("titleName",kgtkItemBean.title));
                break;
            default:
                break;
        }
    }
}
