/*
 * Shows a full-screen image from the URL in the launching intent's extras, counts down once a
 * second in tvTime, and then opens MainActivity with the same extras and intent data. The
 * countdown runnable and the click on tvTime lead to the same hand-off. The click removes the
 * pending tick first, so MainActivity is not started twice. onDestroy clears the handler so that
 * no tick runs after the screen is gone.
 */
package com.talvoria.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

public class AdPhotoActivity extends BaseActivity {
    private static final String TAG = AdPhotoActivity.class.getSimpleName();
    /**
     * Extra keys read in initData; SplashActivity fills both when it starts this screen.
     */
    public static String IMAGE_URL = "imageUri";
    public static String SHOWTIME = "showTime";
    private String imageUrl;
    private int showTime;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvTime)
    TextView tvTime;
    private Handler mHander = new Handler(Looper.getMainLooper());
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The value drops before it is shown: with showTime 5 the first tick, one second in,
            // shows 4, and the fifth tick reaches 0 and leaves, about five seconds in all; a start
            // value of 0 or less leaves on the first tick.
            showTime--;
            tvTime.setText(String.format("跳过%ss", showTime));
            if (showTime <= 0) {
                Intent intent = new Intent(AdPhotoActivity.this, MainActivity.class);
                // data is the whole incoming extras bundle, so MainActivity also gets the image
                // URL, the show time and anything SplashActivity copied in.
                if (data != null) {
                    intent.putExtras(data);
                }
                // Forwards the intent URI that SplashActivity may have copied from a push launch.
                intent.setData(getIntent().getData());
                startActivity(intent);
                finish();
            } else {
                mHander.postDelayed(this, 1000);
            }
        }
    };
    private Bundle data;

    @Override
    protected void initData() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
        // getExtras() must be non-null here, so this screen has to be started with extras.
        imageUrl = getIntent().getExtras().getString(IMAGE_URL);
        showTime = getIntent().getExtras().getInt(SHOWTIME, 5);
        data = getIntent().getExtras();
        Glide.with(this).load(imageUrl).into(iv);
        tvTime.setText(String.format("跳过%ss", showTime));
        // The first tick is posted one second out, after the initial value is shown.
        mHander.postDelayed(mRunnable, 1000);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected int setContent() {
        return R.layout.activity_ad_photo;
    }

    @OnClick({R.id.tvTime})
    public void onClick(View view) {
        if (view.getId() == R.id.tvTime) {
            // Removing the tick first keeps the runnable from starting MainActivity a second time.
            mHander.removeCallbacks(mRunnable);
            Intent intent = new Intent(AdPhotoActivity.this, MainActivity.class);
            if (data != null) {
                intent.putExtras(data);
            }
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        mHander.removeCallbacksAndMessages(null);
    }
}
