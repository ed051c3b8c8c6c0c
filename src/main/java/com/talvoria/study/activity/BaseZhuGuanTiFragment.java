/*
 * Lazy list fragment base that keeps its host context as a ZhuGuanTiActivity when attached,
 * leaving the field unset if the host is another type.
 */
package com.talvoria.study.activity;

import android.content.Context;

import com.talvoria.fragment.BaseLazyListFragment;

public abstract class BaseZhuGuanTiFragment extends BaseLazyListFragment {

    public ZhuGuanTiActivity mZhuGuanActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mZhuGuanActivity = (ZhuGuanTiActivity) context;
        } catch (ClassCastException e){
            e.printStackTrace();
        }
    }
}
