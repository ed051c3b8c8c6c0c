/*
 * Shows the answer-card screen: a titled page with a vertical RecyclerView driven by
 * ZhenTiDatikaListAdapter. The adapter is built from the context alone, and setListener installs
 * no handlers.
 */
package com.talvoria.activity.question;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.ZhenTiDatikaListAdapter;

public class ZhenTiDaTiKaActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_datika)
    RecyclerView rvDatika;

    @Override
    protected void initData() {
        tvTitle.setText("答题卡");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDatika.setLayoutManager(layoutManager);
        // No list is passed in here; the adapter gets only this activity as its context.
        rvDatika.setAdapter(new ZhenTiDatikaListAdapter(this));
    }

    @Override
    protected int setContent() {
        return R.layout.activity_zhenti_datika;
    }

    @Override
    protected void setListener() {

    }
}
