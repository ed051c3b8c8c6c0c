/*
 * Looks up a close icon and four text views by id in a root view and stores them in the dialog's
 * fields; unbind clears those fields again. Build one per dialog and call unbind at most once,
 * since a second call throws.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baijiayun.live.ui.R;

public class MockAnswerSucessDialog_ViewBinding implements Unbinder {
  private MockAnswerSucessDialog target;

  public MockAnswerSucessDialog_ViewBinding(MockAnswerSucessDialog target) {
    // The dialog window's decor view is the root, so the lookups search the whole dialog layout.
    this(target, target.getWindow().getDecorView());
  }

  public MockAnswerSucessDialog_ViewBinding(MockAnswerSucessDialog target, View source) {
    this.target = target;

    // This id comes from the imported R class, while the four text view ids come from the app's
    // own R class.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvJiexiTime = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tvJiexiTime, "field 'tvJiexiTime'", TextView.class);
    target.tvZhiboTime = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tvZhiboTime, "field 'tvZhiboTime'", TextView.class);
    target.tvMspgTime = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tvMspgTime, "field 'tvMspgTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.talvoria.R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MockAnswerSucessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.ivClose = null;
    target.tvJiexiTime = null;
    target.tvZhiboTime = null;
    target.tvMspgTime = null;
    target.tvTitle = null;
  }
}
