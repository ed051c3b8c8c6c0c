/*
 * Finds each view of the pay-type dialog by id and stores it in the dialog's matching field, and
 * clears those fields again on unbind. The one-argument constructor searches the dialog window's
 * decor view. The findRequired helpers fail with a message naming the field when an id is missing
 * or has the wrong type.
 */
package com.talvoria.activity.mine.vip.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class PayTypeDialog_ViewBinding implements Unbinder {
    private PayTypeDialog target;

    public PayTypeDialog_ViewBinding(PayTypeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayTypeDialog_ViewBinding(PayTypeDialog target, View source) {
        this.target = target;
        target.tvVipInfo = Utils.findRequiredViewAsType(source, R.id.tv_vip_info, "field 'tvVipInfo'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.flAlipay = Utils.findRequiredView(source, R.id.fl_alipay, "field 'flAlipay'");
        target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
        target.ivAlipayChecked = Utils.findRequiredViewAsType(source, R.id.iv_alipay_checked, "field 'ivAlipayChecked'", ImageView.class);
        target.flWx = Utils.findRequiredView(source, R.id.fl_wx, "field 'flWx'");
        target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
        target.ivWxChecked = Utils.findRequiredViewAsType(source, R.id.iv_wx_checked, "field 'ivWxChecked'", ImageView.class);
        target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tvToPay, "field 'tvToPay'", TextView.class);
    }

    @Override
    public void unbind() {
        PayTypeDialog target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are nulled, so nothing is held after
        // unbinding.
        this.target = null;
        target.tvVipInfo = null;
        target.ivClose = null;
        target.flAlipay = null;
        target.llAlipay = null;
        target.ivAlipayChecked = null;
        target.flWx = null;
        target.llWx = null;
        target.ivWxChecked = null;
        target.tvToPay = null;
    }
}
