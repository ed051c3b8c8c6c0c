/*
 * Shows a list-style popup of play-speed options anchored to a view and reports the tapped row
 * position to a caller-supplied listener. showPopwindow dismisses any popup still open, inflates a
 * fresh layout and adapter, and then shows the window either as a drop-down or at a computed
 * screen position. The window and listener are kept in fields so the item click handler and
 * dissPopWindow can reach them.
 */
package com.talvoria.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talvoria.R;
import com.talvoria.adapter.PopwindowAdapter;
import com.talvoria.mode.BookPlaySpeedResponse;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

public class PopwindowTool {
    private static final String TAG = "PopwindowTool";
    public Activity mContext;
    ListView list;
    public PopupWindow windowSearch;
    public OnPopWindowListener mListener;

    public PopwindowTool(Activity context) {
        mContext = context;
    }

    public interface OnPopWindowListener {
        public void setPopWindowValue(View v, int postiton);
    }


    /**
     * origType 0 shows the popup below parent and 1 places it near the top of the screen. Any
     * other value builds the window but never shows it. The popup width equals parent's current
     * width, so parent must already be laid out or the width is zero.
     */
    public void showPopwindow(final View parent, List<BookPlaySpeedResponse.DataBean> vales, OnPopWindowListener popwindowListener, int origType) {
        if (windowSearch != null && windowSearch.isShowing())
            windowSearch.dismiss();

        mListener = popwindowListener;
        // Cleared before the new window exists, so a click racing this rebuild finds null and
        // skips the dismiss.
        windowSearch = null;
        LayoutInflater layoutInflater = mContext.getLayoutInflater();
        View outView = layoutInflater.inflate(R.layout.seachtype_pop, null);
        list = (ListView) outView.findViewById(R.id.pop_list);
        PopwindowAdapter adapter = new PopwindowAdapter(mContext);
        adapter.setData(vales);
        list.setAdapter(adapter);
        list.setItemsCanFocus(false);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long id) {
                // The listener receives the anchor view, not the tapped row, along with the row
                // position. The popup then closes.
                if (mListener != null)
                    mListener.setPopWindowValue(parent, position);
                if (windowSearch != null)
                    windowSearch.dismiss();
            }
        });

        windowSearch = new PopupWindow(outView, parent.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background plus focusable lets back presses and outside taps close the
        // window. Outside touches are not passed through to views beneath it.
        windowSearch.setBackgroundDrawable(new ColorDrawable(0));
        windowSearch.setAnimationStyle(R.style.showuser_animstyle);
        windowSearch.setFocusable(true);
        windowSearch.setOutsideTouchable(false);
        windowSearch.update();
        if (origType == 0) {
            windowSearch.showAsDropDown(parent, 0, 0);
        } else if (origType == 1) {
            int location[] = {0, 0};
            parent.getLocationOnScreen(location);//坐标
            // The x offset is half the screen width minus 200 px, so a 1080 px wide screen gives
            // 340. The y offset is the anchor's top edge minus 181 dp, which places the popup
            // above the anchor.
            windowSearch.showAtLocation(parent, Gravity.TOP, ScreenUtils.getScreenWidthPixels(mContext) / 2 - 200, location[1] - ConvertUtils.dp2px(181));
        }
    }

    /**
     * Safe to call before any popup was shown, since it only acts when a window exists.
     */
    public void dissPopWindow() {
        if (windowSearch != null)
            windowSearch.dismiss();
    }


}
