/*
 * Offers teacher correction for a mock exam with an explanation image, a price label and a
 * countdown to the application deadline, all read from the "data" argument set by getInstance.
 * While time remains, a tap on the card sends type 0 to the SubmitTypeListener. Once the deadline
 * has passed, at opening or when the count ends, the card is disabled and greyed. The countdown
 * row is then hidden and the label shows the closed message. onDestroy stops the countdown.
 */
package com.talvoria.activity.mockexam.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.talvoria.R;
import com.talvoria.activity.mockexam.interfaces.SubmitTypeListener;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.MockIllustrateBean;
import com.talvoria.utils.image.GlideUtils;
import com.luck.picture.lib.photoview.PhotoView;

// 模考页——批改讲解
@SuppressLint("SetTextI18n")
public class MockReadOverIllustrateFragment extends BaseFragment {
    private static final String TAG = "MockReadOverIllustrateF";

    @BindView(R.id.iv)
    PhotoView iv;
    @BindView(R.id.cd)
    CardView cd;
    @BindView(R.id.llTimeDown)
    LinearLayout llTimeDown;
    @BindView(R.id.tvCountdown)
    CountdownView tvCountdown;
    @BindView(R.id.tvConfired)
    TextView tvConfired;

    /**
     * Set through setSubmitTypeListener before the card can be tapped; the click calls it
     * directly.
     */
    private SubmitTypeListener mListener;

    public static MockReadOverIllustrateFragment getInstance(MockIllustrateBean.DataDTO data) {

        MockReadOverIllustrateFragment fragment = new MockReadOverIllustrateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSubmitTypeListener(SubmitTypeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mock_readover_illustrate;
    }

    @Override
    protected void init() {

        MockIllustrateBean.DataDTO data = (MockIllustrateBean.DataDTO) getArguments().get("data");

        // Inserts the price, e.g. money "99" gives "名师批改（￥99）".
        tvConfired.setText(String.format("名师批改（￥%s）", data.money));
        // The deadline is in seconds and CountdownView counts milliseconds, so 600 becomes 600,000
        // ms, ten minutes.
        tvCountdown.start(data.is_correct_deadline_time * 1000);

        GlideUtils.glideLoader(mContext,
                data.teacher_describe,
                R.mipmap.iv_zhanwei_rectangle,
                R.mipmap.iv_zhanwei_rectangle, iv);

        cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.type(0);
            }
        });

        tvCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Marks the deadline as passed on the data object, matching the <= 0 test below.
                data.is_correct_deadline_time = 0;
                cd.setClickable(false);
                cd.setCardBackgroundColor(mContext.getColor(R.color.bg36));
                llTimeDown.setVisibility(View.INVISIBLE);
                tvConfired.setText("名师批改申请已截止");
            }
        });

        // Handles a deadline already passed when the fragment opens by applying the same closed
        // state as the end listener.
        if (data.is_correct_deadline_time <= 0) {
            cd.setClickable(false);
            cd.setCardBackgroundColor(mContext.getColor(R.color.bg36));
            llTimeDown.setVisibility(View.INVISIBLE);
            tvConfired.setText("名师批改申请已截止");
        }


    }

    @Override
    protected void addListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks once the fragment is destroyed.
        tvCountdown.stop();
    }
}
