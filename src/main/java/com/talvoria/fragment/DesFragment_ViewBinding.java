/*
 * Binds views from a DesFragment layout to the fragment's fields, sends clicks on three of them to
 * its onViewClick handler, and undoes all of this in unbind. The constructor looks up each
 * required view by id under the source view and casts it to the field's type. It keeps the three
 * clickable views in its own fields so that unbind can later detach their listeners. unbind is
 * meant to run once after construction, and a second call throws.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.BeautyRatingBar;
import com.talvoria.widget.LollipopFixedWebView;

public class DesFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value means the bindings are already cleared.
   */
  private DesFragment target;

  /**
   * This field and the next two are kept only so unbind can remove the click listeners set on
   * these views.
   */
  private View view7f0a08b5;

  private View view7f0a085e;

  private View view7f0a0e6c;

  public DesFragment_ViewBinding(final DesFragment target, View source) {
    this.target = target;

    // If the id is absent or the view has the wrong type, the lookup throws an exception naming
    // the field, so the layout must contain every view bound here.
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", BeautyRatingBar.class);
    View view;
    // The description names both the field and the handler, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.ll_shade, "field 'llShade' and method 'onViewClick'");
    target.llShade = Utils.castView(view, R.id.ll_shade, "field 'llShade'", LinearLayout.class);
    view7f0a08b5 = view;
    // The debouncing listener filters rapid repeated clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // All three clickable views share one handler, so onViewClick must tell them apart by the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.ll_check_course, "field 'll_check_course' and method 'onViewClick'");
    target.ll_check_course = Utils.castView(view, R.id.ll_check_course, "field 'll_check_course'", LinearLayout.class);
    view7f0a085e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCountKeshi = Utils.findRequiredViewAsType(source, R.id.tv_count_keshi, "field 'tvCountKeshi'", TextView.class);
    target.tvCountTingke = Utils.findRequiredViewAsType(source, R.id.tv_count_tingke, "field 'tvCountTingke'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view7f0a0e6c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.llPingjia = Utils.findRequiredViewAsType(source, R.id.ll_pingjia, "field 'llPingjia'", LinearLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tvUint = Utils.findRequiredViewAsType(source, R.id.tvUint, "field 'tvUint'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the method mark the binding cleared before it nulls the fragment's
    // fields.
    DesFragment target = this.target;
    // This guard makes a second unbind fail here instead of calling methods on null view fields
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbScore = null;
    target.llShade = null;
    target.ll_check_course = null;
    target.tvTitle = null;
    target.tvLabel = null;
    target.tvTime = null;
    target.tvCountKeshi = null;
    target.tvCountTingke = null;
    target.tvScore = null;
    target.tvComment = null;
    target.wb = null;
    target.tvCommentCount = null;
    target.llPingjia = null;
    target.tv_price = null;
    target.tvUint = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the fragment.
    view7f0a08b5.setOnClickListener(null);
    view7f0a08b5 = null;
    view7f0a085e.setOnClickListener(null);
    view7f0a085e = null;
    view7f0a0e6c.setOnClickListener(null);
    view7f0a0e6c = null;
  }
}
