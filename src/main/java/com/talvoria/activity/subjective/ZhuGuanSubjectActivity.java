/*
 * Hosts ZhuguantiDetailFragment in the R.id.rl container for the question id from the intent,
 * under a title bar that shows the "title" extra and a right-hand font-size icon. All setup
 * happens in viewsInit; initData and setListener do nothing.
 */
package com.talvoria.activity.subjective;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.study.fragment.ZhuguantiDetailFragment;

public class ZhuGuanSubjectActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rlRightThree)
    RelativeLayout rlRightThree;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private int id;
    private String title;

    @Override
    protected int setContent() {
        return R.layout.activity_zhu_guan_subject;
    }

    @Override
    protected void viewsInit() {
        // This text is replaced a few lines below by the "title" extra; a missing extra leaves the
        // title empty, because setText(null) shows no text.
        tvTitle.setText("主观题库");
        viewDivide.setVisibility(View.GONE);
        llRightimg.setVisibility(View.VISIBLE);
        rlRightTwo.setVisibility(View.VISIBLE);
        // Reuses the collect icon slot of the title bar to show a font-size icon.
        ivCollect.setImageDrawable(getDrawable(R.mipmap.ic_font_size));
        // Defaults to 0 when the extra is missing, and that 0 is still passed on to the fragment.
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment takes the id as a string in its second argument; add puts it into R.id.rl
        // without removing anything already there.
        transaction.add(R.id.rl, ZhuguantiDetailFragment.getInstance("", String.valueOf(id)));
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
