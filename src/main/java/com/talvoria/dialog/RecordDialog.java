/*
 * Non-cancelable recording dialog that shows a countdown and ends by the confirm button, the
 * cancel button or the timer running out. The constructor binds views and calls setListener(),
 * which attaches both button handlers and starts the timer at once. The RecordVoiceListener is set
 * later through setlistener() and is read only when an event fires, so it can be supplied after
 * construction.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.utils.Util;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class RecordDialog extends Dialog {

    Context context;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_recording)
    GifImageView ivRecording;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    private CountDownTimer timer;
    private File file;

    public RecordDialog(Context context, File file) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.file = file;
        View contentView = View.inflate(context, R.layout.dialog_record_voice, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setListener();
    }

    public void setListener(){


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordVoiceListener!=null){
                    recordVoiceListener.recordComplete();
                }
                // Cancelling the timer keeps onFinish from sending a second recordComplete after
                // the user has already confirmed.
                timer.cancel();
                dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancleRecord is reported only when the recording file exists; the dialog closes
                // either way.
                if (Util.isExist(file) && recordVoiceListener != null){
                    recordVoiceListener.cancleRecord();
                }
                timer.cancel();
                dismiss();
            }
        });



        // Counts down 301000 ms in 1000 ms ticks. Each tick shows whole seconds left, e.g. 45999
        // ms remaining displays 45.
        timer = new CountDownTimer(301000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText("倒计时：" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                if (recordVoiceListener != null) {
                    recordVoiceListener.recordComplete();
                }
                dismiss();
            }
        };

        timer.start();
    }

    private RecordVoiceListener recordVoiceListener;
    public void setlistener(RecordVoiceListener listener) {
        recordVoiceListener = listener;
    }

    public interface RecordVoiceListener {
        void cancleRecord();
        void recordComplete();

    }


}
