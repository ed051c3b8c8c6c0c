/*
 * Shows a month-by-month punch calendar for one course in a ViewPager of 37 pages. The last page
 * is the current month, and each earlier page is one month further back. The left and right arrows
 * step one page within range, the header shows the year and month of the primary page, and
 * setDKNum writes a check-in count into tvDkNum.
 */
package com.talvoria.activity.course.interview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.interview.fragment.PunchCalendarFragment;
import com.talvoria.activity.mine.calendar.CalendarDay;
import com.talvoria.activity.mine.calendar.CalendarMonth;
import com.talvoria.utils.FastClickUtil;

import org.joda.time.LocalDate;

public class PunchCalendarActivity extends BaseActivity {
    private static final String TAG = "PunchCalendarActivity";
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tvDkNum)
    TextView tvDkNum;
    private String course_id;

    @Override
    protected void initData() {
        course_id = getIntent().getStringExtra("course_id");
        tv_title.setText("打卡日历");
        viewPager.setAdapter(fraqmenAdapter = new MyFragmengPagerAdapter(getSupportFragmentManager()));
        // pre_monthes is 36, the last index of the 37 pages, so the pager opens on the current
        // month.
        viewPager.setCurrentItem(fraqmenAdapter.pre_monthes);//显示当前月
    }

    @Override
    protected void setListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtil reports as too quick within 200 ms are dropped. Page 0,
                // the oldest month, has no step to the left.
                if (FastClickUtil.isFastClickTime(200)) return;
                int currentItem = viewPager.getCurrentItem();
                if (currentItem >= 1) {
                    viewPager.setCurrentItem(currentItem - 1);
                }
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(200)) return;
                int currentItem = viewPager.getCurrentItem();
                int count = viewPager.getAdapter().getCount();
                // Stops at index count - 1, the current month, so no future month can be reached.
                if (currentItem + 1 < count) {
                    viewPager.setCurrentItem(currentItem + 1);
                }
            }
        });
    }

    private MyFragmengPagerAdapter fraqmenAdapter;

    private class MyFragmengPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * pre_monthes sets the page count (pre_monthes + 1) and current_month the index of today's
         * month; both are 36, so they point at the same last page.
         */
        private int pre_monthes = 36;
        private int current_month = 36;

        public MyFragmengPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The offset from current_month picks the month: position 36 gives today's month, 35
            // the month before, and 0 the month 36 back. Every page gets the course id and the
            // shared daySelected.
            return PunchCalendarFragment.getInstance(course_id,new LocalDate().plusMonths(position - current_month), daySelected);
        }

        @Override
        public int getCount() {
            return pre_monthes + 1;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            PunchCalendarFragment fragment = (PunchCalendarFragment) object;
            CalendarMonth calendarMonth = fragment.calendarMonth;
            String mouth = "";
            if (calendarMonth != null) {
                // Pads one-digit months to two digits, so March shows as 03 in the year-month
                // header. If the fragment's calendarMonth is still null, the header keeps its last
                // text.
                mouth = calendarMonth.originDate.getMonthOfYear() < 10 ? "0" + calendarMonth.originDate.getMonthOfYear() : String.valueOf(calendarMonth.originDate.getMonthOfYear());
                int year = calendarMonth.originDate.getYear();
                tv_time.setText(year + "-" + mouth);
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * A single CalendarDay for today, built with the activity and handed to every page.
     */
    CalendarDay daySelected = new CalendarDay(new LocalDate());

    public void setDKNum(int dk_number) {
        // %s prints the int as decimal text; 5 gives "已打卡：5次".
        tvDkNum.setText(String.format("已打卡：%s次", dk_number));
    }

    @Override
    protected int setContent() {
        return R.layout.activity_punch_canlendar;
    }
}
