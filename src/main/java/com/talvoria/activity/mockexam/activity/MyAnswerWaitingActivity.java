/*
 * Shows a submitted mock-exam answer while it awaits grading. The screen reads the exam item and a
 * Status from the launching intent, shows the panel for that status and posts a signed request for
 * the answer details. The success callback fills the question name, submission time and deadline
 * texts, and refills the shared photoData list behind the three-column photo grid. Tapping a photo
 * opens a preview of all photos. In the ERROR status a bottom card appears; its dialog reopens
 * MockUploadAnswerActivity for a resubmission and closes this screen.
 */
package com.talvoria.activity.mockexam.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mockexam.adadpter.MockImageAdapter;
import com.talvoria.activity.mockexam.dialiog.ReplyAgainDialog;
import com.talvoria.activity.mockexam.popup.DescOfAnswerPopup;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MockListBean;
import com.talvoria.mode.MockMyAnswerBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyAnswerWaitingActivity extends BaseActivity {
    @BindView(R.id.view_notice)
    View noticeView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.ll_correcting)
    LinearLayout llCorrecting;
    @BindView(R.id.ll_status_error)
    LinearLayout llError;
    @BindView(R.id.ll_ready_publish)
    LinearLayout llReadyPublish;
    @BindView(R.id.tv_time_correct)
    TextView tvTimeCorrect;
    @BindView(R.id.tv_time_publish)
    TextView tvTimePublish;
    /**
     * Defaults to CORRECTING, but initData overwrites it with the intent's status extra, which may
     * be null.
     */
    Status pageStatus = Status.CORRECTING;
    @BindView(R.id.cdv_bottom)
    CardView cdvBottom;

    /**
     * Exam item passed in under the key data. Its id keys the network request, and it is forwarded
     * unchanged on resubmission.
     */
    private MockListBean.DataBean.DataBean1 data;

    @Override
    protected int setContent() {
        return R.layout.activity_my_answer_waiting;
    }


    @Override
    protected void initData() {
        // getExtras() is dereferenced directly, so starting this screen without extras throws a
        // NullPointerException.
        data = (MockListBean.DataBean.DataBean1) getIntent().getExtras().get("data");
        pageStatus = (Status) getIntent().getSerializableExtra("status");
        // Panels are set from the intent before any network reply, so the status shown never
        // depends on the server response.
        showStatus(pageStatus);
        getInfo();
    }

    @Override
    protected void viewsInit() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).fitsSystemWindows(false).init();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // The status bar is made transparent and content is not fitted around it. This placeholder
        // view therefore gets full width and exactly the status bar height to reserve that space.
        noticeView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        // The adapter is built over photoData, which getInfo later empties and refills in place
        // before notifying the adapter. The success callback needs this adapter to exist by the
        // time the response arrives.
        imageAdapter = new MockImageAdapter(photoData);
        imageAdapter.setOnItemClickListener(new PhotoItemClick());
        rvPhoto.setAdapter(imageAdapter);
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void setListener() {
        // The popup is anchored to the content root with no gravity, at offset 0,0.
        tvRight.setOnClickListener(v -> {
            new DescOfAnswerPopup(this).showAtLocation(((View) findViewById(android.R.id.content)), Gravity.NO_GRAVITY, 0, 0);
        });

        // The card is visible only in the ERROR status, so the resubmit dialog can only be opened
        // from there.
        cdvBottom.setOnClickListener(v -> {
            new ReplyAgainDialog(this, new DialogConfirmListener()).show();
        });
    }

    /**
     * Hides all four containers first, then shows the ones for the given status, so calling it
     * again never leaves an earlier state visible. For ERROR, both llError and cdvBottom become
     * visible; a null status matches no branch and leaves all four hidden.
     */
    private void showStatus(Status status) {
        llCorrecting.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        llReadyPublish.setVisibility(View.GONE);
        cdvBottom.setVisibility(View.GONE);
        if (status == Status.CORRECTING) {
            llCorrecting.setVisibility(View.VISIBLE);
        } else if (status == Status.ERROR) {
            llError.setVisibility(View.VISIBLE);
            cdvBottom.setVisibility(View.VISIBLE);
        } else if (status == Status.READY_TO_PUBLISH) {
            llReadyPublish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page states the caller passes in the status intent extra; each one selects its own panel in
     * showStatus.
     */
    public enum Status {
        CORRECTING, ERROR, READY_TO_PUBLISH
    }

    /*---------------------------------------------------------图片相关-----------------------------------------------*/
    MockImageAdapter imageAdapter;
    List<MockMyAnswerBean.DataBean.AnswerPhotosBean> photoData = new ArrayList<>();

    private class PhotoItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Taps that FastClickUtil reports as too quick are ignored, so a rapid repeat tap does
            // not start another preview.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // Every photo is wrapped, not just the tapped one, so the preview can page through all
            // of them. For example, tapping the second of three photos opens a three-item list
            // starting at index 1.
            ArrayList<LocalMedia> list = new ArrayList<>();
            for (int i = 0; i < photoData.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(photoData.get(i).photo);
                list.add(localMedia);
            }
            PicturePreUtils.toPre(MyAnswerWaitingActivity.this, position, list);
        }
    }

    /*---------------------------------------------------------网络相关-----------------------------------------------*/
    private void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("me_id", String.valueOf(data.id));
        map.put("user_id", getUserId_2());
        // The signature is computed over me_id and user_id before sign is added, so the signature
        // is not part of its own input.
        String mSign = SignUtil.sign(map, this);
        map.put("sign", mSign);
        // Because the request is tagged with the activity, it can be looked up or cancelled by
        // that tag.
        PostRequest request = OkGo.post(Url.MOCK_MY).params(map).tag(this);
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                // The body is parsed once as BaseMode to read status and msg. Only when status is
                // 1 is it parsed again as MockMyAnswerBean for the payload.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    MockMyAnswerBean mockMyAnswerBean = GsonFactory.getSingletonGson().fromJson(s, MockMyAnswerBean.class);
                    tvQuestion.setText(Util.isEmptyString(mockMyAnswerBean.data.name));
                    tvTime.setText(String.format("交卷时间：%s", Util.isEmptyString(mockMyAnswerBean.data.add_time)));
                    // Both deadline texts use correct_complete_time with the same format, so the
                    // correcting and ready-to-publish panels show the same time.
                    tvTimeCorrect.setText(String.format("%s前批改完成", Util.isEmptyString(mockMyAnswerBean.data.correct_complete_time)));
                    tvTimePublish.setText(String.format("%s前批改完成", Util.isEmptyString(mockMyAnswerBean.data.correct_complete_time)));
                    // The list is cleared before adding, so a repeated call replaces the photos
                    // instead of appending duplicates.
                    photoData.clear();
                    photoData.addAll(mockMyAnswerBean.data.answer_photos);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    // Any status other than 1 shows the server message and leaves the views and
                    // photos unchanged.
                    showToast(Util.isEmptyString(baseMode.msg));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The superclass handling runs first; the loading dialog is then dismissed here,
                // as on success.
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }

    private class DialogConfirmListener extends ReplyAgainDialog.ReplyAgainListener {
        @Override
        public void onConfirm() {
            // The same exam item is forwarded with submit_again set to true. This screen is
            // finished so that going back from the upload screen does not return here.
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            bundle.putBoolean("submit_again", true);
            ActivityUtils.startActivity(bundle, MockUploadAnswerActivity.class);
            finish();
        }
    }
}
