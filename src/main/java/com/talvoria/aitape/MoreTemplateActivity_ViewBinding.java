/*
 * Copies the category list and the generate button into the template screen, and sends generate
 * clicks to the activity's onClicked. unbind removes the listener and nulls both fields, and it
 * fails if called again.
 */
package com.talvoria.aitape;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class MoreTemplateActivity_ViewBinding implements Unbinder {
  private MoreTemplateActivity target;

  private View btnGenerateView;

  public MoreTemplateActivity_ViewBinding(MoreTemplateActivity target) {
    // Looks the views up in the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MoreTemplateActivity_ViewBinding(final MoreTemplateActivity target, View source) {
    this.target = target;

    View view;
    target.rvCategoryList = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rvCategoryList'", RecyclerView.class);
    // The generate view is fetched once, stored as a plain View field and kept in btnGenerateView
    // so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_generate, "method 'onClicked'");
    target.btnGenerate = Utils.castView(view, R.id.btn_generate, "field 'btnGenerate'", View.class);
    btnGenerateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreTemplateActivity target = this.target;
    // Guards against a second unbind, which would otherwise try to clear a listener whose view
    // reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategoryList = null;
    target.btnGenerate = null;

    btnGenerateView.setOnClickListener(null);
    btnGenerateView = null;
  }
}
