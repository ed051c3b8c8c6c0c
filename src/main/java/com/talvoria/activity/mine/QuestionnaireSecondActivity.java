/*
 * Runs the second survey step: it fetches a list of question sections, lets the user pick answers
 * in each, and posts the chosen option ids. getSurveyData loads the sections from RECOMMEND_SURVEY
 * into MenuAdapter. MenuAdapter creates one OptionAdapter per section and shows it as a
 * three-column grid inside that section's row, and the option adapters own the selection state.
 * The next button checks that each section has a selection, getQuestionnaireParams flattens the
 * answers into one ids string, and reportQuestionnaire posts it. On a status of 1 it opens
 * QuestionnaireLoadingActivity and finishes. Skip finishes without posting.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.QuestionnaireSurveyBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.apng.APNGResourceLoader;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.shape.view.ShapeTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资源推荐问卷
 */
public class QuestionnaireSecondActivity extends BaseActivity {
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.tv_skip)
    ShapeTextView tvSkip;
    @BindView(R.id.iv_robot)
    ImageView ivRobot;

    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.btn_next)
    ShapeTextView btnNext;

    private MenuAdapter menuAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_questionnaire_second;
    }

    @Override
    protected void viewsInit() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        int height = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        APNGDrawable drawable = new APNGDrawable(new APNGResourceLoader(this, R.raw.icon_robot_with_eyes));
        ivRobot.setImageDrawable(drawable);

        // Starts with no data; the list is filled only by setData once getSurveyData succeeds.
        menuAdapter = new MenuAdapter(null);

        rvMenu.setLayoutManager(new LinearLayoutManager(this));
        rvMenu.setAdapter(menuAdapter);

        tvSkip.setOnClickListener(view -> {
            QTPointUtil.getInstance().surveyPlanSkip();
            finish();
        });

        btnNext.setOnClickListener(view -> {
            // Stops at the first section without an answer, so only one toast appears, naming that
            // section's title. A section with no OptionAdapter counts as unanswered.
            boolean hasNotSelected = false;
            List<QuestionnaireSurveyBean.SurveyTypeBean> surveyTypeBeanList = menuAdapter.getData();
            for (int i = 0; i < surveyTypeBeanList.size(); i++) {
                QuestionnaireSurveyBean.SurveyTypeBean surveyTypeBean = surveyTypeBeanList.get(i);
                OptionAdapter optionAdapter = menuAdapter.getOptionAdapter(i);
                if (optionAdapter == null || TextUtils.isEmpty(optionAdapter.getSelected())) {
                    showToast("请选择" + surveyTypeBean.title);
                    hasNotSelected = true;
                    break;
                }
            }
            if (!hasNotSelected) {
                reportQuestionnaire();
                QTPointUtil.getInstance().surveyPlanNextStep();
            }
        });
    }

    @Override
    protected void initData() {
        getSurveyData();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        QTPointUtil.surveyPlanPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.surveyPlanPgStop();
    }

    /**
     * Finishing keeps the answered survey off the back stack.
     */
    private void intoNextStep() {
        startActivity(new Intent(this, QuestionnaireLoadingActivity.class));
        finish();
    }

    /**
     * Parses the body twice. It first reads it as BaseMode to get status and msg, then, on status
     * 1, as BaseBean<QuestionnaireSurveyBean> to get the sections.
     */
    private void getSurveyData() {
        PostRequest postRequest = OkGo.post(Url.RECOMMEND_SURVEY).tag(this);
        postRequest.params(ParamsUtils.getBaseParams(this)).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    Type type = new TypeToken<BaseBean<QuestionnaireSurveyBean>>() {
                    }.getType();
                    BaseBean<QuestionnaireSurveyBean> questionnaireSurveyDataBaseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                    QuestionnaireSurveyBean data = questionnaireSurveyDataBaseBean.data;
                    // Must go through setData rather than setNewData, so that the per-section
                    // option adapters are rebuilt to match the new list.
                    menuAdapter.setData(data.data);
                } else {
                    showToast(baseMode.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Joins answers in list order with ";" between sections, while each section's getSelected
     * output keeps its own commas. For example, a single-choice answer 3 and a multiple-choice
     * answer of 7 then 9 give ids "3;7,9". A missing adapter adds nothing, but its separator still
     * appears.
     */
    private HashMap<String, String> getQuestionnaireParams() {
        HashMap<String, String> params = new HashMap<>();
        List<QuestionnaireSurveyBean.SurveyTypeBean> questionnaireBeans = menuAdapter.getData();
        StringBuilder questionnaireIdBuilder = new StringBuilder();
        for (int i = 0; i < questionnaireBeans.size(); i++) {
            if (i > 0) {
                questionnaireIdBuilder.append(";");
            }
            OptionAdapter optionAdapter = menuAdapter.getOptionAdapter(i);
            if (optionAdapter != null) {
                questionnaireIdBuilder.append(optionAdapter.getSelected());
            }
        }
        params.put("ids", questionnaireIdBuilder.toString());
        return ParamsUtils.getRequestParams(this, params);
    }

    private void reportQuestionnaire() {
        PostRequest postRequest = OkGo.post(Url.QUESTIONNAIRE_INFO_REPORT).tag(this);
        postRequest.params(getQuestionnaireParams()).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    intoNextStep();
                } else {
                    showToast(baseMode.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Renders one row per survey section and keeps a parallel list of OptionAdapters, where index
     * i belongs to data position i. That alignment is what lets the next button and
     * getQuestionnaireParams read answers by position.
     */
    private class MenuAdapter extends BaseQuickAdapter<QuestionnaireSurveyBean.SurveyTypeBean, BaseViewHolder> {

        public MenuAdapter(List<QuestionnaireSurveyBean.SurveyTypeBean> menuData) {
            super(R.layout.item_questionnaire_menu_section, menuData);
        }

        /**
         * Kept outside the view holders so selections survive row recycling; a row gets the same
         * adapter back when it is rebound.
         */
        private final List<OptionAdapter> optionAdapters = new ArrayList<>();

        public void setData(List<QuestionnaireSurveyBean.SurveyTypeBean> data) {
            // Cleared first so adapters from an earlier load never shift the indexes.
            optionAdapters.clear();
            if (data != null) {
                for (QuestionnaireSurveyBean.SurveyTypeBean menu : data) {
                    OptionAdapter optionAdapter = new OptionAdapter(menu.items, menu.is_multiple);
                    // The listener closes over this section's adapter, so a tap toggles only
                    // options in its own section.
                    optionAdapter.setOnItemClickListener((adapter, view, position) -> {
                        optionAdapter.toggleSelected(position);
                    });
                    optionAdapters.add(optionAdapter);
                }

            }
            this.setNewData(data);
        }

        /**
         * Returns null instead of throwing for positions outside the loaded sections.
         */
        public OptionAdapter getOptionAdapter(int sectionPosition) {
            return sectionPosition >= 0 && sectionPosition < optionAdapters.size() ? optionAdapters.get(sectionPosition) : null;
        }

        @Override
        protected void convert(BaseViewHolder holder, QuestionnaireSurveyBean.SurveyTypeBean menu) {
            holder.setText(R.id.tv_section_title, menu.title);
            // An is_multiple of 1 gets the multiple-choice label; any other value is treated as
            // single choice, the same test OptionAdapter uses.
            holder.setText(R.id.tv_section_type, menu.is_multiple == 1 ? "(多选)" : "(单选)");

            RecyclerView rvOption = holder.getView(R.id.rv_options);
            // A fresh three-column grid manager is attached on every bind. The row's own adapter
            // is looked up by its adapter position in optionAdapters.
            rvOption.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rvOption.setAdapter(optionAdapters.get(holder.getAdapterPosition()));
        }
    }

    /**
     * Holds one section's options and its selection: a list of ids in tap order when isMultiple is
     * 1, otherwise a single id.
     */
    private class OptionAdapter extends BaseQuickAdapter<QuestionnaireSurveyBean.SurverItemBean, BaseViewHolder> {

        private final int isMultiple;

        public OptionAdapter(List<QuestionnaireSurveyBean.SurverItemBean> options, int isMultiple) {
            super(R.layout.item_questionnaire_option, options);
            this.isMultiple = isMultiple;
        }

        private final List<String> selectedIds = new ArrayList<>();
        /**
         * Stays empty until a single-choice option is tapped, and the next button's
         * TextUtils.isEmpty check treats that as unanswered.
         */
        private String selectedId = "";

        /**
         * Multiple choice toggles the id in or out and redraws just that cell. Single choice
         * replaces the id and redraws all cells so the old highlight clears; tapping the chosen
         * option again keeps it selected.
         */
        public void toggleSelected(int position) {
            String itemId = getData().get(position).id;
            if (isMultiple == 1) {
                if (selectedIds.contains(itemId)) {
                    selectedIds.remove(itemId);
                } else {
                    selectedIds.add(itemId);
                }
                notifyItemChanged(position);
            } else {
                selectedId = itemId;
                notifyDataSetChanged();
            }
        }

        /**
         * Multiple-choice ids are joined with commas in tap order, so tapping 9 then 7 returns
         * "9,7". Deselecting everything returns an empty string.
         */
        public String getSelected() {
            if (isMultiple == 1) {
                StringBuilder selectedBuilder = new StringBuilder();
                for (int i = 0; i < selectedIds.size(); i++) {
                    selectedBuilder.append(selectedIds.get(i));
                    if (i != selectedIds.size() - 1) {
                        selectedBuilder.append(",");
                    }
                }
                return selectedBuilder.toString();
            } else {
                return selectedId;
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, QuestionnaireSurveyBean.SurverItemBean item) {
            ShapeTextView tvOption = holder.getView(R.id.tv_option);
            tvOption.setText(item.name);
            boolean isSelected;
            // Selection is recomputed from the stored ids on every bind, so the colours follow
            // toggleSelected's notify calls.
            if (isMultiple == 1) {
                isSelected = selectedIds.contains(item.id);
            } else {
                isSelected = item.id.equals(selectedId);
            }
            if (isSelected) {
                // Selected cells use mainColor with white text, and the others use bg1 with tv0
                // text. getColor here is the activity's method, reached through the inner class.
                tvOption.getShapeDrawableBuilder().setSolidColor(getColor(R.color.mainColor)).intoBackground();
                tvOption.setTextColor(getColor(R.color.white));
            } else {
                tvOption.getShapeDrawableBuilder().setSolidColor(getColor(R.color.bg1)).intoBackground();
                tvOption.setTextColor(getColor(R.color.tv0));
            }
        }
    }
}
