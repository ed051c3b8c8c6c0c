/*
 * Copies twenty views from DayTiPublishActivity's inflated layout into that activity's fields, and
 * later releases them. The constructor searches a root view by id for each field and casts the
 * result to the type passed in. unbind nulls exactly the same set of fields. The two methods must
 * stay in step, and unbind may be called only once for each binding object.
 */
package com.talvoria.activity.course.daylianxi;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

import pl.droidsonroids.gif.GifImageView;

public final class DayTiPublishActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. A non-null value means the views are still attached to its fields, and null
   * means unbind has already run.
   */
  private DayTiPublishActivity target;

  public DayTiPublishActivity_ViewBinding(DayTiPublishActivity target) {
    // Searching from the decor view covers the whole window, so setContentView must have been
    // called first. If it wasn't, every field below ends up null.
    this(target, target.getWindow().getDecorView());
  }

  public DayTiPublishActivity_ViewBinding(DayTiPublishActivity target, View source) {
    this.target = target;

    // Optional lookups tolerate a layout that lacks an id by assigning null. Code in the activity
    // that uses these fields has to handle null for any view its layout may omit.
    target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightimg = Utils.findOptionalViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
    target.llRightimg = Utils.findOptionalViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
    target.rlTitle = Utils.findOptionalViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.wb = Utils.findOptionalViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.etContent = Utils.findOptionalViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findOptionalViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // Field names do not always mirror ids: ivYuyin comes from iv_audio and tvTime from tvtime.
    // Trace a field to the layout by the id argument, not by the field name.
    target.ivYuyin = Utils.findOptionalViewAsType(source, R.id.iv_audio, "field 'ivYuyin'", TextView.class);
    target.rvPhoto = Utils.findOptionalViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.tvSubmit = Utils.findOptionalViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // The quoted description repeats the field name exactly, underscore included, because
    // ButterKnife puts it into any cast error it reports for this view.
    target.iv_recording = Utils.findOptionalViewAsType(source, R.id.iv_recording, "field 'iv_recording'", GifImageView.class);
    target.ldl = Utils.findOptionalViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.tvRecord = Utils.findOptionalViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.tvAddImage = Utils.findOptionalViewAsType(source, R.id.tvAddImage, "field 'tvAddImage'", TextView.class);
    target.ivPlay = Utils.findOptionalViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.rlVoice = Utils.findOptionalViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tvtime, "field 'tvTime'", TextView.class);
    // The last lookup of the twenty. Each field assigned here has a matching null assignment in
    // unbind.
    target.ivClose = Utils.findOptionalViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    DayTiPublishActivity target = this.target;
    // Guards against a repeated unbind by throwing instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These null assignments cover the same twenty fields the constructor filled. A view added to
    // or removed from one list needs the same change in the other.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRightimg = null;
    target.llRightimg = null;
    target.rlTitle = null;
    target.wb = null;
    target.etContent = null;
    target.tvCount = null;
    target.ivYuyin = null;
    target.rvPhoto = null;
    target.tvSubmit = null;
    target.iv_recording = null;
    target.ldl = null;
    target.tvRecord = null;
    target.tvAddImage = null;
    target.ivPlay = null;
    target.rlVoice = null;
    target.tvTime = null;
    target.ivClose = null;
  }
}
