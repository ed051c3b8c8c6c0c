/*
 * Shows a 280dp centred dialog with two spinners, one for the exam province and one for the
 * evaluation type, each led by a placeholder at index 0. Province names come from the supplied
 * data. The preselected province is found by walking that same list with the same null-skipping
 * rule, so its index lines up with the spinner rows. Confirm refuses to close while either spinner
 * still sits on its placeholder, and otherwise just dismisses.
 */
package com.talvoria.study.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.study.mode.AssessmentProvinceListBean;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AbilityEvaluationDialog extends Dialog {

    /**
     * Index 0 is the placeholder prompt; the confirm check treats position 0 as nothing chosen.
     */
    private static final List<String> EVALUATIONS = Arrays.asList(
            "请选择评测",
            "基础能力评测",
            "专项能力评测",
            "综合能力评测"
    );

    /**
     * data must not be null, since its fields are read directly.
     */
    public AbilityEvaluationDialog(Context context, AssessmentProvinceListBean.DataBean data) {
        super(context, R.style.MyDialogNoAnimal);
        setContentView(R.layout.dialog_ability_evaluation);

        configureWindow(context);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Spinner spinnerProvince = findViewById(R.id.spinner_province);
        Spinner spinnerEvaluation = findViewById(R.id.spinner_evaluation);
        List<String> provinceItems = buildProvinceNames(data);

        spinnerProvince.setAdapter(new HintSpinnerAdapter(context, provinceItems));
        spinnerProvince.setSelection(findDefaultProvincePosition(data));
        spinnerEvaluation.setAdapter(new HintSpinnerAdapter(context, EVALUATIONS));

        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            if (spinnerProvince.getSelectedItemPosition() == 0) {
                ToastUtils.showShort("请选择备考省份");
                return;
            }
            if (spinnerEvaluation.getSelectedItemPosition() == 0) {
                ToastUtils.showShort("请选择评测");
                return;
            }
            dismiss();
        });
    }

    private List<String> buildProvinceNames(AssessmentProvinceListBean.DataBean data) {
        List<String> names = new ArrayList<>();
        names.add("请选择备考省份");
        // With no list, the spinner holds only the placeholder.
        if (data.province_list == null) return names;
        for (AssessmentProvinceListBean.ProvinceBean item : data.province_list) {
            if (item == null) continue;
            // Null items are skipped, but null names become empty rows rather than being dropped,
            // so row positions still match findDefaultProvincePosition.
            names.add(item.name == null ? "" : item.name);
        }
        return names;
    }

    private int findDefaultProvincePosition(AssessmentProvinceListBean.DataBean data) {
        // Returns 0, the placeholder, when no default id is set or it is not in the list. Example:
        // list [A id 3, null, B id 7] with default 7 returns 2, matching rows [hint, A, B].
        if (data.default_province_id <= 0 || data.province_list == null) return 0;
        int position = 1;
        for (AssessmentProvinceListBean.ProvinceBean item : data.province_list) {
            if (item == null) continue;
            if (item.id == data.default_province_id) return position;
            position++;
        }
        return 0;
    }

    private void configureWindow(Context context) {
        Window window = getWindow();
        if (window == null) return;

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dp2px(context, 280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // Dims the screen behind to 70%; dimAmount only takes effect together with the
        // FLAG_DIM_BEHIND added below.
        params.dimAmount = 0.7f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private static int dp2px(Context context, int dp) {
        // Rounds instead of truncating; for example, 280dp at density 2.75 is 770px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the placeholder row in a different text colour from real items, both in the closed
     * spinner and in the drop-down.
     */
    private static class HintSpinnerAdapter extends ArrayAdapter<String> {
        HintSpinnerAdapter(Context context, List<String> items) {
            super(context, R.layout.item_ability_evaluation_spinner, items);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast assumes the item layout's root is a TextView. The drop-down path checks the
            // type instead, because it uses the platform layout.
            TextView textView = (TextView) super.getView(position, convertView, parent);
            textView.setTextColor(position == 0 ? 0xFF999999 : 0xFF333333);
            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(position == 0 ? 0xFF999999 : 0xFF333333);
            }
            return view;
        }
    }
}
