/*
 * Single-choice text list in a popup that slides down from the top. Items are search-list beans
 * whose isCheck flag controls the title colour and holds the selection state. A tap moves the
 * single selection to that row, or clears it if the row was already selected. It then reports the
 * position and the chosen search_id, or null, and dismisses.
 */
package com.talvoria.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.BookOtherBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ChoiceItemTextPopUp extends BasePopupWindow {
    private final RecyclerView recyclerView;
    /**
     * Also captured by the click listener, which reports every selection result through it.
     */
    private final ChoiceItem choiceItem;

    public ChoiceItemTextPopUp(Context activity, List<BookOtherBean.DataBean.SearchListBean> mData, ChoiceItem choiceItem) {
        super(activity);
        setContentView(R.layout.choice_text);
        this.choiceItem = choiceItem;
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<BookOtherBean.DataBean.SearchListBean, BaseViewHolder> listAdapter = new BaseQuickAdapter<BookOtherBean.DataBean.SearchListBean, BaseViewHolder>(R.layout.item_choice_text, mData) {
            @Override
            protected void convert(BaseViewHolder helper, BookOtherBean.DataBean.SearchListBean item) {
                // The title colour switches between two colour resources depending on each item's
                // isCheck flag.
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.title))
                        .setTextColor(R.id.tvTitle, item.isCheck ? getContext().getColor(R.color.tv14) : getContext().getColor(R.color.tv0));
            }
        };
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Taps that FastClickUtil treats as too quick are ignored entirely: no flags
                // change and the popup stays open.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Only the first checked item is found; the clearing loop below then unchecks all
                // of them, so at most one stays checked afterward.
                int preIndex = -1;
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    if (listAdapter.getData().get(i).isCheck) {
                        preIndex = i;
                        break;
                    }
                }
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    listAdapter.getData().get(i).isCheck = false;
                }
                // Tapping the selected row deselects it. For example, with row 2 checked, tapping
                // 2 leaves nothing checked and reports (2, null), while tapping 0 checks row 0 and
                // reports (0, its search_id).
                if (preIndex == position) {
                    choiceItem.getPostion(position, null);
                } else {
                    listAdapter.getData().get(position).isCheck = true;
                    choiceItem.getPostion(position, listAdapter.getData().get(position).search_id);
                }
                dismiss();
            }
        });

    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
    }

    public interface ChoiceItem {
        /**
         * id is the item's search_id when it was selected, or null when the tap cleared the
         * selection.
         */
        void getPostion(int pos, String id);
    }
}
