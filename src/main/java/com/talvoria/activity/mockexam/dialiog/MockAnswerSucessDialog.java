/*
 * Fixed-width dialog that shows, from a mock-exam entry, the time the analysis is published and
 * the time the live analysis starts, plus a correction deadline line in one mode. All content
 * comes from the constructor arguments, and nothing changes after construction. The close icon
 * dismisses the dialog, and so does the back key while the dialog is showing.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.mode.MockListBean;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.Util;

public class MockAnswerSucessDialog extends Dialog {
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvJiexiTime)
    TextView tvJiexiTime;
    @BindView(R.id.tvZhiboTime)
    TextView tvZhiboTime;
    @BindView(R.id.tvMspgTime)
    TextView tvMspgTime;
    public MockAnswerSucessDialog(Context context, MockListBean.DataBean.DataBean1 info, int isShowCountDown, String hit) {
        super(context, R.style.MyDialog1);
        setContentView(R.layout.dialog_mock_answer_sucess);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
        //该部分控制宽高
        Window window = this.getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager m = window.getWindowManager();
            Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
            d.getMetrics(dm);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp =this.getWindow().getAttributes();
            // Width is fixed at 280 dp converted to pixels, and height follows the content.
            lp.width = ScreenUtils.dip2px(context, 280);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.getWindow().setAttributes(lp);
        }

        // The layout's own title stays unless a non-empty hit text is given.
        if (!TextUtils.isEmpty(hit)){
            tvTitle.setText(hit);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both times pass through Util.isEmptyString before they are put into the labelled
        // strings.
        tvJiexiTime.setText(String.format("解析公布：%s", Util.isEmptyString(info.end_time)));
        tvZhiboTime.setText(String.format("直播解析：%s", Util.isEmptyString(info.gk_start_time)));
        // The correction deadline line is filled only when isShowCountDown equals 2; for any other
        // value, tvMspgTime keeps the layout's text.
        if (isShowCountDown == 2) {
            tvMspgTime.setText(String.format("您申请的名师批改，在%s前完成批改", info.correct_complete_time));
        }

    }
    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while showing dismisses the dialog and returns false; back while not showing
        // returns true. All other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                return false;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
