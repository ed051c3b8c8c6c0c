/*
 * Shows a two-choice dialog filled from a list: setData labels the two rows from the first two
 * entries and keeps the list. Tapping a row marks its check icon, clears the other, sends that
 * entry's id and name to the listener, and dismisses. setData must run before a row is tapped with
 * a listener set, because the handlers read the stored list.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.mode.ApplyRefundInfoResponse;

import java.util.List;

public class ChooseStatusDialog extends Dialog {
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.iv_type1)
    ImageView ivType1;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.iv_type2)
    ImageView ivType2;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;
    Context context;
    private ChooseTypeListener chooseTypeListener;
    /**
     * Only indexes 0 and 1 are read, so further entries are ignored. A list shorter than two makes
     * setData throw.
     */
    private List<ApplyRefundInfoResponse.DataBean.MailStatusBean> types;

    public ChooseStatusDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        setContentView(View.inflate(context, R.layout.dialog_choose_status, null));
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);//dismiss when touching outside
        setCancelable(true);//back button cancels
        setListener();
    }

    public void setListener() {
        llType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icons change and the list is read only when a listener is set; otherwise a tap
                // just dismisses.
                if (chooseTypeListener != null) {
                    ivType1.setImageResource(R.mipmap.ic_check_type);
                    ivType2.setImageResource(R.mipmap.ic_nocheck_type);
                    // For entries [{id 3, "A"}, {id 7, "B"}], tapping the first row sends (3,
                    // "A").
                    int id = types.get(0).id;
                    String name = types.get(0).name;
                    chooseTypeListener.chooseType(id, name);
                }
                dismiss();
            }
        });
        llType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseTypeListener != null) {
                    ivType1.setImageResource(R.mipmap.ic_nocheck_type);
                    ivType2.setImageResource(R.mipmap.ic_check_type);
                    // Reads the second entry, so the list set by setData must hold at least two
                    // items.
                    int id = types.get(1).id;
                    String name = types.get(1).name;
                    chooseTypeListener.chooseType(id, name);
                }
                dismiss();
            }
        });
        // Closes the dialog without any callback.
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setChooseTypeListener(ChooseTypeListener chooseTypeListener) {
        this.chooseTypeListener = chooseTypeListener;
    }

    /**
     * The text views are bound in the constructor, so this can be called any time after it.
     * Calling again replaces the list and labels but leaves the check icons as they were.
     */
    public void setData(List<ApplyRefundInfoResponse.DataBean.MailStatusBean> types) {
        this.types = types;
        tvType1.setText(types.get(0).name);
        tvType2.setText(types.get(1).name);
    }

    public interface ChooseTypeListener {
        void chooseType(int id, String name);
    }
}
