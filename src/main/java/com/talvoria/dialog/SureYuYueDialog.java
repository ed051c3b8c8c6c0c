/*
 * Shows a booking confirmation for one course. The constructor stores the course and the two time
 * strings, inflates the layout, binds the views with ButterKnife and fills them at once through
 * initData. A caller that wants to react registers a listener with setListener before the user
 * taps confirm. Tapping confirm notifies that listener, if there is one, and then closes the
 * dialog. Touching outside or pressing back also closes it, without calling the listener.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.mode.CourseDetailResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 确认预约弹窗
 */
public class SureYuYueDialog extends Dialog {
    Context context;
    @BindView(R.id.iv_headimg)
    RoundedImageView ivHeadimg;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_sure)
    TextView tvSure;


    /**
     * Read only by initData. It must be non-null, because the teacher name, title and photo are
     * read from it without a check.
     */
    private CourseDetailResponse.DataBean.CourseBean courseBean;
    private String startTime;
    private String endTime;
    private OnYuYueListener mListener;

    public SureYuYueDialog(Context context, CourseDetailResponse.DataBean.CourseBean courseBean, String startTime, String endTime) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.courseBean = courseBean;
        this.startTime = startTime;
        this.endTime = endTime;
        View view = View.inflate(context, R.layout.dialog_sure_yuyue, null);
        setContentView(view);
        // Binding has to follow setContentView, since ButterKnife looks up the annotated views in
        // the content just set. initData runs after it so that the fields are already filled.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        initData();
    }

    private void initData() {
        tvTeacherName.setText(courseBean.teacher_name);
        tvCourseName.setText("课程：" + courseBean.title);
        tvStartTime.setText("开始时间：" + startTime);
        tvEndTime.setText("结束时间：" + endTime);
        // Glide shows the default header image while loading, and also when loading fails, for
        // example when the photo value is null or cannot be loaded.
        Glide.with(context)
                .load(courseBean.teacher_photo)
                .apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header))
                .into(ivHeadimg);
    }

    public void setListener(OnYuYueListener listener) {
        mListener = listener;
    }

    @OnClick(R.id.tv_sure)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                if (mListener != null) {
                    mListener.onYuYue();
                }
                break;
        }
        // This runs after the switch, so every click routed here closes the dialog, even when no
        // listener is set.
        dismiss();
    }

    public interface OnYuYueListener {
        void onYuYue();
    }


}
