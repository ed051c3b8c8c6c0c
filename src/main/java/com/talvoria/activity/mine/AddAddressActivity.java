/*
 * Shows a form for adding or editing an address and sends it to the server. initData picks the
 * mode from the launch extras. A serialized address fills the form and turns on edit mode with a
 * delete action; with no extras the form starts empty. The region chosen in a bottom dialog and
 * the default toggle are kept in fields, and the text fields are read when the user saves.
 * onViewClick checks the input before addOrEditAddress or deleteAdress posts a signed request, and
 * on success an EventBus string is posted and the screen closes after a delay.
 */
package com.talvoria.activity.mine;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.AddressResponse;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.BottomAreaDialog;
import com.talvoria.widget.MyXEditText;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity {
    private static final String TAG = "AddAddressActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_divide)
    View view_divide;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_name)
    MyXEditText etName;
    @BindView(R.id.et_phone)
    MyXEditText etPhone;
    @BindView(R.id.tv_area)
    MyXEditText tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.et_detail_address)
    MyXEditText etDetailAddress;
    @BindView(R.id.iv_set_default)
    ImageView ivSetDefault;
    @BindView(R.id.rl_set_default)
    RelativeLayout rlSetDefault;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_save_address)
    TextView tvSaveAddress;

    /**
     * Region picker created once in initData; its callback writes sheng, city and area.
     */
    private BottomAreaDialog bottomAreaDialog;
    /**
     * Province, city and district, from the picker or from the address being edited; they are sent
     * as the region fields on save.
     */
    private String sheng;
    private String city;
    private String area;
    /**
     * Trimmed form values captured in onViewClick just before addOrEditAddress reads them.
     */
    private String name;
    private String phone;
    private String detailAddress;
    /**
     * Address being edited; null means add mode, which sets the request type and the success
     * toast, and decides whether address_id is sent.
     */
    private AddressResponse.DataBean address;
    /**
     * Default flag, kept as 0 or 1 and sent as text, e.g. "1".
     */
    private int is_default = 0;
    @Override
    protected int setContent() {
        return R.layout.activity_addaddress;
    }

    @Override
    protected void initData() {
        view_divide.setVisibility(View.GONE);
        // Any extras at all are treated as edit mode, and they must carry the serializable
        // "address" entry.
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            address = (AddressResponse.DataBean) extras.getSerializable("address");
            etName.setText(address.name);
            etPhone.setText(address.mobile);
            // Shows the region as three space-separated parts, each passed through
            // Util.isEmptyString.
            tvArea.setText(String.format("%s %s %s", Util.isEmptyString(address.province), Util.isEmptyString(address.city), Util.isEmptyString(address.district)));
            etDetailAddress.setText(address.address);
            // Copies the region so that saving without reopening the picker resends the stored
            // values.
            sheng = address.province;
            city = address.city;
            area = address.district;
            tvTitle.setText("编辑地址");
            if (address.is_default==1){
                is_default = 1;
                ivSetDefault.setImageResource(R.mipmap.ic_checked_pay);
            }else {
                is_default = 0;
                ivSetDefault.setImageResource(R.mipmap.ic_uncheck_pay);
            }
            // The delete action is made visible only here, in edit mode, so the tv_right click
            // path has an address to delete.
            tvRight.setText("删除");
            tvRight.setVisibility(View.VISIBLE);
        }else {
            tvTitle.setText("新增地址");
        }
        // Makes a new array two slots longer and puts the filters from
        // Util.setEditTextInhibitInputSpace and setEditTextInhibitInputSpeChat in the last two
        // slots. It then copies the existing filters into the front, so none are lost. For
        // example, one existing filter gives [existing, space, speChat].
        InputFilter[] nameFilter = etName.getFilters();
        InputFilter[] nameNewFilter = new InputFilter[nameFilter.length + 2];
        nameNewFilter[nameFilter.length] = Util.setEditTextInhibitInputSpace(etName);
        nameNewFilter[nameFilter.length + 1] = Util.setEditTextInhibitInputSpeChat(etName);
        System.arraycopy(nameFilter, 0, nameNewFilter, 0, nameFilter.length);
        etName.setFilters(nameNewFilter);

        // Same filter extension for the detail address field.
        InputFilter[] detaillFilter = etDetailAddress.getFilters();
        InputFilter[] detailNewFilter = new InputFilter[detaillFilter.length + 2];
        detailNewFilter[detaillFilter.length] = Util.setEditTextInhibitInputSpace(etDetailAddress);
        detailNewFilter[detaillFilter.length + 1] = Util.setEditTextInhibitInputSpeChat(etDetailAddress);
        System.arraycopy(detaillFilter, 0, detailNewFilter, 0, detaillFilter.length);
        etDetailAddress.setFilters(detailNewFilter);

        setNoEnter(etName);
        setNoEnter(etDetailAddress);

        // The picker result replaces the stored region and the field text; the picker is opened by
        // the tvArea listener in setListener.
        bottomAreaDialog = new BottomAreaDialog(this, new BottomAreaDialog.ConfiredListener() {
            @Override
            public void callBackLocation(String sheng, String city, String area) {
                AddAddressActivity.this.sheng = sheng;
                AddAddressActivity.this.city = city;
                AddAddressActivity.this.area = area;
                tvArea.setText(String.format("%s %s %s", Util.isEmptyString(sheng), Util.isEmptyString(city), Util.isEmptyString(area)));
            }
        });
    }

    /**
     * Returns true, which consumes the event, only for hardware Enter key events, so Enter does
     * not run the editor's default action. IME actions that arrive with a null event return false
     * and keep their default handling.
     */
    private void setNoEnter(MyXEditText edt) {
        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    @Override
    protected void setListener() {
        // The area field itself opens the picker; the ll_area click only hides the keyboard.
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomAreaDialog.show();
            }
        });
    }


    /**
     * One handler for the four views that have click bindings.
     */
    @OnClick({R.id.ll_area,R.id.rl_set_default, R.id.tv_save_address,R.id.tv_right})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.tv_right:
                // Loading dialog is shown before the request, and the delete callback dismisses
                // it.
                loadingDialog.show();
                deleteAdress(String.valueOf(address.id));
                break;
            case R.id.ll_area:
                Util.hideSoftInput(this);
                break;
            case R.id.rl_set_default:
                // Flips between 0 and 1 and swaps the checkbox icon to match.
                if (is_default == 1){
                    is_default = 0;
                    ivSetDefault.setImageResource(R.mipmap.ic_uncheck_pay);
                }else {
                    is_default = 1;
                    ivSetDefault.setImageResource(R.mipmap.ic_checked_pay);
                }
                break;
            case R.id.tv_save_address:
                // The values must be captured here because addOrEditAddress reads these fields,
                // not the views.
                name = etName.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                detailAddress = etDetailAddress.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写手机号");
                    return;
                }
                // Only a minimum length is checked. "1380013800" (10 characters) is rejected, and
                // any 11 or more characters pass.
                if (phone.length()<11){
                    showToast("手机号格式不对");
                    return;
                }
                // Checks the area field's text, not the stored region fields.
                if (TextUtils.isEmpty(tvArea.getTextEx())) {
                    showToast("请选择所在地区");
                    return;
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    showToast("请填写详细地址");
                    return;
                }
                loadingDialog.show();
                // The mode follows whether an address came in the extras.
                if (address == null) {
                    addOrEditAddress("add");
                } else {
                    addOrEditAddress("edit");
                }
                break;
        }
    }

    /**
     * Builds the form parameters, signs them and posts them to Url.ADD_ADDRESS; type is "add" or
     * "edit".
     */
    public void addOrEditAddress(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("name", name);
        params.put("mobile", phone);
        params.put("address", detailAddress);
        params.put("province", Util.isEmptyString(sheng));
        params.put("city", Util.isEmptyString(city));
        params.put("district", Util.isEmptyString(area));
        params.put("is_default", "" + is_default);
        params.put("type", type);
        // Only edit requests name the stored address.
        if (address != null)
            params.put("address_id", address.id + "");
        // The signature is computed over all parameters before sign itself is added, so the sign
        // entry is not covered by it.
        String sign = SignUtil.sign(params, this);
        Log.e(TAG, "addOrEditAddress: " + params);
        params.put("sign", sign);
        // Tagged with this activity, so OkGo can cancel the request by that tag.
        OkGo.<String>post(Url.ADD_ADDRESS)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AddAddressActivity.this.loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // Status 1 means success; any other status shows the server's msg text.
                        if (baseMode.status == 1) {
                            if (address == null) {
                                showToast("新增成功");
                            } else {
                                showToast("编辑成功");
                            }
                            // Notifies EventBus subscribers with the "refreshAdrdess" string, then
                            // closes the screen 1500 ms later through a runnable posted on the
                            // back button.
                            EventBus.getDefault().post("refreshAdrdess");
                            ivBack.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1500);
                        } else {
                            showToast(Util.isEmptyString(baseMode.msg));
                        }
                    }
                });
    }

    /**
     * Posts a signed request with only user_id and address_id to Url.DEL_ADDRESS.
     */
    public void deleteAdress(String addressId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("address_id", addressId);
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.DEL_ADDRESS)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AddAddressActivity.this.loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Success needs both status 1 and data.is equal to 1; only then do the
                            // toast, the refresh event and the delayed close happen.
                            if (jsonObject.getInt("status") == 1) {
                                if (jsonObject.getJSONObject("data").getInt("is") == 1) {
                                    showToast("删除成功");
                                    EventBus.getDefault().post("refreshAdrdess");
                                    ivBack.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1500);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed or incomplete JSON is only logged.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
