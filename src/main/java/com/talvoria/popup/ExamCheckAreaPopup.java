/*
 * Two-column area picker: the left list shows the top-level areas from the given ExamAreaBean, and
 * picking one fills the right list with that area's sub-areas. Each adapter keeps its own checked
 * index, with -1 meaning none, and redraws all rows when it changes. Confirm reads both indexes
 * and reports either the top-level area alone (type 0) or the area plus a sub-area (type 1)
 * through AreaSelectListener, then dismisses; reset clears both indexes. Tapping the backdrop view
 * dismisses without reporting anything.
 */
package com.talvoria.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.ExamAreaBean;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExamCheckAreaPopup extends PopupWindow {
    Context context;
    RecyclerView rvLeft, rvRight;
    AreaLeftAdapter leftAdapter;
    AreaRightAdapter rightAdapter;
    /**
     * Same list object as examAreaBean.list and the left adapter's data, so indexes from
     * leftAdapter read straight into it.
     */
    List<ExamAreaBean.AreaItem> leftData;
    /**
     * Handed to the right adapter once; LeftItemClick refills it in place so the adapter shows the
     * new sub-areas.
     */
    List<ExamAreaBean.AreaSubItem> rightData = new ArrayList<>();
    ExamAreaBean examAreaBean;

    public ExamCheckAreaPopup(Context context,ExamAreaBean examAreaBean) {
        super(context);
        this.context = context;
        this.examAreaBean = examAreaBean;

        View view = LayoutInflater.from(context).inflate(R.layout.popup_exam_check_area, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#44000000")));
        // Focusable so the popup takes input focus while it is shown.
        setFocusable(true);
        initView(view);
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_reset).setOnClickListener(v -> reset());
        view.findViewById(R.id.card_confirm).setOnClickListener(v -> confirm());
        view.findViewById(R.id.view_bg).setOnClickListener(v -> dismiss());
        rvLeft = (RecyclerView) view.findViewById(R.id.rv_left);
        rvRight = (RecyclerView) view.findViewById(R.id.rv_right);
        initLeftRv();
        initRightRv();
    }

    private void initLeftRv() {
        leftData = examAreaBean.list;

        leftAdapter = new AreaLeftAdapter(leftData);
        leftAdapter.setOnItemClickListener(new LeftItemClick());
        rvLeft.setAdapter(leftAdapter);
        rvLeft.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initRightRv() {
        rightAdapter = new AreaRightAdapter(rightData);
        rightAdapter.setOnItemClickListener(new RightItemClick());
        rvRight.setAdapter(rightAdapter);
        rvRight.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Clears both checks but leaves rightData filled, so the previous sub-areas stay listed and
     * tappable.
     */
    private void reset() {
        rightAdapter.setCheckedPosition(-1);
        leftAdapter.setCheckedPosition(-1);
    }

    /**
     * Decides by the two checked indexes: nothing checked, or only a right item checked, shows the
     * toast; only a left item gives type 0 with province_id and province_name; both give type 1
     * with city_id and city_name added.
     */
    private void confirm() {
        Map<String, String> map = new HashMap<>();
        if (rightAdapter.getCheckedPosition() == -1) {
            if (leftAdapter.getCheckedPosition() == -1) {
                ToastUtils.showShort("请选择地区");
            } else {
                String province = leftData.get(leftAdapter.getCheckedPosition()).name;
                map.put("province_id", leftData.get(leftAdapter.getCheckedPosition()).id);
                map.put("province_name", province);
                if (selectListener != null) selectListener.onAreaSelected(0, map);
                dismiss();
            }
        } else if (leftAdapter.getCheckedPosition() == -1) {
            ToastUtils.showShort("请选择地区");
        } else {
            String province = leftData.get(leftAdapter.getCheckedPosition()).id;
            String provinceName = leftData.get(leftAdapter.getCheckedPosition()).name;
            String city = rightData.get(rightAdapter.getCheckedPosition()).id;
            String cityName = rightData.get(rightAdapter.getCheckedPosition()).name;
            // The map is filled only when a listener is set, but the popup closes either way.
            if (selectListener != null) {
                map.put("province_id", province);
                map.put("province_name", provinceName);
                map.put("city_id", city);
                map.put("city_name", cityName);
                selectListener.onAreaSelected(1, map);
            }
            dismiss();
        }
    }

    AreaSelectListener selectListener;

    public interface AreaSelectListener {
        void onAreaSelected(int type, Map<String, String> areaMap);
    }

    public void setSelectListener(AreaSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private class LeftItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // The right column's redraw comes from rightAdapter.setCheckedPosition below, which
            // notifies the adapter after rightData holds its new content.
            leftAdapter.setCheckedPosition(position);
            rightData.clear();
            // A null sub-list leaves the right column empty, since the else branch adds nothing.
            if (leftData.get(position).list != null) {
                rightData.addAll(leftData.get(position).list);
            } else {
                rightData.addAll(new ArrayList<>());
            }
            // Clears any sub-area check because its index referred to the previous list.
            rightAdapter.setCheckedPosition(-1);
        }
    }

    private class RightItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            rightAdapter.setCheckedPosition(position);
        }
    }

    private class AreaLeftAdapter extends BaseQuickAdapter<ExamAreaBean.AreaItem, BaseViewHolder> {
        /**
         * -1 means nothing is checked; any other value is a row index into this adapter's data.
         */
        private int checkedPosition = -1;

        public AreaLeftAdapter(List<ExamAreaBean.AreaItem> data) {
            super(R.layout.item_area_left, data);
        }

        public int getCheckedPosition() {
            return checkedPosition;
        }

        public void setCheckedPosition(int checkedPosition) {
            this.checkedPosition = checkedPosition;
            // Redraws every row so the previously checked row loses its highlight too.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ExamAreaBean.AreaItem item) {
            // The row index is looked up from the item itself and compared with checkedPosition to
            // choose the style.
            int position = getItemPosition(item);
            helper.setText(R.id.tv_content, item.name);
            if (position == checkedPosition) {
                helper.setTextColorRes(R.id.tv_content, R.color.tv5);
                // setGone with false shows the two marker views on the checked row, while true
                // hides them on every other row.
                helper.setGone(R.id.view_bg_checked, false);
                helper.setGone(R.id.view_checked, false);
            } else {
                helper.setTextColorRes(R.id.tv_content, R.color.tv1);
                helper.setGone(R.id.view_bg_checked, true);
                helper.setGone(R.id.view_checked, true);
            }
        }
    }

    private class AreaRightAdapter extends BaseQuickAdapter<ExamAreaBean.AreaSubItem, BaseViewHolder> {
        private int checkedPosition = -1;

        public AreaRightAdapter(List<ExamAreaBean.AreaSubItem> data) {
            super(R.layout.item_area_right, data);
        }

        public int getCheckedPosition() {
            return checkedPosition;
        }

        public void setCheckedPosition(int checkedPosition) {
            this.checkedPosition = checkedPosition;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ExamAreaBean.AreaSubItem item) {
            int position = getItemPosition(item);
            helper.setText(R.id.tv_content, item.name);
            // The right column marks its checked row by text colour only.
            if (position == checkedPosition) {
                helper.setTextColorRes(R.id.tv_content, R.color.tv5);
            } else {
                helper.setTextColorRes(R.id.tv_content, R.color.tv1);
            }
        }
    }
}
