/*
 * Full-width dialog that lists the entries of data.data as selectable cards and submits the chosen
 * title, together with the user id and the dialog's id, to the MR_TOPIC_ADD endpoint. Selection
 * lives in each WordsBean's isChecked flag inside the adapter's data. The card renderer, the item
 * click handler and the submit button all read that flag. A successful reply broadcasts a refresh
 * event and closes the dialog. The other button closes the dialog and hands control to the caller
 * through TOWXClicklistener.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.DKWordListBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.RecycleViewDivider1;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DakaDialog extends Dialog {
    /**
     * The context is held as the concrete activity type. It supplies card colours, the Prefs store
     * for the user id, and the context for signing and for the request callback.
     */
    private final DayTiDetailActivity context;
    private final int id;
    private final BaseQuickAdapter<DKWordListBean.DataBean.WordsBean, BaseViewHolder> listAdapter;
    private final LoadingDialog loadingDialog;
    private final TOWXClicklistener towxClicklistener;
    private RecyclerView recyclerView;

    public DakaDialog(DayTiDetailActivity context, final DKWordListBean.DataBean data, int id, final TOWXClicklistener towxClicklistener) {
        super(context, R.style.applyWindowStyle);
        setContentView(R.layout.dialog_daka);
        loadingDialog = new LoadingDialog(context);
        this.context = context;
        this.id = id;
        this.towxClicklistener = towxClicklistener;
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            // The vertical offset is set to the display height, which pushes the window toward the
            // bottom edge. The width fills the screen and the height follows the content.
            lp.y = context.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);

        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Every entry starts unchecked, so nothing is selected until a card is tapped.
        List<DKWordListBean.DataBean.WordsBean> list = new ArrayList<>();
        for (int i = 0; i < data.data.size(); i++) {
            list.add(new DKWordListBean.DataBean.WordsBean(data.data.get(i), false));
        }
        listAdapter = new BaseQuickAdapter<DKWordListBean.DataBean.WordsBean, BaseViewHolder>(R.layout.item_daka_word, list) {
            @Override
            protected void convert(BaseViewHolder helper, DKWordListBean.DataBean.WordsBean item) {
                CardView cd = helper.getView(R.id.cd);
                // Card colours depend only on isChecked, so changing the flag and refreshing the
                // list is enough to redraw a card.
                cd.setCardBackgroundColor(item.isChecked ? context.getColor(R.color.mainColor10) : context.getColor(R.color.bg4));
                helper.setTextColor(R.id.tv, item.isChecked ? context.getColor(R.color.tv5) : context.getColor(R.color.tv0));
                helper.setText(R.id.tv, item.title);
            }
        };
        recyclerView.setAdapter(listAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider1(context, LinearLayoutManager.VERTICAL,
                ConvertUtils.dp2px(8), context.getColor(R.color.white)));
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Selection is single. All flags are cleared before the tapped one is set. For
                // example, tapping position 2 after position 0 leaves only index 2 checked, and
                // the full refresh redraws row 0 in its unchecked colours.
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    listAdapter.getData().get(i).isChecked = false;
                }
                listAdapter.getData().get(position).isChecked = true;
                listAdapter.notifyDataSetChanged();
            }
        });
        ((ImageView) this.findViewById(R.id.ivClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tvMoreDaka).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come within the FastClickUtil interval return early, so toWx fires
                // once. The dialog is dismissed before toWx runs.
                if (FastClickUtil.isFastClickTime(50)) return;
                dismiss();
                towxClicklistener.toWx();
            }
        });
        findViewById(R.id.cdToDaka).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans for the first checked entry, of which the item handler keeps at most one.
                // index stays -1 when nothing was picked, which shows a prompt instead of
                // submitting.
                int index = -1;
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    if (listAdapter.getData().get(i).isChecked) {
                        index = i;
                        break;
                    }
                }
                if (index == -1) {
                    Util.showToast("请选择打卡内容");
                    return;
                }
                submitComment(listAdapter.getData().get(index).title);
            }
        });
    }

    private void submitComment(String s) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", Prefs.with(context).read("userId"));
        map.put("mr_tm_id", String.valueOf(id));
        map.put("content", s);
        // The sign value is computed from the map as it stands after the three fields are added.
        // Any new parameter has to be put before this line to be included in that computation.
        map.put("sign", SignUtil.sign(map, context));
        // tag(this) labels the request with this dialog, so OkGo can cancel it by tag. The loading
        // dialog shown above is handed to DialogCallback.
        OkGo.<String>post(Url.MR_TOPIC_ADD).tag(this).params(map).execute(new DialogCallback(context, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // Only status 1 counts as success. It posts the "refreshDetail" string on the
                // default EventBus for subscribers to reload, then closes the dialog. Any other
                // status leaves the dialog open and shows the reply's msg.
                if (baseMode.status == 1) {
                    EventBus.getDefault().post("refreshDetail");
                    ToastUtils.showShort("打卡成功! 点击前往“任务中心”领取奖励");
                    DakaDialog.this.dismiss();
                } else {
                    Util.showToast(Util.isEmptyString(baseMode.msg));
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the dialog is showing dismisses it and returns false, leaving the event
        // unconsumed. Back while it is hidden returns true. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                return false;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The caller implements this. toWx is invoked only from the tvMoreDaka button, after the
     * dialog has been dismissed.
     */
    public interface TOWXClicklistener {
        void toWx();
    }

}
