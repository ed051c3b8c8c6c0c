/*
 * Lets the user pick a start and an end time for a course and then books it. initData reads the
 * course from the "order" intent extra. Each time field opens a date-time picker through
 * chooseHourSecond, which writes the picked time back into that field. The book button reads both
 * fields, refuses empty ones, and shows a confirm dialog; confirming shows the loading dialog and
 * calls yuyueCourse, which posts the signed booking and, on status 1, opens
 * CourseYDYAppointmentActivity and finishes. onDestroy blanks two saved prefs and dismisses the
 * dialog.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.CourseYDYAppointmentActivity;
import com.talvoria.activity.mine.calendar.CalendarDay;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.CustomTimePickerBuilder;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.TextRemindTitleDialog;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YuYueTimeActivity extends BaseActivity {
    Bundle arguments;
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
    @BindView(R.id.tv_start_time)
    MyXEditText tvStartTime;
    @BindView(R.id.tv_end_time)
    MyXEditText tvEndTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_go_yueke)
    TextView tvGoYueke;
    private Calendar selectedDate;
    private String startTime;
    private String endTime;
    private Calendar endDate;
    private Calendar startDate;
    private int mouth_int;
    private int year_int;
    private String time = Util.getIimes(new Date());
    private String time1 = Util.getIimes(new Date());
    private TextRemindTitleDialog remindTitleDialog;
    private CourseDetailResponse.DataBean.CourseBean courseBean;
    private String hour_min;

    @Override
    protected int setContent() {
        return R.layout.activity_yuyue_time;
    }

    @Override
    protected void initData() {
        tvTitle.setText("预约时间");
        // The extra must hold a CourseBean under "order": the confirm dialog reads its title and
        // yuyueCourse reads its id and order_id.
        courseBean = (CourseDetailResponse.DataBean.CourseBean) getIntent().getSerializableExtra("order");
    }

    /**
     * Sends startTime and endTime as last stored by the book button's handler, so it only runs
     * from that handler's confirm listener, after both were checked non-empty.
     */
    public void yuyueCourse() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("course_id", courseBean.id + "");
        map.put("order_id", courseBean.order_id + "");
        // The sign is computed over the five request params before "sign" itself is added, so the
        // signature covers only those five.
        String sign = SignUtil.sign(map, this);
        map.put("sign", sign);
        // tag(this) labels the request with this activity so OkGo can cancel it by tag;
        // DialogCallback receives the loadingDialog that the confirm listener showed.
        OkGo.<String>post(Url.YDY_APPOINTMENT).tag(this).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismissed before parsing, so the loading dialog closes on every successful
                // response, whether status is 1, another value, or the body fails to parse.
                loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    // Only status 1 counts as booked; any other status shows the server's msg and
                    // keeps the user on this screen to retry.
                    if (status == 1) {
                        startActivity(new Intent(YuYueTimeActivity.this, CourseYDYAppointmentActivity.class));
                        finish();
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    // A body that is not the expected JSON only prints the trace; no message
                    // reaches the user.
                    e.printStackTrace();
                }
            }
        });
    }


    int click = 1;
    int position1 = -1, position2 = -2;
    CalendarDay daySelected = new CalendarDay(null);

    @Override
    protected void setListener() {
        tvGoYueke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both times are re-read and trimmed on every tap, so what is sent is the fields'
                // current text.
                startTime = tvStartTime.getText().toString().trim();
                endTime = tvEndTime.getText().toString().trim();
                if (TextUtils.isEmpty(startTime)) {
                    showToast("请选择开始时间");
                    return;
                }if (TextUtils.isEmpty(endTime)) {
                    showToast("请选择结束时间");
                    return;
                }
                // Built fresh on each tap and kept in the field so its cancel listener and
                // onDestroy can dismiss it; the message shows both times on two lines.
                remindTitleDialog = new TextRemindTitleDialog.Builder(YuYueTimeActivity.this)
                        .setCancleText("取消")
                        .setConfiredText("确定")
                        .setTitleText(courseBean.title)
                        .setContextText(String.format("开始时间：%s", startTime)+"\n"+String.format("结束时间：%s", endTime))
                        .setCancleListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                remindTitleDialog.dismiss();
                            }
                        })
                        .setConfiredListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Returns early when FastClickUtil flags a fast repeated click, so
                                // a double tap does not show the loading dialog and send the
                                // booking twice.
                                if (FastClickUtil.isFastClickTime(50))return;
                                loadingDialog.show();
                                yuyueCourse();
                            }
                        }).build();
                remindTitleDialog.show();
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseHourSecond(1);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseHourSecond(2);
            }
        });
    }

    /**
     * type 1 writes into the start field; any other value, as the end field's listener passes 2,
     * writes into the end field.
     */
    public void chooseHourSecond(int type) {
        // The picker shows year, month, day, hour and minute columns with seconds hidden, labels
        // only the hour and minute columns, and is limited by startDate and endDate with
        // selectedDate as its initial value.
        new CustomTimePickerBuilder(YuYueTimeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String min = Util.getMin(date);
                // Minutes are reduced to two values: minute text "01" gives the hour text followed
                // by ":30", any other minute text gives ":00".
                if ("01".equals(min)) {
                    hour_min = Util.getYearMonthDayHour(date) + ":30";
                } else {
                    hour_min = Util.getYearMonthDayHour(date) + ":00";
                }
                if (type == 1) {
                    tvStartTime.setText(hour_min);
                } else {
                    tvEndTime.setText(hour_min);
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "", "", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(Color.GRAY)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both prefs are blanked on every exit from this screen, whether or not a booking was
        // made.
        Prefs.with(this).write("selectYear", "");
        Prefs.with(this).write("selectMonth", "");
        // The dialog is null until the book button has passed validation once; dismissing it here
        // keeps it from outliving the activity window.
        if (remindTitleDialog != null) {
            remindTitleDialog.dismiss();
        }
    }
}
