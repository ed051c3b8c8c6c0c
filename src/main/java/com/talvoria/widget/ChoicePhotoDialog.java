/*
 * Bottom-sheet dialog offering take photo, choose photo and cancel. It stretches across the full
 * screen width, and each button only forwards to the matching CallBackListener method. The dialog
 * never dismisses itself on these clicks; outside taps and back cancel it.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvoria.R;

public class ChoicePhotoDialog extends Dialog {

    /**
     * Not null-checked, so a null listener throws on the first button tap.
     */
    public CallBackListener mCallBackListener;

    public ChoicePhotoDialog(Context context,CallBackListener callBackListener) {
        super(context, R.style.ActionSheetDialogStyle);
        mCallBackListener = callBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity, zero decor padding and a width equal to the display width together make
        // the sheet sit flush along the bottom edge.
        Window window = this.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = metrics.widthPixels;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        this.setContentView(R.layout.dialog_choicephoto);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        TextView tv_take_photo = (TextView) findViewById(R.id.tv_take_photo);
        TextView to_phone_card = (TextView) findViewById(R.id.to_phone_card);
        TextView tv_cancle_follow = (TextView) findViewById(R.id.tv_cancle);
        // None of the three handlers dismisses the dialog, so the listener must close it when
        // needed.
        tv_take_photo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallBackListener.takePhoto();
                    }
                });
        to_phone_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBackListener.choicePhoto();
            }
        });
        tv_cancle_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBackListener.cancle();
            }
        });
    }

    /**
     * One method per button: takePhoto, choicePhoto and cancle.
     */
    public interface CallBackListener {
        void takePhoto();
        void choicePhoto();
        void cancle();
    }


}
