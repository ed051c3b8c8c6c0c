/*
 * Shows the fragment_everyday_task layout; it binds no data and registers no listeners.
 */
package com.talvoria.fragment.homefragment.view;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;

public class EveryDayTaskFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_everyday_task;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void addListeners() {

    }
}
