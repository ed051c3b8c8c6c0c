/*
 * Shows a bottom-sheet filter for courses with three mutually exclusive options: all, valid and
 * expired. Tapping an option checks only its box, reports a code and a label through
 * ChooseStageListener, and dismisses the sheet. Any dismissal then reports dismiss(true), so an
 * option tap produces chooseStage followed by dismiss(true). The views are bound in onCreate,
 * which runs on the first show. setSort can therefore only be called after the sheet has been
 * shown.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.mode.ChoiceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * desc --课程筛选弹窗
 */

public class DialogSortCourse extends Dialog {
    private static final String TAG = "ChoicePopupwindow";

    private BaseQuickAdapter<ChoiceBean, BaseViewHolder> listAdapter;
    /**
     * Read when a click or dismiss happens rather than captured at construction, so a listener set
     * with setListener after onCreate still receives the events.
     */
    private ChooseStageListener listener;
    private Context mContext;
    /**
     * These fields stay null until ButterKnife binds them in onCreate.
     */
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.llValid)
    LinearLayout llValid;
    @BindView(R.id.llExpired)
    LinearLayout llExpired;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.cbAll)
    CheckBox cbAll;
    @BindView(R.id.cbvalid)
    CheckBox cbvalid;
    @BindView(R.id.cb_expired)
    CheckBox cbExpired;

    /**
     * Only stores the context and listener; the views are inflated and bound later in onCreate.
     */
    public DialogSortCourse(Context context, ChooseStageListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The sheet is sized to the full display width and wraps its height at the bottom of the
        // screen.
        if (window!=null){
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = window.getWindowManager();
            wm.getDefaultDisplay().getMetrics(dm);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            window.setAttributes(lp);
        }
        //外部点击取消
        setCanceledOnTouchOutside(true);
        //防止手机返回键无响应
        setCancelable(true);
        View view = View.inflate(mContext, R.layout.dialog_sort_course, null);
        setContentView(view);
        // The views are bound against the inflated root, which fills the @BindView fields used by
        // the handlers and by setSort.
        ButterKnife.bind(this,view);
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbAll.setChecked(true);
                cbvalid.setChecked(false);
                cbExpired.setChecked(false);
                // Option codes are "2" for all, "1" for valid and "3" for expired, and setSort
                // uses the same mapping.
                listener.chooseStage(String.valueOf(2),"全部课程");
                dismiss();
            }
        });

        llValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbAll.setChecked(false);
                cbvalid.setChecked(true);
                cbExpired.setChecked(false);
                listener.chooseStage(String.valueOf(1),"有效课程");
                dismiss();
            }
        });

        llExpired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbAll.setChecked(false);
                cbvalid.setChecked(false);
                cbExpired.setChecked(true);
                listener.chooseStage(String.valueOf(3),"过期课程");
                dismiss();
            }
        });
        // Every way of closing the sheet reaches this listener, including option taps, cancel, an
        // outside touch and the back key, so dismiss(true) is reported each time.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.dismiss(true);
            }
        });

        // Cancel closes the sheet without calling chooseStage; the listener only gets
        // dismiss(true).
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Restores the check marks from a stored code: "1" checks valid and "2" checks all. Any other
     * value, such as "3", checks expired. It needs the views bound by onCreate and a non-null
     * sortType.
     */
    public void setSort(String sortType) {
          if (sortType.equals("1")){
            cbvalid.setChecked(true);
            cbAll.setChecked(false);
            cbExpired.setChecked(false);
          }else if (sortType.equals("2")){
              cbvalid.setChecked(false);
              cbAll.setChecked(true);
              cbExpired.setChecked(false);
          }else {
              cbvalid.setChecked(false);
              cbAll.setChecked(false);
              cbExpired.setChecked(true);
          }
    }

    public void setListener(ChooseStageListener listener) {
        this.listener = listener;
    }

    /**
     * The stage is the code as a string, for example "1", and the title is the label that matches
     * it.
     */
    public interface ChooseStageListener {
        void chooseStage(String stage, String title);

        void dismiss(boolean isDismiss);
    }
}
