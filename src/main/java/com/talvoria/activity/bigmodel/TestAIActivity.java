/*
 * Shows an AIAssistantFragment inside the fl_container frame. The fragment is added once during
 * viewsInit, and initData and setListener do nothing.
 */
package com.talvoria.activity.bigmodel;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.homefragment.view.AIAssistantFragment;

public class TestAIActivity extends BaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout flFragment;


    @Override
    protected int setContent() {
        return R.layout.activity_ai_test;
    }
    @Override
    protected void viewsInit() {
        FragmentTransaction fragmentTransactionT = getSupportFragmentManager().beginTransaction();
        // add() puts a new fragment instance into the container without removing any fragment
        // already there.
        fragmentTransactionT.add(R.id.fl_container,new AIAssistantFragment());
        fragmentTransactionT.commit();
        }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

}
