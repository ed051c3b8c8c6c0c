/*
 * Night-mode screen for reading settings, with a switch and a day/night radio group. Turning the
 * switch on hides the radio group and its title. Turning it off sets the shared read mode from the
 * system dark mode (2 for dark, 1 for light) and shows the group again. A change that
 * FastClickUtil flags as a fast click is ignored.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.reader.utils.UtilityReadInfo;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.talvoria.widget.SwitchButton;

/**
 * 阅读设置-夜间模式-开关
 */
public class DayNightModeChangeActivity extends BaseActivity {
    private static final String TAG = "DayNightModeChangeActivity";
    @BindView(R.id.sw_netDayNight)
    SwitchButton sw_netDayNight;
    @BindView(R.id.tvChoiceTitle)
    TextView tvChoiceTitle;
    @BindView(R.id.rgMode)
    RadioGroup rg;
    @BindView(R.id.rbDayMode)
    RadioButton rbDayMode;
    @BindView(R.id.rbNight)
    RadioButton rbNight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int setContent() {
        return R.layout.activity_daynight_mode_change;
    }

    @Override
    protected void initData() {
        tvTitle.setText("夜间模式");
    }

    @Override
    protected void setListener() {
        // Only the switch has a listener; the radio buttons are bound but not wired here.
        sw_netDayNight.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
                // In a fast-click window the method returns before any change, so the views and
                // readMode stay as they were even though the switch has moved.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Checked hides the choice with INVISIBLE rather than GONE, so the layout keeps
                // its space.
                if (isChecked) {
                    rg.setVisibility(View.INVISIBLE);
                    tvChoiceTitle.setVisibility(View.INVISIBLE);
                } else {
                    // Unchecked sets readMode from Util.isDarkMode: dark gives 2, light gives 1,
                    // then shows the choice again.
                    if (Util.isDarkMode(DayNightModeChangeActivity.this)) {
                        UtilityReadInfo.getReadSettingInfo().readMode = 2;
                    } else {
                        UtilityReadInfo.getReadSettingInfo().readMode = 1;
                    }
                    rg.setVisibility(View.VISIBLE);
                    tvChoiceTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
