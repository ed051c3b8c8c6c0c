/*
 * Shows a full-screen list of the user's usable add-time tickets, lets the user tick several, and
 * redeems them against one course. The constructor builds the list and immediately requests the
 * tickets, and the reply fills the shared data list that the adapter displays. Ticking a row flips
 * that item's isSelected flag in place, and the confirm button gathers the ticked items, opens a
 * confirmation dialog and closes this popup. Confirming in that dialog posts the joined ticket
 * ids, and on a success status the dialog is closed and ConfirmListener is notified.
 */
package com.talvoria.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.adapter.ChooseTicketAdapter;
import com.talvoria.dialog.UseTicketConfirmDialog;
import com.talvoria.mode.BaseEntryWithList;
import com.talvoria.mode.TicketUseBean;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.common.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import es.dmoral.prefs.Prefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 加时选择优惠券的弹框
 */
public class ChooseTicketOfAddTimePopup extends PopupWindow {
    RecyclerView rvTicket;
    ChooseTicketAdapter adapter;
    /**
     * Same list instance the adapter is built on, so it is changed with clear and addAll and never
     * reassigned; selection state lives in each item's isSelected flag.
     */
    List<TicketUseBean.ItemBean> data = new ArrayList<>();
    Context mContext;
    String courseId;
    String courseName;
    String courseType;

    ConfirmListener confirmListener;
    /**
     * Kept as a field so the redemption callback can close the dialog once the server reports
     * success.
     */
    UseTicketConfirmDialog useTicketConfirmDialog;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public ChooseTicketOfAddTimePopup(Context context, String courseId, String courseType, String courseName) {
        super(context);
        this.mContext = context;
        this.courseId = courseId;
        this.courseType = courseType;
        this.courseName = courseName;

        View view = LayoutInflater.from(context).inflate(R.layout.popup_choose_ticket_of_add_time, null);

        setContentView(view);
        initView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));

        // Runs in the constructor, so the request starts as soon as the popup is created, whether
        // or not it has been shown yet.
        getTicketData();
    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("使用优惠券");
        view.findViewById(R.id.ll_back).setOnClickListener(new MyClick());
        view.findViewById(R.id.cdv_confirm).setOnClickListener(new MyClick());

        rvTicket = view.findViewById(R.id.rv_ticket);
        adapter = new ChooseTicketAdapter(data);
        View footer = new View(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(90));
        footer.setLayoutParams(params);
        // Only taps on the check icon reach MyItemChildClick; taps elsewhere on a row do nothing.
        adapter.addChildClickViewIds(R.id.iv_check);
        adapter.setOnItemChildClickListener(new MyItemChildClick());
        rvTicket.setAdapter(adapter);
        rvTicket.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void getTicketData() {
        String userId = Prefs.with(mContext).read("userId");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // The signature is computed while the map holds only user_id, and the sign entry is added
        // afterward.
        params.put("sign", SignUtil.sign(params, mContext));
        OkGo.<String>post(Url.RENEWAL_USABLE)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Type type = new TypeToken<BaseEntryWithList<TicketUseBean>>() {
                        }.getType();
                        BaseEntryWithList<TicketUseBean> ticketUseBean = GsonUtils.fromJson(s, type);
                        // The list is replaced only when status is 1 and the list is non-empty;
                        // any other reply leaves the current items, initially none, unchanged.
                        if (ticketUseBean.status == 1) {
                            if (ticketUseBean.data != null && ticketUseBean.data.list != null && ticketUseBean.data.list.size() > 0) {
                                data.clear();
                                data.addAll(ticketUseBean.data.list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    dismiss();
                    break;
                case R.id.cdv_confirm:
                    clickConfirm();
                    break;
            }
        }
    }

    private void clickConfirm() {

        // Sums day_count over the ticked items, e.g. tickets of 3 and 7 days give totalDay 10,
        // which the dialog receives alongside the count 2.
        int totalDay = 0;
        List<TicketUseBean.ItemBean> selectedItems = new ArrayList<>();
        for (TicketUseBean.ItemBean item : data) {
            if (item.isSelected) {
                selectedItems.add(item);
                totalDay += item.day_count;
            }
        }
        // With nothing ticked the button does nothing and the popup stays open.
        if (selectedItems.isEmpty()) {
            return;
        }
        useTicketConfirmDialog = new UseTicketConfirmDialog(mContext);
        useTicketConfirmDialog.setTicketCount(selectedItems.size(), totalDay, courseName);
        useTicketConfirmDialog.setTipListener(new UseTicketConfirmDialog.SecondTipListener() {
            @Override
            public void onConfirm() {
                StringBuilder builder = new StringBuilder();
                for (TicketUseBean.ItemBean bean : selectedItems) {
                    builder.append(bean.id).append(",");
                }
                // The loop leaves a trailing comma that is cut off here, e.g. ids 12 and 34 build
                // "12,34," and send "12,34"; the builder is never empty because the early return
                // guarantees at least one selected item.
                String ids = builder.substring(0, builder.length() - 1);
                Log.i("fagus", "onConfirm: ids = " + ids);
                useRenewal(ids, courseId, courseType);
            }
        });
        useTicketConfirmDialog.show();
        // The popup closes as soon as the dialog opens; the dialog's callback still reaches
        // selectedItems, courseId and courseType through this instance.
        dismiss();
    }

    /**
     * Redeems the chosen tickets for the course, sending ids, course, type and user, signed the
     * same way as the ticket list request.
     */
    private void useRenewal(String ids, String courseId, String courseType) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        params.put("course_id", courseId);
        params.put("course_type", courseType);
        String userId = Prefs.with(mContext).read("userId");
        params.put("user_id", userId);
        params.put("sign", SignUtil.sign(params, mContext));
        OkGo.<String>post(Url.USE_RENEWAL)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("fagus", "useRenewal-onSuccess: " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("status") == 1) {
                                // The listener is notified only if the dialog is still showing
                                // when the reply arrives; if the dialog was closed first, a
                                // successful redemption triggers no callback.
                                if (useTicketConfirmDialog != null && useTicketConfirmDialog.isShowing()) {
                                    useTicketConfirmDialog.dismiss();
                                    if (confirmListener != null) confirmListener.onConfirm();
                                }
                            } else {
                                // On any status other than 1 the server's msg is shown as a toast
                                // and the dialog stays open.
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only printed; no toast or callback
                            // follows.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private class MyItemChildClick implements OnItemChildClickListener {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            // The position indexes data directly because the adapter is backed by the same list.
            TicketUseBean.ItemBean item = data.get(position);
            switch (view.getId()) {
                case R.id.iv_check:
                    item.isSelected = !item.isSelected;
                    // Only this row is refreshed, with the payload passed along to its bind.
                    adapter.notifyItemChanged(position, "CHECK_STATE_CHANGED");
                    break;
            }
        }
    }
}
