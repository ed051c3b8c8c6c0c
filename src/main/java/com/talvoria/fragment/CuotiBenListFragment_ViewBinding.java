/*
 * Binds the views of CuotiBenListFragment's layout to its fields after inflation, and releases
 * them later. The constructor resolves each id under the source view and assigns it to the
 * matching fragment field, which gives the fragment's init() and listeners their views. unbind()
 * nulls those fields and forgets the target, and a second call throws.
 */
package com.talvoria.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class CuotiBenListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); its being null marks the bindings as already
     * cleared.
     */
    private CuotiBenListFragment target;

    public CuotiBenListFragment_ViewBinding(CuotiBenListFragment target, View source) {
        this.target = target;

        // The view is looked up under source, and the call throws if the id is missing or the view
        // is not a WebView; the field name string is used only in that error message.
        target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
        target.lvDaan = Utils.findRequiredViewAsType(source, R.id.lv_daan, "field 'lvDaan'", ListView.class);
        target.tv_look_daan = Utils.findRequiredViewAsType(source, R.id.tv_look_daan, "field 'tv_look_daan'", TextView.class);
        target.llDaan = Utils.findRequiredViewAsType(source, R.id.ll_daan, "field 'llDaan'", LinearLayout.class);
        target.isanswerRight = Utils.findRequiredViewAsType(source, R.id.isanswer_right, "field 'isanswerRight'", TextView.class);
        target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'rightAnswer'", TextView.class);
        target.myAnswer = Utils.findRequiredViewAsType(source, R.id.my_answer, "field 'myAnswer'", TextView.class);
        target.tvDaanTitle = Utils.findRequiredViewAsType(source, R.id.tv_daan_title, "field 'tvDaanTitle'", TextView.class);
        target.tvDaanExplain = Utils.findRequiredViewAsType(source, R.id.tv_daan_explain, "field 'tvDaanExplain'", TextView.class);
        target.tvTixingType = Utils.findRequiredViewAsType(source, R.id.tv_tixing_type, "field 'tvTixingType'", TextView.class);
        target.tvCailiaoLabel = Utils.findRequiredViewAsType(source, R.id.tv_cailiao_label, "field 'tvCailiaoLabel'", TextView.class);
        target.etDaan = Utils.findRequiredViewAsType(source, R.id.et_daan, "field 'etDaan'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.llWendati = Utils.findRequiredViewAsType(source, R.id.ll_wendati, "field 'llWendati'", LinearLayout.class);
        // The field is typed View, so no class check is done; only an absent id fails.
        target.line =  Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.llRightDaan = Utils.findRequiredViewAsType(source, R.id.ll_right_daan, "field 'llRightDaan'", LinearLayout.class);
        target.tvWdtMyans = Utils.findRequiredViewAsType(source, R.id.tv_wdt_myans, "field 'tvWdtMyans'", TextView.class);
        target.tvWdtDaancontent = Utils.findRequiredViewAsType(source, R.id.tv_wdt_daancontent, "field 'tvWdtDaancontent'", TextView.class);
    }

    @Override
    public void unbind() {
        CuotiBenListFragment target = this.target;
        // A repeated unbind() stops here with an exception rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later call fail the check above.
        this.target = null;

        // Dropping each reference keeps the fragment from holding views of a layout that is no
        // longer shown.
        target.wb = null;
        target.lvDaan = null;
        target.tv_look_daan = null;
        target.llDaan = null;
        target.isanswerRight = null;
        target.rightAnswer = null;
        target.myAnswer = null;
        target.tvDaanTitle = null;
        target.tvDaanExplain = null;
        target.tvTixingType = null;
        target.tvCailiaoLabel = null;
        target.etDaan = null;
        target.tvSubmit = null;
        target.llWendati = null;
        target.line = null;
        target.llRightDaan = null;
        target.tvWdtMyans = null;
        target.tvWdtDaancontent = null;
    }
}
