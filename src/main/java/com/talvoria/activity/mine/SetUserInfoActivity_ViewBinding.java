/*
 * Connects SetUserInfoActivity to its layout. The constructor looks up each required view by id
 * under the given root and stores it in the activity's fields. It also gives each clickable row a
 * DebouncingOnClickListener that passes the clicked view to onViewClicked, which tells the rows
 * apart by view id. The clickable views are also kept here so that unbind can detach their
 * listeners. unbind clears the activity's fields and every listener, and it can run only once per
 * binding.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SwitchButton;

public class SetUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the marker for whether the binding is still live.
   */
  private SetUserInfoActivity target;

  /**
   * The clickable views are held here because some, like rl_helpCenter, have no field in the
   * activity, yet unbind still has to reach them to remove the listener.
   */
  private View rlUpdateView;

  private View rlAllowGDownloadView;

  private View rlHelpCenterView;

  private View rlAboutUsView;

  private View rlCheckNetView;

  private View rlClearCacheView;

  private View rlUserAgreeView;

  private View rlYinshiZhengceView;

  private View rlDayNightModeView;

  private View cdCommentView;

  private View rlHfQulityView;

  private View rlAboutBCView;

  private View rlPermissionView;

  /**
   * Uses the window's decor view as the root, so any view in the activity's window can be found.
   */
  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetUserInfoActivity_ViewBinding(final SetUserInfoActivity target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the id is missing or the
    // view has a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    View view;
    // A row that is both a field and a click target is looked up once. The same view is cast into
    // the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.rlUpdate, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = Utils.castView(view, R.id.rlUpdate, "field 'rlUpdate'", RelativeLayout.class);
    rlUpdateView = view;
    // The debouncing listener filters out rapid repeated clicks before doClick forwards the view
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentVertion = Utils.findRequiredViewAsType(source, R.id.tv_currentVertion, "field 'tvCurrentVertion'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cacheSize, "field 'tvCacheSize'", TextView.class);
    target.sw_netDowmload = Utils.findRequiredViewAsType(source, R.id.sw_netDowmload, "field 'sw_netDowmload'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_allowGDownload, "field 'rlAllowGDownload' and method 'onViewClicked'");
    target.rlAllowGDownload = Utils.castView(view, R.id.rl_allowGDownload, "field 'rlAllowGDownload'", RelativeLayout.class);
    rlAllowGDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_dayNightMode = Utils.findRequiredViewAsType(source, R.id.tv_dayNightMode, "field 'tv_dayNightMode'", TextView.class);
    target.sw_tuijian = Utils.findRequiredViewAsType(source, R.id.sw_tuijian, "field 'sw_tuijian'", SwitchButton.class);
    target.tvChangeUrl = Utils.findRequiredViewAsType(source, R.id.tv_change_url, "field 'tvChangeUrl'", TextView.class);
    // From here on, the rows have no activity field. They are looked up only to attach the click
    // listener and to be kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_helpCenter, "method 'onViewClicked'");
    rlHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aboutUs, "method 'onViewClicked'");
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_CheckNet, "method 'onViewClicked'");
    rlCheckNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clearCache, "method 'onViewClicked'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_useragree, "method 'onViewClicked'");
    rlUserAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yinshizhengce, "method 'onViewClicked'");
    rlYinshiZhengceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_DayNightMode, "method 'onViewClicked'");
    rlDayNightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cdComment, "method 'onViewClicked'");
    cdCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hf_qulity, "method 'onViewClicked'");
    rlHfQulityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aboutBC, "method 'onViewClicked'");
    rlAboutBCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission, "method 'onViewClicked'");
    rlPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target first, so a second call finds it null and throws IllegalStateException
   * instead of touching views again.
   */
  @Override
  public void unbind() {
    SetUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released even if the activity object lives
    // on.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlUpdate = null;
    target.tvCurrentVertion = null;
    target.tvCacheSize = null;
    target.sw_netDowmload = null;
    target.rlAllowGDownload = null;
    target.tv_dayNightMode = null;
    target.sw_tuijian = null;
    target.tvChangeUrl = null;

    // Removing each listener drops the reference the anonymous listener holds to the activity
    // through target.
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlAllowGDownloadView.setOnClickListener(null);
    rlAllowGDownloadView = null;
    rlHelpCenterView.setOnClickListener(null);
    rlHelpCenterView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlCheckNetView.setOnClickListener(null);
    rlCheckNetView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlUserAgreeView.setOnClickListener(null);
    rlUserAgreeView = null;
    rlYinshiZhengceView.setOnClickListener(null);
    rlYinshiZhengceView = null;
    rlDayNightModeView.setOnClickListener(null);
    rlDayNightModeView = null;
    cdCommentView.setOnClickListener(null);
    cdCommentView = null;
    rlHfQulityView.setOnClickListener(null);
    rlHfQulityView = null;
    rlAboutBCView.setOnClickListener(null);
    rlAboutBCView = null;
    rlPermissionView.setOnClickListener(null);
    rlPermissionView = null;
  }
}
