/*
 * Connects BookVipChargeDialog to its layout: two text views are plain fields, while the pay-book
 * row, the pay-card text and the close icon are fields that also send clicks to onViewClicked.
 * Each clickable view is kept in its own field here so that unbind() can detach exactly the
 * listener it attached.
 */
package com.talvoria.bookmusic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.R;

public class BookVipChargeDialog_ViewBinding implements Unbinder {
  private BookVipChargeDialog target;

  private View llPayBookView;

  private View tvPayCardView;

  private View ivCloseView;

  public BookVipChargeDialog_ViewBinding(BookVipChargeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookVipChargeDialog_ViewBinding(final BookVipChargeDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tvTitles, "field 'tvTitles'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // The description names the method the view is needed for, so a missing llPayBook id reports
    // onViewClicked in the error.
    view = Utils.findRequiredView(source, R.id.llPayBook, "method 'onViewClicked'");
    target.llPayBook = Utils.castView(view, R.id.llPayBook, "field 'llPayBook'", LinearLayout.class);
    llPayBookView = view;
    // All three listeners call the same onViewClicked with the clicked view, so a tap on llPayBook
    // arrives there with that view, leaving the dialog to tell the three apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPayCard, "method 'onViewClicked'");
    target.tvPayCard = Utils.castView(view, R.id.tvPayCard, "field 'tvPayCard'", TextView.class);
    tvPayCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookVipChargeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a second unbind() throws; the listener fields below are nulled too, so the
    // binding holds no views.
    this.target = null;

    target.llPayBook = null;
    target.tvPayCard = null;
    target.ivClose = null;
    target.tvTitles = null;
    target.tvPrice = null;

    llPayBookView.setOnClickListener(null);
    llPayBookView = null;
    tvPayCardView.setOnClickListener(null);
    tvPayCardView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
