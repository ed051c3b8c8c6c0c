/*
 * Lets the user confirm or change the region they are preparing for, and submits it as the first
 * survey step. On entry, initData shows the stored area name and rebuilds comma-joined province
 * and city id strings from HomeLocation's saved tab JSON. The picker opened from tvSelectArea can
 * overwrite areaId, cityId and the shown name through selectAreaLauncher. The next button refuses
 * to continue while areaId is empty. Otherwise reportQuestion posts the ids and, on a status of 1,
 * posts an EventBus message and hands over to QuestionnaireSecondActivity. Skip finishes without
 * posting anything.
 */
package com.talvoria.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.activity.ReadyExamAreaActivity;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.apng.APNGResourceLoader;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.shape.view.ShapeTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.prefs.Prefs;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class QuestionnaireActivity extends BaseActivity {
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.tv_skip)
    ShapeTextView tvSkip;
    @BindView(R.id.iv_robot)
    ImageView ivRobot;
    @BindView(R.id.tv_select_area)
    ShapeTextView tvSelectArea;
    @BindView(R.id.btn_next)
    ShapeTextView btnNext;
    @BindView(R.id.tv_selected_area)
    TextView tvSelectedArea;

    /**
     * Name shown after a pick. areaId and cityId hold comma-joined id lists, either rebuilt by
     * refreshLocationInfo or replaced by the picker result, and getReportParams sends them as they
     * are.
     */
    String checkedAreaName;
    String areaId;
    String cityId;
    boolean areaChoosed = false;

    /**
     * Registered as a field so it exists before the activity is started, which AndroidX requires.
     * Only RESULT_OK with a non-null Intent changes state, so a cancelled pick leaves the ids
     * loaded from HomeLocation in place.
     */
    private final ActivityResultLauncher<Intent> selectAreaLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        areaChoosed = true;
                        checkedAreaName = data.getStringExtra("area_name");
                        areaId = data.getStringExtra("area_id");
                        cityId = data.getStringExtra("city_id");

                        // initData sets this text but never changes its visibility, so a
                        // successful pick forces it visible here.
                        tvSelectedArea.setText(checkedAreaName);
                        tvSelectedArea.setVisibility(View.VISIBLE);
                    }
                }
            }
    );

    @Override
    protected int setContent() {
        return R.layout.activity_questionnaire;
    }

    @Override
    protected void viewsInit() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        // Sizes the placeholder view to the status bar height, so content starts below the
        // transparent bar that fitsSystemWindows(false) draws over.
        int height = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        APNGDrawable drawable = new APNGDrawable(new APNGResourceLoader(this, R.raw.icon_robot_with_eyes));
        ivRobot.setImageDrawable(drawable);

        // Leaving this way posts nothing, and areaId and cityId go away with the activity.
        tvSkip.setOnClickListener(view -> {
            QTPointUtil.getInstance().surveyAreaSkip();
            finish();
        });
    }


    @Override
    protected void initData() {
        String defaultArea = HomeLocation.getInstance().getCheckedAreaName();
        tvSelectedArea.setText(defaultArea);
        // Fills areaId and cityId from stored data, so the next button can succeed without the
        // picker ever being opened.
        refreshLocationInfo();
    }

    /**
     * Parses the stored tab list and joins its ids in list order, with commas only between items.
     * For example, beans (province 11, city 1101) and (province 12, city 1201) give areaId "11,12"
     * and cityId "1101,1201". A null or empty parse result leaves both fields untouched.
     */
    private void refreshLocationInfo() {
        String json = HomeLocation.getInstance().getMultiCheckedTabJson();
        Type type = new TypeToken<List<ReadyExamAreaActivity.CheckedTabBean>>() {
        }.getType();
        List<ReadyExamAreaActivity.CheckedTabBean> checkedTabBeanList = GsonFactory.getSingletonGson().fromJson(json, type);
        if (checkedTabBeanList != null && !checkedTabBeanList.isEmpty()) {
            StringBuilder cityIdBuilder = new StringBuilder();
            StringBuilder provinceIdBuilder = new StringBuilder();
            for (int i = 0; i < checkedTabBeanList.size(); i++) {
                ReadyExamAreaActivity.CheckedTabBean bean = checkedTabBeanList.get(i);
                provinceIdBuilder.append(bean.provinceId);
                cityIdBuilder.append(bean.cityId);
                if (i != checkedTabBeanList.size() - 1) {
                    cityIdBuilder.append(",");
                    provinceIdBuilder.append(",");
                }
            }
            areaId = provinceIdBuilder.toString();
            cityId = cityIdBuilder.toString();
        }
    }

    @Override
    protected void setListener() {
        tvSelectArea.setOnClickListener(view -> {
            Intent intent = new Intent(this, ReadyExamAreaActivity.class);
            intent.putExtra("from_questionnaire", true);
            selectAreaLauncher.launch(intent);
            QTPointUtil.getInstance().surveyAreaEditClick();
        });
        btnNext.setOnClickListener(view -> {
            // Only areaId is checked; it is set either by refreshLocationInfo or by the picker
            // result.
            if (areaId == null || TextUtils.isEmpty(areaId)) {
                showToast("请选择备考地区");
                return;
            }
            reportQuestion();
            QTPointUtil.getInstance().surveyAreaNextStep();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not only the first, both in the static flag and in preferences
        // under "question_showed".
        App.questionShowed = true;
        Prefs.with(this).writeBoolean("question_showed", true);
        QTPointUtil.surveyAreaPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.surveyAreaPgStop();
    }

    /**
     * Finishing keeps this screen off the back stack once the area has been accepted.
     */
    private void nextStep() {
        ActivityUtils.startActivity(QuestionnaireSecondActivity.class);
        finish();
    }

    /**
     * The two area fields are passed to ParamsUtils.getRequestParams, and its return value is what
     * gets posted.
     */
    private HashMap<String, String> getReportParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("area_id", areaId);
        params.put("city_id", cityId);
        return ParamsUtils.getRequestParams(this, params);
    }

    private void reportQuestion() {
        // Tagged with the activity so OkGo can find or cancel the request by that tag.
        PostRequest postRequest = OkGo.post(Url.ADD_REGION_AREA).tag(this);
        postRequest.params(getReportParams()).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // Status 1 is the only path forward: the string event is posted before the screen
                // is replaced. Any other status shows the server's msg and keeps the user here.
                if (baseMode.status == 1) {
                    EventBus.getDefault().post("home_area_message");
                    nextStep();
                } else {
                    showToast(baseMode.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }
}
