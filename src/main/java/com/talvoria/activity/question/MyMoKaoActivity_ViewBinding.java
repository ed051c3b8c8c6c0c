/*
 * Looks up five views of MyMoKaoActivity by resource id in a source view, stores them in the
 * activity's fields, and nulls them again on unbind. The one-argument constructor searches the
 * window's decor view, so the activity's content view must already be set when it runs.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;

public class MyMoKaoActivity_ViewBinding implements Unbinder {
  private MyMoKaoActivity target;

  public MyMoKaoActivity_ViewBinding(MyMoKaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMoKaoActivity_ViewBinding(MyMoKaoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // viewDivide is kept as a plain View, so no class check is made for view_divide.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.rvMokao = Utils.findRequiredViewAsType(source, R.id.rv_mokao, "field 'rvMokao'", RecyclerView.class);
    target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
  }

  @Override
  public void unbind() {
    MyMoKaoActivity target = this.target;
    // unbind works only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.viewDivide = null;
    target.rvMokao = null;
    target.ldl = null;
  }
}
