/*
 * Enrollment result dialog that shows a start time and an end time and, depending on Status,
 * either a confirm button or a subscribe section. The views are found once in the constructor.
 * setData must then be called before showing, to fill the times, set the visible section and
 * register the listener that the subscribe button forwards to. Each button ends by dismissing the
 * dialog.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.talvoria.R;

public class MockEnrollSuccessDialog extends Dialog {
    /**
     * Defaults to NORMAL; setData passes its status straight to showStatus and does not store it
     * in this field.
     */
    Status status = Status.NORMAL;
    TextView tvStartTime, tvEndTime;
    CardView cdvConfirm;
    LinearLayout llNoSub;
    SubscibeListener listener;
    Context mContext;

    public MockEnrollSuccessDialog(@NonNull Context context) {
        super(context);
        mContext = context;

        setContentView(R.layout.dialog_mock_enroll_success);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明背景

        initView();
    }

    private void initView() {
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        llNoSub = findViewById(R.id.ll_no_sub);
        cdvConfirm = findViewById(R.id.cdv_confirm);

        cdvConfirm.setOnClickListener(view -> dismiss());
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.cdv_subscibe).setOnClickListener(view -> toSubscibe());
    }

    private void toSubscibe() {
        // The listener is null if setData was never called, and the dialog still closes in that
        // case.
        if (listener != null) {
            listener.toSubscibe();
        }
        dismiss();
    }

    /**
     * times needs at least two entries: index 0 is the start time and index 1 is the end time. A
     * shorter array throws ArrayIndexOutOfBoundsException.
     */
    public void setData(Status status, String[] times, SubscibeListener listener) {
        this.listener = listener;
        showStatus(status);

        tvStartTime.setText(times[0]);
        tvEndTime.setText(times[1]);
    }

    private void showStatus(Status status) {
        // NORMAL hides the subscribe section and shows the confirm card; NO_SUB does the reverse.
        if (status == Status.NORMAL) {
            llNoSub.setVisibility(View.GONE);
            cdvConfirm.setVisibility(View.VISIBLE);
        } else {
            llNoSub.setVisibility(View.VISIBLE);
            cdvConfirm.setVisibility(View.GONE);
        }
    }

    public enum Status {
        NO_SUB, NORMAL
    }

    public interface SubscibeListener {
        void toSubscibe();
    }
}
