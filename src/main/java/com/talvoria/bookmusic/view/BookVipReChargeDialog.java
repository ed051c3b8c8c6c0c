/*
 * Shows a blocking prompt to open or renew the listening card, with title, body text and button
 * label taken from intent extras. Listeners are wired to views that initData looks up, and both
 * buttons report to the optional click listener held by the BookVipChargeUtils singleton. Closing
 * the prompt by any path that calls finish clears that listener, so each listener serves one
 * prompt only.
 */
package com.talvoria.bookmusic.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.bookmusic.utils.BookVipChargeUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.ActivityUtils;

public class BookVipReChargeDialog extends BaseActivity {

    public static final String TITLE = "title";
    public static final String CONTEXT = "context";
    public static final String BTN_TEXT = "btnText";
    public static final String TYPE = "type";

    /**
     * Not read in this class; callers may pass it as the TITLE extra.
     */
    public static final String OPEN_VIP_TITLE = "开通云帆听书卡";

    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvContext;
    private TextView btnText;

    private String title;
    private String context;
    private int type;
    private View flSubmit;

    @Override
    protected void setListener() {
        // The listeners use views looked up in initData, so setListener must run after initData or
        // these views are still null.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeClick is called before finish, because finish clears the shared listener.
                if (BookVipChargeUtils.getInstance().clickListener != null) {
                    BookVipChargeUtils.getInstance().clickListener.closeClick();
                }
                finish();
            }
        });
        flSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(100)) return;
                // Without a user id from getUserId_2, login starts and no listener callback fires;
                // the prompt stays open.
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    if (BookVipChargeUtils.getInstance().clickListener != null) {
                        BookVipChargeUtils.getInstance().clickListener.btnClick();
                    }
                    ActivityUtils.startActivity(BookVipDetailActivity.class);
                    finish();
                }
            }
        });
    }

    @Override
    protected int setContent() {
        return R.layout.dialog_book_vip_recharge;
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra(TITLE);
        context = getIntent().getStringExtra(CONTEXT);
        // A missing TYPE extra reads as 0 and so gets the label for opening a new card; any other
        // value gets the renewal label.
        type = getIntent().getIntExtra(TYPE, 0);
        ivClose = findViewById(R.id.ivClose);
        flSubmit = findViewById(R.id.flSubmit);
        tvContext = findViewById(R.id.tvContext);
        btnText = findViewById(R.id.btnText);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(Util.isEmptyString(title));
        tvContext.setText(Util.isEmptyString(context));
        if (type == 0) {
            btnText.setText("立即开通");
        } else {
            btnText.setText("去续费");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so only the close and submit views dismiss the prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        if (BookVipChargeUtils.getInstance().clickListener != null) {
            BookVipChargeUtils.getInstance().clickListener = null;
        }
    }
}
