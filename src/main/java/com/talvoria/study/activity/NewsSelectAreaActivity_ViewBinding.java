/*
 * Binds the title, confirm and description text views and the province and city lists of
 * NewsSelectAreaActivity by id, with a type check on each. The five fields are cleared again by
 * unbind, which throws if called a second time.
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
public class NewsSelectAreaActivity_ViewBinding implements Unbinder {
  private NewsSelectAreaActivity target;

  public NewsSelectAreaActivity_ViewBinding(NewsSelectAreaActivity target) {
    // Relies on the window's decor view, so call it only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public NewsSelectAreaActivity_ViewBinding(NewsSelectAreaActivity target, View source) {
    this.target = target;

    // The quoted text appears only in the exception message when the id is missing or has another
    // class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rvProvince = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rvProvince'", RecyclerView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsSelectAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvConfirm = null;
    target.tvDesc = null;
    target.rvProvince = null;
    target.rvCity = null;
  }
}
