/*
 * Binds HomeBookCityActivity's right-hand title button, title text, location row, province text
 * and a fragment container, and nulls them again in unbind(). All lookups are required and throw
 * on a missing id or a wrong class. unbind() throws if it is called a second time.
 */
package com.talvoria.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class HomeBookCityActivity_ViewBinding implements Unbinder {
  private HomeBookCityActivity target;

  public HomeBookCityActivity_ViewBinding(HomeBookCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeBookCityActivity_ViewBinding(HomeBookCityActivity target, View source) {
    this.target = target;

    // The field llRight is filled from the id ll_rightimg and ivRightImg from iv_rightimg, so
    // field names and id names differ here.
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRight'", LinearLayout.class);
    target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    // flFragment comes from the id fragment and must be a FrameLayout.
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'flFragment'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeBookCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRight = null;
    target.ivRightImg = null;
    target.tvTitle = null;
    target.llLocation = null;
    target.tvProvince = null;
    target.flFragment = null;
  }
}
