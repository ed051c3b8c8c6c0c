/*
 * Serves as a menu screen: a grid filled by GongKaoTikuAdapter leads to six question-bank screens.
 * The click listener maps each grid position to one activity by index, so the adapter's item order
 * must match the position chain in setListener.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.GongKaoTikuAdapter;

public class GongKaoTikuActivity extends BaseActivity {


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
        return R.layout.activity_gongkaotiku;
    }

    @Override
    protected void initData() {
        // The adapter is built from the context alone, so the grid items come from the adapter
        // itself rather than from a request.
        GongKaoTikuAdapter adapter = new GongKaoTikuAdapter(this);
        gridView.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 5 each open one screen, in the same order as the adapter's items;
                // any other position does nothing. None of the intents carries extras.
                if (position == 0) {
                    //分类练习
                    startActivity(new Intent(GongKaoTikuActivity.this, LianxiFenleiListActivity.class));
                } else if (position == 1) {
                    //真题演练
                    startActivity(new Intent(GongKaoTikuActivity.this, ZhentiListActivity.class));
                } else if (position == 2) {
                    //模考报名
                    startActivity(new Intent(GongKaoTikuActivity.this,MyMaoKaoYuyueActivity.class));
                } else if (position == 3) {
                    //作题记录
                    startActivity(new Intent(GongKaoTikuActivity.this, ZuoTiJiluActivity.class));
                } else if (position == 4) {
                    //错题本
                    startActivity(new Intent(GongKaoTikuActivity.this, CuoTibenActivity.class));
                } else if (position == 5) {
                    //收藏
                    startActivity(new Intent(GongKaoTikuActivity.this, CollectQuestionActivity.class));
                }

            }
        });
    }
}
