/*
 * Runs a dialog that counts down 15 seconds and dismisses itself at zero, unless the user taps
 * openIv first. That tap stops the countdown and asks PlayerDataLoader.receiveRedPackage for a
 * prize, using the room, token, user and playback values read from the argument bundle in init.
 * The result, or 0 on failure, is shown in the detail container. showResult and prize stay in
 * fields, so onConfigurationChanged can re-inflate the layout and initView can restore the same
 * container. onDestroyView disposes both subscriptions.
 */
package com.baijiayun.videoplayer.ui.playback.toolbox.redpacket;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.baijiayun.bjyutils.TimeUtilsKt;
import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.databinding.BjyPbFragmentRedpacketBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RedPacketDialog extends BaseDialogFragment {

    /**
     * Countdown length in seconds, which is also the number of timer ticks taken.
     */
    private static final int DURATION = 15;

    /**
     * Bundle keys read in init; a value missing from the bundle leaves its field at 0 or null.
     */
    public static final String USER_NAME = "user_name";
    public static final String USER_NUMBER = "user_number";
    public static final String TOKEN = "token";
    public static final String ROOM_ID = "room_id";
    public static final String TIME_OFFSET = "time_offset";
    public static final String PLAYBACK_ID = "playback_id";

    private Disposable disposableOfTimer;
    private Disposable disposableOfResult;
    /**
     * Set once the packet is opened and never cleared, so a re-inflated view goes straight to the
     * detail container.
     */
    private boolean showResult;
    private int prize;

    private long roomId;
    private String token;
    private long timeOffset;
    private String userNumber;
    private String userName;
    private long playbackId;

    private BjyPbFragmentRedpacketBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.bjy_pb_fragment_redpacket;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Touching outside the dialog does not dismiss it.
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle bundle) {
        hideTitleBar();
        if (bundle != null) {
            roomId = bundle.getLong(ROOM_ID);
            token = bundle.getString(TOKEN);
            timeOffset = bundle.getLong(TIME_OFFSET);
            userNumber = bundle.getString(USER_NUMBER);
            userName = bundle.getString(USER_NAME);
            playbackId = bundle.getLong(PLAYBACK_ID);
        }
        initView();

        // Shows the full 15 before the first tick, because interval emits its first value only
        // after one second.
        binding.countdownTv.setText(getString(R.string.bjy_pb_countdown, DURATION));

        // interval emits 0, 1, 2… once per second, and take(15) keeps 0..14; the filter drops
        // ticks that arrive after the fragment is detached.
        disposableOfTimer = Observable.interval(1, TimeUnit.SECONDS)
                .take(DURATION)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> isAdded())
                .subscribe(it -> {
                    // Remaining seconds are DURATION - it - 1: tick 0 shows 14 and tick 14 shows
                    // 0.
                    binding.countdownTv.setText(getString(R.string.bjy_pb_countdown, DURATION - it - 1));
                    // The last tick is it = 14, since 14 + 1 == 15, so the dialog closes when the
                    // display reaches 0.
                    if (it + 1 == DURATION) {
                        dismissAllowingStateLoss();
                    }
                });
    }

    private void initView() {
        // Rebound on every call, because onConfigurationChanged replaces contentView; callbacks
        // read the field and so update the newest views.
        binding = BjyPbFragmentRedpacketBinding.bind(contentView);
        binding.countdownTv.setBackground(new DrawableBuilder().solidColor(0x33000000).cornerRadius(UtilsKt.getDp(14)).build());
        binding.assistantTv.setBackground(new DrawableBuilder().solidColor(0x1AFFFFFF).cornerRadius(UtilsKt.getDp(25)).build());
        binding.scoreBtn.setBackground(new DrawableBuilder().solidColor(0x4DFFFFFF).cornerRadius(UtilsKt.getDp(22)).build());
        binding.scoreBtn.setOnClickListener(view -> dismissAllowingStateLoss());
        binding.openIv.setOnClickListener(view -> {
            // Stops the countdown so the dialog cannot auto-dismiss while the prize request is
            // pending.
            RxUtils.dispose(disposableOfTimer);
            showResultView();
        });
        if (showResult) {
            binding.containerRedpacket.setVisibility(View.GONE);
            binding.containerRedpacketDetail.setVisibility(View.VISIBLE);
            binding.scoreTv.setText(String.valueOf(prize));
        } else {
            binding.containerRedpacket.setVisibility(View.VISIBLE);
            binding.containerRedpacketDetail.setVisibility(View.GONE);
        }
    }

    private void showResultView() {
        // Set before the response arrives, so a rotation during the request re-inflates into the
        // detail view, which shows prize 0 until the callback overwrites it.
        showResult = true;
        // timeOffset is formatted with the HH:mm:ss pattern before it is sent.
        disposableOfResult = PlayerDataLoader.getInstance(contentView.getContext()).receiveRedPackage(playbackId, userNumber, userName, TimeUtilsKt.getDateFromSecond("HH:mm:ss", timeOffset), roomId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    binding.containerRedpacket.setVisibility(View.GONE);
                    binding.containerRedpacketDetail.setVisibility(View.VISIBLE);
                    prize = bean.prize;
                    binding.scoreTv.setText(String.valueOf(bean.prize));
                }, throwable -> {
                    binding.containerRedpacket.setVisibility(View.GONE);
                    binding.containerRedpacketDetail.setVisibility(View.VISIBLE);
                    prize = 0;
                    binding.scoreTv.setText("0");
                    LPLogger.e("redPacket error :" + throwable.getMessage());
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Throws away the old view and inflates the layout again for the new configuration; the
        // timer is not restarted and keeps writing through the rebound binding.
        baseContent.removeAllViews();
        contentView = View.inflate(baseContent.getContext(), getLayoutId(), null);
        baseContent.addView(contentView);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent window background, so only the layout's own rounded drawables are visible.
        getDialog().getWindow().setBackgroundDrawable(new DrawableBuilder().solidColor(0x00000000).build());
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        params.dimAmount = 0.5f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        if (hasWindowAnim()) {
            params.windowAnimations = com.baijiayun.livebase.R.style.LiveBaseDialogAnim;
        }
        // Uses the shorter screen side. At 3x density with a short side of 1080px, portrait width
        // is min(1080-210, 960) = 870 and landscape height is min(1080-120, 996) = 960.
        int screenSize = Math.min(DisplayUtils.getScreenHeightPixels(contextReference), DisplayUtils.getScreenWidthPixels(contextReference));
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = Math.min(screenSize - UtilsKt.getDp(70), UtilsKt.getDp(320));
            params.height = UtilsKt.getDp(450);
        } else {
            params.width = UtilsKt.getDp(250);
            params.height = Math.min(screenSize - UtilsKt.getDp(40), UtilsKt.getDp(332));
        }
        params.gravity = Gravity.CENTER;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops timer or result callbacks from touching the view after it is
        // destroyed.
        RxUtils.dispose(disposableOfTimer);
        RxUtils.dispose(disposableOfResult);
    }
}
