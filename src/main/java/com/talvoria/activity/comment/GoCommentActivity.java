/*
 * Lets the user rate and review the course passed in through the launching intent under the key
 * courseDetail. initData reads that course and shows its title in the header. The submit view's
 * click handler captures the trimmed text and the rating bar value into fields, then commentCourse
 * sends them with the user id, course id and course type in a signed POST. A reply with status 1
 * shows the server message, closes the screen and posts the string refreshCourseDetail on the
 * default EventBus.
 */
package com.talvoria.activity.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.BeautyRatingBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class GoCommentActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_comment_course)
    TextView tvCommentCourse;
    @BindView(R.id.rb_score)
    BeautyRatingBar rbScore;
    @BindView(R.id.et_comment)
    EditText etComment;
    /**
     * Read from the intent in initData and dereferenced at once for the title, so the launching
     * screen must supply the extra; commentCourse later reads its id and type.
     */
    private CourseDetailResponse.DataBean.CourseBean courseDetail;

    @Override
    protected int setContent() {
        return R.layout.activity_gocomment;
    }

    @Override
    protected void initData() {
        courseDetail = (CourseDetailResponse.DataBean.CourseBean) getIntent().getSerializableExtra("courseDetail");
        tvTitle.setText(courseDetail.title);
    }

    @Override
    protected void setListener() {
        tvCommentCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input of only spaces counts as empty and gets the prompt instead
                // of being sent.
                content = etComment.getText().toString().trim();
                rating = rbScore.getRating();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入您的评价");
                }else{
                    // The same dialog is handed to DialogCallback below, and onSuccess dismisses
                    // it.
                    loadingDialog.show();
                    commentCourse();
                }
            }
        });
    }

    /**
     * Filled by the click handler just before commentCourse runs; the request reads these fields
     * rather than the widgets.
     */
    private float rating;
    private String content;
    public void commentCourse() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id",getUserId_2());
        params.put("course_id",courseDetail.id+"");
        // Uses the float's string form, so four stars is sent as "4.0" and three and a half as
        // "3.5".
        params.put("point",rating+"");
        params.put("content",content);
        params.put("type",courseDetail.type);
        // Added last so the signature is computed from the map holding the other five entries.
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.COURSE_ADD_COMMENT)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // Only status 1 closes the screen; any other reply leaves it open with the
                        // typed text in place.
                        if (baseMode.status == 1){
                            showToast(baseMode.msg);
                            finish();

                            //发送通知刷新页面
                            EventBus.getDefault().post("refreshCourseDetail");
                        }
                    }
                });
    }
}
