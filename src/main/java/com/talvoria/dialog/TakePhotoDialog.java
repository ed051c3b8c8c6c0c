/*
 * Offers three choices: take a photo, pick from the album, or cancel. The tapped choice is
 * forwarded to an optional listener. Whichever option is tapped, the dialog closes right after
 * that callback.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.R;

/**
 * 拍照 / 从相册选择弹窗
 */
public class TakePhotoDialog extends Dialog {
  Context context;
  @BindView(R.id.tv_take_photo)
  TextView tvTakePhoto;
  @BindView(R.id.tv_choose_photo)
  TextView tvChoosePhoto;
  @BindView(R.id.tv_cancle)
  TextView tvCancle;


  /**
   * Optional. With none set, each tap only closes the dialog.
   */
  private OnDialogListener mListener;

  public TakePhotoDialog(Context context) {
    super(context, R.style.MyDialog);
    this.context = context;
    View view = View.inflate(context, R.layout.dialog_takephoto, null);
    setContentView(view);
    ButterKnife.bind(this);
    setCanceledOnTouchOutside(true);
    setCancelable(true);

  }

  public void setListener(OnDialogListener listener) {
    mListener = listener;
  }

  @OnClick({R.id.tv_take_photo, R.id.tv_choose_photo, R.id.tv_cancle})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.tv_take_photo:
        if (mListener != null) {
          mListener.onTakePhone();
        }
        break;
      case R.id.tv_choose_photo:
        if (mListener != null) {
          mListener.onChoosePhone();
        }
        break;
      case R.id.tv_cancle:
        if (mListener != null) {
          mListener.onCancle();
        }
        break;
    }
    // Placed after the switch so that cancel and both photo options close the dialog the same way.
    dismiss();
  }

  public interface OnDialogListener {
    void onTakePhone();
    void onChoosePhone();
    void onCancle();
  }


}
