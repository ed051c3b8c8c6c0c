/*
 * Shows the after-sales status from the RefundCheckBean.DataBean passed under the "data" extra:
 * its status_name as text and an icon picked by status code. An optional "title" extra replaces
 * the default title. The right header icon, guarded against fast clicks, calls toZiXun(2).
 */
package com.talvoria.activity.course.bookshop.aftersales;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.RefundCheckBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;

/**
 * <br/>功能描述: 售后状态
 */
public class ApplyStatusActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.tvRemind)
    TextView tvRemind;
    private RefundCheckBean.DataBean dataBean;
    public static final String DATA = "data";
    public static final String TITLE = "title";
    private static final String TAG = "ApplyStatusActivity";
    private String mTitle;

    @Override
    protected int setContent() {
        return R.layout.activity_refund_status;
    }

    @Override
    protected void initData() {
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageDrawable(getDrawable(R.mipmap.ic_kefu));
        tvTitle.setText("售后");
        // The DATA extra must be present, because dataBean is dereferenced below without a null
        // check.
        dataBean = (RefundCheckBean.DataBean) getIntent().getExtras().get(DATA);
        mTitle = getIntent().getExtras().getString(TITLE);
        // The title is used only when the TITLE extra was supplied.
        if (mTitle!=null){
            tvTitle.setText(mTitle);
        }

        tvRemind.setText(Util.isEmptyString(dataBean.status_name));

        // Only codes 0, 2, 5, 6, 7 and 8 set an icon. For example, status 7 shows the in-progress
        // image, while any other code leaves the image from the layout.
        switch (dataBean.status){
            //待审核
            case 0:
                ivStatus.setImageResource(R.mipmap.iv_refund_waiting);
                break;
                //申请拒绝
            case 2:
                ivStatus.setImageResource(R.mipmap.iv_refund_reject);
                break;
                //处理中
            case 7:
                ivStatus.setImageResource(R.mipmap.iv_refund_ing);
                break;
                //已完成
            case 5:
                ivStatus.setImageResource(R.mipmap.iv_refund_complete);
                break;
                //待确认
            case 6:
                ivStatus.setImageResource(R.mipmap.iv_refund_confiring );
                break;
            //售后失败
            case 8:
                ivStatus.setImageResource(R.mipmap.iv_refund_fail);
                break;
        }

    }

    @Override
    protected void setListener() {
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                toZiXun(2);
            }
        });
    }
}
