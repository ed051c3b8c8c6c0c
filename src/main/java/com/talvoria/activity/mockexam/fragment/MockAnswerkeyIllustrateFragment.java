/*
 * Shows a mock exam's answer-explanation image in a zoomable PhotoView and reports card taps to a
 * SubmitTypeListener as type 1. The data travels in the fragment arguments: getInstance stores it
 * under "data", and init reads it back to load answer_describe through GlideUtils.
 */
package com.talvoria.activity.mockexam.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mockexam.interfaces.SubmitTypeListener;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.MockIllustrateBean;
import com.talvoria.utils.image.GlideUtils;
import com.luck.picture.lib.photoview.PhotoView;

// 模考页——答案讲解
public class MockAnswerkeyIllustrateFragment extends BaseFragment {

    /**
     * Set through setmListener; the card click calls it directly, so it must be set before the
     * card can be tapped.
     */
    private SubmitTypeListener mListener;


    @BindView(R.id.iv)
    PhotoView iv;
    @BindView(R.id.cd)
    CardView cd;

    public static MockAnswerkeyIllustrateFragment getInstance(MockIllustrateBean.DataDTO data) {

        MockAnswerkeyIllustrateFragment fragment = new MockAnswerkeyIllustrateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setmListener(SubmitTypeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mock_answerkey;
    }

    @Override
    protected void init() {
        // Depends on the fragment having been made by getInstance, which is what puts "data" into
        // the arguments.
        MockIllustrateBean.DataDTO data = (MockIllustrateBean.DataDTO) getArguments().get("data");
        GlideUtils.glideLoader(mContext,
                data.answer_describe,
                R.mipmap.iv_zhanwei_rectangle,
                R.mipmap.iv_zhanwei_rectangle, iv);

    }

    @Override
    protected void addListeners() {

        cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks the answer-key action; the correction fragment sends 0.
                mListener.type(1);
            }
        });

    }


}
