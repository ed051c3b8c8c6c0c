/*
 * Popup that lists sort options in a ListView and reports the chosen one to a ChooseStageListener.
 * setData stores the option list and a type, builds a fresh adapter, and marks the first option
 * checked. An item click forwards that option's order, its name and the type. It then marks only
 * that option checked, clears every option's isShow flag, asks the listener to hide search,
 * refreshes the list and dismisses. The adapter's search callback instead forwards its flag to
 * showSearch and dismisses.
 */
package com.talvoria.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.adapter.ZuoTiSortAdapter;
import com.talvoria.mode.ZuoTiResponse;

import java.util.List;

public class ZtiSortPop extends PopupWindow {

    private Context mContext;
    @BindView(R.id.lv)
    ListView lv;
    private int type;

    private ChooseStageListener listener;
    private List<ZuoTiResponse.DataBean.OrderType> orderType;
    private ZuoTiSortAdapter zuoTiSortAdapter;

    public ZtiSortPop(Context mContext) {
        super(mContext);

        this.mContext = mContext;

        View rootview = View.inflate(mContext, R.layout.pop_zti_sort, null);

        setContentView(rootview);
        ButterKnife.bind(this, rootview);
        // Outside touches are allowed, and a non-null background is set along with them, so
        // touching outside the popup dismisses it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());

        // Lets the popup work together with the soft keyboard, resizing when the keyboard opens.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setListener();

    }

    private void setListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a click does nothing: the selection is not recorded and
                // the popup stays open.
                if (listener != null) {
                    listener.chooseStage(orderType.get(position).order, orderType.get(position).name, type);

                    for (int i = 0; i < orderType.size(); i++) {
                        if (i == position) {
                            orderType.get(i).ischeck = true;
                        } else {
                            orderType.get(i).ischeck = false;
                        }
                        orderType.get(i).isShow = false;
                    }
                    if (listener != null) {
                        listener.showSearch(false);
                    }
                    zuoTiSortAdapter.notifyDataSetChanged();

                    dismiss();


                }
            }
        });

    }

    public void setListener(ChooseStageListener listener) {
        this.listener = listener;
    }

    public void setData(List<ZuoTiResponse.DataBean.OrderType> orderType, int type) {
        this.orderType = orderType;
        this.type = type;
        // A new adapter is built on every setData call, so the search listener attached below
        // belongs to that adapter alone.
        zuoTiSortAdapter = new ZuoTiSortAdapter(mContext,type);
        lv.setAdapter(zuoTiSortAdapter);
        // The list must be non-empty, because index 0 is marked checked before the adapter
        // receives the data.
        orderType.get(0).ischeck = true;
        zuoTiSortAdapter.setData(orderType);
        zuoTiSortAdapter.setListener(new ZuoTiSortAdapter.searListener() {
            @Override
            public void search(boolean isShoe) {
                if (listener != null) {
                    listener.showSearch(isShoe);
                    dismiss();

                }
            }
        });
    }

    /**
     * chooseStage gets the picked option's order value, its name and the type passed to setData.
     * showSearch gets the flag from the adapter, or false after an item pick.
     */
    public interface ChooseStageListener {
        void chooseStage(String value, String name, int type);

        void showSearch(boolean isShoe);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only on API level 24, the height is set to the space from the anchor's visible bottom
        // edge to the screen bottom. For example, a 1920-pixel-high display with the anchor ending
        // at 300 gives 1620.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }

        super.showAsDropDown(anchor);
    }

    /**
     * Sets the alpha of the hosting window. mContext must be an Activity, or the cast fails.
     */
    private void setBackgroudAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
