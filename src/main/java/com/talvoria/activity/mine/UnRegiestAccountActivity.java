/*
 * Account deletion screen: the confirm card does nothing until the agreement checkbox is ticked,
 * and ticking recolours the card. Confirming posts the signed user_id to ACCOUNT_OFF. On status 1
 * it shows the server message, wipes stored preferences, writes logout flags, and one second later
 * finishes with result code 1008 for the caller. Any other status only dismisses the loading
 * dialog and leaves the screen open.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UnRegiestAccountActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tvConfired)
    TextView tvConfired;
    @BindView(R.id.cdConfired)
    CardView cdConfired;


    @Override
    protected void initData() {
        tvTitle.setText("注销账户");
        viewDivide.setVisibility(View.GONE);

    }

    @Override
    protected void setListener() {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticked uses the tv5 background with ffffff text; unticked restores bg8 with tv0
                // text.
                if(isChecked){
                    cdConfired.setCardBackgroundColor(getResources().getColor(R.color.tv5));
                    tvConfired.setTextColor(getResources().getColor(R.color.ffffff));
                }else{
                    cdConfired.setCardBackgroundColor(getColor(R.color.bg8));
                    tvConfired.setTextColor(getColor(R.color.tv0));
                }
            }
        });
        cdConfired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the checkbox is ticked.
                if(!cb.isChecked()){
                    return;
                }
                unRegiest();
            }
        });
    }

    private void unRegiest() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // The sign is computed over a map that holds only user_id at that point, then added to the
        // same map before posting.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.ACCOUNT_OFF)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismissed before parsing, so the dialog closes whatever status comes
                        // back.
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // Only status 1 has a branch; for any other status no toast is shown and
                        // the screen stays open.
                        if (baseMode.status == 1) {
                            showToast(Util.isEmptyString(baseMode.msg));
                            // clear() runs first, so the logout flags written after it are the
                            // only stored values left.
                            Prefs.with(UnRegiestAccountActivity.this).clear();
                            // userId is written back as an empty value after clear(), along with
                            // the boolean flags below.
                            Prefs.with(UnRegiestAccountActivity.this).write("userId", "");
                            Prefs.with(UnRegiestAccountActivity.this).writeBoolean("loginOut", true);
                            Prefs.with(UnRegiestAccountActivity.this).writeBoolean("ifFirst",false);
                            Prefs.with(UnRegiestAccountActivity.this).writeBoolean("isClear",true);
                            Prefs.with(UnRegiestAccountActivity.this).writeBoolean("isTk",false);
                            // Finishing is delayed by 1000 ms, so the toast appears before the
                            // screen closes.
                            cdConfired.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    // The caller receives result code 1008 with an empty intent.
                                    setResult(1008,intent);
                                    finish();
                                }
                            },1000);
                        }
                    }
                });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_unregiest_account;
    }

}
