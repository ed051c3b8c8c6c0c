/*
 * Drops down a popup list of three filter choices, keeps the tapped one as the only highlighted
 * row and reports it to an ItemClickListener. The constructor builds the list and adapter and
 * turns off the dimming mask. The popup slides in from the top and leaves toward the top.
 * Selection state lives in each ChoiceItem's isChecked flag, which the adapter reads when it binds
 * rows, so the flags and the highlight always change together.
 */
package com.talvoria.aitape.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.aitape.bean.ChoiceItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ChoiceTypeDialog extends BasePopupWindow {

    RecyclerView recyclerView;

    public interface ItemClickListener {
        void itemClickListener(ChoiceItem item);
    }

    /**
     * Builds a new list on every call, so each popup instance starts with the first entry
     * selected; that entry's code is an empty string.
     */
    List<ChoiceItem> getChoiceData(){
        List<ChoiceItem> data = new ArrayList<>();
        data.add(new ChoiceItem("全部","",true));
        data.add(new ChoiceItem("录音","01",false));
        data.add(new ChoiceItem("通话","00",false));
        return data;
    }

    public ChoiceTypeDialog(Context context, ItemClickListener choiceItem) {
        super(context);
        setContentView(R.layout.pop_ai_choice);

        setOverlayMask(false);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        BaseQuickAdapter<ChoiceItem, BaseViewHolder> listAdapter = new BaseQuickAdapter<ChoiceItem, BaseViewHolder>(R.layout.item_hor_ai_type, getChoiceData()) {
            @Override
            protected void convert(@NonNull BaseViewHolder viewHolder, ChoiceItem type) {
                viewHolder.setText(R.id.tvName, type.name);
                // A checked row gets a lighter grey fill and every other row uses the c1A1A1A
                // colour resource.
                viewHolder.setBackgroundColor(R.id.llBg, type.isChecked ? Color.parseColor("#444A4D") : context.getColor(R.color.c1A1A1A ));
            }
        };
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With a null listener, taps do nothing, and the highlight does not move either.
                if (choiceItem != null){
                    // Clears every flag before setting the tapped one, so exactly one row stays
                    // checked. For example, a tap on position 2 clears rows 0 and 1, sets row 2
                    // and rebinds the whole list.
                    for (int i = 0; i < listAdapter.getData().size(); i++) {
                        listAdapter.getItem(i).isChecked = false;
                    }
                    listAdapter.getItem(position).isChecked = true;
                    listAdapter.notifyDataSetChanged();
                    choiceItem.itemClickListener(listAdapter.getItem(position));
                }
            }
        });
    }

    @NonNull
    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @NonNull
    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultDismissAlphaAnimation();
    }

    /**
     * Builds the show animation as a slide in from the top edge; the dismiss counterpart below
     * slides back out toward the top.
     */
    private Animation getDefaultAlphaAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
    }
    private Animation getDefaultDismissAlphaAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
    }

}
