/*
 * Runs the screen for applying for a refund on one bookshop order item, or editing an existing
 * refund request. initData reads the order, book and refund ids from the launching Intent, sets up
 * a three-column photo grid and calls getInfo. getInfo fetches the item details and the reason,
 * type and delivery-status lists, and prefills the form when the server returns an existing refund
 * order. The row click listeners and pickers store the chosen ids in fields. The submit button
 * checks those ids and then calls submitRefund, which posts them with the photos in selectList as
 * base64 data URIs. On success it opens the refund detail screen and finishes.
 */
package com.talvoria.activity.course.bookshop.refund;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.GridRefundAdapter;
import com.talvoria.dialog.ChooseStatusDialog;
import com.talvoria.dialog.ChooseTypeDialog;
import com.talvoria.dialog.TakePhotoDialog;
import com.talvoria.mode.ApplyRefundInfoResponse;
import com.talvoria.mode.ApplyRefundResponse;
import com.talvoria.utils.BitmapUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.pictureutils.PictureChoiceCallBack;
import com.talvoria.utils.pictureutils.PictureOpenCameraUtils;
import com.talvoria.utils.pictureutils.PictureOpenGalleryUtils;
import com.talvoria.widget.FullyGridLayoutManager;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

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

/**
 * Acts as the listener for both the photo-source dialog (camera, gallery, cancel) and the grid
 * adapter's add-photo tile, so every photo flows into the same selectList.
 */
public class ApplyRefundActivity extends BaseActivity implements TakePhotoDialog.OnDialogListener, GridRefundAdapter.onAddPicClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_refund_reason_label)
    TextView tvRefundReasonLabel;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.rl_refund_reason)
    RelativeLayout rlRefundReason;
    @BindView(R.id.tv_refund_money_label)
    TextView tvRefundMoneyLabel;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.tv_refund_type_label)
    TextView tvRefundTypeLabel;
    @BindView(R.id.tv_refund_type)
    TextView tvRefundType;
    @BindView(R.id.rl_refund_type)
    RelativeLayout rlRefundType;
    @BindView(R.id.tv_refund_status_label)
    TextView tvRefundStatusLabel;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @BindView(R.id.rl_refund_status)
    RelativeLayout rlRefundStatus;
    @BindView(R.id.tv_refund_des_label)
    TextView tvRefundDesLabel;
    @BindView(R.id.et_refund_des)
    EditText etRefundDes;
    @BindView(R.id.rv_add_photo)
    RecyclerView rvAddPhoto;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.ll_take_photo)
    LinearLayout llTakePhoto;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * order_id, refund_order_id and book_id come from the launching Intent and are sent as they
     * are to the info request.
     */
    private String order_id;
    private String refund_order_id;
    private String book_id;
    private GridRefundAdapter photoAdapter;
    private TakePhotoDialog takePhotoDialog;
    /**
     * Holds local file paths, not URLs, for every photo in the grid: downloaded existing photos,
     * camera shots and gallery picks. submitRefund encodes each entry.
     */
    private List<String> selectList = new ArrayList<>();
    private String refundType, refundStatus, refundReason;
    /**
     * The reason, types and mail_status lists stay null until getInfo succeeds, and the row click
     * handlers check for that.
     */
    private List<ApplyRefundInfoResponse.DataBean.ReasonBean> reason;
    private List<ApplyRefundInfoResponse.DataBean.TypeBean> types;
    private List<ApplyRefundInfoResponse.DataBean.MailStatusBean> mail_status;
    private String des;
    private ChooseTypeDialog chooseTypeDialog;
    /**
     * -1 marks "not chosen yet". The submit handler refuses to send while either this id or
     * refundStatus_id is still -1.
     */
    private int refundType_id = -1;
    private int refundStatus_id = -1;
    private ChooseStatusDialog chooseStatusDialog;
    private int num;
    /**
     * book_ids is the book id returned by the info response, and it is the one used on submit, not
     * the Intent's book_id.
     */
    private String book_ids;
    /**
     * Starts at 0 until getInfo sets it to the first reason's id or to the existing order's
     * reason.
     */
    private int reason_id;

    @Override
    protected void setListener() {
        // Each row hides the soft keyboard first, so the picker or dialog is not covered while the
        // description field has focus.
        rlRefundReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideSoftInput(ApplyRefundActivity.this);
                ApplyRefundActivity.this.chooseReason();
            }
        });
        rlRefundType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideSoftInput(ApplyRefundActivity.this);
                // Before getInfo has filled the list, taps on this row do nothing.
                if (types == null) {
                    return;
                }
                // Only on the first open is the dialog created and the first type written into
                // refundType_id and the label. That replaces any value prefilled from an existing
                // order, and the id stops being -1 even if the user closes the dialog without
                // choosing.
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(ApplyRefundActivity.this);
                    refundType_id = types.get(0).id;
                    tvRefundType.setText(types.get(0).name);
                }
                chooseTypeDialog.show();
                // The data and the selection listener are set again on every open, after show, so
                // the dialog always reflects the current list.
                chooseTypeDialog.setData(types);
                chooseTypeDialog.setChooseTypeListener(new ChooseTypeDialog.ChooseTypeListener() {
                    @Override
                    public void chooseType(int types_id, String types_name) {
                        refundType_id = types_id;
                        tvRefundType.setText(types_name);
                    }
                });
            }
        });
        rlRefundStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideSoftInput(ApplyRefundActivity.this);
                if (mail_status == null) {
                    return;
                }
                // Same first-open behaviour as the type row: the first delivery status is
                // preselected into refundStatus_id and the label.
                if (chooseStatusDialog == null) {
                    chooseStatusDialog = new ChooseStatusDialog(ApplyRefundActivity.this);
                    refundStatus_id = mail_status.get(0).id;
                    tvRefundStatus.setText(mail_status.get(0).name);
                }
                chooseStatusDialog.show();
                chooseStatusDialog.setData(mail_status);
                chooseStatusDialog.setChooseTypeListener(new ChooseStatusDialog.ChooseTypeListener() {
                    @Override
                    public void chooseType(int types_id, String types_name) {
                        refundStatus_id = types_id;
                        tvRefundStatus.setText(types_name);
                    }
                });
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason is read back from the label, not from reason_id. getInfo fills the
                // label with the first reason, so this check passes once the info has loaded.
                refundReason = tvRefundReason.getText().toString().trim();
                des = etRefundDes.getText().toString().trim();

                // The checks run in this order: type, then delivery status, then reason. Only the
                // first failing one shows its toast before returning.
                if (refundType_id == -1) {
                    showToast("请选择申请类型");
                    return;
                }
                if (refundStatus_id == -1) {
                    showToast("请选择收货状态");
                    return;
                }
                if (TextUtils.isEmpty(refundReason)) {
                    showToast("请选择退款原因");
                    return;
                }

                // The loading dialog shown here is dismissed in submitRefund's onSuccess, or
                // handled by DialogCallback.
                loadingDialog.show();
                ApplyRefundActivity.this.submitRefund();
            }
        });
    }

    /**
     * Builds the form parameters for the refund request. Integers are turned into strings by
     * concatenation, and a null refund_order_id is sent as the text "null" for the same reason.
     */
    public void submitRefund() {
        List<String> datalist = new ArrayList<>();
        Map map = new HashMap();
        map.put("user_id", getUserId_2());
        map.put("order_id", order_id);
        map.put("book_id", book_ids);
        map.put("refund_num", num + "");
        map.put("reason_id", reason_id + "");
        map.put("remark", des);
        map.put("type", refundType_id + "");
        map.put("mail_status", refundStatus_id + "");
        map.put("refund_order_id", refund_order_id + "");

        // Each stored path is converted by BitmapUtil.bitmapToString and given a PNG data-URI
        // prefix. The list is then sent as one JSON array string under "photos". With no photos
        // the key is left out entirely.
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                String base64 = "data:image/png;base64," + BitmapUtil.bitmapToString(selectList.get(i));
                datalist.add(base64);
            }
            map.put("photos", GsonFactory.getSingletonGson().toJson(datalist));
        }
        // The signature is computed over the map as it stands, so it must be the last entry added.
        // Any parameter put after this line would not be covered.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.BOOK_REFUND_SUBMIT)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            String msg = jsonObject.getString("msg");
                            int status = jsonObject.getInt("status");
                            // Only status 1 leads to the detail screen with the new
                            // refund_order_id, finishing this screen and posting the
                            // "submitNumSuccess" event. The server's msg is shown as a toast
                            // whatever the status.
                            if (status == 1) {
                                Gson gson = GsonFactory.getSingletonGson();
                                ApplyRefundResponse data = gson.fromJson(s, ApplyRefundResponse.class);
                                Intent intent = new Intent(ApplyRefundActivity.this, TuiKuanDetailActivity.class);
                                intent.putExtra("refund_order_id", data.data.refund_order_id);
                                startActivity(intent);
                                finish();
                                EventBus.getDefault().post("submitNumSuccess");
                            }
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        order_id = getIntent().getStringExtra("order_id");
        refund_order_id = getIntent().getStringExtra("refund_order_id");
        book_id = getIntent().getStringExtra("book_id");

        // The value returned here is discarded. The title is always set to the fixed text on the
        // next line.
        getIntent().getStringExtra("title");
        tvTitle.setText("申请退款");
        // The photo grid uses three columns. The adapter receives this activity as its add-photo
        // listener, which leads to onAddPicClick.
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(ApplyRefundActivity.this, 3, GridLayoutManager.VERTICAL, false);
        rvAddPhoto.setLayoutManager(manager1);
        photoAdapter = new GridRefundAdapter(ApplyRefundActivity.this, this);
        rvAddPhoto.setAdapter(photoAdapter);

        // The dialog is dismissed in getInfo's success callback.
        loadingDialog.show();
        getInfo();
    }

    /**
     * Loads the item details and the three choice lists for the ids taken from the Intent, signing
     * the map last as submitRefund does.
     */
    public void getInfo() {
        Map map = new HashMap();
        map.put("user_id", getUserId_2());
        map.put("order_id", order_id);
        map.put("book_id", book_id);
        map.put("refund_order_id", refund_order_id);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.BOOK_REFUND_INFO)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                Gson gson = GsonFactory.getSingletonGson();
                                ApplyRefundInfoResponse data = gson.fromJson(s, ApplyRefundInfoResponse.class);
                                ApplyRefundInfoResponse.DataBean.InfoBean info = data.data.info;
                                // Later submissions use this server-provided book id.
                                book_ids = info.book_id;
                                ApplyRefundInfoResponse.DataBean.RefundOrderInfoBean refund_order = data.data.refund_order_info;
                                reason = data.data.reason;
                                types = data.data.type;
                                mail_status = data.data.mail_status;
                                num = info.num;
                                // Defaults the reason to the first entry, so a fresh form already
                                // has a reason id and a non-empty label. For example, a first
                                // entry with reason_id 3 gives reason_id = 3.
                                reason_id = reason.get(0).reason_id;

                                tvRefundReason.setText(reason.get(0).name);

                                tvName.setText(info.title);
                                tvNum.setText("x" + num);
                                tvOrderNum.setText("订单号：" + info.out_trade_no);
                                Glide.with(ApplyRefundActivity.this).load(info.photo).into(ivPhoto);
                                tvRefundMoney.setText("¥" + info.price);
                                // Prefill the form from an existing refund order
                                if (refund_order != null) {
                                    refundType = refund_order.type;
                                    refundStatus = refund_order.mail_status;
                                    refundType_id = refund_order.type_id;
                                    refundStatus_id = refund_order.mail_status_id;
                                    reason_id = refund_order.reason_id;
                                    List<String> photos = refund_order.photos;
                                    tvRefundReason.setText(refund_order.reason);
                                    tvRefundType.setText(refundType);
                                    tvRefundStatus.setText(refundStatus);
                                    etRefundDes.setText(refund_order.remark);

                                    // Each existing photo URL is downloaded as a file. The paths
                                    // are added to selectList as the downloads finish, so their
                                    // order follows completion, not the server list.
                                    if (photos != null && photos.size() > 0) {
                                        rvAddPhoto.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < photos.size(); i++) {
                                            String photoUrl = photos.get(i);
                                            downloadPhoto(photoUrl);
                                        }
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
     * Downloads one photo to a file, appends its absolute path to selectList and refreshes the
     * grid. Tagging the request with this activity lets OkGo cancel it by tag. Download progress
     * is ignored.
     */
    private void downloadPhoto(String url) {
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        selectList.add(file.getAbsolutePath());
                        photoAdapter.setList(selectList);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Shows a one-column picker over the reason list. The selected index options1 picks both the
     * display name and the reason_id that will be submitted.
     */
    private void chooseReason() {
        //弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ApplyRefundActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String content = reason.get(options1).name;
                reason_id = reason.get(options1).reason_id;
                tvRefundReason.setText(content);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Needs reason to be non-null, which holds only after getInfo has succeeded.
        pvOptions.setPicker(reason);
        pvOptions.show();
    }

    /**
     * Picker over the types list that sets refundType, refundType_id and the type label from the
     * selected index.
     */
    private void chooseType() {
        //弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ApplyRefundActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                refundType = types.get(options1).name;
                refundType_id = types.get(options1).id;
                tvRefundType.setText(refundType);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(types);
        pvOptions.show();
    }

    /**
     * Picker over the mail_status list that sets refundStatus, refundStatus_id and the status
     * label from the selected index.
     */
    private void chooseStatus() {
        //弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ApplyRefundActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                refundStatus = mail_status.get(options1).name;
                refundStatus_id = mail_status.get(options1).id;
                tvRefundStatus.setText(refundStatus);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(mail_status);
        pvOptions.show();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_apply_refund;
    }

    @Override
    public void onAddPicClick() {
        takePhotoDialog = new TakePhotoDialog(this);
        takePhotoDialog.show();
        takePhotoDialog.setListener(this);
    }


    @Override
    public void onTakePhone() {
        PictureOpenCameraUtils.openCamera(this, new PictureChoiceCallBack() {
            @Override
            public void result(ArrayList<String> result) {
                takePhotoDialog.dismiss();
                selectList.addAll(result);
                photoAdapter.setList(selectList);
            }

            @Override
            public void cancle() {
                takePhotoDialog.dismiss();
            }
        });
    }

    @Override
    public void onChoosePhone() {
        // The gallery is limited to the slots left out of three. For example, with one photo
        // already in selectList, 3 - 1 = 2 more can be picked.
        PictureOpenGalleryUtils.openGallery(this, new PictureChoiceCallBack() {
            @Override
            public void result(ArrayList<String> result) {
                takePhotoDialog.dismiss();
                selectList.addAll(result);
                photoAdapter.setList(selectList);
            }

            @Override
            public void cancle() {
                takePhotoDialog.dismiss();
            }
        }, 3 - selectList.size());
    }

    @Override
    public void onCancle() {
        takePhotoDialog.dismiss();
    }

    @Override
    public void onDeleteClick(int position) {

    }


}
