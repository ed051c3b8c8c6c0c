/*
 * Shows one course's detail screen. It reads a course id, type and order id from the launching
 * intent and posts a signed request for the course detail. The reply fills the header media, the
 * HTML description, the ratings and the bottom action buttons. The bottom button's text decides
 * what a tap does: a purchase label leads to check(), which asks the server whether an order
 * exists, and the booking label opens the scheduling screen. A bottom dialog lists related course
 * variants; picking one rewrites the shared courseBean and reloads the detail, and EventBus
 * messages close or reload the screen.
 */
package com.talvoria.activity.course;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.comment.GoCommentActivity;
import com.talvoria.activity.comment.UserCommentListActivity;
import com.talvoria.activity.mine.YuYueTimeActivity;
import com.talvoria.mode.AddCollectBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CollectRefreshType;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.GenerateOrderBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.JZMediaExo;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.BeautyRatingBar;
import com.talvoria.widget.LollipopFixedWebView;
import com.talvoria.widget.ShadowDrawable;
import com.talvoria.widget.ShareDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailYdyActivity extends BaseActivity {

    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ivCollectStatus)
    ImageView ivCollectStatus;
    @BindView(R.id.ll_shade)
    LinearLayout llShade;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_bookMarks)
    LinearLayout llBottom;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_zixun)
    LinearLayout ll_zixun;
    @BindView(R.id.wb)
    LollipopFixedWebView wb;
    @BindView(R.id.tv_go_buy)
    TextView tvGoBuy;
    @BindView(R.id.ll_check_course)
    LinearLayout ll_check_course;
    @BindView(R.id.ll_pingjia)
    LinearLayout llPingjia;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count_keshi)
    TextView tvCountKeshi;
    @BindView(R.id.tv_count_tingke)
    TextView tvCountTingke;
    @BindView(R.id.rb_score)
    BeautyRatingBar rbScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.jz_video)
    JzvdStd jzVideo;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    /**
     * Set only when showCourseType inflates the dialog; getCourseDetail rewrites these while the
     * dialog's list exists.
     */
    TextView dialog_tv_price;
    TextView dialog_tv_title;
    /**
     * Course part of the last successful detail reply; null until then, so click handlers that
     * need it return early.
     */
    private CourseDetailResponse.DataBean.CourseBean datas;
    private MyDilaogAdapter myDilaogAdapter;
    /**
     * Null until the variant dialog is first shown; getCourseDetail uses it as the sign that the
     * dialog adapter and text views exist, and the adapter reads row check state from it.
     */
    ListView listView;
    /**
     * Supplies the id and type for every request; taken from the intent extra and overwritten in
     * place when a variant row is picked.
     */
    private CourseHomeListResponse.DataBean.CoursesBean courseBean;
    /**
     * Confirm button of the variant dialog; null before the dialog is first shown, so detail
     * reloads test it before relabeling.
     */
    private TextView tv_confirm;
    /**
     * Whole data block of the last detail reply; toCellect reads the course id, type and collect
     * flag from here.
     */
    private CourseDetailResponse.DataBean chapters;
    /**
     * Stays 0 when no courseBean extra is present; sent with each detail request and copied onto
     * datas so screens given datas receive it.
     */
    private int order_id;

    @Override
    protected int setContent() {
        return R.layout.activity_coursedetail_spec;
    }

    @Override
    protected void initData() {
        // Registered before the first request so a refresh or payment message arriving during
        // loading is not missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        CourseHomeListResponse.DataBean.CoursesBean coursesBean = (CourseHomeListResponse.DataBean.CoursesBean) getIntent().getSerializableExtra("courseBean");
        this.courseBean = coursesBean;
        if (coursesBean != null) {
            String type = courseBean.type;
            this.order_id = courseBean.order_id;
        }

        // Shown here and dismissed by the detail callback on both success and error.
        loadingDialog.show();
        getCourseDetail();
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.ll_check_course, R.id.ll_collect, R.id.ll_shade, R.id.ll_zixun, R.id.tv_comment, R.id.tv_go_buy, R.id.ll_back, R.id.ll_share})
    public void onViewClick(View v) {
        // Drops the tap when FastClickUtil reports a repeat within its 200 window, so one tap
        // cannot start two requests or screens.
        if (FastClickUtil.isFastClickTime(200)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_share: {
                if (datas == null) {
                    return;
                }
                // The shared link carries the course id and type as query parameters, and the
                // title is passed as both the share title and the description.
                ShareDialog dialog = new ShareDialog(this, this, Url.SHARE_COURSE + "?id=" + datas.id + "&type=" + datas.type, datas.title, datas.title, datas.photo, false);
                dialog.show();
                break;
            }
            case R.id.ll_collect: {
                StatsConfig.onCountEvrnt(this, "kecheng_shoucang");
                // Collecting needs a logged-in user; an empty user id starts the login flow
                // instead.
                if (TextUtils.isEmpty(this.getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                    return;
                }
                toCellect();
                break;
            }
            case R.id.ll_shade: {
                if (datas == null) {
                    return;
                }
                Intent intent = new Intent(this, UserCommentListActivity.class);
                intent.putExtra("courseDetail", datas);
                startActivity(intent);
                break;
            }
            case R.id.ll_zixun: {
                toZiXun(3);
                StatsConfig.onCountEvrnt(this, "kecheng_zixun");
                break;
            }
            case R.id.tv_comment: {
                if (datas == null) {
                    return;
                }
                Intent intent = new Intent(this, GoCommentActivity.class);
                intent.putExtra("courseDetail", datas);
                startActivity(intent);
                break;
            }
            case R.id.tv_go_buy: {
                if (datas == null) {
                    return;
                }
                // The button text is the purchase state, set by getCourseDetail from the purchase
                // flags, so this branch depends on the exact label strings.
                String status = tvGoBuy.getText().toString().trim();
                if (TextUtils.isEmpty(this.getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                } else {
                    if (status.equals("立即购买") || status.equals("重新购买")) {
                        // With is_kernel 0 the variant row is hidden and purchase goes straight to
                        // check(); otherwise the variant dialog opens and its confirm button runs
                        // check().
                        if (datas.is_kernel == 0) {
                            check();
                            StatsConfig.onCountEvrnt(this, "kecheng_goumai");
                        } else {
                            showCourseType();
                        }
                        // Counted for either purchase path, in addition to the event counted
                        // before check().
                        StatsConfig.onCountEvrnt(this, "shagncheng_kecheng_xiangxi_goumai_001");
                    } else {
                        // Any other label, such as 立即约课, opens the scheduling screen with the
                        // course, which by now carries order_id.
                        Intent intent = new Intent(this, YuYueTimeActivity.class);
                        intent.putExtra("order", datas);
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.ll_check_course: {
                if (datas == null) {
                    return;
                }
                showCourseType();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Toggles the collect state on the server and sets the icon from the is_collect value in the
     * reply, so the icon follows the server and never flips locally. Posting CollectRefreshType
     * "2" lets other subscribers reload their lists.
     */
    private void toCellect() {
        if (chapters == null) {
            return;
        }
        this.loadingDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", this.getUserId_2());
        hashMap.put("id", chapters.course.id + "");
        hashMap.put("type", chapters.course.type);
        // The signature is computed from the map as it stands at this call, before the sign key
        // exists.
        hashMap.put("sign", SignUtil.sign(hashMap,CourseDetailYdyActivity.this));
        PostRequest request = OkGo.post(Url.ADD_COURSE_COLLECTION);
        request.tag(this);
        request.params(hashMap).execute(new DialogCallback(CourseDetailYdyActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // A status of 1 means success; only then is the reply parsed a second time as
                // AddCollectBean to read the new flag.
                if (baseMode.status == 1) {
                    AddCollectBean addCollectBean = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);
                    if (addCollectBean.getData().getIs_collect() == 0) {
                        ivCollectStatus.setImageResource(R.drawable.ic_uncollect);
                        showToast("取消收藏成功");
                    } else {
                        ivCollectStatus.setImageResource(R.drawable.ic_collect);
                        showToast("收藏成功");
                    }
                    EventBus.getDefault().post(new CollectRefreshType("2"));
                } else {
                    // The failure message comes from is_collect of the last detail load, not from
                    // the reply.
                    if (chapters.is_collect == 0) {
                        showToast("收藏失败");
                    } else {
                        showToast("取消收藏失败");
                    }
                }
                CourseDetailYdyActivity.this.loadingDialog.dismiss();
            }
        });
    }

    /**
     * Builds a new bottom dialog on each call and stores its views in fields so a later detail
     * reload can refresh its title, price, list and confirm label.
     */
    public void showCourseType() {
        View view = getLayoutInflater().inflate(R.layout.dialog_check_course, null);
        final Dialog dialog = DialogUtils.showBottomDialog(this, view);
        ImageView img_close = view.findViewById(R.id.img_close);
        dialog_tv_title = view.findViewById(R.id.tv_title);
        dialog_tv_price = view.findViewById(R.id.tv_price);
        listView = view.findViewById(R.id.lv);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        dialog_tv_title.setText(datas.title);
        dialog_tv_price.setText(datas.money);
        // Same label rules as the main button: is_buyed_course 1 with is_buyed 0 shows 重新购买 only
        // when open is 1 and hides the button otherwise; is_buyed_course 1 with another is_buyed
        // value shows 立即约课; anything else shows 立即购买. Example: 1, 0, 0 hides it.
        if (datas.is_buyed_course == 1) {
            if (datas.is_buyed == 0) {
                if (datas.open == 1) {
                    tv_confirm.setText("重新购买");
                    tv_confirm.setVisibility(View.VISIBLE);
                } else {
                    tv_confirm.setVisibility(View.GONE);
                }
            } else {
                tv_confirm.setText("立即约课");
                tv_confirm.setVisibility(View.VISIBLE);
            }
        } else {
            tv_confirm.setText("立即购买");
            tv_confirm.setVisibility(View.VISIBLE);
        }
        // The adapter wraps datas.relevance_course itself, so updatas later clears and refills
        // that list object.
        myDilaogAdapter = new MyDilaogAdapter(datas.relevance_course);
        listView.setAdapter(myDilaogAdapter);

        // Checks the row whose id equals the current course id; the loop stops at the first match,
        // and if none matches no row is checked, so every row is drawn in the unchecked colors.
        for (int i = 0; i < datas.relevance_course.size(); i++) {
            if (datas.relevance_course.get(i).id == datas.id) {
                listView.setItemChecked(i, true);
                break;
            }
        }
        // A pick changes the shared courseBean id and type and reloads the detail; the dialog
        // stays open and the reply refreshes it through the stored fields.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseDetailResponse.DataBean.CourseBean.CourseType courseType = datas.relevance_course.get(position);
                CourseHomeListResponse.DataBean.CoursesBean courseBean = new CourseHomeListResponse.DataBean.CoursesBean();
                courseBean.id = courseType.id;
                courseBean.type = courseType.type;
                CourseDetailYdyActivity.this.courseBean.id = courseType.id;
                CourseDetailYdyActivity.this.courseBean.type = courseType.type;
                CourseDetailYdyActivity.this.loadingDialog.show();
                getCourseDetail();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Reads the main button's text rather than its own, since the detail reply gives both the
        // same label.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(true, false);
                } else {
                    String status = tvGoBuy.getText().toString().trim();
                    if (status.equals("立即购买") || status.equals("重新购买")) {
                        check();
                        // Only the purchase path closes the dialog; the booking path leaves it
                        // open behind the new screen.
                        dialog.dismiss();
                        StatsConfig.onCountEvrnt(CourseDetailYdyActivity.this, "shagncheng_kecheng_xiangxi_goumai_001");
                    } else {
                        Intent intent = new Intent(CourseDetailYdyActivity.this, YuYueTimeActivity.class);
                        intent.putExtra("order", datas);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    // 查询订单后跳转到确认订单页或课程确认页
        private void check() {
            loadingDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("user_id", getUserId_2());
            map.put("course_id", this.courseBean.id + "");
            map.put("type", this.courseBean.type);
            // Signed before the sign key is added, as in the other requests.
            map.put("sign", SignUtil.sign(map,this));

            PostRequest request = OkGo.post(Url.COURSE_ORDER_JUMP);
            request.params(map);
            request.tag(this);
            request.execute(new DialogCallback(this, loadingDialog) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    CourseDetailYdyActivity.this.loadingDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int stutas = jsonObject.getInt("status");
                        if (stutas == 1) {
                            GenerateOrderBean orderBean = GsonFactory.getSingletonGson().fromJson(s, GenerateOrderBean.class);
                            if (!TextUtils.isEmpty(orderBean.getData().getOrder_id())) {
                                Intent intent = new Intent(CourseDetailYdyActivity.this, SureOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("order_id", orderBean.getData().getOrder_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(CourseDetailYdyActivity.this, CourseConfireActivity.class);
                                intent.putExtra("order", datas);
                                startActivity(intent);
                            }
                        } else if (stutas == -1) {
                            Util.showToast("当前课程已下架！");
                            // The 1500 ms delay lets the toast show before the screen closes;
                            // posting through a view runs finish on the UI thread.
                            tvGoBuy.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1500);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }

            });

    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, for example by leaving full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player on pause so playback does not go on after the screen leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }

    /**
     * Sends course id, type and order id, plus user id and a signature. On status 1 it stores
     * chapters and datas first, because the click handlers, toCellect and the dialog all read
     * those fields, then updates the views. Other statuses change nothing beyond closing the
     * loading dialog, and a JSON error is only printed.
     */
    public void getCourseDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", this.courseBean.id + "");
        map.put("type", this.courseBean.type);
        map.put("order_id", this.order_id + "");
        map.put("sign", SignUtil.sign(map,this));

        PostRequest request = OkGo.post(Url.COURSE_DETAIL);
        request.tag(this);
        request.params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        CourseDetailResponse courseDetailResponse = GsonFactory.getSingletonGson().fromJson(s, CourseDetailResponse.class);
                        CourseDetailYdyActivity.this.chapters = courseDetailResponse.data;
                        datas = courseDetailResponse.data.course;
                        // A VIP course hides the share and collect buttons.
                        if (courseDetailResponse.data.is_vip_course == 1) {
                            llShare.setVisibility(View.GONE);
                            ll_collect.setVisibility(View.GONE);
                        }
                        // The variant row appears only when is_kernel is nonzero, matching the
                        // branch in the buy handler.
                        if (datas.is_kernel == 0) {
                            ll_check_course.setVisibility(View.GONE);
                        } else {
                            ll_check_course.setVisibility(View.VISIBLE);
                        }
                        // Runs only once the dialog has been shown, which is when myDilaogAdapter
                        // and the dialog text views exist.
                        if (listView != null) {
                            myDilaogAdapter.updatas(datas.relevance_course);
                            dialog_tv_title.setText(datas.title);
                            dialog_tv_price.setText(datas.money);
                        }
                        ll_collect.setVisibility(View.VISIBLE);
                        if (courseDetailResponse.data.is_collect == 0) {
                            ivCollectStatus.setImageResource(R.drawable.ic_uncollect);
                        } else {
                            ivCollectStatus.setImageResource(R.drawable.ic_collect);
                        }
                        // Copies the intent's order id onto the new datas, since each reload
                        // replaces the object.
                        datas.order_id = order_id;
                        tv_price.setText(datas.money);
                        // An empty video link shows the cover photo with a placeholder; otherwise
                        // the photo becomes the player poster and the player gets the JZMediaExo
                        // media interface.
                        if (TextUtils.isEmpty(datas.video_link)) {
                            ivImg.setVisibility(View.VISIBLE);
                            jzVideo.setVisibility(View.GONE);
                            //加载图片
                            Glide.with(CourseDetailYdyActivity.this)
                                    .load(datas.photo)
                                    .apply(new RequestOptions()
                                            .error(R.mipmap.ic_zhanweitu)
                                            .placeholder(R.mipmap.ic_zhanweitu)
                                    )
                                    .into(ivImg);
                        } else {
                            Glide.with(CourseDetailYdyActivity.this)
                                    .load(datas.photo)
                                    .into(jzVideo.posterImageView);
                            ivImg.setVisibility(View.GONE);
                            jzVideo.setVisibility(View.VISIBLE);
                            jzVideo.setMediaInterface(JZMediaExo.class);
                        }
                        // WebView settings are applied before the HTML is loaded below.
                        wb.getSettings().setJavaScriptEnabled(true);
                        wb.setHorizontalScrollBarEnabled(false);//滚动条水平
                        wb.setVerticalScrollBarEnabled(false); //滚动条垂直
                        wb.getSettings().setBlockNetworkImage(false);//允许加载网络图片
                        // setMixedContentMode exists only from Lollipop, hence the version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        }
                        wb.getSettings().setLoadWithOverviewMode(true);
                        // Draws a white, 2 dp rounded shadow behind the comment row using a
                        // translucent pink shadow color.
                        ShadowDrawable.setShadowDrawable(llShade, Color.parseColor("#ffffff"), Util.dp2px(CourseDetailYdyActivity.this, 2), Color.parseColor("#99FFB4B4"), Util.dp2px(CourseDetailYdyActivity.this, 2), new int[]{Util.dp2px(CourseDetailYdyActivity.this, 2), Util.dp2px(CourseDetailYdyActivity.this, 2), Util.dp2px(CourseDetailYdyActivity.this, 2), Util.dp2px(CourseDetailYdyActivity.this, 2)}, 0, 0);
                        if (datas != null) {
                            tvTitle.setText(datas.title);
                            tvLabel.setText(datas.label);
                            tvTime.setText("有效期至" + datas.validate);
                            tvCountKeshi.setText("" + datas.keshi);
                            tvCountTingke.setText("" + datas.view);
                            tvScore.setText(datas.score + "");
                            rbScore.setRating(datas.star);
                            tvCommentCount.setText(datas.comment + "人已评论");
                            // The description is an HTML string loaded with a null base URL, so
                            // relative links in it have no base to resolve against.
                            wb.loadDataWithBaseURL(null, datas.content, "text/html;charset=UTF-8", "UTF-8", null);
                            // Sets the same labels as showCourseType and also the comment button,
                            // which appears only in the booking state. Example: is_buyed_course 1,
                            // is_buyed 0, open 1 shows 重新购买 on both buttons and hides the comment
                            // button.
                            if (datas.is_buyed_course == 1) {
                                if (datas.is_buyed == 0) {
                                    if (datas.open == 1) {
                                        tvGoBuy.setText("重新购买");
                                        if (tv_confirm != null) {
                                            tv_confirm.setText("重新购买");
                                            tv_confirm.setVisibility(View.VISIBLE);
                                        }
                                        tvGoBuy.setVisibility(View.VISIBLE);
                                        tvComment.setVisibility(View.GONE);
                                    } else {
                                        tvGoBuy.setVisibility(View.GONE);
                                        if (tv_confirm != null) {
                                            tv_confirm.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    tvGoBuy.setText("立即约课");
                                    if (tv_confirm != null) {
                                        tv_confirm.setText("立即约课");
                                        tv_confirm.setVisibility(View.VISIBLE);
                                    }
                                    tvGoBuy.setVisibility(View.VISIBLE);
                                    tvComment.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvGoBuy.setText("立即购买");
                                if (tv_confirm != null) {
                                    tv_confirm.setText("立即购买");
                                    tv_confirm.setVisibility(View.VISIBLE);
                                }
                                tvGoBuy.setVisibility(View.VISIBLE);
                                tvComment.setVisibility(View.GONE);
                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failure dismisses the loading dialog and shows a toast with no retry; earlier
                // data stays on screen.
                super.onError(call, response, e);
                loadingDialog.dismiss();
                showToast("加载失败，请稍后重试");
            }
        });
    }


    /**
     * Receives plain String events on the main thread: "wxPaySuccess" closes the screen and
     * "refreshCourseDetail" reloads the detail without showing the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(String msg) {
        if ("wxPaySuccess".equals(msg)) {
            finish();
        } else if ("refreshCourseDetail".equals(msg)) {
            getCourseDetail();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the finished activity gets no more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lists the course variants as text rows, colored by the list's checked state rather than by
     * any stored selection, so it needs listView set before its first getView.
     */
    class MyDilaogAdapter extends BaseAdapter {

        private final LayoutInflater layoutInflater;
        private List<CourseDetailResponse.DataBean.CourseBean.CourseType> data;

        public MyDilaogAdapter(List<CourseDetailResponse.DataBean.CourseBean.CourseType> data) {
            this.data = data;
            layoutInflater = LayoutInflater.from(CourseDetailYdyActivity.this);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder kept in the recycled row's tag, so findViewById runs only for new
            // rows.
            MyViewHold myViewHold = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_text2, null);
                myViewHold = new MyViewHold();
                myViewHold.tv = convertView.findViewById(R.id.tv);
                convertView.setTag(myViewHold);
            } else {
                myViewHold = (MyViewHold) convertView.getTag();
            }
            myViewHold.tv.setText(data.get(position).title);
            // Checked rows get the orange text and the flow1 background; every other row gets grey
            // text and the flow background.
            boolean isChecked = listView.isItemChecked(position);

            if (isChecked) {
                myViewHold.tv.setTextColor(Color.parseColor("#FF5922"));
                myViewHold.tv.setBackgroundResource(R.drawable.flow1);
            } else {
                myViewHold.tv.setTextColor(Color.parseColor("#666666"));
                myViewHold.tv.setBackgroundResource(R.drawable.flow);
            }
            return convertView;
        }

        /**
         * Replaces the list contents in place and notifies the list, so listView redraws the rows
         * with the new variants.
         */
        public void updatas(List<CourseDetailResponse.DataBean.CourseBean.CourseType> relevance_course) {
            data.clear();
            data.addAll(relevance_course);
            notifyDataSetChanged();
        }

        class MyViewHold {
            TextView tv;
        }
    }
}
