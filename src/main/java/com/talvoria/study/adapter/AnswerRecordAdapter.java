/*
 * Shows answer records as a two-level expandable list, with DataBean headers and
 * AnswerRecordItemBean children. getItemType maps these classes to view types 0 and 1 for the two
 * providers. The header row shows an open or closed icon, a title and a question count. The child
 * row shows its title and, on each bind, copies the parent header's title into the child bean.
 */
package com.talvoria.study.adapter;

import androidx.annotation.NonNull;

import com.talvoria.R;
import com.talvoria.study.mode.AnswerRecordBean;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AnswerRecordAdapter extends BaseNodeAdapter {

    public AnswerRecordAdapter() {
        addNodeProvider(new RecordTypeProvider());
        addNodeProvider(new RecordItemProvider());
    }


    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof AnswerRecordBean.DataBean) {
            return 0;
        } else if (node instanceof AnswerRecordBean.AnswerRecordItemBean) {
            return 1;
        }
        // Unknown node types fall back to the header type, whose provider casts the item to
        // BaseExpandNode and DataBean.
        return 0;
    }

    public class RecordTypeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_zhuguan_group;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            // The header must be both a BaseExpandNode and a DataBean, and the icon follows its
            // current expanded state.
            BaseExpandNode baseExpandNode = (BaseExpandNode) item;
            if (baseExpandNode.isExpanded()) {
                helper.setImageResource(R.id.ivGroupStatus, R.mipmap.ic_group_open);
            } else {
                helper.setImageResource(R.id.ivGroupStatus, R.mipmap.ic_group_close);
            }
            AnswerRecordBean.DataBean orderBean = (AnswerRecordBean.DataBean) item;
            helper.setText(R.id.tvGroupTitle, orderBean.title);
            // For example, tk_count 12 gives "(12题)"; the digits are formatted in the default
            // locale.
            String str = String.format("(%d题)",orderBean.tk_count);
            helper.setText(R.id.tv_count, str);
            helper.setVisible(R.id.tv_count, true);
        }
    }

    public class RecordItemProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_zhuguan_child;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            AnswerRecordBean.AnswerRecordItemBean itemBean = (AnswerRecordBean.AnswerRecordItemBean) item;
            // findParentNode gives the index of the parent header in the adapter's data, so the
            // child must sit under a DataBean that is present in the list; parent_title is filled
            // only once the row has been bound.
            int parentPosition = AnswerRecordAdapter.this.findParentNode(item);
            itemBean.parent_title = ((AnswerRecordBean.DataBean) getAdapter().getData().get(parentPosition)).title;
            helper.setText(R.id.tvChildTitle, itemBean.title);
        }
    }

}
