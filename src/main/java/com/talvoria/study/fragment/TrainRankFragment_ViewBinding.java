/*
 * Binds the rank screen's views to the fields of a TrainRankFragment and releases them again. The
 * constructor looks up each view by resource id inside the given root view and stores it on the
 * fragment, so those fields hold views only once this binding exists. unbind clears every one of
 * those fields and the stored fragment. Each binding is built once and unbound once, in that
 * order.
 */
package com.talvoria.study.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.SkinSegmentTabLayout;

public class TrainRankFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null here means the bindings are
   * already gone, so a second unbind call throws.
   */
  private TrainRankFragment target;

  /**
   * Each lookup searches source for the id and checks the view against the given class. If a view
   * is missing or has another type, ButterKnife throws with the quoted field description in its
   * message, and any fields assigned before that point stay set on the fragment.
   */
  public TrainRankFragment_ViewBinding(TrainRankFragment target, View source) {
    this.target = target;

    target.segmentTabLib = Utils.findRequiredViewAsType(source, R.id.segment_tab_lib, "field 'segmentTabLib'", SkinSegmentTabLayout.class);
    target.llCategoryDropdown = Utils.findRequiredViewAsType(source, R.id.ll_category_dropdown, "field 'llCategoryDropdown'", LinearLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvValueLabel = Utils.findRequiredViewAsType(source, R.id.tv_value_label, "field 'tvValueLabel'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.ivTop1Avatar = Utils.findRequiredViewAsType(source, R.id.iv_top1_avatar, "field 'ivTop1Avatar'", ImageView.class);
    target.ivTop2Avatar = Utils.findRequiredViewAsType(source, R.id.iv_top2_avatar, "field 'ivTop2Avatar'", ImageView.class);
    target.ivTop3Avatar = Utils.findRequiredViewAsType(source, R.id.iv_top3_avatar, "field 'ivTop3Avatar'", ImageView.class);
    target.tvTop1Name = Utils.findRequiredViewAsType(source, R.id.tv_top1_name, "field 'tvTop1Name'", TextView.class);
    target.tvTop2Name = Utils.findRequiredViewAsType(source, R.id.tv_top2_name, "field 'tvTop2Name'", TextView.class);
    target.tvTop3Name = Utils.findRequiredViewAsType(source, R.id.tv_top3_name, "field 'tvTop3Name'", TextView.class);
    target.tvTop1Value = Utils.findRequiredViewAsType(source, R.id.tv_top1_value, "field 'tvTop1Value'", TextView.class);
    target.tvTop2Value = Utils.findRequiredViewAsType(source, R.id.tv_top2_value, "field 'tvTop2Value'", TextView.class);
    target.tvTop3Value = Utils.findRequiredViewAsType(source, R.id.tv_top3_value, "field 'tvTop3Value'", TextView.class);
    target.tvTop1ValueLabel = Utils.findRequiredViewAsType(source, R.id.tv_top1_value_label, "field 'tvTop1ValueLabel'", TextView.class);
    target.tvTop2ValueLabel = Utils.findRequiredViewAsType(source, R.id.tv_top2_value_label, "field 'tvTop2ValueLabel'", TextView.class);
    target.tvTop3ValueLabel = Utils.findRequiredViewAsType(source, R.id.tv_top3_value_label, "field 'tvTop3ValueLabel'", TextView.class);
    target.tvListHeaderValue = Utils.findRequiredViewAsType(source, R.id.tv_list_header_value, "field 'tvListHeaderValue'", TextView.class);
    // Unlike the other lookups, this one checks only that a view with this id exists, with no type
    // check, so any View under card_list is accepted.
    target.cardList = Utils.findRequiredView(source, R.id.card_list, "field 'cardList'");
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local so its fields can still be cleared after this.target is
    // nulled below.
    TrainRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views of this layout. Every field
    // must be bound again by a new binding before the fragment uses it.
    target.segmentTabLib = null;
    target.llCategoryDropdown = null;
    target.tvCategory = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvValue = null;
    target.tvValueLabel = null;
    target.tvRank = null;
    target.ivTop1Avatar = null;
    target.ivTop2Avatar = null;
    target.ivTop3Avatar = null;
    target.tvTop1Name = null;
    target.tvTop2Name = null;
    target.tvTop3Name = null;
    target.tvTop1Value = null;
    target.tvTop2Value = null;
    target.tvTop3Value = null;
    target.tvTop1ValueLabel = null;
    target.tvTop2ValueLabel = null;
    target.tvTop3ValueLabel = null;
    target.tvListHeaderValue = null;
    target.cardList = null;
    target.rvRank = null;
  }
}
