/*
 * Presents a bottom action sheet offering take photo, pick photo and cancel, and forwards the
 * choice to a ChoicePhotoDialog.CallBackListener. The layout and click wiring are set up in
 * onCreate, so they run when the dialog is first shown. Every dismissal goes through the dismiss
 * override, which reports cancle to the listener, whether it starts at the cancel row or another
 * path.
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

public class WebViewChoicePhotoDialog extends Dialog {

    /**
     * Public and reassignable; the click handlers and dismiss read it at the time of each event.
     */
    public ChoicePhotoDialog.CallBackListener mCallBackListener;

    public interface CallBackListener {

        void takePhoto();

        void choicePhoto();

        void cancle();
    }

    public WebViewChoicePhotoDialog(Context context, ChoicePhotoDialog.CallBackListener callBackListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mCallBackListener = callBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window attributes are set before setContentView: bottom gravity, no decor padding, width
        // equal to the display's pixel width and height wrapping the content.
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics d = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(d);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = d.widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setContentView(R.layout.dialog_choicephoto);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        TextView tvTakePhoto = (TextView) findViewById(R.id.tv_take_photo);
        TextView tvToPhoneCard = (TextView) findViewById(R.id.to_phone_card);
        TextView tvCancle = (TextView) findViewById(R.id.tv_cancle);

        // Taking or picking a photo leaves the sheet open; closing it after that is up to the
        // caller.
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackListener.takePhoto();
            }
        });

        tvToPhoneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackListener.choicePhoto();

            }
        });

        // Cancel only dismisses; the cancle callback comes from the dismiss override.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewChoicePhotoDialog.this.dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mCallBackListener != null) {
            mCallBackListener.cancle();
        }

    }
}
