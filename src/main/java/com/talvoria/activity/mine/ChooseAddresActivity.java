/*
 * Shows the signed-in user's saved addresses and lets the user add, edit, delete or pick one. Each
 * list load is a signed POST whose reply fills the adapter and sets the LoadDataLayout state.
 * Adding or editing first posts to the area endpoint and stores that raw reply in shared
 * preferences under "address", then opens AddAddressActivity. Deleting posts a signed request,
 * then reloads the list. The list is reloaded in onResume, on pull-to-refresh and on the error
 * layout's reload, so returning from the editor refreshes it.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.ChooseAdressAdapter;
import com.talvoria.mode.AddressResponse;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.RecycleViewDivider1;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAddresActivity extends BaseActivity implements ChooseAdressAdapter.DeleteAddressListener {
    private static final String TAG = "ChooseAddresActivity";
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_choose_address)
    RecyclerView rvChooseAddress;
    @BindView(R.id.tvAddAddress)
    TextView tvAddAddress;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_divide)
    View view_divide;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private ChooseAdressAdapter chooseAdressAdapter;
    /**
     * Whether tapping an address returns it to the caller; read from the "isClick" extra in
     * initData.
     */
    private boolean isClick;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int setContent() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected void viewsInit() {
        // Only pull-to-refresh is used; the whole list comes back in one response, so load-more
        // stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new MyRefresh());
    }

    @Override
    protected void initData() {
        view_divide.setVisibility(View.GONE);
        tvTitle.setText("地址管理");
        // A caller that passes no "isClick" extra gets true, so item taps return an address by
        // default.
        isClick = getIntent().getBooleanExtra("isClick", true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        chooseAdressAdapter = new ChooseAdressAdapter(ChooseAddresActivity.this);
        chooseAdressAdapter.setListener(this);
        rvChooseAddress.setLayoutManager(layoutManager);
        rvChooseAddress.setAdapter(chooseAdressAdapter);
        rvChooseAddress.addItemDecoration(new RecycleViewDivider1(ChooseAddresActivity.this, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(1), getColor(R.color.bg3)));
        // The list is requested here only when getUserId_2() is empty; with a non-empty id the
        // first load comes from onResume, which runs after initData.
        if (TextUtils.isEmpty(getUserId_2())) {
            addressList();
        }

    }

    @Override
    protected void setListener() {
        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user id the add button opens login instead of fetching area data.
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    getAreaData();
                }
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Switching to LOADING before the request replaces the error or empty view while
                // the reload is in flight.
                ldl.setStatus(LoadDataLayout.LOADING);
                addressList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from AddAddressActivity, so a
        // new or edited address shows without a result callback.
        if (!TextUtils.isEmpty(getUserId_2())) {
            addressList();
        }
    }


    public void addressList() {
        // The same dialog is passed to DialogCallback, which receives it for the request's
        // lifetime.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The signature is computed over user_id alone, before "sign" is put into the map, so the
        // sign value is not part of its own input.
        String signnature = SignUtil.sign(params, this);
        params.put("sign", signnature);
        PostRequest request = OkGo.post(Url.MY_ADDRESS).tag(this).params(params);
        request.execute(new DialogCallback(this, loadingDialog) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // finishRefresh is called only when the refresh layout is shown, on both the
                // success and error paths.
                if (refreshLayout.isShown()) {
                    refreshLayout.finishRefresh();
                }
                // The reply is parsed twice: first as BaseMode to read status and msg, then as
                // AddressResponse for the typed list.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode == null) {
                    return;
                }
                if (baseMode.status == 1) {
                    AddressResponse addressResponse = GsonFactory.getSingletonGson().fromJson(s, AddressResponse.class);
                    if (addressResponse.status == 1) {
                        chooseAdressAdapter.setData(addressResponse.data);
                        // An empty list sets EMPTY and a non-empty list sets SUCCESS. A non-1
                        // status in the typed response shows its msg with ERROR.
                        if (addressResponse.data.size() <= 0) {
                            ldl.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    } else {
                        ldl.setErrorText(Util.isEmptyString(addressResponse.msg));
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                } else {
                    // A non-1 top-level status only shows msg as a toast; the LoadDataLayout keeps
                    // whatever state it had.
                    String msg = baseMode.msg;
                    showToast(msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (refreshLayout.isShown()) {
                    refreshLayout.finishRefresh();
                }
            }
        });


    }

    // 删除
    @Override
    public void deleteAddress(String address_id) {
        // The dialog is shown here rather than in deleteAdress, and deleteAdress dismisses it in
        // its success callback.
        loadingDialog.show();
        deleteAdress(address_id);
    }
    // 选择地址

    @Override
    public void finishAc(AddressResponse.DataBean address) {
        // When isClick is false, tapping an address does nothing.
        if (isClick) {
            Intent intent = new Intent();
            intent.putExtra("address", address);
            // Result code 180 with the address in the "address" extra is what a caller must check
            // for.
            setResult(180, intent);
            finish();
        }
    }

    @Override
    public void toEdit(AddressResponse.DataBean address) {
        edit(address);
    }

    /**
     * Fetches area data before editing, the same request as getAreaData, but opens
     * AddAddressActivity with the chosen address and without a request code.
     */
    private void edit(AddressResponse.DataBean address) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // Unlike the list and delete calls, this request sends an empty, unsigned parameter map.
        PostRequest request = OkGo.post(Url.AREA).tag(this).params(params);
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("status") == 1) {
                        // The whole area reply is written under the "address" key, overwriting the
                        // copy written by any earlier add or edit.
                        SharePrefenceUtils.with(ChooseAddresActivity.this).writeString("address", s);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("address", address);
                        Intent intent = new Intent(ChooseAddresActivity.this, AddAddressActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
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
     * Posts user_id and address_id, signed over those two values, to the delete endpoint.
     */
    public void deleteAdress(String address_id) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("address_id", address_id);
        String signnature = SignUtil.sign(params, this);
        params.put("sign", signnature);
        PostRequest request = OkGo.post(Url.DEL_ADDRESS).tag(this).params(params);
        request.execute(new DialogCallback(this, loadingDialog) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismisses the dialog shown by deleteAddress before parsing, so a JSON error
                // still leaves the dialog closed.
                loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("status") == 1) {
                        JSONObject data = object.getJSONObject("data");
                        int is = data.getInt("is");
                        // The list is reloaded whenever status is 1, even when data.is is not 1.
                        addressList();
                        // Only is == 1 broadcasts the "refreshAdrdess" string on the default
                        // EventBus and shows the success toast.
                        if (is == 1) {
                            EventBus.getDefault().post("refreshAdrdess");
                            showToast("删除成功");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called from the add button once a user id exists; stores the area reply as edit does, then
     * opens an empty AddAddressActivity.
     */
    private void getAreaData() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        PostRequest request = OkGo.post(Url.AREA).tag(this).params(params);
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("status") == 1) {
                        SharePrefenceUtils.with(ChooseAddresActivity.this)
                                .writeString("address", s);
                        // Request code 1000 is passed, but the list refresh on return comes from
                        // onResume.
                        startActivityForResult(new Intent(ChooseAddresActivity.this, AddAddressActivity.class), 1000);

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
     * Pull-to-refresh handler; it reloads the list, and addressList ends the refresh animation in
     * its callbacks.
     */
    private class MyRefresh implements OnRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            addressList();
        }
    }
}
