/*
 * Binds the province and city lists and the title, description and confirm text views of
 * HomeSelectAreaActivity by id, failing fast with the field name when one is missing or of another
 * type. unbind nulls the same five fields and can run only once per binding.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds the views of the layout into the fields of the target, and clears them in unbind().
 */
public class HomeSelectAreaActivity_ViewBinding implements Unbinder {
  private HomeSelectAreaActivity target;

  public HomeSelectAreaActivity_ViewBinding(HomeSelectAreaActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeSelectAreaActivity_ViewBinding(HomeSelectAreaActivity target, View source) {
    this.target = target;

    target.rvProvince = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rvProvince'", RecyclerView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSelectAreaActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProvince = null;
    target.rvCity = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvConfirm = null;
  }
}
