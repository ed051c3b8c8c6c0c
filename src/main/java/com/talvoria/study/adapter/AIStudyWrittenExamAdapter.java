/*
 * Shows a three-level expandable tree of written-exam groups, categories and questions through
 * BaseNodeAdapter. getItemType maps each node's class to a view type, and each provider registered
 * in the constructor with the same type supplies that row's layout and binding. Tapping a group
 * toggles it open or closed. Tapping a category toggles it if it has children and otherwise
 * reports it to the category listener. Tapping a question reports it to the question listener. The
 * caller builds the tree from the node classes at the bottom, and their children lists decide what
 * can expand.
 */
package com.talvoria.study.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public class AIStudyWrittenExamAdapter extends BaseNodeAdapter {

    private final OnCategoryClickListener onCategoryClickListener;
    private final OnQuestionClickListener onQuestionClickListener;

    public AIStudyWrittenExamAdapter(OnCategoryClickListener categoryClickListener,
                                     OnQuestionClickListener questionClickListener) {
        this.onCategoryClickListener = categoryClickListener;
        this.onQuestionClickListener = questionClickListener;
        // The view types these providers return (0, 1 and 2) must match the values from
        // getItemType.
        addNodeProvider(new WrittenGroupProvider());
        addNodeProvider(new WrittenCategoryProvider());
        addNodeProvider(new WrittenQuestionProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof WrittenGroupNode) {
            return 0;
        }
        if (node instanceof WrittenCategoryNode) {
            return 1;
        }
        // Any node that is not a group or a category gets type 2, and its provider casts it to
        // WrittenQuestionNode, so the data may hold only these three node classes.
        return 2;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(WrittenCategoryNode node);
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(WrittenQuestionNode node);
    }

    private class WrittenGroupProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ai_study_written_group;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            WrittenGroupNode node = (WrittenGroupNode) item;
            helper.setText(R.id.tv_title, node.title);
            helper.setText(R.id.tv_progress, node.getProgressText());
            helper.setVisible(R.id.iv_vip, node.vip);
            helper.setImageResource(R.id.iv_arrow, node.isExpanded() ? R.mipmap.ic_arrow_up : R.mipmap.ic_gray_right);
            helper.itemView.setOnClickListener(v -> {
                // The position is looked up at click time, not captured at bind time, because
                // expanding and collapsing shift the rows; -1 means the node is no longer in the
                // list.
                int position = AIStudyWrittenExamAdapter.this.getItemPosition(item);
                if (position == -1) {
                    return;
                }
                if (node.isExpanded()) {
                    AIStudyWrittenExamAdapter.this.collapse(position);
                } else {
                    AIStudyWrittenExamAdapter.this.expand(position);
                }
            });
        }
    }

    private class WrittenCategoryProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ai_study_written_category;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            WrittenCategoryNode node = (WrittenCategoryNode) item;
            helper.setText(R.id.tv_title, node.title);
            helper.setText(R.id.tv_progress, node.getProgressText());
            // A category without children always shows the right arrow, even if it is marked
            // expanded, because tapping it opens it rather than expanding it.
            helper.setImageResource(R.id.iv_arrow, node.hasChildren() && node.isExpanded() ? R.mipmap.ic_arrow_up : R.mipmap.ic_gray_right);
            helper.itemView.setOnClickListener(v -> {
                int position = AIStudyWrittenExamAdapter.this.getItemPosition(item);
                if (position == -1) {
                    return;
                }
                // A leaf category cannot expand, so the tap is passed to the listener, if one is
                // set.
                if (!node.hasChildren()) {
                    if (onCategoryClickListener != null) {
                        onCategoryClickListener.onCategoryClick(node);
                    }
                } else if (node.isExpanded()) {
                    AIStudyWrittenExamAdapter.this.collapse(position);
                } else {
                    AIStudyWrittenExamAdapter.this.expand(position);
                }
            });
        }
    }

    private class WrittenQuestionProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ai_study_written_question;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            WrittenQuestionNode node = (WrittenQuestionNode) item;
            helper.setText(R.id.tv_title, node.title);
            // A non-empty statusText takes precedence; otherwise the counts are shown, for example
            // doneCount 3 and totalCount 10 give "3/10".
            helper.setText(R.id.tv_status, TextUtils.isEmpty(node.statusText)
                    ? String.format(Locale.getDefault(), "%d/%d", node.doneCount, node.totalCount)
                    : node.statusText);
            // The label view is hidden when the label is null or empty.
            helper.setVisible(R.id.tv_label, !TextUtils.isEmpty(node.label));
            helper.setText(R.id.tv_label, node.label);
            helper.itemView.setOnClickListener(v -> {
                if (onQuestionClickListener != null) {
                    onQuestionClickListener.onQuestionClick(node);
                }
            });
        }
    }

    /**
     * Top-level node; children is the list that expand shows beneath it and is filled by whoever
     * builds the tree.
     */
    public static class WrittenGroupNode extends BaseExpandNode {
        public int id;
        public String title;
        public String type_id;
        public int doneCount;
        public int totalCount;
        public boolean vip;
        public List<BaseNode> children;

        @Override
        public List<BaseNode> getChildNode() {
            return children;
        }

        public String getProgressText() {
            // For example, doneCount 3 and totalCount 12 give "已做：3/12", with the digits formatted
            // in the default locale.
            return String.format(Locale.getDefault(), "已做：%d/%d", doneCount, totalCount);
        }
    }

    public static class WrittenCategoryNode extends BaseExpandNode {
        public int id;
        public String title;
        public String type_id;
        public int doneCount;
        public int totalCount;
        public String groupTitle;
        public String pageTitle;
        public List<BaseNode> children;

        @Override
        public List<BaseNode> getChildNode() {
            return children;
        }

        /**
         * A null or an empty list both make the category a leaf, which changes both its arrow and
         * its tap behaviour.
         */
        public boolean hasChildren() {
            return children != null && !children.isEmpty();
        }

        public String getProgressText() {
            return String.format(Locale.getDefault(), "%d/%d", doneCount, totalCount);
        }
    }

    /**
     * Extends plain BaseNode and returns null children, so questions are always leaves.
     */
    public static class WrittenQuestionNode extends BaseNode {
        public int id;
        public String title;
        public String type_id;
        public int doneCount;
        public int totalCount;
        public String groupTitle;
        public String pageTitle;
        public String label;
        public String statusText;
        public String avgScore;

        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }
}
