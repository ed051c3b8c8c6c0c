/*
 * Shows a full-screen popup with area entries in a three-column grid, dropped below an anchor view
 * as soon as it is constructed. The entry whose index matches the "position" value in Prefs is
 * drawn highlighted. Tapping an entry passes it and its index to
 * ChoiceAreaClickListener.choiceClick and closes the popup, and tapping the bg view closes it too.
 * Every close reaches onDismissListener. The window on screen is the inner popupWindow field, not
 * this object.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.NewsAreasResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import es.dmoral.prefs.Prefs;

import java.util.List;

public class AreaPopUpWindow extends PopupWindow {

    private Activity context;
    private View maskView;
    private PopupWindow popupWindow;

    /**
     * Highlighted index, read once from Prefs "position" with a default of 0. Nothing shown here
     * writes that key back.
     */
    private int mPosition = 0;
    private ChoiceAreaClickListener mChoiceAreaClickListener;

    public AreaPopUpWindow(final Activity context, View v, final ChoiceAreaClickListener mChoiceAreaClickListener, final List<NewsAreasResponse.DataBean> data) {
        this.mPosition = Prefs.with(context).readInt("position",0);
        this.context = context;
        this.mChoiceAreaClickListener = mChoiceAreaClickListener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_area, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Tapping the bg view dismisses the popup. popupWindow is assigned later in this
        // constructor, before any click can arrive.
        contentView.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        MyAdapter myAdapter = new MyAdapter(data);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // choiceClick runs before dismiss, so the listener sees the choice before
                // onDismissListener fires.
                mChoiceAreaClickListener.choiceClick(data.get(position),position);
                popupWindow.dismiss();
            }
        });
        // Fills the space in both directions. Being focusable and outside-touchable, with a
        // background set, lets outside touches and the back key close it.
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);  //设置弹窗内容
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent_1));
        popupWindow.setOutsideTouchable(true);
        // Shown 10 pixels below the anchor. The dismiss listener is attached just after, which is
        // still before any dismiss can happen.
        popupWindow.showAsDropDown(v, 0, 10);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mChoiceAreaClickListener.onDismissListener();
            }
        });
    }


    class MyAdapter extends BaseQuickAdapter<NewsAreasResponse.DataBean, BaseViewHolder> {

        public MyAdapter(List<NewsAreasResponse.DataBean> data) {
            super(R.layout.item_gv_choose_provice, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NewsAreasResponse.DataBean dataBean) {
            baseViewHolder.setText(R.id.tv_province, dataBean.name);
            // getItemPosition finds the bean's index in the data. The row at mPosition gets the
            // red background and white text, and every other row gets the white background and
            // lightblack text.
            if (mPosition == getItemPosition(dataBean)) {
                baseViewHolder.setBackgroundResource(R.id.tv_province, R.drawable.solid_2radius_red);
                baseViewHolder.setTextColor(R.id.tv_province, context.getResources().getColor(R.color.white));
            } else {
                baseViewHolder.setBackgroundResource(R.id.tv_province, R.drawable.solid_2radius_white);
                baseViewHolder.setTextColor(R.id.tv_province, context.getResources().getColor(R.color.lightblack));
            }
        }
    }


    public interface ChoiceAreaClickListener {

        void choiceClick(NewsAreasResponse.DataBean data, int position);

        void onDismissListener();
    }
}
