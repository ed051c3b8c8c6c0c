/*
 * Shows a blocking purchase prompt as an activity when playback of a book needs payment, offering
 * a single-book purchase, the listening card, or closing. One of the two static starters fills the
 * prompt text, price and book id into intent extras, and initData reads them back under the same
 * TITLE, PRICE and BOOKID keys. The back key is consumed, so the buttons handled in onViewClicked
 * are the only way out, and each of them finishes the activity except when login is started.
 */
package com.talvoria.bookmusic.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.book.BookPayActivity;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class BookVipChargeDialog extends BaseActivity {

    @BindView(R.id.llPayBook)
    LinearLayout llPayBook;
    @BindView(R.id.tvPayCard)
    TextView tvPayCard;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    /**
     * Intent extra keys shared by the static starters, which write them, and initData, which reads
     * them.
     */
    public static final String TITLE = "title";
    public static final String PRICE = "price";
    public static final String BOOKID = "bookId";

    private String title;
    private String price;
    private String boookId;
    @BindView(R.id.tvTitles)
    TextView tvTitles;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @Override
    protected void setListener() {

    }

    @Override
    protected int setContent() {
        return R.layout.dialog_book_vip_charge;
    }

    @Override
    protected void initData() {
        // Any of these extras may be absent; the starters pass price and bookId through unchanged,
        // including null.
        title = getIntent().getStringExtra(TITLE);
        price = getIntent().getStringExtra(PRICE);
        boookId = getIntent().getStringExtra(BOOKID);
        tvTitles.setText(Util.isEmptyString(title));
        // String.valueOf is handed the raw price, so this runs even when price is empty or null.
        Util.setShowMoney(this, tvPrice, String.valueOf(price), Util.TEXT.BIG);

        // An empty or null price means only the card can be offered, so the single-book purchase
        // row is hidden; for a price of "9.9" it stays visible.
        if (TextUtils.isEmpty(price)) {
            llPayBook.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the prompt for listening, but only while the app is in the foreground and this prompt
     * is not already the top activity, so repeated calls do not stack copies.
     */
    public static void startToCharge(String price, String bookId) {
        boolean appForeground = AppUtils.isAppForeground();
        Activity topActivity = ActivityUtils.getTopActivity();
        if (appForeground && !(topActivity instanceof BookVipChargeDialog)) {
            // Posts the "close_pip" string event before the prompt opens; startToChargeAI does not
            // post it.
            EventBus.getDefault().post("close_pip");
            Bundle bundle = new Bundle();
            // The title depends on the price: with no price the text offers only the card, and
            // with a price it offers single purchase or the card, matching whether initData keeps
            // the purchase row.
            if (TextUtils.isEmpty(price)) {
                bundle.putString(TITLE, "开通听书卡即可收听");
            } else {
                bundle.putString(TITLE,"单本购买或开通听书卡即可收听");
            }
            bundle.putString(PRICE, price);
            bundle.putString(BOOKID, bookId);
            ActivityUtils.startActivity(bundle,BookVipChargeDialog.class);
        }
    }

    /**
     * Same guard and extras as startToCharge, but with titles about unlocking the AI text and
     * without posting the "close_pip" event.
     */
    public static void startToChargeAI(String price, String bookId) {
        boolean appForeground = AppUtils.isAppForeground();
        Activity topActivity = ActivityUtils.getTopActivity();
        if (appForeground && !(topActivity instanceof BookVipChargeDialog)) {
            Bundle bundle = new Bundle();
            if (TextUtils.isEmpty(price)) {
                bundle.putString(TITLE, "开通听书卡即可解锁AI文稿");
            } else {
                bundle.putString(TITLE,"单本购买或开通听书卡即可解锁AI文稿");
            }
            bundle.putString(PRICE, price);
            bundle.putString(BOOKID, bookId);
            ActivityUtils.startActivity(bundle,BookVipChargeDialog.class);
        }
    }

    /**
     * Swallowing the back key keeps the prompt open until one of the clicked views finishes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.llPayBook, R.id.tvPayCard, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llPayBook:
                // Taps for which FastClickUtil.isFastClickTime(100) returns true are ignored, so a
                // quick repeat does not open the purchase screen twice.
                if (FastClickUtil.isFastClickTime(100)) return;
                Bundle bundle = new Bundle();
                // The purchase screen receives the id under "book_id", not under the BOOKID key
                // used for this activity's own extras.
                bundle.putString("book_id", boookId);
                ActivityUtils.startActivity(bundle, BookPayActivity.class);
                finish();
                break;
            case R.id.tvPayCard:
                if (FastClickUtil.isFastClickTime(100)) return;
                // With no user id from getUserId_2, login is started and the prompt stays open;
                // otherwise it is replaced by the card detail screen.
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    ActivityUtils.startActivity(BookVipDetailActivity.class);
                    finish();
                }
                break;
            case R.id.ivClose:
                finish();
                break;
        }
    }
}
