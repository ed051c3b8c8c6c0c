/*
 * Draws one filter chip: a card holding a text and an optional limit icon. A checked chip uses
 * mainColor for the card and tv13 for the text. An unchecked chip uses uncheckedBgColor for the
 * card, or bg0 when that value is 0, and tv1 for the text. HomePageScreenView controls it through
 * setChecked, setUncheckedBgColor and the spacing setters.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * 筛选条件item
 */
public class HomeScreenItemView extends FrameLayout {

    private boolean checked = false;

    int uncheckedBgColor;

    CardView cdBg;
    TextView tvContent;
    ImageView ivLimit;

    public HomeScreenItemView(Context context) {
        this(context, null);
    }

    public HomeScreenItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_screen_item, this);
        // The default is set before initView so that the first setChecked(false) paints bg0.
        uncheckedBgColor = context.getColor(R.color.bg0);
        initView();
    }

    private void initView() {
        cdBg = findViewById(R.id.card_bg);
        tvContent = findViewById(R.id.tv_content);
        ivLimit = findViewById(R.id.iv_limit);
        setChecked(checked);
    }

    public void setUncheckedBgColor(int bgColor) {
        this.uncheckedBgColor = bgColor;
        // A colour of 0 is stored but not painted, and setChecked(false) later turns 0 into bg0. A
        // checked chip keeps its main colour until it is unchecked.
        if (!checked && bgColor != 0) {
            cdBg.setCardBackgroundColor(bgColor);
        }
    }

    public void setContentText(String str) {
        tvContent.setText(str);
    }

    public void setLimitVisible(boolean visible) {
        // The 9 dp top margin is applied whether the icon is shown or hidden, so chips with and
        // without the badge keep their cards at the same height.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) cdBg.getLayoutParams();
        layoutParams.topMargin = ConvertUtils.dp2px(9);
        cdBg.setLayoutParams(layoutParams);
        ivLimit.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEndSpacing(int spacingPx) {
        // The card gets the full spacing as its right margin, and the icon gets half of it as its
        // end margin. A spacing of 20 gives 20 and 10, and a spacing of 15 gives 15 and 7 because
        // of integer division.
        LayoutParams cdLayoutParams = (LayoutParams) cdBg.getLayoutParams();
        cdLayoutParams.rightMargin = spacingPx;
        cdBg.setLayoutParams(cdLayoutParams);

        LayoutParams ivLimitLayoutParams = (LayoutParams) ivLimit.getLayoutParams();
        ivLimitLayoutParams.setMarginEnd(spacingPx / 2);
        ivLimit.setLayoutParams(ivLimitLayoutParams);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            cdBg.setCardBackgroundColor(getResources().getColor(R.color.mainColor, null));
            tvContent.setTextColor(getResources().getColor(R.color.tv13, null));
        } else {
            if (uncheckedBgColor == 0) {
                cdBg.setCardBackgroundColor(getContext().getColor(R.color.bg0));
            } else {
                cdBg.setCardBackgroundColor(uncheckedBgColor);
            }
            tvContent.setTextColor(getContext().getColor(R.color.tv1));
        }
    }
}
