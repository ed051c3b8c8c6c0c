/*
 * Shows the description tab of a course: a header with title, label, validity, counts, score,
 * rating and price, a WebView for the course's HTML content, and entries for course types, the
 * comment list and writing a comment. The course bean is held in datas. setData(bean) only stores
 * it, so that the later init, which uses the bound views, renders it. update(bean) stores and
 * renders at once, and refresh(bean) rewrites only the score, rating, comment count and comment
 * button. Clicks go through one handler that passes datas on to the activities it opens.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.comment.GoCommentActivity;
import com.talvoria.activity.comment.UserCommentListActivity;
import com.talvoria.activity.course.CourseDetailActivity;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.Util;
import com.talvoria.widget.BeautyRatingBar;
import com.talvoria.widget.LollipopFixedWebView;
import com.talvoria.widget.ShadowDrawable;

public class DesFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count_keshi)
    TextView tvCountKeshi;
    @BindView(R.id.tv_count_tingke)
    TextView tvCountTingke;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rb_score)
    BeautyRatingBar rbScore;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_pingjia)
    LinearLayout llPingjia;
    @BindView(R.id.wb)
    LollipopFixedWebView wb;
    @BindView(R.id.ll_shade)
    LinearLayout llShade;
    @BindView(R.id.ll_check_course)
    LinearLayout ll_check_course;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tvUint)
    TextView tvUint;

    /**
     * Course shown by this fragment; null until setData(bean) or update(bean) is called, and while
     * it is null setData() renders nothing and the click handlers pass null as the extra.
     */
    private CourseDetailResponse.DataBean.CourseBean datas;

    /**
     * Configures the WebView, draws the shadow background on llShade and then renders whatever
     * bean was stored beforehand; a bean stored with setData(bean) after this point is not drawn
     * until update runs.
     */
    @Override
    protected void init() {
        wb.getSettings().setDefaultTextEncodingName("utf-8");
        wb.getSettings().setJavaScriptEnabled(true);//开启JavaScript支持
        wb.setHorizontalScrollBarEnabled(false);
        wb.setVerticalScrollBarEnabled(false);
        // Network images stay allowed, so pictures referenced by the HTML content are fetched.
        wb.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices skip the call and keep
        // their default.
        if (Build.VERSION.SDK_INT >= 21) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb.getSettings().setLoadWithOverviewMode(true);
        // Installing a WebViewClient keeps links opened from the content inside this WebView
        // instead of handing them to another app; onPageFinished adds nothing beyond the default.
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Every size argument is 2dp converted to pixels for the screen density; the colour string
        // is in ARGB form, with its first byte as alpha.
        ShadowDrawable.setShadowDrawable(llShade, getResources().getColor(R.color.white), Util.dp2px(getActivity(), 2.0F), Color.parseColor("#99FFB4B4"), Util.dp2px(getActivity(), 2.0F), new int[]{Util.dp2px(getActivity(), 2.0F), Util.dp2px(getActivity(), 2.0F), Util.dp2px(getActivity(), 2.0F), Util.dp2px(getActivity(), 2.0F)}, 0, 0);
        // Runs last so the WebView settings are in place before any content is loaded into it.
        setData();
    }

    private void setData() {
        if (datas != null) {
            // Only is_kernel equal to 0 hides the course-type entry; any other value shows it.
            if (datas.is_kernel == 0) {
                ll_check_course.setVisibility(View.GONE);
            } else {
                ll_check_course.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(datas.title);
            tvLabel.setText(datas.label);
            tvTime.setText("有效期至" + datas.validate);
            // Concatenating with an empty string turns each value into text, so if these fields
            // are numeric they never reach the setText overload that takes a resource id.
            tvCountKeshi.setText("" + datas.keshi);
            tvCountTingke.setText("" + datas.view);
            tvScore.setText("" + datas.score);
            rbScore.setRating(datas.star);
            // The price counts as free when money is null, empty or exactly "0.00"; the check
            // compares text, so "0" or "0.0" is shown as an amount. In the free case a fixed text
            // replaces the amount and the unit label is hidden.
            if (TextUtils.isEmpty(datas.money)) {
                tv_price.setText("免费");
                tvUint.setVisibility(View.GONE);
            } else if (datas.money.equals("0.00")) {
                tv_price.setText("免费");
                tvUint.setVisibility(View.GONE);
            } else {
                tv_price.setText(datas.money);
            }
            tvCommentCount.setText(datas.comment + "人已评论");
            // Empty content skips the load, leaving the WebView with whatever it showed before.
            if (!TextUtils.isEmpty(datas.content)) {
                Util.webViewLoadData(datas.content, wb);
            }
            // The write-comment button is visible only when is_buyed is 1; any other value hides
            // it.
            if (datas.is_buyed == 1) {
                tvComment.setVisibility(View.VISIBLE);
            } else {
                tvComment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void addListeners() {
    }

    /**
     * One handler serves all three views; both activities receive datas under the key
     * "courseDetail", which putExtra accepts only because the bean type is Serializable or
     * Parcelable.
     */
    @OnClick({R.id.ll_check_course, R.id.ll_shade, R.id.tv_comment})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check_course:
                // The course-type chooser is requested from the host only when it is a
                // CourseDetailActivity; in any other host this click does nothing.
                if (getActivity() instanceof CourseDetailActivity) {
                    ((CourseDetailActivity) getActivity()).showCourseType();
                }
                break;
            case R.id.ll_shade:
                Intent intentComment = new Intent(getActivity(), UserCommentListActivity.class);
                intentComment.putExtra("courseDetail", datas);
                startActivity(intentComment);
                break;
            case R.id.tv_comment:
                Intent intent = new Intent(getActivity(), GoCommentActivity.class);
                intent.putExtra("courseDetail", datas);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_des;
    }

    /**
     * Stores the bean and renders it at once, so it needs the views to be bound already.
     */
    public void update(CourseDetailResponse.DataBean.CourseBean datas) {
        this.datas = datas;
        setData();
    }

    /**
     * Only stores the bean; nothing is drawn until init runs, so this suits a call made before the
     * fragment's views exist.
     */
    public void setData(CourseDetailResponse.DataBean.CourseBean datas) {
        this.datas = datas;
    }

    /**
     * Rewrites only score, rating, comment count and the comment button from the given bean
     * without storing it, so datas and the click handlers keep the earlier bean; a null bean is
     * ignored.
     */
    public void refresh(CourseDetailResponse.DataBean.CourseBean datas) {
        if (datas != null) {
            tvScore.setText("" + datas.score);
            rbScore.setRating(datas.star);
            tvCommentCount.setText(datas.comment + "人已评论");
            if (datas.is_buyed == 1) {
                tvComment.setVisibility(View.VISIBLE);
            } else {
                tvComment.setVisibility(View.GONE);
            }
        }
    }
}
