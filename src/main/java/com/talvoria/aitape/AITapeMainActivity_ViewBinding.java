/*
 * Binds the views of AITapeMainActivity with ButterKnife: the constructor finds each view by id
 * and assigns it to the matching activity field. findRequiredViewAsType throws if a view is
 * missing or has a different type, so the layout must contain every id listed here. unbind clears
 * all these fields and the target reference, and a second unbind throws.
 */
package com.talvoria.aitape;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.aitape.widget.ChargeView;
import com.talvoria.aitape.widget.TimerView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AITapeMainActivity_ViewBinding implements Unbinder {
  private AITapeMainActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  public AITapeMainActivity_ViewBinding(AITapeMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AITapeMainActivity_ViewBinding(AITapeMainActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The llBack field is bound to the view with id llBacks.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.llBacks, "field 'llBack'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvUserGuide = Utils.findRequiredViewAsType(source, R.id.tvUserGuide, "field 'tvUserGuide'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", ChargeView.class);
    target.ivAiAssistant = Utils.findRequiredViewAsType(source, R.id.iv_ai_assistant, "field 'ivAiAssistant'", ImageView.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
    target.llAddCard = Utils.findRequiredViewAsType(source, R.id.ll_add_card, "field 'llAddCard'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    target.tvFilterLabel = Utils.findRequiredViewAsType(source, R.id.tvFilterLabel, "field 'tvFilterLabel'", TextView.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.ivSearchIcon, "field 'ivSearchIcon'", ImageView.class);
    target.llSearchInput = Utils.findRequiredViewAsType(source, R.id.llSearchInput, "field 'llSearchInput'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.ivSearchClear, "field 'ivSearchClear'", ImageView.class);
    target.llTransfer = Utils.findRequiredViewAsType(source, R.id.llTransfer, "field 'llTransfer'", LinearLayout.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.ivRecord, "field 'ivRecord'", ImageView.class);
    target.llRecordingBar = Utils.findRequiredViewAsType(source, R.id.ll_recording_bar, "field 'llRecordingBar'", LinearLayout.class);
    // The ivRecordStop field is bound to the view with id iv_recording_stop.
    target.ivRecordStop = Utils.findRequiredViewAsType(source, R.id.iv_recording_stop, "field 'ivRecordStop'", ImageView.class);
    target.iv_recordState = Utils.findRequiredViewAsType(source, R.id.iv_recordState, "field 'iv_recordState'", ImageView.class);
    target.llDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_device_info, "field 'llDeviceInfo'", LinearLayout.class);
    // Bound as a plain View, so no type check or cast is done for this field.
    target.viewRecordingBg = Utils.findRequiredView(source, R.id.viewRecordingBg, "field 'viewRecordingBg'");
    target.tvRecordState = Utils.findRequiredViewAsType(source, R.id.tvRecordState, "field 'tvRecordState'", TextView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", TimerView.class);
  }

  @Override
  public void unbind() {
    AITapeMainActivity target = this.target;
    // A cleared target marks bindings already released; calling unbind twice ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the activity is no longer held by
    // this binding object.
    this.target = null;

    target.frameLayout = null;
    target.llBack = null;
    target.ll = null;
    target.tvUserGuide = null;
    target.tvDeviceName = null;
    target.battery = null;
    target.ivAiAssistant = null;
    target.ivMember = null;
    target.llAddCard = null;
    target.llFilter = null;
    target.tvFilterLabel = null;
    target.ivSearchIcon = null;
    target.llSearchInput = null;
    target.etSearch = null;
    target.ivSearchClear = null;
    target.llTransfer = null;
    target.tvFileSize = null;
    target.srl = null;
    target.ldl = null;
    target.recyclerView = null;
    target.ivRecord = null;
    target.llRecordingBar = null;
    target.ivRecordStop = null;
    target.iv_recordState = null;
    target.llDeviceInfo = null;
    target.viewRecordingBg = null;
    target.tvRecordState = null;
    target.timerView = null;
  }
}
