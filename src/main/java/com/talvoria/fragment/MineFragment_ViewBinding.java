/*
 * Binds a MineFragment to views found under a given root view, and later releases them. The
 * constructor looks up each view by resource id and stores it in a field of the fragment. For
 * fourteen clickable views it also attaches a debouncing click listener that forwards to the
 * fragment's single onViewClicked method, so that method must tell the views apart by the View it
 * receives. Those fourteen views are also kept in this object's own fields, because unbind needs
 * them to detach the listeners after the fragment's fields are cleared. The constructor runs
 * first, and unbind may then be called once.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SaleTeacherFloatView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.newsguide.UserGuideView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held only while bound. unbind sets it to null, and that null is what makes a second unbind
   * call fail.
   */
  private MineFragment target;

  /**
   * Kept separately from the fragment's fields because nine of the fourteen clickable views, from
   * ivTopSettingsView onward, have no fragment field at all, yet their listeners must still be
   * removed in unbind.
   */
  private View imgKefuView;

  private View imgSettingView;

  private View llMyyouhuijuanView;

  private View llMyshopView;

  private View ivInviteView;

  private View ivTopSettingsView;

  private View llHeadView;

  private View llAreaView;

  private View llMspgView;

  private View llCollectView;

  private View ivKefuView;

  private View ivToVipoView;

  private View tvCourseCalanerView;

  private View tvCourseAllView;

  /**
   * Lookups run in a fixed order against source. A required view that is missing or of the wrong
   * type stops the constructor partway, leaving the fragment with only the fields assigned so far.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Optional lookups leave the fragment field null when the layout has no view with that id, so
    // the fragment must null-check these fields before use.
    target.smartRefreshLayout = Utils.findOptionalViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.nestedScrollView = Utils.findOptionalViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.ivHeadBg = Utils.findOptionalViewAsType(source, R.id.ivHeadBg, "field 'ivHeadBg'", ImageView.class);
    // One local is reused for every required view. Its value is copied into the matching keeper
    // field before the next lookup overwrites it.
    View view;
    // A required lookup throws when the id is absent from source. The description string names the
    // onViewClicked binding so the failure message points at it.
    view = Utils.findRequiredView(source, R.id.img_kefu, "method 'onViewClicked'");
    // castView checks that the found view is an ImageView before storing it, and fails with the
    // field description otherwise.
    target.img_kefu = Utils.castView(view, R.id.img_kefu, "field 'img_kefu'", ImageView.class);
    imgKefuView = view;
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been re-enabled, so a fast double tap reaches onViewClicked once. The anonymous class
    // captures the constructor's final target rather than this.target, so it keeps a reference to
    // the fragment until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above: if img_setting is missing, the lookup throws before img_setting or
    // its keeper field is set.
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onViewClicked'");
    target.img_setting = Utils.castView(view, R.id.img_setting, "field 'img_setting'", ImageView.class);
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Optional and required lookups are interleaved. The order only matters for which fields are
    // already set when a failing required lookup throws.
    target.yhjCount = Utils.findOptionalViewAsType(source, R.id.yhjCount, "field 'yhjCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_myyouhuijuan, "method 'onViewClicked'");
    target.llMyyouhuijuan = Utils.castView(view, R.id.ll_myyouhuijuan, "field 'llMyyouhuijuan'", LinearLayout.class);
    llMyyouhuijuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myshop, "method 'onViewClicked'");
    target.llMyshop = Utils.castView(view, R.id.ll_myshop, "field 'llMyshop'", LinearLayout.class);
    llMyshopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jfCount = Utils.findOptionalViewAsType(source, R.id.jfCount, "field 'jfCount'", TextView.class);
    target.jfTitle = Utils.findOptionalViewAsType(source, R.id.jfTitle, "field 'jfTitle'", TextView.class);
    target.imgHeadVip = Utils.findOptionalViewAsType(source, R.id.img_head_vip, "field 'imgHeadVip'", ImageView.class);
    target.ivHeadimg = Utils.findOptionalViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", RoundedImageView.class);
    target.tvVipTitle = Utils.findOptionalViewAsType(source, R.id.tvVipTitle, "field 'tvVipTitle'", TextView.class);
    target.tvNickname = Utils.findOptionalViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvArea = Utils.findOptionalViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.lv_list1 = Utils.findOptionalViewAsType(source, R.id.lv_list1, "field 'lv_list1'", RecyclerView.class);
    target.lv_list2 = Utils.findOptionalViewAsType(source, R.id.lv_list2, "field 'lv_list2'", RecyclerView.class);
    target.ivCollect = Utils.findOptionalViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.ivMspg = Utils.findOptionalViewAsType(source, R.id.ivMspg, "field 'ivMspg'", ImageView.class);
    target.tvMspgTitle = Utils.findOptionalViewAsType(source, R.id.tvMspgTitle, "field 'tvMspgTitle'", TextView.class);
    target.tvAiBeansCount = Utils.findOptionalViewAsType(source, R.id.tvAiBeansCount, "field 'tvAiBeansCount'", TextView.class);
    target.ivBookVip = Utils.findOptionalViewAsType(source, R.id.ivBookVip, "field 'ivBookVip'", ImageView.class);
    target.ldl = Utils.findOptionalViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.viewPager2 = Utils.findOptionalViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.llMyCourse = Utils.findOptionalViewAsType(source, R.id.llMyCourse, "field 'llMyCourse'", LinearLayout.class);
    target.radiogroup = Utils.findOptionalViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.tvCollTitle = Utils.findOptionalViewAsType(source, R.id.tvCollTitle, "field 'tvCollTitle'", TextView.class);
    target.tvyhjTitle = Utils.findOptionalViewAsType(source, R.id.tvyhjTitle, "field 'tvyhjTitle'", TextView.class);
    // ivInvite is the last required view that also gets a fragment field; the lookup, cast, keeper
    // field and listener happen together.
    view = Utils.findRequiredView(source, R.id.iv_invite, "method 'onViewClicked'");
    target.ivInvite = Utils.castView(view, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
    ivInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the id here: teacherFloatView is found under R.id.sale_float.
    target.teacherFloatView = Utils.findOptionalViewAsType(source, R.id.sale_float, "field 'teacherFloatView'", SaleTeacherFloatView.class);
    target.guideView = Utils.findOptionalViewAsType(source, R.id.guideView, "field 'guideView'", UserGuideView.class);
    // From here on the required views get a listener and a keeper field but no fragment field, so
    // the fragment reaches them only through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_top_settings, "method 'onViewClicked'");
    ivTopSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHead, "method 'onViewClicked'");
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mspg, "method 'onViewClicked'");
    llMspgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivKefu, "method 'onViewClicked'");
    ivKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivToVipo, "method 'onViewClicked'");
    ivToVipoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCourseCalaner, "method 'onViewClicked'");
    tvCourseCalanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCourseAll, "method 'onViewClicked'");
    tvCourseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor by clearing the fragment's view fields, then detaching and dropping
   * every listener this object attached.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second call. Without it, the first write through the null target would fail
    // with a NullPointerException instead of this clearer message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the guard above trips on a repeat call even if something
    // below throws.
    this.target = null;

    // Every field set in the constructor, optional or required, is nulled here, so after unbind
    // the fragment holds no views from this binding.
    target.smartRefreshLayout = null;
    target.nestedScrollView = null;
    target.ivHeadBg = null;
    target.img_kefu = null;
    target.img_setting = null;
    target.yhjCount = null;
    target.llMyyouhuijuan = null;
    target.llMyshop = null;
    target.jfCount = null;
    target.jfTitle = null;
    target.imgHeadVip = null;
    target.ivHeadimg = null;
    target.tvVipTitle = null;
    target.tvNickname = null;
    target.tvArea = null;
    target.lv_list1 = null;
    target.lv_list2 = null;
    target.ivCollect = null;
    target.ivMspg = null;
    target.tvMspgTitle = null;
    target.tvAiBeansCount = null;
    target.ivBookVip = null;
    target.ldl = null;
    target.viewPager2 = null;
    target.llMyCourse = null;
    target.radiogroup = null;
    target.tvCollTitle = null;
    target.tvyhjTitle = null;
    target.ivInvite = null;
    target.teacherFloatView = null;
    target.guideView = null;

    // Removing each listener breaks the link from the view to the fragment held by the anonymous
    // listener. The keeper field is then nulled so this object holds no view either.
    imgKefuView.setOnClickListener(null);
    imgKefuView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
    llMyyouhuijuanView.setOnClickListener(null);
    llMyyouhuijuanView = null;
    llMyshopView.setOnClickListener(null);
    llMyshopView = null;
    ivInviteView.setOnClickListener(null);
    ivInviteView = null;
    ivTopSettingsView.setOnClickListener(null);
    ivTopSettingsView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    llMspgView.setOnClickListener(null);
    llMspgView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    ivKefuView.setOnClickListener(null);
    ivKefuView = null;
    ivToVipoView.setOnClickListener(null);
    ivToVipoView = null;
    tvCourseCalanerView.setOnClickListener(null);
    tvCourseCalanerView = null;
    tvCourseAllView.setOnClickListener(null);
    tvCourseAllView = null;
  }
}
