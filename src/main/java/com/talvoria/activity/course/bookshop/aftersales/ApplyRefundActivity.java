/*
 * Collects a refund reason, an optional remark and up to three uploaded photos for an order, then
 * posts a signed refund request and opens the status screen. initData reads the "type" and
 * "order_id" extras and sets up the three-column photo grid. Choosing a reason in RefundBookDialog
 * stores its id in the id field, and the add slot leads through ChoicePhotoDialog to the camera or
 * gallery and then to dealWithPhotoResult, which queues uploads and refreshes the grid from the
 * task store. The submit handler needs a chosen reason and an upload URL on every photo. onDestroy
 * cancels the upload task of each stored entity.
 */
package com.talvoria.activity.course.bookshop.aftersales;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.talvoria.adapter.PictureAddUpLoadAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.RefundCheckBean;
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
import com.talvoria.widget.RefundBookDialog;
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

/**
 * <br/>功能描述: 申请退款或退货退款
 */
public class ApplyRefundActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.llRefundReason)
    LinearLayout llRefundReason;
    @BindView(R.id.xEditText)
    MyXEditText xEditText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cdSubmit)
    CardView cdSubmit;
    /**
     * Read from the "type" extra: "1" titles the page as a return-and-refund request, and any
     * other value as a refund only. It is also sent as the "type" parameter and passed to the
     * reason dialog.
     */
    private String type;
    private String orderId;
    private PictureAddUpLoadAdapter picAdapter;
    private ChoicePhotoDialog choicPhotoDialog;
    public static final String ID= "id";
    public static final String TYPE= "type";
    /**
     * Reason id chosen in RefundBookDialog. It stays null until a choice is made, and the submit
     * handler refuses to proceed while it is empty.
     */
    private String id;


    private RefundBookDialog refundBookDialog;
    private static final String TAG = "ApplyRefundActivity";

    @Override
    protected int setContent() {
        return R.layout.activity_apply_refunds;
    }

    @Override
    protected void initData() {
        // Both extras must be present, because type is dereferenced on the next line without a
        // null check.
        type = getIntent().getExtras().getString("type");
        orderId = getIntent().getExtras().getString("order_id");
        if (type.equals("1")){
            tvTitle.setText("申请退货退款");
        }else {
            tvTitle.setText("申请退款");
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // The add-slot callback is the only route into addPhoto.
        picAdapter = new PictureAddUpLoadAdapter(this, 3, new PictureAddUpLoadAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                addPhoto();
            }
        });
        recyclerView.setAdapter(picAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), false));

        picAdapter.setOnItemClickListener(new PictureAddUpLoadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                //预览图片
                if (picAdapter.list.size() > 0) {
                    // Rebuilds a LocalMedia list from each item's URL so the previewer can open
                    // the whole set at the tapped position.
                    ArrayList<LocalMedia> selectList = new ArrayList<>();
                    for (int i = 0; i < picAdapter.list.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(picAdapter.list.get(i).getUrl());
                        selectList.add(localMedia);
                    }
                    PicturePreUtils.toPre(ApplyRefundActivity.this, position, selectList);
                }
            }
        });

    }

    @Override
    protected void setListener() {
        llRefundReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FastClickUtil.isFastClick())
                    return;

                // Passes the current type and the previously chosen reason id, which is null on
                // the first open.
                refundBookDialog = new RefundBookDialog(ApplyRefundActivity.this, type,id, new RefundBookDialog.ChoiceListener() {

                    @Override
                    public void submit(String id, String name) {
                        // Assigns the outer field explicitly, because the parameter of the same
                        // name shadows it.
                        ApplyRefundActivity.this.id = id;
                        // An empty name keeps the placeholder text and colour, but the id is still
                        // stored.
                        if (!TextUtils.isEmpty(name)) {
                            tvReason.setText(name);
                            tvReason.setTextColor(ApplyRefundActivity.this.getColor(R.color.tv2));
                        }
                        refundBookDialog.dismiss();
                    }
                });
                refundBookDialog.show();
            }
        });

        cdSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick())
                    return;

                if (TextUtils.isEmpty(id)){
                    showToast("请选择退款原因");
                    return;
                }

                // Any photo whose upload URL is still empty stops the submit, so a request is
                // never sent with a photo that has not finished uploading.
                for (int i = 0;i<picAdapter.list.size();i++){
                    if (TextUtils.isEmpty(picAdapter.list.get(i).getUploadUrl())){
                        showToast("图片上传错误，点击重试");
                        return;
                    }
                }
                loadingDialog.show();
                Map<String, String> map = new HashMap<>();
                map.put("order_id", orderId);
                map.put("reason_id", id);
                map.put("type", type);
                // The remark is sent only when text was entered.
                if (!TextUtils.isEmpty(xEditText.getTextEx())) {
                    map.put("remark", Util.isEmptyString(xEditText.getTextEx()));
                }
                map.put("user_id", getUserId_2());
                List<String> urlList = new ArrayList<>();
                for (int i = 0; i < picAdapter.list.size(); i++){
                    urlList.add(picAdapter.list.get(i).getUploadUrl());
                }
                // Upload URLs are joined with commas, so two photos give "u1,u2". With no photos
                // the string is empty and the "photos" key is left out.
                String urls = Util.listToString(urlList, ",");
                if (!TextUtils.isEmpty(urls)){
                    map.put("photos", Util.isEmptyString(urls));
                }
                // The signature is computed over the map as it stands, so it must be added after
                // every other parameter, or later parameters would not be covered.
                map.put("sign", SignUtil.sign(map, ApplyRefundActivity.this));
                OkGo.<String>post(Url.NEW_REFUND_SUBMIT).tag(this).params(map).execute(new DialogCallback(ApplyRefundActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String jsonStr, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode bean = GsonFactory.getSingletonGson().fromJson(jsonStr, BaseMode.class);
                        // Status 1 means success. The same JSON is parsed again as RefundCheckBean
                        // so its data can be passed under "data", the key ApplyStatusActivity
                        // reads as DATA.
                        if (bean.status == 1) {
                            showToast(bean.msg);
                            RefundCheckBean bean1 = GsonFactory.getSingletonGson().fromJson(jsonStr, RefundCheckBean.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", bean1.data);
                            ActivityUtils.startActivity(bundle, ApplyStatusActivity.class);
                            // The status screen is started at once, while this page is finished
                            // and the "close" event is posted on the default EventBus only after
                            // 1500 ms.
                            llRefundReason.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ApplyRefundActivity.this.finish();
                                    EventBus.getDefault().post("close");
                                }
                            },1500);
                        } else {
                            showToast(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Without this call the loading dialog would stay open after a failed
                        // request, because otherwise it is dismissed only in onSuccess.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh choice dialog on each tap. The camera branch dismisses it, while the gallery
     * branch shows it again after a pick or a cancel.
     */
    private void addPhoto() {
        choicPhotoDialog = new ChoicePhotoDialog(ApplyRefundActivity.this, new ChoicePhotoDialog.CallBackListener() {
            @Override
            public void takePhoto() {
                PictureOpenCameraUtils.openCamera(ApplyRefundActivity.this, new PictureChoiceCallBack() {
                    @Override
                    public void result(ArrayList<String> data) {
                        choicPhotoDialog.dismiss();
                        dealWithPhotoResult(data);
                    }

                    @Override
                    public void cancle() {
                        choicPhotoDialog.dismiss();
                    }
                });
                choicPhotoDialog.dismiss();
            }

            @Override
            public void choicePhoto() {
                // Asks the gallery for at most 3 minus the current photo count. With one photo
                // already in the grid, at most two more can be picked.
                PictureOpenGalleryUtils.openGallery(ApplyRefundActivity.this, new PictureChoiceCallBack() {
                    @Override
                    public void result(ArrayList<String> data) {
                        dealWithPhotoResult(data);
                        choicPhotoDialog.show();
                    }

                    @Override
                    public void cancle() {
                        choicPhotoDialog.show();
                    }
                }, 3 - picAdapter.list.size());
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
     * Null or empty results are ignored. Otherwise the paths are queued as upload tasks, and the
     * grid is replaced with every TaskEntity in the task store, not only the new paths.
     */
    private void dealWithPhotoResult(List<String> data) {
        if (data != null && data.size() > 0) {
            UploadUtil.addUploadTask(111,1, data);
            List<TaskEntity> list = TaskDaoManager.instance().getAll();
            picAdapter.replaceData(list);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Looks up and cancels the upload task for each stored entity so uploads do not continue
        // after the page is gone.
        List<TaskEntity> list = TaskDaoManager.instance().getAll();

        for (int i =0;i<list.size();i++){
            UploadTask task = UploadManager.getInstance().getTask(list.get(i).getTaskId());
            UploadManager.getInstance().cancelTask(task);
        }

    }
}
