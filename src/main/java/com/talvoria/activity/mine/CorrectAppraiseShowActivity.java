/*
 * Shows one homework evaluation and lets the user delete it. The "zy_yue_id" extra is the only
 * key; getRequestMap wraps it for both the detail request and the delete request. The detail reply
 * is checked as BaseMode and then parsed as BaseBean<AppraiseDetailBean> to fill the text views.
 * Deleting asks for confirmation, and a successful delete returns RESULT_OK and closes the screen.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.AppraiseDetailBean;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.talvoria.widget.TextRemindDialog;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class CorrectAppraiseShowActivity extends BaseActivity {
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.tv_zy_title)
    TextView tvZyTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightImg;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightImg;
    /**
     * Id read from the "zy_yue_id" extra in initData and sent with every request from this screen.
     */
    String zyYueId;
    /**
     * Kept in a field so the dialog's button lambdas can dismiss the dialog they belong to.
     */
    TextRemindDialog delDialog;

    @Override
    protected void initData() {
        zyYueId = getIntent().getStringExtra("zy_yue_id");
        // The detail is requested as soon as the id is read; there is no reload path on this
        // screen.
        getDetailData();

    }

    @Override
    protected void viewsInit() {
        tvTitle.setText("批改评价");
        ivRightImg.setImageResource(R.drawable.icon_appraise_delete);
        llRightImg.setVisibility(View.VISIBLE);
        // The title bar's right image becomes the delete button and only opens the confirmation
        // dialog.
        llRightImg.setOnClickListener(view -> {
            delete();
        });
    }

    private void delete() {
        // The button set through setCancleText (labelled 确定) dismisses and then deletes; the
        // button set through setConfiredText (labelled 取消) only dismisses.
        delDialog = new TextRemindDialog.Builder(this).setContextTitle("确定删除该评论吗?")
                .setConfiredText("取消")
                .setCancleText("确定")
                .setCancleListener(view -> {
                    delDialog.dismiss();
                    deleteAppraise();
                })
                .setConfiredListener(view -> {
                    delDialog.dismiss();
                })
                .build();
        delDialog.show();
    }

    /**
     * 设置页面显示数据
     *
     * @param data
     */
    private void setPageViewData(AppraiseDetailBean data) {
        // Example: title "Java" gives "课程:Java", and chapters_title "1" with section_title "2"
        // gives "1-2".
        tvCourseTitle.setText(String.format("课程:%s", data.title));
        tvChapter.setText(String.format("%s-%s", data.chapters_title, data.section_title));
        tvZyTitle.setText(data.zy_title);
        tvNumber.setText(data.order);
        tvScore.setText(data.evaluate_score); //评分
        tvContent.setText(data.evaluate_content); //评论内容
    }

    @Override
    protected void setListener() {

    }

    /**
     * Puts zy_yue_id into a map and returns what ParamsUtils.getRequestParams builds from it; the
     * detail and delete requests share this map.
     */
    private HashMap<String, String> getRequestMap() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("zy_yue_id", this.zyYueId);
        HashMap<String, String> params = ParamsUtils.getRequestParams(this, paramsMap);
        return params;
    }

    private void getDetailData() {
        PostRequest request = OkGo.post(Url.EVALUATE_DETAIL).tag(this).params(getRequestMap());
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The status is read first as BaseMode; only status 1 goes on to the generic
                // parse, while any other status shows msg as a toast.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    // The anonymous TypeToken subclass keeps the generic argument so Gson can
                    // build BaseBean<AppraiseDetailBean>.
                    Type type = new TypeToken<BaseBean<AppraiseDetailBean>>() {
                    }.getType();
                    BaseBean<AppraiseDetailBean> beanBaseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                    AppraiseDetailBean data = beanBaseBean.data;
                    setPageViewData(data);
                } else {
                    String message = baseMode.msg;
                    showToast(message);
                }
            }
        });
    }


    private void deleteAppraise() {
        PostRequest request = OkGo.post(Url.EVALUATE_DEL).tag(this).params(getRequestMap());
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    showToast("删除成功");
                    // RESULT_OK tells the opening screen the evaluation was removed; a failed
                    // delete stays on this screen.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String message = baseMode.msg;
                    showToast(message);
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
        return R.layout.activity_correct_appraise_show;
    }

}
