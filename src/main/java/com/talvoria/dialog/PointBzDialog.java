/*
 * Cancelable dialog showing a course image and name with two buttons, whose views are injected by
 * ButterKnife in the constructor. Either button closes the dialog. The tv_go_zuanpoint button
 * first posts the string event "finishMainActivity" on the default EventBus, then starts
 * MainActivity with coupon_index set to 2.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.MainActivity;
import com.talvoria.R;

import org.greenrobot.eventbus.EventBus;

public class PointBzDialog extends Dialog {

    Context context;
    @BindView(R.id.iv_headimg)
    ImageView ivHeadimg;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_go_zuanpoint)
    TextView tvGoZuanpoint;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;


    public PointBzDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        View contentView = View.inflate(context, R.layout.dialog_point_bz, null);
        setContentView(contentView);
        // Binding must follow setContentView because the injected views are looked up in the
        // content just set.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @OnClick({R.id.tv_go_zuanpoint, R.id.iv_finish})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_zuanpoint:
                EventBus.getDefault().post("finishMainActivity");
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("coupon_index", 2);
                // The intent adds no task flags, so context must be one that can start an activity
                // directly.
                context.startActivity(intent);
                break;
            default:
                break;
        }

        dismiss();

    }

    public void setListener(OnYuYueListener listener) {
    }

    public interface OnYuYueListener {
        void onYuYue();
    }


}
