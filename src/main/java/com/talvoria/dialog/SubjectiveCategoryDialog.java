/*
 * Bottom sheet that fetches a category tree once, at construction, and lets the user drill down
 * three linked lists to pick one node per level. level1Data keeps the fetched top-level nodes.
 * Each list click stores its index, clears the indices below it and fills the next list with a
 * copy of the clicked node's children, so each index field refers to the list shown in its own
 * column. Confirm resolves those indices back to nodes and requires a choice at any level whose
 * parent has children. Any dismissal also cancels the request tagged with this dialog.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.SubjectiveCateBean;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 主观题目分类选择弹窗
 * <p>
 * 底部弹层，内容区为「三级左右联动 + 单选」：
 * <ul>
 *     <li>一级分类：从 {@link Url#SUBJECTIVE_TK_CATE} 接口整棵树取一级节点；</li>
 *     <li>二级分类：选中一级后，列出该节点 {@code children}；</li>
 *     <li>三级分类：选中二级后再联动展示 {@code children}。</li>
 * </ul>
 * 底部「确定」按钮：必须选中一级；若选择后存在下一级（二级或三级），则必须继续选中对应下一级，
 * 否则提示「请选择第 N 级分类」并阻止弹窗关闭；选中时三个层级都会回调。
 */
public class SubjectiveCategoryDialog extends Dialog {

    /**
     * 用户点击确定时的框选结果；分类项均来自 {@link Url#SUBJECTIVE_TK_CATE} 接口。
     * 任一级为 null 表示未选，主调自行决定是否忽略。
     */
    public interface OnConfirmListener {
        void onConfirm(SubjectiveCateBean level1, SubjectiveCateBean level2, SubjectiveCateBean level3);
    }

    /**
     * -1 means nothing is chosen at that level. These indices mirror each adapter's highlighted
     * row and are what confirm reads.
     */
    private int level1Index = -1;
    private int level2Index = -1;
    private int level3Index = -1;

    /**
     * Holds the server's list itself, while level1Adapter is given a copy in the same order, so
     * level1Index resolves against the same nodes the user sees.
     */
    private List<SubjectiveCateBean> level1Data = new ArrayList<>();

    private final CategoryAdapter level1Adapter;
    private final CategoryAdapter level2Adapter;
    private final CategoryAdapter level3Adapter;
    private final ProgressBar pbLoading;

    public SubjectiveCategoryDialog(Context context, OnConfirmListener listener) {
        super(context, R.style.applyWindowStyle);
        setContentView(R.layout.dialog_subjective_category);

        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        RecyclerView rvLevel1 = findViewById(R.id.rv_level1);
        RecyclerView rvLevel2 = findViewById(R.id.rv_level2);
        RecyclerView rvLevel3 = findViewById(R.id.rv_level3);
        pbLoading = findViewById(R.id.pb_loading);

        rvLevel1.setLayoutManager(new LinearLayoutManager(context));
        rvLevel2.setLayoutManager(new LinearLayoutManager(context));
        rvLevel3.setLayoutManager(new LinearLayoutManager(context));

        // 初始三个列表均为空，由接口拉下来的整棵树驱动联动；选中后再读 children 进行 setNewInstance。
        level1Adapter = new CategoryAdapter(new ArrayList<>());
        level2Adapter = new CategoryAdapter(new ArrayList<>());
        level3Adapter = new CategoryAdapter(new ArrayList<>());

        rvLevel1.setAdapter(level1Adapter);
        rvLevel2.setAdapter(level2Adapter);
        rvLevel3.setAdapter(level3Adapter);

        level1Adapter.setOnItemClickListener((a, v, position) -> {
            if (level1Index == position) {
                // 同级选同一项不重复刷新下方列表，避免正在浏览的二级联动被重置。
                return;
            }
            // Choosing a new first-level node invalidates both lower choices, so their indices and
            // highlights are reset before the second list is replaced.
            level1Index = position;
            level2Index = -1;
            level3Index = -1;
            level1Adapter.setSelectedPosition(position);
            // Silent clears skip row notifications because both lists receive new data right
            // after, which redraws them.
            level2Adapter.clearSelectionSilent();
            level3Adapter.clearSelectionSilent();
            List<SubjectiveCateBean> children = childrenAt(level1Data, position);
            level2Adapter.setNewInstance(children);
            level3Adapter.setNewInstance(new ArrayList<>());
        });

        level2Adapter.setOnItemClickListener((a, v, position) -> {
            // Re-tapping the current second-level row returns early, so the third list and its
            // selection are kept.
            if (level2Index == position) {
                return;
            }
            level2Index = position;
            level3Index = -1;
            level2Adapter.setSelectedPosition(position);
            level3Adapter.clearSelectionSilent();
            // Children are read from the second list's own data, which is the copy made from the
            // chosen first-level node.
            List<SubjectiveCateBean> children = childrenAt(level2Adapter.getData(), position);
            level3Adapter.setNewInstance(children);
        });

        level3Adapter.setOnItemClickListener((a, v, position) -> {
            level3Index = position;
            level3Adapter.setSelectedPosition(position);
        });

        ivClose.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            SubjectiveCateBean l1 = pick(level1Data, level1Index);
            SubjectiveCateBean l2 = pick(level2Adapter.getData(), level2Index);
            SubjectiveCateBean l3 = pick(level3Adapter.getData(), level3Index);
            // Checks run top-down. If the first-level node has children, a second-level node is
            // required. hasChildren(null) is false, so when the first-level node is a leaf, l2 and
            // l3 are both null and onConfirm receives (l1, null, null).
            if (l1 == null) {
                ToastUtils.showShort("请选择分类");
                return;
            }
            if (l2 == null && hasChildren(l1)) {
                ToastUtils.showShort("请选择第二级分类");
                return;
            }
            if (l3 == null && hasChildren(l2)) {
                ToastUtils.showShort("请选择第三级分类");
                return;
            }
            // The dialog is dismissed before the callback, and that dismissal also cancels any
            // request still tagged with this dialog.
            dismiss();
            if (listener != null) {
                listener.onConfirm(l1, l2, l3);
            }
        });

        fetchCategoryTree();
    }

    private void fetchCategoryTree() {
        // The spinner is hidden only on success. Every failure path goes through handleError,
        // which closes the dialog instead.
        pbLoading.setVisibility(View.VISIBLE);
        HashMap<String, String> params = ParamsUtils.getBaseParams(getContext());
        OkGo.post(Url.SUBJECTIVE_TK_CATE)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        try {
                            // The anonymous TypeToken subclass keeps the full generic
                            // BaseBean<Wrapper> type, so Gson can build the nested
                            // SubjectiveCateBean list.
                            Type type = new TypeToken<BaseBean<SubjectiveCateBean.Wrapper>>() {}.getType();
                            BaseBean<SubjectiveCateBean.Wrapper> bean =
                                    GsonFactory.getSingletonGson().fromJson(data, type);
                            // A status other than 1, or a missing data or list, is treated as
                            // failure, and the server's msg is shown when present.
                            if (bean == null || bean.status != 1 || bean.data == null
                                    || bean.data.list == null) {
                                handleError(bean != null ? bean.msg : null);
                                return;
                            }
                            // 服务端返回的整棵树直接作为一级节点池；点击事件回调时从这份数据里取对应的 children 即可。
                            level1Data = bean.data.list;
                            level1Adapter.setNewInstance(new ArrayList<>(level1Data));
                            pbLoading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handleError(null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        handleError(null);
                    }
                });
    }

    /**
     * 加载失败统一兜底：弹窗仍在显示时弹一个轻提示并关闭弹窗。
     */
    private void handleError(String msg) {
        // Failures reported while the dialog is not showing, whether before show() or after it was
        // dismissed, do nothing.
        if (!isShowing()) {
            return;
        }
        ToastUtils.showShort(msg == null || msg.isEmpty() ? "加载失败" : msg);
        dismiss();
    }

    @Override
    public void dismiss() {
        // 关闭时取消本弹窗发起的未完成请求。
        OkGo.getInstance().cancelTag(this);
        // The tagged request is cancelled before the window closes. The close icon, confirm and
        // handleError all route through this override.
        super.dismiss();
    }

    /**
     * 按索引安全地从列表中拿到节点；越界或未选中返回 null。
     */
    private SubjectiveCateBean pick(List<SubjectiveCateBean> source, int position) {
        // For example, position -1 (nothing chosen) gives null, and position 3 on a 3-item list
        // gives null.
        if (source == null || position < 0 || position >= source.size()) {
            return null;
        }
        return source.get(position);
    }

    /**
     * 判断一个节点是否带有下一级，决定该节点的下一列是否允许为空。
     */
    private boolean hasChildren(SubjectiveCateBean node) {
        return node != null && node.children != null && !node.children.isEmpty();
    }

    private List<SubjectiveCateBean> childrenAt(List<SubjectiveCateBean> source, int position) {
        SubjectiveCateBean node = pick(source, position);
        // Always returns a new list, empty when the node is missing or its children are null, so
        // the adapters never hold the tree's own children lists.
        return node == null || node.children == null ? new ArrayList<>() : new ArrayList<>(node.children);
    }

    private static class CategoryAdapter extends BaseQuickAdapter<SubjectiveCateBean, BaseViewHolder> {

        /**
         * Adapter-local highlight index, -1 for none; convert compares each row's position with
         * it.
         */
        private int selectedPosition = -1;

        CategoryAdapter(List<SubjectiveCateBean> data) {
            super(R.layout.item_subjective_category, data);
        }

        void setSelectedPosition(int position) {
            int lastIndex = selectedPosition;
            selectedPosition = position;
            // Only in-range rows are refreshed. For example, moving from 2 to 5 refreshes rows 2
            // and 5, while moving from -1 to 0 refreshes just row 0.
            if (lastIndex >= 0 && lastIndex < getData().size()) {
                notifyItemChanged(lastIndex);
            }
            if (position >= 0 && position < getData().size()) {
                notifyItemChanged(position);
            }
        }

        void clearSelectionSilent() {
            // Resets without notifying, so old highlights stay on screen until the list is
            // redrawn.
            selectedPosition = -1;
        }

        @Override
        protected void convert(BaseViewHolder holder, SubjectiveCateBean item) {
            TextView tvName = holder.getView(R.id.tv_name);
            tvName.setText(item.name == null ? "" : item.name);
            // The row's position is looked up from the item in the data list and compared with the
            // selected index. The chosen row gets mainColor and fake bold; all others get tv3 and
            // normal weight.
            boolean selected = getItemPosition(item) == selectedPosition;
            tvName.setTextColor(getContext().getResources().getColor(
                    selected ? R.color.mainColor : R.color.tv3));
            tvName.getPaint().setFakeBoldText(selected);
            tvName.setVisibility(View.VISIBLE);
        }
    }
}
