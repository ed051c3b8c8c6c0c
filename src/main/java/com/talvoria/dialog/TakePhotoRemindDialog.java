/*
 * Shows a reminder before a photo action, with a checkbox to stop the reminder and a button whose
 * label depends on the type passed in. The views are set up in onCreate, so the bound fields stay
 * null until the dialog is first shown. Tapping the action button may save the opt-out flag, then
 * calls the listener and closes the dialog. Cancel only closes it.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.utils.SharePrefenceUtils;

/**
 * 拍照提示弹窗，可勾选不再提示。
 */
public class TakePhotoRemindDialog extends Dialog {
    /**
     * A value of 0 labels the button for taking a photo. Any other value labels it for choosing
     * from the album.
     */
    private final int type;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tvTakePhoto)
    TextView tvTakePhoto;
    /**
     * Required: the action tap calls it without a null check.
     */
    TakePhotoRemindListener takePhotoRemindListener;

    public TakePhotoRemindDialog(Context context, int type, TakePhotoRemindListener takePhotoListener) {
        super(context, R.style.MyDialogNoAnimal);
        this.type = type;
        takePhotoRemindListener = takePhotoListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_photo_remind);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        if(type == 0){
            tvTakePhoto.setText("开始拍照");
        } else {
            tvTakePhoto.setText("从相册选择");
        }
    }

    @OnClick({R.id.tvTakePhoto, R.id.tvCancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTakePhoto:
                // Only a checked box writes false under the guide key. An unchecked box leaves the
                // stored value as it is, so this dialog can turn the reminder off but never back
                // on.
                if (cb.isChecked()) {
                    SharePrefenceUtils.with(getContext()).writeBoolean("is_show_take_photo_guide",false);
                }
                takePhotoRemindListener.onTakePhoto();
                dismiss();
                break;
            case R.id.tvCancle:
                dismiss();
                break;
        }
    }

    public interface TakePhotoRemindListener{
        void onTakePhoto();
    }
}
