/*
 * Lets the user photograph or pick up to nine answer-sheet images for a mock exam, upload them,
 * and submit their URLs. Tapping the add tile shows the answer-description popup until the user
 * confirms it once, then opens a camera/gallery chooser; chosen paths become upload tasks, and the
 * grid is refilled from every task stored in TaskDaoManager. Submit is allowed only when each
 * image has an upload URL and the user confirms a reminder dialog; it then posts the URLs,
 * broadcasts a refresh, routes by the exam's is_ai value and finishes. Leaving the screen cancels
 * the upload task of every stored row.
 */
package com.talvoria.activity.mockexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mockexam.dialiog.MockReadOverIllustrateDialog;
import com.talvoria.activity.mockexam.interfaces.SubmitTypeListener;
import com.talvoria.activity.mockexam.popup.DescOfAnswerPopup;
import com.talvoria.adapter.PictureAddUpLoadAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MockIllustrateBean;
import com.talvoria.mode.MockListBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.pictureutils.PictureChoiceCallBack;
import com.talvoria.utils.pictureutils.PictureOpenCameraUtils;
import com.talvoria.utils.pictureutils.PictureOpenGalleryUtils;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.talvoria.utils.uploadutils.db.daomanager.TaskDaoManager;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.UploadUtil;
import com.talvoria.utils.uploadutils.upload.upload.UploadManager;
import com.talvoria.utils.uploadutils.upload.upload.UploadTask;
import com.talvoria.widget.ChoicePhotoDialog;
import com.talvoria.widget.MockRemindDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模考上传答题卡
 */
public class MockUploadAnswerActivity extends BaseActivity implements PictureAddUpLoadAdapter.onAddPicClickListener, PictureAddUpLoadAdapter.OnItemClickListener {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cdSubmit)
    CardView cdSubmit;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    private static final String TAG = "MockUploadAnswerActivit";
    private PictureAddUpLoadAdapter pictureAddUpLoadAdapter;
    private ChoicePhotoDialog choicPhotoDialog;
    /**
     * Launch extras, kept so that after a successful submit they can be passed on, with
     * isShowDialog added, to MockMyAnswerActivity.
     */
    private Bundle extras;
    /**
     * Exam entry from the "data" extra: its id is sent as me_id and its is_ai value picks the
     * screen opened after submitting.
     */
    private MockListBean.DataBean.DataBean1 data;
    /**
     * Called when the handler gets message 9000 or EventBus delivers "wxPaySuccess"; both paths
     * check it for null first.
     */
    private PayStatusListener payStatusListener;
    /**
     * Selects MOCK_SUBMIT_AGAIN instead of MOCK_SUBMIT as the submit endpoint.
     */
    private boolean submitAgain = false;
    /**
     * Becomes true only in the popup's confirm callback, so the description popup keeps showing
     * before each add until it is confirmed once.
     */
    private boolean alreadyTip = false;

    /**
     * Only message code 9000 is handled; pending messages are removed in onDestroy.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 9000) {
                if (payStatusListener != null) {
                    payStatusListener.paySucess();

                }
            }
        }

    };

    /**
     * Receives every String posted on EventBus, on the main thread, because isRegiestEventBus
     * returns true; only "wxPaySuccess" has an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String string) {
        if ("wxPaySuccess".equals(string)) {
            if (payStatusListener != null) {
                payStatusListener.paySucess();
            }
        }
    }

    @Override
    protected int setContent() {
        return R.layout.activity_mock_upload_answer;
    }

    @Override
    protected void initData() {
        tvTitle.setText("上传答题卡");
        tvRight.setText("作答说明");
        tvRight.setVisibility(View.VISIBLE);
        // The header button opens the same popup without a confirm listener, so it only informs
        // and never starts adding photos.
        tvRight.setOnClickListener(view -> {
            showDescPopup(false, null);

        });
        // The launching intent must carry extras with a serializable "data" entry; "submit_again"
        // defaults to false when absent.
        extras = getIntent().getExtras();
        data = (MockListBean.DataBean.DataBean1) extras.get("data");
        submitAgain = extras.getBoolean("submit_again", false);

        // The limit of 9 matches the gallery cap computed in addPhoto as 9 minus the images
        // already listed.
        pictureAddUpLoadAdapter = new PictureAddUpLoadAdapter(this, 9, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(pictureAddUpLoadAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), false));
        pictureAddUpLoadAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void setListener() {


        cdSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps in quick succession so that only one reminder dialog
                // opens.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                if (pictureAddUpLoadAdapter.list.size() == 0) {
                    showToast("请选择图片");
                    return;
                }

                // An image with an empty upload URL has no server copy yet, so the whole
                // submission is blocked until it is retried.
                for (int i = 0; i < pictureAddUpLoadAdapter.list.size(); i++) {
                    if (TextUtils.isEmpty(pictureAddUpLoadAdapter.list.get(i).getUploadUrl())) {
                        showToast("图片上传错误，点击重试");
                        return;
                    }
                }


                // Submission starts only from the reminder dialog's confirm callback.
                MockRemindDialog mockRemindDialog = new MockRemindDialog(MockUploadAnswerActivity.this, new MockRemindDialog.OnSureListener() {
                    @Override
                    public void sure() {
                        submit();
                    }
                });
                mockRemindDialog.show();


            }
        });
    }

    /**
     * Loads the explanation data for this exam; on status 1 it shows MockReadOverIllustrateDialog,
     * and any type it reports leads to the same submit call.
     */
    private void showDialog(MockListBean.DataBean.DataBean1 data) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("me_id", String.valueOf(data.id));
        map.put("user_id", getUserId_2());
        // The signature is added last so it covers me_id and user_id but not itself.
        map.put("sign", SignUtil.sign(map, MockUploadAnswerActivity.this));

        OkGo.post(Url.MOCK_EXAM_DATA)
                .tag(MockUploadAnswerActivity.this)
                .params(map)
                .execute(new DialogCallback(MockUploadAnswerActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        // The response is parsed first as BaseMode just to read status and msg,
                        // and is parsed again into the full bean only on success.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            MockIllustrateBean bean = GsonFactory.getSingletonGson().fromJson(s, MockIllustrateBean.class);
                            MockReadOverIllustrateDialog dialog = new MockReadOverIllustrateDialog(MockUploadAnswerActivity.this, bean.data, new SubmitTypeListener() {
                                @Override
                                public void type(int i) {
                                    submit();

                                }
                            });
                            dialog.show(getSupportFragmentManager(), "");

                        } else {
                            showToast(Util.isEmptyString(baseMode.msg));
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Posts the exam id, user id, a fixed is_correct of "1" and the uploaded image URLs to the
     * endpoint chosen by submitAgain.
     */
    private void submit() {
        loadingDialog.show();
        String url = Url.MOCK_SUBMIT;
        if (submitAgain) {
            url = Url.MOCK_SUBMIT_AGAIN;
        }
        Map<String, String> map = new HashMap<>();
        map.put("me_id", String.valueOf(data.id));
        map.put("user_id", getUserId_2());
        map.put("is_correct", "1");

        List<String> listString = new ArrayList<>();
        // URLs follow the adapter's order and are joined with commas, so two images give
        // "urlA,urlB".
        for (int i = 0; i < pictureAddUpLoadAdapter.list.size(); i++) {
            listString.add(pictureAddUpLoadAdapter.list.get(i).getUploadUrl());
        }
        map.put("answer_photos", Util.isEmptyString(Util.listToString(listString, ",")));
        // Signed after every other field is in the map, so the signature covers answer_photos too.
        map.put("sign", SignUtil.sign(map, MockUploadAnswerActivity.this));


        OkGo.post(url)
                .tag(MockUploadAnswerActivity.this)
                .params(map)
                .execute(new DialogCallback(MockUploadAnswerActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            // When extras is null a successful response only closes the loading
                            // dialog: no broadcast, no navigation and no finish.
                            if (extras != null) {
                                // Tells subscribers listening for "MockExamActivity" that a
                                // submission succeeded.
                                EventBus.getDefault().post("MockExamActivity");
                                MockUploadAnswerActivity.this.extras.putInt("isShowDialog", 1);
                                // is_ai 1 opens the answer screen with the original extras; is_ai
                                // 2 opens the waiting screen in CORRECTING status with only the
                                // exam data; any other value opens nothing, but the activity still
                                // finishes.
                                if (data.is_ai == 1) {
                                    ActivityUtils.startActivity(MockUploadAnswerActivity.this.extras, MockMyAnswerActivity.class);
                                } else if (data.is_ai == 2) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data",data);
                                    Intent intent = new Intent(MockUploadAnswerActivity.this, MyAnswerWaitingActivity.class);
                                    intent.putExtras(bundle);
                                    intent.putExtra("status", MyAnswerWaitingActivity.Status.CORRECTING);
                                    startActivity(intent);

                                }
                                finish();

                            }
                        } else {
                            showToast(baseMode.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onAddPicClick() {
        // Uses a shorter debounce window than the submit button, given as 50.
        if (FastClickUtil.isFastClickTime(50)) {
            return;
        }
        if (alreadyTip) {
            addPhoto();
        } else {
            showDescPopup(true, () -> {
                alreadyTip = true;
                addPhoto();
            });
        }

    }

    /**
     * Null or empty results from a cancelled picker are ignored.
     */
    private void dealWithPhotoResult(List<String> files) {
        if (files != null && files.size() > 0) {
            UploadUtil.addUploadTask(111, 1, files);
            List<TaskEntity> allList = TaskDaoManager.instance().getAll();
            // The grid is replaced with every task row in the store, not just the new files, so it
            // shows whatever TaskDaoManager holds.
            pictureAddUpLoadAdapter.replaceData(allList);
        }
    }

    /**
     * A confirm listener is attached only when requested, so the popup's confirm button starts
     * adding photos only for the add-tile path.
     */
    private void showDescPopup(boolean needConfirmListener, DescOfAnswerPopup.DescConfirmListener confirmListener) {
        DescOfAnswerPopup popup = new DescOfAnswerPopup(this);
        if (needConfirmListener) {
            popup.setConfirmListener(confirmListener);
        }
        // Centered over the activity's content root.
        popup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    private void addPhoto() {
        // 增加图片
        choicPhotoDialog = new ChoicePhotoDialog(this, new ChoicePhotoDialog.CallBackListener() {
            @Override
            public void takePhoto() {
                PictureOpenCameraUtils.openCamera(MockUploadAnswerActivity.this, new PictureChoiceCallBack() {

                    @Override
                    public void result(ArrayList<String> files) {
                        dealWithPhotoResult(files);
                    }

                    @Override
                    public void cancle() {

                    }
                });
                // The chooser is dismissed at once; picked files arrive later through the
                // callback.
                choicPhotoDialog.dismiss();
            }

            @Override
            public void choicePhoto() {
                // The picker limit shrinks as images are added: with 4 already listed, up to 5
                // more can be picked.
                PictureOpenGalleryUtils.openGallery(MockUploadAnswerActivity.this, new PictureChoiceCallBack() {
                    @Override
                    public void result(ArrayList<String> files) {
                        dealWithPhotoResult(files);
                    }

                    @Override
                    public void cancle() {

                    }
                }, 9 - pictureAddUpLoadAdapter.list.size());
                choicPhotoDialog.dismiss();
            }

            @Override
            public void cancle() {
                choicPhotoDialog.dismiss();
            }
        });
        choicPhotoDialog.show();
    }

    /**
     * Looks up and cancels the upload task for every stored row, so uploads started here do not
     * keep running after the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        List<TaskEntity> list = TaskDaoManager.instance().getAll();
        for (int i = 0; i < list.size(); i++) {
            UploadTask task = UploadManager.getInstance().getTask(list.get(i).getTaskId());
            UploadManager.getInstance().cancelTask(task);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(int position, View v) {
        // The preview uses each task's local path from getUrl, not its upload URL, and opens at
        // the tapped position.
        if (pictureAddUpLoadAdapter.list.size() > 0) {
            //跳转至预览
            ArrayList<LocalMedia> localMedias = new ArrayList<>();
            for (int i = 0; i < pictureAddUpLoadAdapter.list.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pictureAddUpLoadAdapter.list.get(i).getUrl());
                localMedias.add(localMedia);
            }
            PicturePreUtils.toPre(MockUploadAnswerActivity.this, position, localMedias);
        }

    }

    /**
     * Sets the listener used by both payment-success paths.
     */
    private void setPayStatus(PayStatusListener payStatusListener) {
        this.payStatusListener = payStatusListener;
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * Callback for the payment-success signals from the handler and the EventBus subscriber.
     */
    public interface PayStatusListener {
        void paySucess();
    }

}
