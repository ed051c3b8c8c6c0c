/*
 * Shows a block of text in a closable dialog whose title is either supplied by the caller or taken
 * from the text itself. The views are looked up in the constructor, so either setMaterialText can
 * be called right after construction. show() opens nothing while the stored text is empty, so text
 * must be set first.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvoria.R;

public class CheckForQuestionMaterialDialog extends Dialog {
    String materialText = "";
    TextView tvTitle, tvMaterial;

    public CheckForQuestionMaterialDialog(@NonNull Context context) {
        super(context);

        setContentView(R.layout.dialog_check_for_question_material);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvMaterial = findViewById(R.id.tv_material);
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
    }

    public void setMaterialText(String materialText) {
        // Null becomes "", so the prefix test and the check in show() never see null.
        this.materialText = materialText == null ? "" : materialText;

        // Text that starts with the four-character prefix "AI点评" uses that prefix as the title and
        // the rest as the body; for example, "AI点评Good" shows the title "AI点评" and the body
        // "Good".
        if (this.materialText.startsWith("AI点评")) {
            tvTitle.setText("AI点评");
            tvMaterial.setText(this.materialText.substring(4));
        } else {
            tvTitle.setText("查看材料");
            tvMaterial.setText(this.materialText);
        }
    }

    /**
     * Sets the title as given, with no prefix check; null text is stored as "" just as in the
     * one-argument form.
     */
    public void setMaterialText(String title, String materialText) {
        this.materialText = materialText == null ? "" : materialText;
        tvTitle.setText(title);
        tvMaterial.setText(this.materialText);
    }

    public void hideTitle() {
        if (tvTitle != null)
            tvTitle.setVisibility(View.GONE);
    }

    /**
     * With empty text, a call to show is ignored without any error.
     */
    @Override
    public void show() {
        if (!TextUtils.isEmpty(materialText)) {
            super.show();
        }
    }
}
