/*
 * Drop-down PopupWindow with three fixed menu rows, each with an icon and a label. Showing it with
 * showAsDropDown(View) first adds a semi-transparent full-screen mask window behind it using the
 * anchor's window token. Whatever dismisses the popup, the dismiss listener removes the mask
 * again. Selecting a row reports its index through ChoiceItem and closes the popup.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceItemPopupWindow extends PopupWindow {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    /**
     * Kept for creating the mask view; the unused alpha helper also casts it to Activity.
     */
    private final Context mContext;
    /**
     * Non-null only while a mask is attached; removeMask resets it so a second removal does
     * nothing.
     */
    private View maskView;
    private final WindowManager windowManager;

    public ChoiceItemPopupWindow(Context context, ChoiceItem choiceItem) {
        super(context);
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_sort1, null);
        setContentView(contentView);
        // Must run after the layout is inflated and before iv_arrow and recyclerView are used
        // below, since binding fills those fields from contentView.
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);      // 设置点击空白区域可关闭
        setFocusable(true);             // 设置可获取焦点
        setBackgroundDrawable(new ColorDrawable());     // 设置背景为透明
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        iv_arrow.setImageResource(R.mipmap.ic_little_arrow_white);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Three fixed entries, so click positions are always 0, 1 or 2 in this order; the third
        // row reuses the first row's icon.
        List<HashMap<String, Object>> mData = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", "最近在学");
        map.put("img", R.mipmap.ic_zjzx);
        mData.add(map);

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("name", "我的收藏");
        map1.put("img", R.mipmap.ic_wdsc);
        mData.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("name", "日签海报");
        map2.put("img", R.mipmap.ic_zjzx);
        mData.add(map2);

        BaseQuickAdapter adapter =new BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder>(R.layout.item_hor_img_text, mData) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HashMap<String, Object> stringObjectHashMap) {
                baseViewHolder.setText(R.id.tvName, stringObjectHashMap.get("name").toString())
                        .setImageResource(R.id.img, (Integer) stringObjectHashMap.get("img"));
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                choiceItem.getPostion(position);
                dismiss();
            }
        });

        // Covers every way of closing, including outside taps and item clicks, so the mask never
        // outlives the popup.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeMask();
            }
        });
    }

    /**
     * Only this one-argument overload adds the mask; the mask window is added before the popup so
     * it sits beneath it.
     */
    @Override
    public void showAsDropDown(View anchor) {
        addMask(anchor.getWindowToken());
        super.showAsDropDown(anchor);
    }

    /**
     * Full-screen panel window attached to the anchor's window token, laid out over the whole
     * screen and made translucent so the dim colour blends over the content.
     */
    private void addMask(IBinder windowToken) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.token = windowToken;

        maskView = new View(mContext);
        // ARGB colour with alpha 0x7f (127 of 255), which is black at roughly half opacity.
        maskView.setBackgroundColor(0x7f000000);
        maskView.setFitsSystemWindows(false);
        maskView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //返回键时移除遮罩
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Removes only the mask and consumes the key; the popup itself is not
                    // dismissed here.
                    removeMask();
                    return true;
                }
                return false;
            }
        });

        windowManager.addView(maskView, layoutParams);
    }

    /**
     * The null check makes this safe to call twice, for example from the back-key handler and then
     * again from the dismiss listener.
     */
    private void removeMask() {
        if (maskView != null) {
            windowManager.removeViewImmediate(maskView);
            maskView = null;
        }
    }

    private void setBackgroudAlpha(float alpha) {
        // Casts the context to Activity, so it throws ClassCastException for any other kind of
        // context.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Receives the index of the tapped row: 0, 1 or 2.
     */
    public interface ChoiceItem {
        void getPostion(int pos);
    }

}
