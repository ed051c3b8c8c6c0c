/*
 * Hosts a single HealthFragment in fl_health_container. viewsInit adds it only when no fragment
 * carries its class-name tag, so a fragment the manager restored after recreation is not joined by
 * a second one.
 */
package com.talvoria.health.view.activity;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.health.view.fragment.HealthFragment;

public class HealthContainerActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void viewsInit() {
        if (getSupportFragmentManager().findFragmentByTag(HealthFragment.class.getName()) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_health_container, HealthFragment.getInstance(), HealthFragment.class.getName()).commit();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int setContent() {
        return R.layout.activity_health_container;
    }
}
