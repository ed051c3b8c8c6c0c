/*
 * Shows a bottom-sheet dialog that lists four refund reasons for one of three reason sets and lets
 * the user pick one. The type string chooses the set, and the id string marks the reason that
 * starts out checked. The list rows live in mList and are shared with the adapter. Tapping a row
 * moves the single check mark to that row. Submit hands the checked reason's id and title to the
 * caller's ChoiceListener, and the close icon dismisses the dialog.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.RefundBoosBean;
import com.talvoria.utils.FastClickUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RefundBookDialog extends Dialog {
    private static final String TAG = "RefundBookDialog";
    private RecyclerView recyclerView;
    /**
     * Each title array pairs index for index with the id array after it; the loops index the ids
     * by the title array's length, so the two lengths must match.
     */
    private String[] mTitle = {"发错货", "拍错/多拍", "少发漏发", "包装/商品破损"};
    private int[] ids = {6, 7, 8, 9};
    private String[] mTitle1 = {"协商一致退款", "空包裹", "物流一直未送到", "已拒签"};
    private int[] ids1 = {10, 11, 12, 13};

    private String[] mTitle2 = {"不想要了", "商品错选/多选", "价格高于其他平台", "没用/少用/错用优惠"};
    private int[] ids2 = {14, 15, 16, 17};
    /**
     * Backing list for the adapter; the click handlers change isChecked on these same objects.
     */
    private List<RefundBoosBean> mList = new ArrayList<>();
    private final BaseQuickAdapter<RefundBoosBean, BaseViewHolder> listAdapter;
    private ImageView ivClose;
    private TextView tvSubmit;
    private int applyType;

    public interface ChoiceListener {
        void submit(String id, String title);
    }

    /**
     * type must not be null, because type.equals is called on it; id is compared as a string
     * against each reason id.
     */
    public RefundBookDialog(@NonNull Context context, String type, String id, ChoiceListener choiceListener) {
        super(context, R.style.MyDialog1);
        this.applyType = applyType;
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setGravity(Gravity.BOTTOM);
            //去掉四周的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog spans the full screen width, is pinned to the bottom and takes the height
            // of its content.
            params.width = dm.widthPixels;
            //设置高度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        window.setWindowAnimations(R.style.main_menu_animstyle);
        setContentView(R.layout.dialog_refund_book);
        setCanceledOnTouchOutside(false);
        // Outside touches and the default cancel path are turned off, so the close icon and
        // onKeyDown are the ways to close it.
        setCancelable(false);

        recyclerView = findViewById(R.id.recyclerView);
        ivClose = findViewById(R.id.ivClose);
        tvSubmit = findViewById(R.id.tv_confired);

        // Example: type "2" with id "12" adds the rows for ids 10 to 13 and checks only the third
        // one. A type other than "1", "2" or "3" leaves the list empty, and an id that matches
        // none leaves every row unchecked.
        if (type.equals("1")) {
            for (int i = 0; i < mTitle.length; i++) {
                if (String.valueOf(ids[i]).equals(id)) {
                    mList.add(new RefundBoosBean(mTitle[i], String.valueOf(ids[i]), true));
                } else {
                    mList.add(new RefundBoosBean(mTitle[i], String.valueOf(ids[i]), false));
                }
            }
        } else if (type.equals("2")) {
            for (int i = 0; i < mTitle1.length; i++) {
                if (String.valueOf(ids1[i]).equals(id)) {
                    mList.add(new RefundBoosBean(mTitle1[i], String.valueOf(ids1[i]), true));
                } else {
                    mList.add(new RefundBoosBean(mTitle1[i], String.valueOf(ids1[i]), false));
                }
            }
        } else if (type.equals("3")) {
            for (int i = 0; i < mTitle2.length; i++) {
                if (String.valueOf(ids2[i]).equals(id)) {
                    mList.add(new RefundBoosBean(mTitle2[i], String.valueOf(ids2[i]), true));
                } else {
                    mList.add(new RefundBoosBean(mTitle2[i], String.valueOf(ids2[i]), false));
                }
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new BaseQuickAdapter<RefundBoosBean, BaseViewHolder>(R.layout.item_book_refund_check, mList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, RefundBoosBean refundBoosBean) {
                baseViewHolder.setText(R.id.cb, refundBoosBean.title);
                // Both branches set the checkbox, because a recycled row may still show the state
                // of another reason.
                if (refundBoosBean.isChecked) {
                    ((CheckBox) baseViewHolder.getView(R.id.cb)).setChecked(true);
                } else {
                    ((CheckBox) baseViewHolder.getView(R.id.cb)).setChecked(false);
                }
                // Id 9 is the last reason in the type "1" set, so its divider is hidden.
                if (refundBoosBean.ids.equals("9")) {
                    baseViewHolder.setVisible(R.id.divide, false);
                }
            }
        };
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears every row before checking the tapped one, so at most one reason is
                // checked; notifyDataSetChanged then rebinds all rows to show the change.
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    listAdapter.getData().get(i).isChecked = false;
                }
                listAdapter.getData().get(position).isChecked = true;
                listAdapter.notifyDataSetChanged();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtil reports as too quick are ignored.
                if (FastClickUtil.isFastClick()) return;
                // If no row is checked, the listener receives null for both id and title. This
                // handler does not dismiss the dialog.
                String id = null;
                String title = null;
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    if (listAdapter.getData().get(i).isChecked) {
                        id = listAdapter.getData().get(i).ids;
                        title = listAdapter.getData().get(i).title;
                        break;
                    }
                }
                choiceListener.submit(id, title);

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the dialog is showing, the back key dismisses it and returns false. If the dialog
        // is not showing, the key is consumed with true. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isShowing()) {
                this.dismiss();
                return false;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
