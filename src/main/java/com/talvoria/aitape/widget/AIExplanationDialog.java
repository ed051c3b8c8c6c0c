/*
 * Shows one memory card in a fixed-width dialog. setFlashCardInfo must be called before the dialog
 * is first shown, because onCreate copies the card's front and back into the views only once. The
 * confirm button just dismisses.
 */
package com.talvoria.aitape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.aitape.bean.MemoryCardInfoBean;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * AI播放页面 - 记忆卡片讲解对话框:卡片正面的问题和背面的讲解。
 */
public class AIExplanationDialog extends Dialog {

    private MemoryCardInfoBean.Flashcard card;

    public AIExplanationDialog(Context context) {
        super(context, R.style.MyDialogPermision);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_explanation);
        Window window = getWindow();
        if (window != null) {
            // The decor padding is removed so that the 320 dp width set below is the card's full
            // width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ConvertUtils.dp2px(320);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        TextView tvFront = findViewById(R.id.tv_front);
        TextView tvBack = findViewById(R.id.tv_back);
        // A card set after onCreate is stored but never drawn, and with no card the texts keep
        // their layout defaults.
        if (card != null) {
            tvFront.setText(card.front);
            tvBack.setText(card.back);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }

    /**
     * Only stores the card; it takes effect if it arrives before the first show.
     */
    public void setFlashCardInfo(MemoryCardInfoBean.Flashcard card) {
        this.card = card;
    }
}
