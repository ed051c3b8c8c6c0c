/*
 * Popup showing one image, chosen by a menu item's type, in one of two image views, plus a close
 * icon. Tapping either image calls the confirm listener and dismisses; without a confirm listener,
 * taps do nothing. The close icon dismisses by default. Once a cancel listener is set, the icon
 * hands the dialog to that listener instead, and the listener decides whether to dismiss.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.mode.MustStudyBean;
import com.talvoria.utils.image.GlideUtils;

public class MustStudyDialog extends Dialog{
    CancelListener cancelListener;
    ConfirmListener confirmListener;
    Context context;
    ImageView imageSort,imageLong,ivClose;
    public interface CancelListener{
        void onCancel(Dialog dialog);
    }
    public interface ConfirmListener{
        void onConfirm();
    }


    public MustStudyDialog(Context context,ConfirmListener confirmListener) {
        super(context);
        this.context=context;
        this.confirmListener=confirmListener;
        setContentView(R.layout.dialog_must_study);
        getWindow().setBackgroundDrawableResource(R.color.transtion);
        setCanceledOnTouchOutside(false);//不能点击消失
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (cancelListener==null){
                dismiss();
            }else {
                // Dismissal is left to the listener, so if it never calls dismiss the dialog stays
                // open.
                cancelListener.onCancel(this);
            }
        });
        imageSort=findViewById(R.id.iv_type_one);
        imageSort.setOnClickListener(v -> imageClick());
        imageLong=findViewById(R.id.iv_type_two);
        imageLong.setOnClickListener(v -> imageClick());
    }

    private void imageClick() {
        // Without a confirm listener the dialog is not dismissed either, so the images do nothing
        // when tapped.
        if (confirmListener!=null){
            confirmListener.onConfirm();
            dismiss();
        }
    }

    public void setCancelListener(CancelListener cancelListener){
        this.cancelListener=cancelListener;
    }

    /**
     * type 为 0 时显示 imageLong，为 1 或 2 时显示 imageSort
     */
    public void setData(MustStudyBean.MenuItemBean mDate){
        // A null item, or a type other than 0, 1 or 2, leaves both views' visibility and images
        // unchanged.
        if (mDate!=null){
            if (mDate.type==0){
                imageSort.setVisibility(View.GONE);
                imageLong.setVisibility(View.VISIBLE);
                // Loads popup_image into the view just made visible, which for type 0 is
                // imageLong.
                GlideUtils.glideLoader(context,mDate.popup_image,imageLong);
            }else if (mDate.type==1||mDate.type==2){
                imageSort.setVisibility(View.VISIBLE);
                imageLong.setVisibility(View.GONE);
                GlideUtils.glideLoader(context,mDate.popup_image,imageSort);
            }
        }
    }
}
