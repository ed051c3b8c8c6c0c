/*
 * Finds ten views of a FhWuLiuDetailActivity by id, including the RecyclerView rv, writes them
 * into the activity's fields, and nulls them again on unbind(). Every lookup is required, so a
 * layout that lacks one of the ids stops construction with an IllegalStateException naming the
 * field.
 */
package com.talvoria.activity.course.bookshop.refund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

/**
 * Binds FhWuLiuDetailActivity's views to its layout; unbind() clears them and may run only once.
 */
public class FhWuLiuDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind().
   */
  private FhWuLiuDetailActivity target;

  public FhWuLiuDetailActivity_ViewBinding(FhWuLiuDetailActivity target) {
    // The decor view is the root of the window, so views in both the title bar and the body can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  public FhWuLiuDetailActivity_ViewBinding(FhWuLiuDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findRequiredViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findRequiredViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyNum = Utils.findRequiredViewAsType(source, R.id.tv_company_num, "field 'tvCompanyNum'", TextView.class);
    // rv is bound as RecyclerView; only the reference is stored, and its adapter and layout
    // manager are not touched here.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FhWuLiuDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields keeps unbind() single-use even if it is called again
    // later.
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.ivPhoto = null;
    target.tvCompany = null;
    target.tvCompanyNum = null;
    target.rv = null;
  }
}
