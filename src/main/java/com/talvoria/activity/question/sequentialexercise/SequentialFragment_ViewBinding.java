/*
 * Connects the @BindView fields of SequentialFragment to views in the fragment layout and clears
 * them again later. The constructor looks up each view by id in source and assigns it to the
 * matching field with its declared type. unbind drops every reference.
 */
package com.talvoria.activity.question.sequentialexercise;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class SequentialFragment_ViewBinding implements Unbinder {
	private SequentialFragment target;

	/**
	 * ButterKnife's findRequiredViewAsType throws, naming the field, when the id is absent or the
	 * view has a different type, so the layout must contain all sixteen views.
	 */
	public SequentialFragment_ViewBinding(SequentialFragment target, View source) {
		this.target = target;

		target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", TextView.class);
		target.lvDaan = Utils.findRequiredViewAsType(source, R.id.lv_daan, "field 'lvDaan'", RecyclerView.class);
		target.btn_jj = Utils.findRequiredViewAsType(source, R.id.btn_jj, "field 'btn_jj'", TextView.class);
		target.llDaan = Utils.findRequiredViewAsType(source, R.id.ll_daan, "field 'llDaan'", LinearLayout.class);
		target.tvCailiaoLabel = Utils.findRequiredViewAsType(source, R.id.tv_cailiao_label, "field 'tvCailiaoLabel'", TextView.class);
		target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'rightAnswer'", TextView.class);
		target.myAnswer = Utils.findRequiredViewAsType(source, R.id.my_answer, "field 'myAnswer'", TextView.class);
		target.tvDaanTitle = Utils.findRequiredViewAsType(source, R.id.tv_daan_title, "field 'tvDaanTitle'", TextView.class);
		target.tvDaanExplain = Utils.findRequiredViewAsType(source, R.id.tv_daan_explain, "field 'tvDaanExplain'", TextView.class);
		target.tvTixingType = Utils.findRequiredViewAsType(source, R.id.tv_tixing_type, "field 'tvTixingType'", TextView.class);
		target.etDaan = Utils.findRequiredViewAsType(source, R.id.et_daan, "field 'etDaan'", EditText.class);
		target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
		target.llWendati = Utils.findRequiredViewAsType(source, R.id.ll_wendati, "field 'llWendati'", LinearLayout.class);
		target.isCorrect = Utils.findRequiredViewAsType(source, R.id.isCorrect, "field 'isCorrect'", ImageView.class);
		target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
		target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
	}

	@Override
	public void unbind() {
		SequentialFragment target = this.target;
		// Bindings can be cleared only once; a second call throws because target was nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields keeps the fragment from holding views after its layout is destroyed.
		target.wb = null;
		target.lvDaan = null;
		target.btn_jj = null;
		target.llDaan = null;
		target.tvCailiaoLabel = null;
		target.rightAnswer = null;
		target.myAnswer = null;
		target.tvDaanTitle = null;
		target.tvDaanExplain = null;
		target.tvTixingType = null;
		target.etDaan = null;
		target.tvSubmit = null;
		target.llWendati = null;
		target.isCorrect = null;
		target.ll = null;
		target.ldl = null;
	}
}
