/*
 * Binds BookCircleShareDialog's views, including a CardView and a RecyclerView, into its fields by
 * id, and routes clicks on the tvCancle view to onViewClicked. unbind() clears every field and the
 * one listener, and throws if the bindings were already cleared.
 */
package com.talvoria.bookmusic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public class BookCircleShareDialog_ViewBinding implements Unbinder {
  private BookCircleShareDialog target;

  private View tvCancleView;

  public BookCircleShareDialog_ViewBinding(BookCircleShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookCircleShareDialog_ViewBinding(final BookCircleShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout change shows up at bind time rather than as a
    // later null.
    target.cdPost = Utils.findRequiredViewAsType(source, R.id.cdPost, "field 'cdPost'", CardView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCancle, "method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookCircleShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() hit the check above instead of clearing the
    // fields again.
    this.target = null;

    target.cdPost = null;
    target.tvCancle = null;
    target.ivCode = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.recyclerView = null;

    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
