/*
 * Shows a list of image-and-text rows in a popup that slides down from the top. Each row is a map
 * holding a display name and a drawable resource id. Tapping a row reports its position to the
 * ChoiceItem callback and then dismisses the popup.
 */
package com.talvoria.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ChoiceItemPopUp extends BasePopupWindow {
    /**
     * Both views are assigned by the findViewById calls in the constructor.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    public ChoiceItemPopUp(Context activity , ChoiceItem choiceItem, List<HashMap<String, Object>> mData) {
        super(activity);
        setContentView(R.layout.pop_sort1);
        recyclerView = findViewById(R.id.recyclerView);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setImageResource(R.mipmap.ic_little_arrow_white);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Each map needs a "name" value (toString is called on it, so a missing name throws) and
        // an "img" value that is an Integer resource id.
        BaseQuickAdapter adapter =new BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder>(R.layout.item_hor_img_text, mData) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HashMap<String, Object> stringObjectHashMap) {
                baseViewHolder.setText(R.id.tvName, stringObjectHashMap.get("name").toString())
                        .setImageResource(R.id.img, (Integer) stringObjectHashMap.get("img"));
            }
        };

        recyclerView.setAdapter(adapter);
        // The callback runs before dismiss, so it receives the position while the popup is still
        // showing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                choiceItem.getPostion(position);
                dismiss();
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the top edge; the dismiss animation below reverses it by sliding back up.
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

    /**
     * Receives the zero-based index of the tapped row in the list passed to the constructor.
     */
    public interface ChoiceItem {
        void getPostion(int pos);
    }
}
