/*
 * Lists the user's appointments in a RecyclerView and handles three row actions reported by
 * MyYuYueListAdapter: entering a live room, phoning, and cancelling. yuYueList posts the signed
 * user id and feeds the parsed appointments to the adapter, switching the LoadDataLayout between
 * its empty and content states. Cancelling takes two steps: the adapter callback stores the chosen
 * appointment and opens CancleYuYueDialog, then the dialog's no-argument cancleYuYue posts the
 * cancel request for that stored appointment. A successful cancel reloads the list.
 */
package com.talvoria.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.MyYuYueListAdapter;
import com.talvoria.dialog.CancleYuYueDialog;
import com.talvoria.mode.YuYueListBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.ZhiboConfigUtils;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyYuYueActivity extends BaseActivity implements MyYuYueListAdapter.EnterLiveListener,CancleYuYueDialog.CancleListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv)
    RecyclerView rv;
    private MyYuYueListAdapter myYuYueListAdapter;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected int setContent() {
        return R.layout.activity_my_yuyue;
    }

    @Override
    protected void initData() {
        tvTitle.setText("\u6211\u7684\u9884\u7EA6");
        myYuYueListAdapter = new MyYuYueListAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(myYuYueListAdapter);
        // ldl is given rv so that its showEmpty and showSuccess calls in yuYueList act on this
        // list.
        ldl.setBindView(rv);
        myYuYueListAdapter.setEnterLive(this);
        // The dialog shown here is dismissed in the reply callback of yuYueList.
        loadingDialog.show();
        yuYueList();
    }

    @Override
    protected void setListener() {

    }

    /**
     * \u9884\u7EA6\u8BFE\u7A0B\u5217\u8868
     */
    public void yuYueList() {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", this.getUserId_2());
        map.put("sign", SignUtil.sign(map,this));
        PostRequest yuYue = OkGo.post(Url.MY_APPOINTMENT).params(map);
        yuYue.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                YuYueListBean yuYueListBean = GsonFactory.getSingletonGson().fromJson(s, YuYueListBean.class);
                // Only status 1 updates the list; any other status leaves the previous rows and
                // load state unchanged.
                if (yuYueListBean.status == 1) {
                    List<YuYueListBean.DataBean.AppointmentsBean> list = yuYueListBean.data.appointments;
                    myYuYueListAdapter.setData(list);
                    // The adapter already holds the new list here, so an empty reply both clears
                    // the rows and switches to the empty state.
                    if (list.size() <= 0) {
                        ldl.showEmpty();
                    } else {
                        ldl.showSuccess();
                    }


                }
            }
        });
    }

    @Override
    public void enterLive(YuYueListBean.DataBean.AppointmentsBean.LiveDataBean live_data) {
        // A null live_data is replaced by a new empty bean, so the room model is always built from
        // an object.
        if (live_data == null) {
            live_data = new YuYueListBean.DataBean.AppointmentsBean.LiveDataBean();
        }
        LiveSDKWithUI.enterRoom(this, ZhiboConfigUtils.getZBLPSignEnterRoomModel(live_data));

    }

    @Override
    public void zixun(YuYueListBean.DataBean.AppointmentsBean datas) {
        ziXunCourse(datas);
    }

    /**
     * Set by the one-argument cancleYuYue before the dialog opens and read by the no-argument one
     * on confirm, so that order must hold.
     */
    private YuYueListBean.DataBean.AppointmentsBean dataBean;

    /**
     * \u53D6\u6D88\u9884\u7EA6dialog
     *
     * @param dataBean
     */
    @Override
    public void cancleYuYue(YuYueListBean.DataBean.AppointmentsBean dataBean) {
        // Stored before the dialog opens because the confirm callback carries no argument.
        this.dataBean = dataBean;
        CancleYuYueDialog cancleYuYueDialog = new CancleYuYueDialog(MyYuYueActivity.this);
        cancleYuYueDialog.show();
        cancleYuYueDialog.setcancleListener(this);
    }

    /**
     * \u53D6\u6D88\u9884\u7EA6
     */
    public void cancleYuYue(String appointment_id) {
        Map<String, String> cancleMaps = new HashMap<>();
        cancleMaps.put("user_id", this.getUserId_2());
        cancleMaps.put("appointment_id", appointment_id);
        // The sign is taken after user_id and appointment_id are both in the map.
        cancleMaps.put("sign", SignUtil.sign(cancleMaps,MyYuYueActivity.this));
        PostRequest cancle = OkGo.post(Url.CANCEL_APPOINTMENT).params(cancleMaps);
        cancle.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // On status 1 the list is fetched again so the rows match the server after the
                    // cancel; other statuses change nothing.
                    if (status == 1) {
                        yuYueList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });
    }

    /**
     * \u8BFE\u7A0B\u54A8\u8BE2+\u7535\u8BDD
     */
    public void ziXunCourse(YuYueListBean.DataBean.AppointmentsBean datas) {
        // Requests CALL_PHONE through PermissionInterceptor; the call starts only when all
        // requested permissions are granted, and otherwise a toast is shown.
        XXPermissions.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // ACTION_CALL dials datas.mobile directly instead of opening the
                            // dialer, which is why the permission is required first.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + datas.mobile));
                            startActivity(intent);
                        } else {
                            showToast("\u6743\u9650\u88AB\u62D2\u7EDD\uFF0C\u8BF7\u5728\u624B\u673A\u8BBE\u7F6E\u4E2D\u6388\u4E88\u62E8\u6253\u7535\u8BDD\u6743\u9650");
                        }
                    }
                });
    }

    @Override
    public void cancleYuYue() {
        // Shows the loading dialog, which the cancel reply dismisses, and sends the id of the
        // appointment stored when the dialog was opened.
        loadingDialog.show();
        cancleYuYue(dataBean.id + "");
    }
}
