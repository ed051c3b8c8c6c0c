/*
 * Shows a titled grid whose content comes entirely from GvLinxiBaoGaoAdapter.
 */
package com.talvoria.activity.question;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.GvLinxiBaoGaoAdapter;

/*
错题卡
 */

public class CuoTikaActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gridView)
    GridView gridView;

    @Override
    protected int setContent() {
        return R.layout.activity_cuotika;
    }

    @Override
    protected void initData() {
        // The adapter receives only this activity, so whatever the grid shows comes from the
        // adapter itself.
        gridView.setAdapter(new GvLinxiBaoGaoAdapter(this));
    }

    @Override
    protected void setListener() {
        // Setting the title is the only work here; no listeners are attached.
        tvTitle.setText("错题卡");
    }
}
