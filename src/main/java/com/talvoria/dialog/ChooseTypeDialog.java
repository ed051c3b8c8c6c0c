/*
 * Presents exactly two types and reports the user's pick. setData fills the two labels from the
 * first two list entries. Tapping a row marks that row's check icon, passes that entry's id and
 * name to the registered listener, and closes the dialog. The constructor inflates the layout,
 * binds the views and attaches the click handlers, so the bound fields exist before setData is
 * called. Callers need to call setData with at least two entries before the user taps a row while
 * a listener is set.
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

public class ChooseTypeDialog extends Dialog {
    Context context;

    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.iv_type1)
    ImageView ivType1;
    @BindView(R.id.iv_type2)
    ImageView ivType2;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;

    private List<ApplyRefundInfoResponse.DataBean.TypeBean> types;

    public ChooseTypeDialog(Context context) {

        super(context, R.style.MyDialog);
        this.context = context;

        View view = View.inflate(context, R.layout.dialog_choose_type, null);
        setContentView(view);
        // Binding has to come after setContentView because the views are looked up in the window's
        // content. setListener below needs those fields to be non-null.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setListener();
    }

    public interface ChooseTypeListener {
        /**
         * 类型选择监听事件
         *
         * @param id
         * @param name
         */

        void chooseType(int id, String name);
    }

    public void setListener() {
        llType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the icons and the types list are left untouched, but the
                // dialog still closes. With a listener, types must already be set, or the get(0)
                // call fails.
                if (chooseTypeListener != null) {
                    ivType1.setImageResource(R.mipmap.ic_check_type);
                    ivType2.setImageResource(R.mipmap.ic_nocheck_type);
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
                    int id = types.get(1).id;
                    String name = types.get(1).name;
                    chooseTypeListener.chooseType(id, name);
                }
                dismiss();
            }
        });

        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private ChooseTypeListener chooseTypeListener;


    /**
     * 设置类型选择监听
     *
     * @param listener
     */
    public void setChooseTypeListener(ChooseTypeListener listener) {
        chooseTypeListener = listener;

    }

    /**
     * Only indices 0 and 1 are read. A list with fewer than two entries throws
     * IndexOutOfBoundsException, and extra entries are ignored.
     */
    public void setData(List<ApplyRefundInfoResponse.DataBean.TypeBean> types) {
        this.types = types;
        tvType1.setText(types.get(0).name);
        tvType2.setText(types.get(1).name);
    }
}
