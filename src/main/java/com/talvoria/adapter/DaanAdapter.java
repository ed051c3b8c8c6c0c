/*
 * Binds the option rows of a question, an option letter in a ChoiceCheckBox beside its text,
 * through BaseQuickAdapter. Each bind applies the font size stored under "qusition_fontSize"
 * (default 1) to both texts. When showRightStatus is on, every chosen option (isDo) is painted
 * green or red by the single isRight flag, and unchosen ones keep their original background. When
 * it is off, the box's checked state simply mirrors isDo. The two updataDatas overloads switch
 * these flags, with or without a new list.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.OptionsBean;
import com.talvoria.utils.FontUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.Util;
import com.talvoria.widget.ChoiceCheckBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DaanAdapter extends BaseQuickAdapter<OptionsBean, BaseViewHolder> {
    private static final String TAG = "DaanAdapter";
    /**
     * Applies to the whole question, not per option, so every chosen option gets the same colour.
     */
    private boolean isRight;
    private boolean showRightStatus;
    private Context mContext;
    private String option_answer;
    private int is_submit;

    public DaanAdapter(Context context, List<OptionsBean> data, boolean showRightStatus, boolean isRight) {
        super(R.layout.item_daan, data);
        this.mContext = context;
        this.showRightStatus = showRightStatus;
        this.isRight = isRight;
    }


    public void updataDatas(List<OptionsBean> data, boolean showRightStatus, boolean isRight) {
        this.showRightStatus = showRightStatus;
        this.isRight = isRight;
        // setNewData swaps the list and redraws, so flags and rows change together.
        setNewData(data);
    }
    public void updataDatas(boolean showRightStatus, boolean isRight) {
        this.showRightStatus = showRightStatus;
        this.isRight = isRight;
        // Keeps the current list and redraws it under the new flags.
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, OptionsBean item) {
        int fontSize = SharePrefenceUtils.with(getContext()).readInt("qusition_fontSize",1);
        FontUtils.setFont14TextSize((TextView)helper.getView(R.id.tv_xuhao),fontSize);
        FontUtils.setFont14TextSize((TextView)helper.getView(R.id.tv_content),fontSize);
        ChoiceCheckBox cb = helper.getView(R.id.tv_xuhao);
        // The original background is captured once per view, so a recycled row that was painted
        // green or red can be restored.
        Drawable defaultBg = defaultBackground(cb);

        boolean isDo = item.isDo;
        if (showRightStatus) {
            cb.setData(isRight, showRightStatus);
            if (isDo) {
                if (isRight) {
                    cb.setBackground(getContext().getDrawable(R.mipmap.ic_circle_green));
                    cb.setTextColor(getContext().getColor(R.color.ffffff));
                } else {
                    cb.setBackground(getContext().getDrawable(R.mipmap.ic_circle_red));
                    cb.setTextColor(getContext().getColor(R.color.ffffff));
                }
                helper.setTextColor(R.id.tv_xuhao, mContext.getColor(R.color.ffffff));
            } else {
                // An unchosen option in result mode goes back to its original look and is
                // unchecked, since isDo is false here.
                cb.setBackground(defaultBg);
                cb.setChecked(isDo);
                helper.setTextColor(R.id.tv_xuhao, mContext.getColor(R.color.tv2));
            }
        } else {
            // Outside result mode the look depends only on the checked state, and the letter
            // colour follows whether the option is chosen.
            cb.setBackground(defaultBg);
            cb.setChecked(isDo);

            if (isDo) {
                helper.setTextColor(R.id.tv_xuhao, mContext.getColor(R.color.ffffff));
            } else {
                helper.setTextColor(R.id.tv_xuhao, mContext.getColor(R.color.tv2));
            }
        }

        helper.setText(R.id.tv_xuhao, Util.isEmptyString(item.option));
        helper.setText(R.id.tv_content, Util.isEmptyString(item.title));
    }

    /**
     * The original background is cached in a one-element array under the tv_xuhao tag key. The
     * instanceof test separates the first bind (no tag) from later ones, and the array wrapper
     * also caches a null background, so a null original is not looked up again.
     */
    private static Drawable defaultBackground(ChoiceCheckBox cb) {
        Object tag = cb.getTag(R.id.tv_xuhao);
        if (!(tag instanceof Drawable[])) {
            tag = new Drawable[]{cb.getBackground()};
            cb.setTag(R.id.tv_xuhao, tag);
        }
        return ((Drawable[]) tag)[0];
    }
}
