/*
 * Presents a bottom sheet with a horizontal row of category tabs and a horizontal grid of template
 * cards, and hands the chosen card's id and name to an OnGenerateListener. setData must run before
 * the dialog is first shown, because onCreate builds the tabs and the first category's cards from
 * templateData only once. The custom category is kept last. refreshCustomData swaps that last
 * entry for new content. Card taps, long presses and the more-templates link are routed to the
 * add/edit and more-template listeners.
 */
package com.talvoria.aitape.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.aitape.adapter.TemplateCardAdapter;
import com.talvoria.aitape.bean.TranslationTemplateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseTemplateDialog extends Dialog {

    private static final int MAX_TEMPLATE_COUNT = 4;

    private OnGenerateListener listener;
    private OnMoreTemplateListener moreTemplateListener;
    private OnAddCustomListener addCustomListener;

    /**
     * Index i matches tab i, and the last entry is expected to be the custom category.
     */
    private List<TranslationTemplateBean> templateData;

    // 分类标签适配器
    private CategoryTabAdapter categoryAdapter;
    // 模板卡片适配器
    private TemplateCardAdapter templateAdapter;

    RecyclerView rvTemplateGrid;


    public ChooseTemplateDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);

    }

    /**
     * Copies the caller's list, so later changes to that list do not reach the dialog. If the last
     * category is not the custom one, customData is appended so the custom category ends the list.
     * If datas already ends with it, nothing is added.
     */
    public void setData(List<TranslationTemplateBean> datas, TranslationTemplateBean customData) {
        this.templateData = new ArrayList<>();
        templateData.addAll(datas);
        if (templateData != null) {
            String categoryName = templateData.get(datas.size() - 1).categoryName;
            if (!"自定义".equals(categoryName)) {
                templateData.add(customData);
            }
        }
    }

    public void refreshCustomData(TranslationTemplateBean data) {
        // Acts only when the last category is the custom one and replaces it, so the tab count is
        // unchanged. It uses rvTemplateGrid and templateAdapter, so it needs onCreate to have run.
        if (templateData != null && "自定义".equals(templateData.get(templateData.size() - 1).categoryName)) {
            templateData.remove(templateData.size() - 1);
            templateData.add(data);
            if (data.templates != null) {
                GridLayoutManager layoutManager = (GridLayoutManager) rvTemplateGrid.getLayoutManager();
                // In this horizontal grid the span count is the number of rows. Three or more
                // cards use two rows and fewer use one, e.g. 3 cards give two rows and 2 cards
                // give a single row.
                if (data.templates.size() > 2) {
                    layoutManager.setSpanCount(2);
                } else {
                    layoutManager.setSpanCount(1);
                }
                templateAdapter.setNewInstance(data.templates);
            } else {
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_template);

        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    private void initView() {
        ImageView ivCancel = findViewById(R.id.iv_cancel);
        RecyclerView rvCategoryTab = findViewById(R.id.rv_category_tab);
        rvTemplateGrid = findViewById(R.id.rv_template_grid);
        View tvMoreTemplate = findViewById(R.id.tv_more_template);
        View btnGenerate = findViewById(R.id.btn_generate);

        ivCancel.setOnClickListener(v -> dismiss());

        // Creates one tab per category, in templateData order; the list is empty if setData was
        // never called.
        List<String> tabs = new ArrayList<>();
        // 添加分类标签
        if (templateData != null) {
            for (TranslationTemplateBean item : templateData) {
                tabs.add(item.categoryName);
            }
        }

        // 初始化分类标签适配器
        categoryAdapter = new CategoryTabAdapter(tabs);
        rvCategoryTab.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvCategoryTab.setAdapter(categoryAdapter);

        // 初始化模板卡片适配器
        templateAdapter = new TemplateCardAdapter(getLimitedTemplates(0));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTemplateGrid.setLayoutManager(layoutManager);
        rvTemplateGrid.setAdapter(templateAdapter);

        // 分类标签点击事件
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tab highlight moves even when the position is out of range and no cards
                // change.
                categoryAdapter.setSelectedPosition(position);

                if (templateData == null || position >= templateData.size()) return;

                List<TranslationTemplateBean.TemplateItemBean> selectedTemplates = getLimitedTemplates(position);
                GridLayoutManager layoutManager = (GridLayoutManager) rvTemplateGrid.getLayoutManager();
                if (selectedTemplates.size() > 2) {
                    layoutManager.setSpanCount(2);
                } else {
                    layoutManager.setSpanCount(1);
                }

                templateAdapter.setNewInstance(getLimitedTemplates(position));
                // Selection resets to the first card. In the last category, with at least two
                // cards, the second card is preselected instead, e.g. cards [A, B, C] select B.
                templateAdapter.setSelectedPosition(0);
                if (position == templateData.size() - 1) {
                    if (templateAdapter.getData() != null
                            && templateAdapter.getData().size() >= 2
                    )
                        templateAdapter.setSelectedPosition(1);
                }
            }
        });

        // 模板卡片点击事件
        templateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TranslationTemplateBean.TemplateItemBean item = (TranslationTemplateBean.TemplateItemBean) templateAdapter.getData().get(position);
                // A type 1 card asks addCustomListener for a new custom template and leaves the
                // selection alone. A type 0 card becomes the selected card. Any other type is
                // ignored.
                if (item.getItemType() == 1) {
                    showAddCustomDialog();
                } else if (item.getItemType() == 0) {
                    templateAdapter.setSelectedPosition(position);
                }
            }
        });

        // Editing is offered only for type 0 cards. Returning false reports the long press as not
        // consumed.
        templateAdapter.setOnItemLongClickListener((adapter, v, position) -> {
            TranslationTemplateBean.TemplateItemBean item = (TranslationTemplateBean.TemplateItemBean) templateAdapter.getData().get(position);
            if (item.getItemType() == 0) {
                showEditTempInfoDialog(item.templateId, item.templateName, item.templateRemark);
            }
            return false;
        });

        // Closes the sheet, then passes the current tab and card positions to
        // moreTemplateListener, e.g. (2, 0) after tapping the third tab.
        tvMoreTemplate.setOnClickListener(v -> {
            int categoryPosition = categoryAdapter.getSelectedPosition();
            int templatePosition = templateAdapter.getSelectedPosition();

            dismiss();
            if (moreTemplateListener != null) {
                moreTemplateListener.onMoreTemplate(categoryPosition, templatePosition);
            }
        });

        btnGenerate.setOnClickListener(v -> {
            // With no listener or no cards nothing is sent, but the sheet still closes. The id and
            // name sent come from the card selected in templateAdapter.
            if (listener != null && templateAdapter.getData().size() > 0) {
                int selected = templateAdapter.getSelectedPosition();
                TranslationTemplateBean.TemplateItemBean selectedTemplate = templateAdapter.getItem(selected);
                listener.onGenerate(selectedTemplate.templateId, selectedTemplate.templateName);
            }
            dismiss();
        });
    }

    /**
     * Returns a copy of the category's whole template list. It returns an empty list when the data
     * or the category is missing or the category's templates are null, so the result can go
     * straight to the adapter.
     */
    private List<TranslationTemplateBean.TemplateItemBean> getLimitedTemplates(int categoryPosition) {
        if (templateData == null || categoryPosition >= templateData.size()) return new ArrayList<>();
        List<TranslationTemplateBean.TemplateItemBean> templates = templateData.get(categoryPosition).templates;
        if (templates == null) return new ArrayList<>();
        List<TranslationTemplateBean.TemplateItemBean> limitedList = new ArrayList<>(templates);
        return limitedList;
    }

    private void showAddCustomDialog() {
        if (addCustomListener != null) {
            addCustomListener.onAddCustom();
        }
    }

    /**
     * Edits go through the same addCustomListener as adds, passing the card's id, name and remark.
     */
    private void showEditTempInfoDialog(String id, String tempName, String tempContent) {
        if (addCustomListener != null) {
            addCustomListener.onEditCustom(id, tempName, tempContent);
        }
    }

    public void setOnGenerateListener(OnGenerateListener listener) {
        this.listener = listener;
    }

    public void setOnMoreTemplateListener(OnMoreTemplateListener listener) {
        this.moreTemplateListener = listener;
    }

    public void setOnAddCustomListener(OnAddCustomListener listener) {
        this.addCustomListener = listener;
    }

    public interface OnGenerateListener {
        void onGenerate(String templateId, String templateName);
    }

    public interface OnMoreTemplateListener {
        void onMoreTemplate(int categoryPosition, int templatePosition);
    }

    public interface OnAddCustomListener {
        void onAddCustom();
        void onEditCustom(String id, String tempName, String tempContent);
    }

    /**
     * Tab adapter that keeps one selected index and redraws every tab when that index changes.
     */
    private static class CategoryTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private int selectedPosition = 0;

        public CategoryTabAdapter(List<String> data) {
            super(R.layout.item_ai_tab, data);
        }

        void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.tab_title, item);

            // Compares the item's position with selectedPosition to choose both the tab background
            // and the text colour.
            boolean selected = getItemPosition(item) == selectedPosition;
            helper.getView(R.id.ll_tab_item).setBackgroundResource(
                    selected ? R.drawable.tab_selected_background : R.drawable.tab_unselected_background
            );

            helper.setTextColor(R.id.tab_title, getContext().getColor(
                    selected ? R.color.tv13 : R.color.tv1
            ));
        }
    }
}
