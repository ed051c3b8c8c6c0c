/*
 * Shows template categories, with a custom category fixed at the top followed by the categories
 * passed in the launch intent, and returns the chosen template's id as the activity result. Each
 * category row expands into a two-column grid. One category index and one template index hold the
 * selection for every grid, and each card click rebinds all rows so only one card stays
 * highlighted. Custom templates load from the server and are changed through a dialog whose save
 * or delete runs the add, update or delete request. Update and delete reload the custom list on
 * success; an add first polls the new template's detail in a background thread and reloads only
 * once that detail has content.
 */
package com.talvoria.aitape;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.aitape.adapter.CustomTemplateAdapter;
import com.talvoria.aitape.adapter.TemplateCardAdapter;
import com.talvoria.aitape.bean.BasicResponse;
import com.talvoria.aitape.bean.BasicTapeResponse;
import com.talvoria.aitape.bean.BooleanResponse;
import com.talvoria.aitape.bean.TapeParamInfo;
import com.talvoria.aitape.bean.TempAddedBoolResponse;
import com.talvoria.aitape.bean.TranslationTemplateBean;
import com.talvoria.aitape.widget.AIEditTemplateDialog;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.UrlByRecording;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class MoreTemplateActivity extends BaseActivity {

    private static final int CUSTOM_POSITION = 0; // “自定义” 固定在 templateData[0]

    @BindView(R.id.rv_category_list)
    RecyclerView rvCategoryList;

    @BindView(R.id.btn_generate)
    View btnGenerate;

    private CategoryAdapter categoryAdapter;
    private CustomTemplateAdapter customTemplateAdapter;

    /**
     * Index 0 is the custom bean built in initData, and the caller's categories follow in order,
     * so caller index i sits at i + 1.
     */
    private List<TranslationTemplateBean> templateData;
    /**
     * Written by the detail request's callback and read by the polling thread; volatile lets the
     * loop see that write and stop.
     */
    volatile boolean tempAddedSuccess = false;

    /**
     * The selection shared by all grids is a category index into templateData plus a card index
     * inside that category's grid; -1 means nothing is chosen.
     */
    private int selectedCategoryIndex = -1;
    private int selectedTemplateIndex = -1;

    @Override
    protected int setContent() {
        return R.layout.activity_more_template;
    }

    @Override
    protected void initData() {
        // The request's callback fills templateData[0] and touches the custom grid adapter only
        // when one exists.
        getCustomTempData(false);
        // 接收外部传入的模板数据
        List<TranslationTemplateBean> templateList =
                (List<TranslationTemplateBean>) getIntent().getSerializableExtra("templateList");
        if (templateList == null) {
            templateList = new ArrayList<>();
        }

        // 接收之前选中的状态
        int prevCategoryIndex = getIntent().getIntExtra("selectedCategoryIndex", -1);
        int prevTemplateIndex = getIntent().getIntExtra("selectedTemplateIndex", -1);

        // 构建完整数据：自定义 + 传入数据
        TranslationTemplateBean customBean = new TranslationTemplateBean();
        customBean.categoryName = "自定义";
        customBean.templates = new ArrayList<>();
        templateData = new ArrayList<>();
        templateData.add(customBean);
        templateData.addAll(templateList);

        // 恢复选中状态（+1 因为 customBean 占了 index 0）
        if (prevCategoryIndex >= 0) {
            // Shift the caller's category index past the custom slot, e.g. caller category 2
            // becomes templateData index 3. The caller's custom category comes after its list, and
            // here it is index 0. The template index needs no shift.
            selectedCategoryIndex = prevCategoryIndex < templateList.size() ? prevCategoryIndex + 1 : CUSTOM_POSITION;
            selectedTemplateIndex = prevTemplateIndex;
        }

        // 设置适配器
        categoryAdapter = new CategoryAdapter(templateData);
        categoryAdapter.expandedPositions.add(CUSTOM_POSITION); // 自定义默认展开
        // 展开之前选中的分类
        if (selectedCategoryIndex > 0) {
            categoryAdapter.expandedPositions.add(selectedCategoryIndex);
        }
        rvCategoryList.setLayoutManager(new LinearLayoutManager(this));
        rvCategoryList.setAdapter(categoryAdapter);
    }

    @Override
    protected void setListener() {
    }

    @OnClick(R.id.btn_generate)
    public void onClicked(View view) {
        // 如果选中的是自定义分类
        if (selectedCategoryIndex == CUSTOM_POSITION && selectedTemplateIndex >= 0) {
            CustomTemplateAdapter.CustomItem item = customTemplateAdapter.getItem(selectedTemplateIndex);
            // Clicking a type-0 item opens the add dialog and does not select it, so a selected
            // type-1 item is a template whose id can be returned.
            if (item.getItemType() == 1) {
                showToast("模板: " + item.templateItem.templateName);
                // 返回选中模板的 id
                Intent data = getIntent();
                data.putExtra("temp_id", item.templateItem.templateId);
                setResult(android.app.Activity.RESULT_OK, data);
                finish();
            }
            // Only a type-1 custom selection sets a result and finishes the activity.
            return;
        }

        // 如果选中的是普通分类
        if (selectedCategoryIndex > 0 && selectedTemplateIndex >= 0) {
            TranslationTemplateBean category = templateData.get(selectedCategoryIndex);
            TranslationTemplateBean.TemplateItemBean template = category.templates.get(selectedTemplateIndex);
            showToast("模板: " + template.templateName);

            // 返回选中模板的 id
            Intent data = getIntent();
            data.putExtra("temp_id", template.templateId);
            setResult(android.app.Activity.RESULT_OK, data);
            finish();
        } else {
            showToast("请先选择一个模板");
        }
    }

    private class CategoryAdapter extends BaseQuickAdapter<TranslationTemplateBean, BaseViewHolder> {

        /**
         * Stores row positions, not beans, so an open state stays with a row only while the data
         * list keeps its order.
         */
        final Set<Integer> expandedPositions = new HashSet<>();

        public CategoryAdapter(List<TranslationTemplateBean> data) {
            super(R.layout.item_template_category, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TranslationTemplateBean item) {
            // The position is looked up from the bean in the data list and captured by the header
            // listener below, so a toggle acts on the row as it was bound.
            int position = getItemPosition(item);

            helper.setText(R.id.tv_category_name, item.categoryName);
            boolean expanded = expandedPositions.contains(position);

            ImageView ivArrow = helper.getView(R.id.iv_arrow);
            RecyclerView rvInner = helper.getView(R.id.rv_inner_templates);

            TextView tvHint = helper.getView(R.id.tv_hint);

            ivArrow.setImageResource(expanded ? R.drawable.icon_template_arrow_up : R.drawable.icon_template_arrow_down);
            rvInner.setVisibility(expanded ? View.VISIBLE : View.GONE);

            // 展开/收起
            helper.getView(R.id.rl_category_header).setOnClickListener(v -> {
                if (expandedPositions.contains(position)) {
                    expandedPositions.remove(position);
                } else {
                    expandedPositions.add(position);
                }
                // Rebinding only this row runs convert again, which shows or hides the grid and
                // sets up its adapter when it opens.
                notifyItemChanged(position);
            });

            if (position == CUSTOM_POSITION) {
                // ---- 自定义分类：显示提示文字 ----
                tvHint.setVisibility(expanded ? View.VISIBLE : View.GONE);
                tvHint.setText("提示:长按可编辑自定义模板");
                if (expanded) {
                    // The custom grid is set up only while the row is expanded; a collapsed row
                    // keeps whatever adapter it had and is simply hidden.
                    setupCustomInner(rvInner);
                }
            } else {
                // ---- 普通分类 ----
                tvHint.setVisibility(View.GONE);
                // A category with null templates shows no cards even when expanded.
                if (expanded && item.templates != null) {
                    setupInnerRecyclerView(rvInner, item.templates, position);
                }
            }
        }

        private void setupCustomInner(RecyclerView rvInner) {
            // The layout manager is set on the first bind of this view and kept on later binds.
            if (rvInner.getLayoutManager() == null) {
                rvInner.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }

            // The custom grid adapter is created once, on the first expanded bind of the custom
            // row, and reused after that; until then list updates only change templateData[0].
            if (customTemplateAdapter == null) {
                customTemplateAdapter = new CustomTemplateAdapter();

                // 恢复自定义模板数据
                List<TranslationTemplateBean.TemplateItemBean> savedTemplates =
                        templateData.get(CUSTOM_POSITION).templates;
                if (savedTemplates != null && !savedTemplates.isEmpty()) {
                    customTemplateAdapter.setTemplates(savedTemplates);
                }

                rvInner.setAdapter(customTemplateAdapter);

                // A type-0 item opens the add dialog. Any other item becomes the selection, and
                // rebinding every row clears the highlight in the regular grids because their
                // position no longer matches selectedCategoryIndex.
                customTemplateAdapter.setOnItemClickListener((adapter, view, index) -> {
                    CustomTemplateAdapter.CustomItem item =
                            (CustomTemplateAdapter.CustomItem) customTemplateAdapter.getItem(index);
                    if (item.getItemType() == 0) {
                        showAddTemplateDialog();
                    } else {
                        selectedCategoryIndex = CUSTOM_POSITION;
                        selectedTemplateIndex = index;
                        customTemplateAdapter.setSelectedPosition(index);
                        notifyDataSetChanged(); // 刷新其他普通分类的选中状态
                    }
                });

                customTemplateAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        CustomTemplateAdapter.CustomItem longClickedItem =
                                (CustomTemplateAdapter.CustomItem) customTemplateAdapter.getData().get(position);
                        TranslationTemplateBean.TemplateItemBean itemBean = longClickedItem.templateItem;
                        // Only a template bean reporting type 0 opens the edit dialog, prefilled
                        // with its id, name and remark.
                        if (itemBean.getItemType() == 0) {
                            showEditTemplateDialog(itemBean.templateId, itemBean.templateName, itemBean.templateRemark);
                        }
                        return false;
                    }
                });
            } else {
                // 返回自定义 tab 时，如果自定义没被选中，清除选中状态
                if (selectedCategoryIndex != CUSTOM_POSITION) {
                    customTemplateAdapter.setSelectedPosition(-1);
                }
                rvInner.setAdapter(customTemplateAdapter);
            }
        }

        private void setupInnerRecyclerView(RecyclerView rvInner, List<TranslationTemplateBean.TemplateItemBean> templates, int position) {
            // Picks the card to highlight: the selected index in the selected category, the first
            // card when that category is selected with no template index, and none in other rows.
            // Example: selection (2, -1) highlights card 0 in row 2 and nothing in row 3.
            int selectedIndex = -1;
            if (position == selectedCategoryIndex && selectedTemplateIndex >= 0) {
                selectedIndex = selectedTemplateIndex;
            } else if (position == selectedCategoryIndex && selectedTemplateIndex < 0) {
                selectedIndex = 0;
            }

            // The first bind of a view for a category creates the adapter and listener. Later binds
            // of the same view for the same category only update the highlight.
            if (!(rvInner.getAdapter() instanceof TemplateCardAdapter)
                    || !((TemplateCardAdapter) rvInner.getAdapter()).getData().equals(templates)) {
                // The grid gets a copy of the list, so the equality check above compares it
                // element by element with templateData's list.
                TemplateCardAdapter sub = new TemplateCardAdapter(new ArrayList<>(templates));
                sub.setSelectedPosition(selectedIndex);
                rvInner.setLayoutManager(new GridLayoutManager(getContext(), 2));
                rvInner.setAdapter(sub);
                sub.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                            @NonNull View view, int tplPosition) {
                        // The listener keeps the row position it was created with.
                        // notifyDataSetChanged then rebinds every row, which moves the highlight
                        // to this card.
                        selectedCategoryIndex = position;
                        selectedTemplateIndex = tplPosition;
                        notifyDataSetChanged();
                    }
                });
            } else {
                ((TemplateCardAdapter) rvInner.getAdapter()).setSelectedPosition(selectedIndex);
            }
        }
    }

    /**
     * 显示添加模板对话框
     */
    private void showAddTemplateDialog() {
        AIEditTemplateDialog dialog = new AIEditTemplateDialog(this);
        dialog.setOnSaveListener(new MyTemplateEditListener());
        dialog.show();
    }

    /**
     * 显示编辑模板对话框
     */
    private void showEditTemplateDialog(String templateId, String initialName, String initialDesc) {
        HashMap<String, String> editMap = new HashMap<>();
        // The dialog gets the remark under the content key. Mode 1 is the same value onSave tests
        // to choose an update over an add.
        editMap.put("id", templateId);
        editMap.put("name", initialName);
        editMap.put("content", initialDesc);

        AIEditTemplateDialog dialog = new AIEditTemplateDialog(this);
        dialog.setIsEditMode(1, editMap);
        dialog.setOnSaveListener(new MyTemplateEditListener());
        dialog.show();
    }

    private class MyTemplateEditListener implements AIEditTemplateDialog.OnSaveListener {
        @Override
        public void onSave(int isEdit, String tempId, String name, String content) {
            // An edit resends the existing id. An add sends an empty id and learns the new one
            // from the add response.
            if(isEdit == 1) {
                TapeParamInfo.TemplateAddCustom addCustom = new TapeParamInfo.TemplateAddCustom(tempId, name, content);
                String json = GsonFactory.getSingletonGson().toJson(addCustom);
                requestCustomTempUpdate(json);
            } else {
                addTemplateCustomData(name, content);
            }
        }

        @Override
        public void onDelete(String tempId) {
            // The delete request sends the single id wrapped in an array.
            requestCustomTempDelete(tempId);
        }
    }

    /**
     * Polls the template detail every 500 ms on a background thread until tempAddedSuccess is
     * true or the screen is destroyed. The flag is reset first, so an earlier poll cannot end this
     * one.
     */
    private void checkNewTempStatus(String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                tempAddedSuccess = false;
                // Each pass starts a new detail request and does not wait for its answer, so
                // several can be in flight at once. The loop ends only after a callback sets the
                // flag or the activity is destroyed.
                while(!tempAddedSuccess && !isDestroyed()) {
                    try {
                        requestTempDetail(id);
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the current sleep short, and the loop keeps
                        // going.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void getCustomTempData(boolean isRefresh) {
        OkGo.<String>get(UrlByRecording.TEMPLATES_CUSTOM_LIST)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // The body is parsed twice: first as a plain response to read the code,
                        // then with the generic type to reach the list.
                        BasicResponse jsonBean = GsonFactory.getSingletonGson()
                                .fromJson(body, BasicResponse.class);
                        if (jsonBean.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<TranslationTemplateBean.MyCustomTemplate>>() {}.getType();
                            BasicTapeResponse<TranslationTemplateBean.MyCustomTemplate> listBean = GsonFactory.getSingletonGson().fromJson(body, type);
                            List<TranslationTemplateBean.TemplateItemBean> customList = listBean.data.list;
                            // A first load skips an empty result, while a refresh always clears
                            // and refills, so deleted templates vanish even when the server now
                            // returns none. Example: a refresh with two items leaves exactly those
                            // two; a first load with zero leaves the list unchanged.
                            if (isRefresh || (customList != null && !customList.isEmpty())) {
                                if(isRefresh) {
                                    templateData.get(CUSTOM_POSITION).templates.clear();
                                }
                                if (customList != null) {
                                    templateData.get(CUSTOM_POSITION).templates.addAll(customList);
                                }
                                // When no grid adapter exists yet, the row rebind below builds one
                                // from templateData[0] if the row is expanded.
                                if (customTemplateAdapter != null) {
                                    customTemplateAdapter.setTemplates(templateData.get(CUSTOM_POSITION).templates);
                                }
                                categoryAdapter.notifyItemChanged(CUSTOM_POSITION);
                            }
                        }
                    }
                });
    }

    private void requestTempDetail(String id) {
        // The id is appended directly to the detail endpoint path.
        OkGo.<String>get(String.format("%s%s", UrlByRecording.TEMPLATE_GET_DETAIL, id))
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // The server has written the new template once its detail has content:
                        // the poll ends and the custom list is reloaded with it.
                        Type type = new TypeToken<BasicTapeResponse<TranslationTemplateBean.TemplateItemBean>>() {}.getType();
                        BasicTapeResponse<TranslationTemplateBean.TemplateItemBean> detail = GsonFactory.getSingletonGson().fromJson(body, type);
                        // A 200 code with empty content keeps the poll running.
                        if (detail.code == 200 && !TextUtils.isEmpty(detail.data.templateContent)) {
                            tempAddedSuccess = true;
                            getCustomTempData(true);
                        }
                    }
                });
    }

    private void addTemplateCustomData(String templateName, String content) {
        String url = UrlByRecording.TEMPLATE_ADD_CUSTOM;
        TapeParamInfo.TemplateAddCustom addCustom = new TapeParamInfo.TemplateAddCustom("", templateName, content);
        String json = GsonFactory.getSingletonGson().toJson(addCustom);
        OkGo.<String>post(url)
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String bodyStr, Call call, Response response) {
                        BasicResponse jsonBean = GsonFactory.getSingletonGson()
                                .fromJson(bodyStr, BasicResponse.class);
                        // msg comes from the outer response and is shown both for a non-200 code
                        // and for an unsuccessful result.
                        String msg = jsonBean.msg;
                        if (jsonBean.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<TempAddedBoolResponse>>() {}.getType();
                            BasicTapeResponse<TempAddedBoolResponse> boolBean = GsonFactory.getSingletonGson()
                                    .fromJson(bodyStr, type);
                            TempAddedBoolResponse tempAddedBoolBean = boolBean.data;
                            // The success flag and templateId come from the nested data. The id
                            // starts the poll instead of an immediate reload, so the list
                            // refreshes only once the new template's detail has content.
                            if (tempAddedBoolBean.success) {
                                showToast("添加成功");
                                checkNewTempStatus(tempAddedBoolBean.templateId);
                            } else
                                showToast(msg);
                        } else
                            showToast(msg);
                    }
                });
    }

    private void requestCustomTempUpdate(String json) {
        OkGo.<String>post(UrlByRecording.TEMPLATE_UPDATE_CUSTOM)
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String bodyStr, Call call, Response response) {
                        BasicResponse jsonBean = GsonFactory.getSingletonGson()
                                .fromJson(bodyStr, BasicResponse.class);
                        String msg = jsonBean.msg;
                        if (jsonBean.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<BooleanResponse>>() {}.getType();
                            BasicTapeResponse<BooleanResponse> boolBean = GsonFactory.getSingletonGson()
                                    .fromJson(bodyStr, type);
                            BooleanResponse booleanBean = boolBean.data;
                            // Success reloads the whole custom list as a refresh, which replaces
                            // the edited entry.
                            if (booleanBean.success) {
                                showToast("修改成功");
                                getCustomTempData(true);
                            } else
                                showToast(msg);
                        } else
                            showToast(msg);
                    }
                });
    }

    /**
     * The request carries the id in a one-element array, matching onDelete.
     */
    private void requestCustomTempDelete(String id) {
        String url = UrlByRecording.TEMPLATE_DELETE_CUSTOM;
        TapeParamInfo.TemplateDelCustom delCustom = new TapeParamInfo.TemplateDelCustom(new String[] {id});
        String json = GsonFactory.getSingletonGson().toJson(delCustom);
        OkGo.<String>post(url)
                .tag(this)
                .upJson(json)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String bodyStr, Call call, Response response) {
                        BasicResponse jsonBean = GsonFactory.getSingletonGson()
                                .fromJson(bodyStr, BasicResponse.class);
                        String msg = jsonBean.msg;
                        if (jsonBean.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<BooleanResponse>>() {}.getType();
                            BasicTapeResponse<BooleanResponse> boolBean = GsonFactory.getSingletonGson()
                                    .fromJson(bodyStr, type);
                            BooleanResponse booleanBean = boolBean.data;
                            // Success reloads as a refresh, which clears the list first so the
                            // deleted entry is gone.
                            if (booleanBean.success) {
                                showToast("删除成功");
                                getCustomTempData(true);
                            } else
                                showToast(msg);
                        } else
                            showToast(msg);
                    }
                });
    }
}
