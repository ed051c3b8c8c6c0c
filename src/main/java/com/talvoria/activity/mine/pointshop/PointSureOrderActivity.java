/*
 * Only inflates the activity_point_sureorder layout; initData and setListener are empty, so it
 * loads no data and binds no listeners.
 */
package com.talvoria.activity.mine.pointshop;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;

public class PointSureOrderActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int setContent() {
        return R.layout.activity_point_sureorder;
    }

}
