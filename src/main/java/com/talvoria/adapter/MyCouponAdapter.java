/*
 * Starts CouponAdapter with an empty list. setData swaps in the user's coupons, replacing whatever
 * was shown.
 */
package com.talvoria.adapter;

import android.content.Context;

import com.talvoria.activity.mine.adapter.CouponAdapter;
import com.talvoria.mode.MyCouponResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons, drawn as the coupon list draws them.
 */
public class MyCouponAdapter extends CouponAdapter {

    public MyCouponAdapter(Context context) {
        super(new ArrayList<>());
    }

    public void setData(List<MyCouponResponse.DataBean> data) {
        setList(data);
    }
}
