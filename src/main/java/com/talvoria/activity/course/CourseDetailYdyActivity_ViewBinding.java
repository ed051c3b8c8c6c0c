/*
 * Fills CourseDetailYdyActivity's fields from its layout: a LollipopFixedWebView, a JzvdStd
 * player, rating and score views, count texts and a price text. Eight views get a click listener
 * that passes the clicked view to the activity's onViewClick. Those eight are also held in the
 * binding's own fields. unbind() first nulls every activity field, then uses these held views to
 * remove the listeners.
 */
package com.talvoria.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;
import com.talvoria.R;
import com.talvoria.widget.BeautyRatingBar;
import com.talvoria.widget.LollipopFixedWebView;

/**
 * Binds CourseDetailYdyActivity's views and click handlers to its layout; unbind() clears them and may run only once.
 */
public class CourseDetailYdyActivity_ViewBinding implements Unbinder {
  /**
   * Works as the bound/unbound marker: it is non-null until the first unbind().
   */
  private CourseDetailYdyActivity target;

  /**
   * This and the seven View fields below mirror the clickable activity fields. They exist only so
   * unbind() can clear those views' listeners.
   */
  private View llCheckCourseView;

  private View llCollectView;

  private View llShadeView;

  private View llZixunView;

  private View tvCommentView;

  private View tvGoBuyView;

  private View llBackView;

  private View llShareView;

  /**
   * The decor view is the search root, so the content view must be set before this is constructed.
   */
  public CourseDetailYdyActivity_ViewBinding(CourseDetailYdyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Declared final so the eight anonymous listeners can capture it.
   */
  public CourseDetailYdyActivity_ViewBinding(final CourseDetailYdyActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups come first, so a missing id or wrong class here throws before any listener is
    // attached.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivCollectStatus = Utils.findRequiredViewAsType(source, R.id.ivCollectStatus, "field 'ivCollectStatus'", ImageView.class);
    // llBottom is filled from the ll_bookMarks id.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bookMarks, "field 'llBottom'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view under wb must be a LollipopFixedWebView, or this lookup throws.
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", LollipopFixedWebView.class);
    target.llPingjia = Utils.findRequiredViewAsType(source, R.id.ll_pingjia, "field 'llPingjia'", LinearLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCountKeshi = Utils.findRequiredViewAsType(source, R.id.tv_count_keshi, "field 'tvCountKeshi'", TextView.class);
    target.tvCountTingke = Utils.findRequiredViewAsType(source, R.id.tv_count_tingke, "field 'tvCountTingke'", TextView.class);
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", BeautyRatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    // This screen expects a JzvdStd under jz_video, whereas CourseDetailActivity's binding expects
    // a JzvdStdSpeed under the same id.
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStd.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // Each clickable view goes through four steps: find by id, cast into the activity field, keep
    // in this binding, then set the listener. The listener comes last, so a failed cast leaves no
    // listener behind.
    view = Utils.findRequiredView(source, R.id.ll_check_course, "method 'onViewClick'");
    target.ll_check_course = Utils.castView(view, R.id.ll_check_course, "field 'll_check_course'", LinearLayout.class);
    llCheckCourseView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // runs the re-enable step it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClick receives the clicked view, so it must branch on that view to tell the eight
        // sources apart.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClick'");
    target.ll_collect = Utils.castView(view, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shade, "method 'onViewClick'");
    target.llShade = Utils.castView(view, R.id.ll_shade, "field 'llShade'", LinearLayout.class);
    llShadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zixun, "method 'onViewClick'");
    target.ll_zixun = Utils.castView(view, R.id.ll_zixun, "field 'll_zixun'", LinearLayout.class);
    llZixunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_buy, "method 'onViewClick'");
    target.tvGoBuy = Utils.castView(view, R.id.tv_go_buy, "field 'tvGoBuy'", TextView.class);
    tvGoBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Here ll_back is clickable and feeds onViewClick, whereas CourseDetailActivity's binding
    // stores ll_back without a listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailYdyActivity target = this.target;
    // A second unbind() stops here, because target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared before the listeners; the binding's own View fields can still
    // reach the views afterwards.
    target.ivBack = null;
    target.ivCollectStatus = null;
    target.llBottom = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.wb = null;
    target.llPingjia = null;
    target.tvLabel = null;
    target.tvTime = null;
    target.tvCountKeshi = null;
    target.tvCountTingke = null;
    target.rbScore = null;
    target.tvScore = null;
    target.tvCommentCount = null;
    target.jzVideo = null;
    target.tv_price = null;
    target.ll_check_course = null;
    target.ll_collect = null;
    target.llShade = null;
    target.ll_zixun = null;
    target.tvComment = null;
    target.tvGoBuy = null;
    target.llBack = null;
    target.llShare = null;

    // Removing each listener drops the view's reference to the anonymous listener, and through it
    // to the activity. Each View field is then nulled, so these lines could not run a second time
    // without the guard above.
    llCheckCourseView.setOnClickListener(null);
    llCheckCourseView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llShadeView.setOnClickListener(null);
    llShadeView = null;
    llZixunView.setOnClickListener(null);
    llZixunView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvGoBuyView.setOnClickListener(null);
    tvGoBuyView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
