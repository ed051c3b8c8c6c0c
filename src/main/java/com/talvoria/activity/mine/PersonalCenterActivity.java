/*
 * Shows and edits the signed-in user's profile: avatar, nickname, mobile, region text, membership
 * badges and WEIXIN/QQ account binding, plus logout and account-removal entry points. Each
 * onResume fires two signed OkGo posts: getUserInfo fills the header fields and the IM user cache,
 * and getUseInfo fills the binding labels, badges and region text. It also stores userResponse and
 * bkjhStep, which later clicks and result callbacks read. Edits such as avatar upload, nickname
 * change and account binding post to the server and then call one of those two loaders again, so
 * the screen is redrawn from server data rather than patched locally. Logout posts first and tears
 * down local state only after a success status.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.dialog.ExchangeNichNameDialog;
import com.talvoria.dialog.TakePhotoDialog;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.pictureutils.PictureChoiceCallBack;
import com.talvoria.utils.pictureutils.PictureOpenCameraUtils;
import com.talvoria.utils.pictureutils.PictureOpenGalleryUtils;
import com.talvoria.widget.ChoicePhotoDialog;
import com.talvoria.widget.TextRemindTitleDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.gson.factory.GsonFactory;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.prefs.Prefs;

import io.rong.imkit.IMCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity implements ExchangeNichNameDialog.OnChangeNickNameListener, ChoicePhotoDialog.CallBackListener {
    private static final String TAG = "PersonalCenterActivity";
    @BindView(R.id.iv_headimg)
    RoundedImageView ivHeadimg;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.rl_change_nickname)
    RelativeLayout rlChangeNickname;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlBindWX)
    RelativeLayout rlBindWX;
    @BindView(R.id.tvWXBind)
    TextView tvWXBind;
    @BindView(R.id.rlBindQQ)
    RelativeLayout rlBindQQ;
    @BindView(R.id.tvQQBind)
    TextView tvQQBind;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.tv_use_vip)
    ImageView tvUseVip;
    @BindView(R.id.tv_use_defalt)
    TextView tvUseDefalt;
    @BindView(R.id.ivBookVip)
    ImageView ivBookVip;
    /**
     * Last profile returned by MY_INFO; the nickname row sends its nickname to
     * ChangeNickNameActivity and falls back to an empty string while it is still null.
     */
    private UserResponse.UserBean user;
    private TakePhotoDialog takePhotoDialog;
    private File file;
    /**
     * Either "wx" or "qq", set just before the share SDK login starts and read back in
     * umAuthListener.onComplete, so only one bind flow can be in progress at a time.
     */
    private String type;
    private UMShareAPI mShareAPI;
    /**
     * Response from MINE_HOME, written only by getUseInfo; the bind rows stay inert until it is
     * non-null, because their click handlers check it first.
     */
    private UserResponse userResponse;
    /**
     * Dismissed after a successful nickname change and in onDestroy.
     */
    private ExchangeNichNameDialog exchangeNichNameDialog;
    /**
     * Kept in a field so the dialog's own button listeners, created before build() returns, can
     * dismiss it.
     */
    private TextRemindTitleDialog logoutDialog;
    /**
     * Plan name taken from MINE_HOME's bkjh_plan; when set, it is appended after the region path
     * in tvArea by both getUseInfo and areaLauncher.
     */
    private String bkjhStep;
    /**
     * Recreated on each photo-row tap and dismissed through hideChoicePhotoDialog once a picture
     * is chosen or the choice is cancelled.
     */
    private ChoicePhotoDialog choicePhotoDialog;

    /**
     * Its callback turns a picked city into an editArea request; it is registered in initData.
     */
    private ActivityResultLauncher<Intent> areaActivityResultLauncher;
    /**
     * Lets this screen close when the account-removal screen it launched reports result code 1008.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;
    /**
     * Registered in a field initializer so registration happens during construction, before the
     * activity starts, as registerForActivityResult requires. The questionnaire result carries no
     * data it reads; the new region comes from the HomeLocation singleton instead.
     */
    ActivityResultLauncher<Intent> areaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                String checkedAreaName = HomeLocation.getInstance().getCheckedAreaName();
                if (checkedAreaName != null && !TextUtils.isEmpty(checkedAreaName)) {
                    if (bkjhStep != null && !TextUtils.isEmpty(bkjhStep)) {
                        // Commas in the stored area name become slashes before the plan is added,
                        // e.g. "A,B" with bkjhStep "S" shows "A/B/S"; without a plan it shows
                        // "A,B" unchanged.
                        tvArea.setText(String.format("%s/%s", checkedAreaName.replace(",", "/"), bkjhStep));
                    } else {
                        tvArea.setText(checkedAreaName);
                    }
                }
            }
        }
    });
    @Override
    protected void initData() {
        // The share API handle is used by the WEIXIN and QQ bind clicks.
        mShareAPI = UMShareAPI.get(this);
        tvTitle.setText("\u4e2a\u4eba\u4e2d\u5fc3");
        // These registrations run in initData, so they are valid only while initData is reached
        // before the activity is started; registering later throws.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Any other result code from the launched screen leaves this activity open.
                if (result.getResultCode() == 1008) {
                    finish();
                }
            }
        });
        areaActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK ) {
                    // The extras are read only when a data intent came back; a result with no
                    // intent is ignored.
                    if (result.getData() != null) {
                        Intent data = result.getData();
                        String city = data.getStringExtra("city");
                        int level = data.getIntExtra("level", 0);
                        String province_id = data.getStringExtra("province_id");
                        // Only the part before the first comma is sent, e.g. city "12,34" sends
                        // "12". A null "city" extra would throw here.
                        editArea(level, city.split(",")[0], province_id);
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loaders run on every resume, so changes made on the nickname, password or other
        // screens show up on return without extra result handling.
        getUserInfo();
        getUseInfo();
    }

    @Override
    protected void setListener() {
        // The region row uses a plain listener instead of the @OnClick set below; its result
        // arrives in areaLauncher.
        rlArea.setOnClickListener(view1 -> {
            Intent intent = new Intent(PersonalCenterActivity.this, QuestionnaireActivity.class);
            areaLauncher.launch(intent);
        });
    }

    /**
     * Loads binding, membership and region data. The status is read from a raw JSONObject before
     * the full Gson parse, so a response with a non-1 status changes nothing on screen, and
     * malformed JSON is only logged.
     */
    private void getUseInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // The sign is computed from the map as it stands, so it must be added after every other
        // parameter it has to cover.
        map.put("sign", SignUtil.sign(map, PersonalCenterActivity.this));
        OkGo.<String>post(Url.MINE_HOME)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                // Stored in the field so the bind click handlers can tell whether
                                // an openid already exists.
                                userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                                // A non-empty wx_openid counts as bound: the label shows wx_name,
                                // goes gray and loses its trailing drawable; otherwise it shows
                                // the prompt text in the tv5 color.
                                if (userResponse != null && userResponse.data != null && !TextUtils.isEmpty(userResponse.data.wx_openid)) {
                                    tvWXBind.setText(Util.isEmptyString(userResponse.data.wx_name));
                                    tvWXBind.setTextColor(getColor(R.color.gray));
                                    tvWXBind.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                                } else {
                                    tvWXBind.setText("\u53bb\u7ed1\u5b9a");
                                    tvWXBind.setTextColor(getColor(R.color.tv5));
                                }
                                if (userResponse != null && userResponse.data != null && !TextUtils.isEmpty(userResponse.data.qq_openid)) {
                                    tvQQBind.setText(Util.isEmptyString(userResponse.data.qq_name));
                                    tvQQBind.setTextColor(getColor(R.color.gray));
                                    tvQQBind.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                                } else {
                                    tvQQBind.setText("\u53bb\u7ed1\u5b9a");
                                    tvQQBind.setTextColor(getColor(R.color.tv5));
                                }
                                int member_vip = userResponse.data.member_vip;
                                // A member_vip of 1 shows the server-supplied icon in place of the
                                // default label; any other value shows the default.
                                if (member_vip == 1) {
                                    tvUseVip.setVisibility(View.VISIBLE);
                                    Glide.with(PersonalCenterActivity.this).load(userResponse.data.vip_class_icon).into(tvUseVip);
                                    tvUseDefalt.setVisibility(View.GONE);
                                } else {
                                    tvUseVip.setVisibility(View.GONE);
                                    tvUseDefalt.setVisibility(View.VISIBLE);
                                }
                                // The book badge follows read_card.member_vip separately from the
                                // main membership flag.
                                ivBookVip.setVisibility(userResponse.data.read_card.member_vip == 1 ? View.VISIBLE : View.GONE);
                                // bkjhStep keeps its previous value when the response has no plan,
                                // so a plan name from an earlier load can still be appended.
                                if (userResponse.data.bkjh_plan != null) {
                                    bkjhStep = userResponse.data.bkjh_plan.name;
                                }
                                List<UserResponse.BkjhAreaItem> areas = userResponse.data.bkjh_area;
                                if (areas != null && !areas.isEmpty()) {
                                    StringBuilder areaStr = new StringBuilder();
                                    // Each item contributes pname when its cid is 0, otherwise
                                    // cname, joined by "/". Example: [{cid 0, pname "A"}, {cid 5,
                                    // cname "B"}] with bkjhStep "S" gives "A/B/S". An empty or
                                    // null list leaves tvArea as it was.
                                    for (int i = 0; i < areas.size(); i++) {
                                        UserResponse.BkjhAreaItem areaItem = areas.get(i);
                                        if (areaItem.cid == 0) {
                                            areaStr.append(areaItem.pname);
                                        } else {
                                            areaStr.append(areaItem.cname);
                                        }
                                        if (i != areas.size() - 1) {
                                            areaStr.append("/");
                                        }
                                    }
                                    if (bkjhStep != null && !TextUtils.isEmpty(bkjhStep)) {
                                        tvArea.setText(String.format("%s/%s", areaStr, bkjhStep));
                                    } else {
                                        tvArea.setText(areaStr);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads avatar, nickname and mobile, then mirrors nickname and avatar into the IM user cache.
     * The response goes into a local variable, so the userResponse field used for binding is not
     * touched here.
     */
    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, PersonalCenterActivity.this));
        OkGo.<String>post(Url.MY_INFO)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        if (userResponse != null && userResponse.status == 1) {
                            UserResponse.UserBean userBean = userResponse.data;
                            if (userBean != null) {
                                user = userBean;
                                // Glide shows the default header both while loading and when the
                                // avatar URL fails.
                                Glide.with(PersonalCenterActivity.this).load(userBean.avatar).apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header)).into(ivHeadimg);
                                tvNickName.setText(userBean.nickname);
                                tvMobile.setText(userBean.mobile);
                                refreshCurrentRongUserInfo(userBean);
                            }
                        }
                    }
                });

    }

    /**
     * The cache is refreshed only when the IM client has a current user id and is connected;
     * otherwise nothing happens.
     */
    private void refreshCurrentRongUserInfo(UserResponse.UserBean userBean) {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        if (!TextUtils.isEmpty(userId)) {
            if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                // An empty avatar string becomes a null Uri rather than a parsed empty URI.
                Uri avatarUri = TextUtils.isEmpty(userBean.avatar) ? null : Uri.parse(userBean.avatar);
                UserInfo info = new UserInfo(userId, userBean.nickname, avatarUri);
                RongUserInfoManager.getInstance().refreshUserInfoCache(info);
            }
        }
    }


    /**
     * Builds the signed region-edit parameters. For level 1, area_id carries the province id and
     * city_id the picked id, e.g. (1, "34", "12") gives area_id=12, city_id=34. Any other level
     * sends only area_id set to the picked id.
     */
    private HashMap<String, String> getEditAreaParams(int level, String area_id, String provinceid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        if (level == 1) {
            map.put("area_id", provinceid);
            map.put("city_id", area_id);
        } else {
            map.put("area_id", area_id);
        }
        map.put("sign", SignUtil.sign(map, PersonalCenterActivity.this));
        return map;
    }

    /**
     * Posts the region change and reports the result with a toast; the region text itself is not
     * reloaded here.
     */
    private void editArea(int level, String area_id, String provinceid) {
        HashMap<String, String> map = getEditAreaParams(level, area_id, provinceid);
        OkGo.<String>post(Url.EDIT_REGION_AREA)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            showToast("\u4fee\u6539\u6210\u529f");
                        } else {
                            // A failed status shows the server's msg.
                            showToast(Util.isEmptyString(baseMode.msg));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    @Override
    protected int setContent() {
        return R.layout.activity_personal_center;
    }

    /**
     * All rows listed here go through this one handler; the region row is wired separately in
     * setListener.
     */
    @OnClick({R.id.rl_change_nickname, R.id.rl_photo, R.id.rl_unReigestAccount, R.id.rlBindWX, R.id.rlBindQQ, R.id.rl_changePassword, R.id.tv_loginout})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_nickname:
                // Returns early on a rapid repeat tap so the nickname screen is not opened twice.
                if (FastClickUtil.isFastClick())
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("name", user == null ? "" : Util.isEmptyString(user.nickname));
                ActivityUtils.startActivity(bundle, ChangeNickNameActivity.class);
                break;
            case R.id.rl_unReigestAccount:
                // Launched through intentActivityResultLauncher so this screen can close itself
                // when that screen returns result code 1008.
                intentActivityResultLauncher.launch(new Intent(this, UnRegiestAccountActivity.class));
                break;
            case R.id.rl_photo:
                // This activity is passed as the dialog's callback listener, so takePhoto,
                // choicePhoto and cancle below receive its choices.
                choicePhotoDialog = new ChoicePhotoDialog(this, this);
                choicePhotoDialog.show();
                break;
            case R.id.rlBindWX:
                // Before the first getUseInfo response arrives userResponse is null and the tap
                // does nothing.
                if (userResponse != null && userResponse.data != null) {
                    // already bound
                    if (!TextUtils.isEmpty(userResponse.data.wx_openid))
                        return;
                    loadingDialog.show();
                    type = "wx";
                    // The result of getPlatformInfo reaches umAuthListener only because
                    // onActivityResult forwards unhandled results to the share SDK; the loading
                    // dialog shown above is dismissed by that listener or by bind.
                    mShareAPI.getPlatformInfo(PersonalCenterActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                }
                break;
            case R.id.rlBindQQ:
                if (userResponse != null && userResponse.data != null) {
                    // already bound
                    if (!TextUtils.isEmpty(userResponse.data.qq_openid)) return;
                    loadingDialog.show();
                    type = "qq";
                    // Same flow as WEIXIN, with type "qq" so bind tells the server which platform
                    // the openid belongs to.
                    mShareAPI.getPlatformInfo(PersonalCenterActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                }
                break;
            case R.id.tv_loginout:
                showLogoutDialog();
                break;
            case R.id.rl_changePassword:
                startActivity(new Intent(PersonalCenterActivity.this, ExChangePsActiivty.class));
                break;


        }
    }

    private void showLogoutDialog() {
        // Cancel only dismisses; confirm dismisses, shows the loading dialog and starts logout,
        // which hides it again when the response arrives.
        logoutDialog = new TextRemindTitleDialog.Builder(PersonalCenterActivity.this).setTitleText("\u60a8\u786e\u8ba4\u8981\u9000\u51fa\u767b\u5f55\u5417\uff1f").setCancleText("\u53d6\u6d88").setConfiredText("\u786e\u8ba4").setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
            }
        }).setConfiredListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
                loadingDialog.show();
                logout();
            }
        }).build();
        logoutDialog.show();
    }

    /**
     * Logs out on the server first; local teardown runs only when the response status is 1, and on
     * any other status the screen stays open.
     */
    public void logout() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, PersonalCenterActivity.this));
        OkGo.<String>post(Url.LOGOUT)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            // The player is cleared and the book-menu flag reset before downloads
                            // are paused and stored preferences are wiped.
                            PlayerManager.getInstance().clear();
                            SharePrefenceUtils.with(PersonalCenterActivity.this).writeBoolean("show_book_menu", false);
                            FileDownloader.getImpl().pauseAll();
                            // pause every running download task
                            for (int i = 0; i < App.downloadManager.getAllTasks().size(); i++) {
                                DownloadTask downloadTask = App.downloadManager.getAllTasks().get(i);
                                if (downloadTask.getTaskStatus() == TaskStatus.Downloading) {
                                    downloadTask.pause();
                                }
                            }
                            // Posted as a plain string event; subscribers that match "close_pip"
                            // react to it.
                            EventBus.getDefault().post("close_pip");
                            delUmengAliasBind();
                            // clear() must come before the following writes; the flags written
                            // afterwards are the only values left in this store once logout
                            // completes.
                            Prefs.with(PersonalCenterActivity.this).clear();
                            Prefs.with(PersonalCenterActivity.this).writeBoolean("loginOut", true);
                            Prefs.with(PersonalCenterActivity.this).writeBoolean("ifFirst", false);
                            Prefs.with(PersonalCenterActivity.this).writeBoolean("question_showed", true);
                            Prefs.with(PersonalCenterActivity.this).writeBoolean("isClear", true);
                            Prefs.with(PersonalCenterActivity.this).writeBoolean("isTk", false);
                            // The IM session ends, and the stored IM login info is then
                            // overwritten with nulls.
                            IMCenter.getInstance().logout();

                            SharePrefenceUtils.with(PersonalCenterActivity.this).saveImLoginInfo(null, null);
                            SharePrefenceUtils.with(App.CONTEXT).writeBoolean("show_book_menu", false);
                            // Audio is paused only if still playing after the clear() call above.
                            if (PlayerManager.getInstance().isPlaying()) {
                                PlayerManager.getInstance().pauseAudio();
                            }
                            finish();
                        }
                    }
                });

    }


    /**
     * Removes the push alias registered under the user id with alias type "user_id"; the callback
     * only logs, whatever the outcome.
     */
    private void delUmengAliasBind() {
        PushAgent mPushAgent = PushAgent.getInstance(PersonalCenterActivity.this);
        // getUserId_2 is called after Prefs.clear() in logout, so the id passed here is whatever
        // that method returns at this point.
        mPushAgent.deleteAlias(getUserId_2(), "user_id", new UPushAliasCallback() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.i("push_alias", "\u53cb\u76df\u522b\u540d\u89e3\u7ed1");
            }
        });
    }

    /**
     * Receives the share SDK's platform login result; success hands the profile to bind, while
     * error and cancel only hide the loading dialog opened by the bind click.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e(TAG, "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The SDK's "uid" is sent to the server as openid, and the platform is taken from the
            // type field set by the click handler.
            bind(data.get("name"), data.get("uid"), data.get("iconurl"), data.get("gender"), data.get("unionid"), type);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            loadingDialog.dismiss();
        }
    };

    /**
     * Each value goes through Util.isEmptyString before it is put in the map, and the sign is
     * computed last so it covers every other field.
     */
    private void bind(String name, String uid, String iconurl, String gender, String unionid, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("name", Util.isEmptyString(name));
        map.put("openid", Util.isEmptyString(uid));
        map.put("iconurl", Util.isEmptyString(iconurl));
        map.put("unionGender", Util.isEmptyString(gender));
        map.put("unionid", Util.isEmptyString(unionid));
        map.put("type", Util.isEmptyString(type));
        map.put("user_id", Util.isEmptyString(getUserId_2()));
        // This log line prints the request map, including openid and unionid, before the sign is
        // added.
        Log.e(TAG, "bind: " + map);
        map.put("sign", SignUtil.sign(map, PersonalCenterActivity.this));
        OkGo.<String>post(Url.NEW_BIND_THIRD)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode modle = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (modle.status == 1) {
                            // On success the binding data is reloaded, so the row's label changes
                            // to the bound name from the server instead of being set locally.
                            getUseInfo();
                        } else {
                            showToast(Util.isEmptyString(modle.msg));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The loading dialog is dismissed here as well, after the base class has
                        // handled the error.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 is handled here; every other request code goes to the share SDK so that
        // getPlatformInfo can report to umAuthListener.
        if (requestCode == 188) {

            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1000:
                        String mobile = data.getStringExtra("mobile");
                        tvMobile.setText(mobile);
                        break;
                }
            }
        } else {
            // forward third-party login results to the share SDK
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends user_id and sign as form fields and the image under "avatar"; on success getUserInfo
     * reloads the avatar from the server instead of showing the local file.
     */
    public void upLoadHeadImg(File file) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, PersonalCenterActivity.this));
        OkGo.<String>post(Url.MY_AVATAR)
                .tag(this)
                .params(map)
                .params("avatar", file)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                        if (userResponse.status == 1) {
                            getUserInfo();
                        } else {
                            // A failed status shows the server's msg.
                            showToast(Util.isEmptyString(userResponse.msg));
                        }
                    }
                });

    }

    /**
     * Called by ExchangeNichNameDialog. The response is parsed twice: as BaseMode to check the
     * status, then as UserResponse to read back the saved nickname.
     */
    @Override
    public void onChangeNickName(String nickname) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("nickname", nickname);
        map.put("sign", SignUtil.sign(map, PersonalCenterActivity.this));
        OkGo.<String>post(Url.MY_NICKNAME)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            UserResponse userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                            // The label shows the nickname the server returned, which may differ
                            // from what was entered; getUserInfo then reloads the whole profile.
                            tvNickName.setText(userResponse.data.nickname);
                            if (exchangeNichNameDialog != null) {
                                exchangeNichNameDialog.dismiss();
                            }
                            getUserInfo();

                        } else {
                            // On a failed status the nickname dialog stays open and the server
                            // message is shown as is.
                            showToast(baseMode.msg);
                        }
                    }
                });

    }

    @Override
    public void takePhoto() {
        // Only the first path returned by the camera-and-crop flow is uploaded; an empty list does
        // nothing and leaves the choice dialog open.
        PictureOpenCameraUtils.openCameraAndCrop(this, new PictureChoiceCallBack() {
            @Override
            public void result(ArrayList<String> choicePhotoPathList) {
                if (choicePhotoPathList.size() > 0) {
                    // The loading dialog's message is changed before the upload starts;
                    // upLoadHeadImg does not show the dialog itself.
                    loadingDialog.setMessage("\u4e0a\u4f20\u4e2d");
                    hideChoicePhotoDialog();
                    upLoadHeadImg(new File(choicePhotoPathList.get(0)));
                }
            }

            @Override
            public void cancle() {

            }
        });
    }

    @Override
    public void choicePhoto() {
        // Same handling as takePhoto, for the gallery-and-crop flow.
        PictureOpenGalleryUtils.openGalleryAndCrop(this, new PictureChoiceCallBack() {
            @Override
            public void result(ArrayList<String> choicePhotoPathList) {
                if (choicePhotoPathList.size() > 0) {
                    loadingDialog.setMessage("\u4e0a\u4f20\u4e2d");
                    hideChoicePhotoDialog();
                    upLoadHeadImg(new File(choicePhotoPathList.get(0)));
                }
            }

            @Override
            public void cancle() {

            }
        }, 1);
    }

    /**
     * Called by ChoicePhotoDialog when the user dismisses it without choosing a picture.
     */
    @Override
    public void cancle() {
        hideChoicePhotoDialog();
    }

    /**
     * The null check covers a cancel or choice arriving before the photo row has ever been tapped.
     */
    private void hideChoicePhotoDialog() {
        if (choicePhotoDialog != null) {
            choicePhotoDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the nickname dialog so it does not stay attached to a destroyed activity.
        if (exchangeNichNameDialog != null) {
            exchangeNichNameDialog.dismiss();
        }
    }
}
