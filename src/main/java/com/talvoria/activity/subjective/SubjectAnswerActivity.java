/*
 * Lets the user answer a question either with up to nine uploaded photos or with at least 100
 * characters of text, then posts the answer and opens the answer view. initData builds the photo
 * grid, setListener switches between the two inputs and validates on submit, and submit sends the
 * signed request. Picked photos go through dealWithPhotoResult, which queues upload tasks and
 * refills the grid from the task store; onDestroy cancels a task for each stored entity. The urls
 * field is written by the submit click handler just before submit(2) reads it.
 */
package com.talvoria.activity.subjective;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.PictureAddUpLoadAdapter;
import com.talvoria.mode.SubjectSubmit;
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
import com.talvoria.widget.MyXEditText;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SubjectAnswerActivity extends BaseActivity {
    private static final String TAG = "SubjectAnswerActivity";
    @BindView(com.talvoria.R.id.iv_back)
    ImageView ivBack;
    @BindView(com.talvoria.R.id.ivCollect)
    ImageView ivCollect;
    @BindView(com.talvoria.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.talvoria.R.id.rbAddPhoto)
    RadioButton rbAddPhoto;
    @BindView(com.talvoria.R.id.rbAddText)
    RadioButton rbAddText;
    @BindView(com.talvoria.R.id.rg)
    RadioGroup rg;
    @BindView(com.talvoria.R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(com.talvoria.R.id.view_divide)
    View viewDivide;
    @BindView(com.talvoria.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.talvoria.R.id.ed)
    MyXEditText ed;
    @BindView(com.talvoria.R.id.cdSubmit)
    CardView cdSubmit;
    private boolean fromOldWay = false;
    /**
     * Question id from the "id" extra, 0 when absent; sent unchanged as the "id" request
     * parameter.
     */
    private int id;
    /**
     * Kept in a field so each dialog callback can dismiss the same dialog it was opened from.
     */
    private ChoicePhotoDialog choicPhotoDialog;
    @BindView(com.talvoria.R.id.tv_right)
    TextView tvRight;
    @BindView(com.talvoria.R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(com.talvoria.R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(com.talvoria.R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    /**
     * Comma-joined upload URLs, set in the submit click handler right before submit(2) sends them
     * as "photos".
     */
    private String urls;
    private PictureAddUpLoadAdapter picAdapter;

    @Override
    protected void initData() {
        // Read only to be passed on to SubjectMyAnswerActivity after a successful submit.
        fromOldWay = getIntent().getBooleanExtra("from_old_way", false);
        tvTitle.setText("答题");
        viewDivide.setVisibility(View.GONE);
        id = getIntent().getIntExtra("id", 0);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // The adapter is created with a capacity of 9, the same limit that choicePhoto subtracts
        // the current count from.
        picAdapter = new PictureAddUpLoadAdapter(this, 9, new PictureAddUpLoadAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Returns without opening the chooser when isFastClickTime(50) reports true.
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                addPhoto();
            }
        });

        picAdapter.setOnItemClickListener(new PictureAddUpLoadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Builds a LocalMedia per grid item from its getUrl so the preview opens at the
                // tapped position over all items.
                if (picAdapter.list.size() > 0) {
                    ArrayList<LocalMedia> list = new ArrayList<>();
                    for (int i = 0; i < picAdapter.list.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(picAdapter.list.get(i).getUrl());
                        list.add(localMedia);
                    }
                    PicturePreUtils.toPre(SubjectAnswerActivity.this, position, list);
                }
            }
        });
        recyclerView.setAdapter(picAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), true));
    }

    @Override
    protected void setListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only rbAddPhoto shows the grid; any other checked id, including none, shows the
                // text editor, matching how the submit handler picks the answer type.
                if (checkedId == com.talvoria.R.id.rbAddPhoto) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ed.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    ed.setVisibility(View.VISIBLE);
                }
            }
        });
        cdSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without submitting when isFastClickTime(1000) reports true, so one tap
                // cannot send two requests.
                if (FastClickUtil.isFastClickTime(1000)) {
                    return;
                }
                if (rg.getCheckedRadioButtonId() == com.talvoria.R.id.rbAddPhoto) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < picAdapter.list.size(); i++) {
                        list.add(picAdapter.list.get(i).getUploadUrl());
                    }
                    // Joins every item's upload URL; an empty grid gives an empty list and so hits
                    // the toast below.
                    urls = Util.listToString(list, ",");

                    if (TextUtils.isEmpty(urls)) {
                        showToast("请上传图片");
                        return;
                    }

                    // Checks each item on its own, because the joined string can be non-empty
                    // while one photo still has no upload URL.
                    for (int i = 0; i < picAdapter.list.size(); i++) {
                        if (TextUtils.isEmpty(picAdapter.list.get(i).getUploadUrl())) {
                            showToast("图片上传错误，点击重试");
                            return;
                        }
                    }

                    // Type 2 means photos; submit reads the urls value set just above.
                    submit(2);
                } else {
                    if (TextUtils.isEmpty(ed.getTextEx())) {
                        showToast("请输入内容");
                        return;
                    }
                    // Needs at least 100 characters: 99 is rejected with a toast, 100 is submitted
                    // as type 1.
                    if (ed.getTextEx().length() < 100) {
                        showToast("输入内容不足100字");
                        return;
                    }
                    submit(1);
                }
            }
        });
    }

    /**
     * type picks the payload: 2 sends urls as "photos", anything else sends the editor text as
     * "answer"; the type itself goes out as "zt_type".
     */
    private void submit(int type) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("id", String.valueOf(id));
        if (type == 2) {
            params.put("photos", urls);
        } else {
            params.put("answer", ed.getTextEx());
        }
        params.put("zt_type", String.valueOf(type));
        // The signature is computed from the map after every other parameter is in it, so any new
        // parameter must be put before this line to be covered.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.TM_ANSWER)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            SubjectSubmit baseMode = GsonFactory.getSingletonGson().fromJson(s, SubjectSubmit.class);
                            // Status 1 shows the success toast at once and opens the answer screen
                            // 1500 ms later; any other status shows the server message and stays
                            // on this screen.
                            if (baseMode.getStatus() == 1) {
                                // The delay lets the toast be seen before finish closes this
                                // activity; baseMode is captured so the returned answer id reaches
                                // the next screen.
                                ivBack.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(SubjectAnswerActivity.this, SubjectMyAnswerActivity.class)
                                                .putExtra("from_old_way", fromOldWay)
                                                .putExtra("id", baseMode.getData().getId()));
                                        finish();
                                    }
                                }, 1500);
                                showToast("作答成功");
                            } else {
                                showToast(baseMode.getMsg());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    protected int setContent() {
        return com.talvoria.R.layout.activity_subject_answer;
    }

    /**
     * Opens a chooser dialog; the camera and gallery results both go to dealWithPhotoResult, and
     * every button dismisses the dialog.
     */
    private void addPhoto() {
        choicPhotoDialog = new ChoicePhotoDialog(this, new ChoicePhotoDialog.CallBackListener() {
            @Override
            public void takePhoto() {
                //拍照
                PictureOpenCameraUtils.openCamera(SubjectAnswerActivity.this, new PictureChoiceCallBack() {
                    @Override
                    public void result(ArrayList<String> resultList) {
                        dealWithPhotoResult(resultList);
                    }

                    @Override
                    public void cancle() {
                    }
                });
                // Dismissed right after the camera is launched, not when its result arrives.
                choicPhotoDialog.dismiss();
            }

            @Override
            public void choicePhoto() {
                //选择本地照片
                PictureOpenGalleryUtils.openGallery(SubjectAnswerActivity.this, new PictureChoiceCallBack() {
                    @Override
                    public void result(ArrayList<String> resultList) {
                        dealWithPhotoResult(resultList);
                    }

                    @Override
                    public void cancle() {
                    }
                }, 9 - picAdapter.list.size());
                choicPhotoDialog.dismiss();
            }

            @Override
            public void cancle() {
                //取消
                choicPhotoDialog.dismiss();
            }
        });
        choicPhotoDialog.show();
    }

    private void dealWithPhotoResult(List<String> resultList) {
        // A null or empty result, such as from a cancelled picker, leaves the grid unchanged.
        if (resultList != null && resultList.size() > 0) {
            UploadUtil.addUploadTask(111, 1, resultList);
            // The grid is replaced with every entity from TaskDaoManager, not just the newly
            // queued ones.
            List<TaskEntity> list = TaskDaoManager.instance().getAll();
            picAdapter.replaceData(list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Looks up the UploadTask for each stored entity by task id and cancels it, after the
        // superclass teardown.
        List<TaskEntity> list = TaskDaoManager.instance().getAll();
        for (int i = 0; i < list.size(); i++) {
            UploadTask uploadTask = UploadManager.getInstance().getTask(list.get(i).getTaskId());
            UploadManager.getInstance().cancelTask(uploadTask);
        }
    }
}
