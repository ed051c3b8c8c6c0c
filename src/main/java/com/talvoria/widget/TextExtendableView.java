/*
 * Shows a block of text in a card with a toggle that switches between a two-line, end-ellipsized
 * view and the full text. setTvContent decides whether the toggle is visible by asking the text
 * layout whether any line was ellipsized. Each tap on the toggle runs controlExtend, which flips
 * isExpanded and rewrites the line limit and toggle label.
 */
package com.talvoria.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.talvoria.utils.Util;

public class TextExtendableView extends LinearLayout {

    /**
     * Starts false, so the first toggle tap expands the text.
     */
    private boolean isExpanded;
    CardView cardBg;
    TextView tvContent;
    TextView tvExpand;
    int bgColor;

    public TextExtendableView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and wires the views; the single-argument
     * constructor leaves the child fields unset.
     */
    public TextExtendableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_text_extendable, this);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TextExtendableView);


        // -1 marks that no extendableBgColor was given, and initView then keeps the card colour
        // from the layout.
        bgColor = attributes.getColor(R.styleable.TextExtendableView_extendableBgColor, -1);

        initView();
    }

    private void initView() {
        cardBg = findViewById(R.id.card_bg);
        tvContent = findViewById(R.id.tv_content);
        tvExpand = findViewById(R.id.tv_expand);
        tvExpand.setOnClickListener(view -> {
            controlExtend();
        });
        setTvContent("");
        if(bgColor!=-1){
            cardBg.setCardBackgroundColor(bgColor);
        }
    }

    /**
     * The toggle is shown only if the current layout has an ellipsized line. Before tvContent has
     * a layout, getLayout is null, isTextEllipsized returns false and the toggle is hidden.
     */
    public void setTvContent(String content){
        tvContent.setText(Util.isEmptyString(content));
        if(isTextEllipsized()){
            tvExpand.setVisibility(VISIBLE);
        }else {
            tvExpand.setVisibility(GONE);
        }
    }

    private void controlExtend() {
        isExpanded = !isExpanded;
        if (isExpanded) {
            // Integer.MAX_VALUE lines with no ellipsis shows the whole text.
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvContent.setEllipsize(null);
            tvExpand.setText("折叠");
        } else {
            tvContent.setMaxLines(2);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            tvExpand.setText("展开");
        }
    }

    /**
     * Scans the ellipsis count of each line; any count above zero means text was cut.
     */
    private boolean isTextEllipsized() {
        Layout layout = tvContent.getLayout();
        if (layout == null) {
            return false;
        }
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            if (layout.getEllipsisCount(i) > 0) {
                return true;
            }
        }
        return false;
    }
}
