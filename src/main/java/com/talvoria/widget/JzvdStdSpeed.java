/*
 * A video player view that adds a playback-speed picker, shown only in fullscreen, on top of
 * MyJzvdStd. The chosen speed is kept as an index in jzDataSource.objects[0]. setScreenFullscreen
 * creates that slot when it is missing, so a later fullscreen entry picks up the last choice. The
 * popup callback writes into the same slot, so fullscreen setup must have run before a speed is
 * picked. Once the media is prepared, the view resumes from the saved progress. It forwards play,
 * pause and completion events to optional listeners, and it can size itself to keep its current
 * aspect ratio.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.jzvd.JZUtils;

import com.talvoria.R;
import com.talvoria.mode.BookPlaySpeedResponse;
import com.talvoria.utils.PopwindowTool;
import com.talvoria.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class JzvdStdSpeed extends MyJzvdStd {
    private static final String TAG = "JzvdStdSpeed";
    public Activity activity;
    public PopwindowTool popwindowTool;
    /**
     * Static, so every instance shares one list: each init clears it and refills it with one
     * unchecked entry per label in speedStr.
     */
    protected static List<BookPlaySpeedResponse.DataBean> speedList = new ArrayList<>();
    /**
     * speedStr and speedNum are parallel arrays: entry k holds both the label and the factor, and
     * getSpeedFromIndex returns the same factors for indexes 0 to 6.
     */
    protected static String[] speedStr = {"0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "1.75x", "2.0x"};
    protected static Float[] speedNum = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    private boolean mAdjustViewBounds;
    private PlayCompleteListener playCompleteListener;
    SeekBar sbProgress;
    private ImageView toggle;
    private View mShade;

    public JzvdStdSpeed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Index into speedNum and speedList; the default 2 means 1.0x.
     */
    int currentSpeedIndex = 2;

    @Override
    public int getLayoutId() {
        return R.layout.layout_std_speed;
    }

    public JzvdStdSpeed(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Clearing first stops repeated init calls from growing the list to 14, 21 and more
        // entries.
        speedList.clear();

        for (int i = 0; i < speedStr.length; i++) {
            BookPlaySpeedResponse.DataBean dataBean = new BookPlaySpeedResponse.DataBean(false, speedStr[i]);
            speedList.add(dataBean);
        }

        // The cast needs an Activity context and throws ClassCastException for any other Context;
        // the Activity is used for runOnUiThread and for the popup.
        activity = (Activity) (context);
        tvSpeed.setOnClickListener(this);
        sbProgress = findViewById(R.id.bottom_seek_progress);
        toggle = findViewById(R.id.toggle);
        mShade = findViewById(R.id.shade);

        popwindowTool = new PopwindowTool(activity);
    }

    @Override
    public void clickFullscreen() {
        // Exceptions from the base fullscreen switch are logged and swallowed instead of reaching
        // the caller.
        try {
            super.clickFullscreen();
        } catch (Exception e) {
            Log.e(TAG, "clickFullscreen: " + e.getMessage());
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        tvSpeed.setVisibility(GONE);
    }

    public void setToTime(long time) {
        mediaInterface.seekTo(time);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        // On API levels below 23 the speed button keeps whatever visibility it already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvSpeed.setVisibility(VISIBLE);
        }
        //首次初始化倍速
        if (jzDataSource.objects == null) {
            Object[] objects = new Object[]{2};
            jzDataSource.objects = objects;
            currentSpeedIndex = 2;
        } else {
            //继承上次全屏选择的倍速
            currentSpeedIndex = (int) jzDataSource.objects[0];
        }
        tvSpeed.setText("倍速");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_speed) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Float == float unboxes, so this compares values: with index 3 only entry 3
                    // (1.25f) is checked; an index outside 0 to 6 gives 0 and leaves every entry
                    // unchecked.
                    for (int k = 0; k < speedNum.length; k++) {
                        if (speedNum[k] == getSpeedFromIndex(currentSpeedIndex)) {
                            speedList.get(k).check = true;
                        } else {
                            speedList.get(k).check = false;
                        }
                    }

                    // The picked position becomes the new index, is applied to the running media
                    // and is written to objects[0], which must already exist.
                    popwindowTool.showPopwindow(tvSpeed, speedList, new PopwindowTool.OnPopWindowListener() {
                        @Override
                        public void setPopWindowValue(View v, int position) {
                            //选择倍速时
                            currentSpeedIndex = position;
                            //将当前播放设置为已选择的倍速
                            mediaInterface.setSpeed(getSpeedFromIndex(currentSpeedIndex));
                            //并将选择的倍速赋值给数据源，供下一次播放
                            jzDataSource.objects[0] = currentSpeedIndex;
                        }
                    }, 0);
                }
            });
        }
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onStateAutoComplete() {
        // The listener hears about completion only after the base class has handled the state
        // change.
        super.onStateAutoComplete();
        if (null != playCompleteListener){
            playCompleteListener.playComplete();
        }
    }

    public void setPlayCompleteListener(PlayCompleteListener playCompleteListener) {
        this.playCompleteListener = playCompleteListener;
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (null != playCompleteListener){
            playCompleteListener.pause();
        }
        // The PiP handling runs only when a MovieListener is set and Util.suportPiP allows it.
        if (mMovieListener != null && Util.suportPiP(getContext())) {
            // isInPictureInPictureMode exists from API 24 and needs an Activity context; otherwise
            // the flag stays false.
            boolean isInPictureInPictureMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    getContext() instanceof Activity &&
                    ((Activity) getContext()).isInPictureInPictureMode();
            if (isInPictureInPictureMode) {
                // In picture-in-picture all eight control groups are hidden, so only the video
                // shows in the small window.
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            }
            mMovieListener.onMovieStopped();
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        //恢复记录的播放进度
        mediaInterface.seekTo(JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl()));
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (null != playCompleteListener){
            playCompleteListener.play();
        }
        // onMovieStarted fires only when PiP is supported, matching the stop callback in
        // onStatePause.
        if (mMovieListener != null && Util.suportPiP(getContext())) {
            mMovieListener.onMovieStarted();
        }
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // An unchanged value returns early, avoiding a needless background change and relayout.
        if (this.mAdjustViewBounds == adjustViewBounds) {
            return;
        }
        this.mAdjustViewBounds = adjustViewBounds;
        if (adjustViewBounds) {
            setBackground(null);
        } else {
            setBackgroundColor(Color.BLACK);
        }
        // The relayout makes onMeasure run again under the new mode.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getWidth();
        int h = getHeight();
        // Before the first layout the size is 0, so the default measurement is used and the
        // division below never sees a zero width.
        if (w == 0 || h == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The current height-to-width ratio, e.g. 608 / 1080 ≈ 0.563.
        float ratio = (float) h / w;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With bounds adjustment off, both branches clear padding and measure normally, so the
        // ratio has no effect.
        if (!mAdjustViewBounds) {
            if (ratio > (float) height / width) {
                setPadding(0, 0, 0, 0);
            } else {
                setPadding(0, 0, 0, 0);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Exact width with free height derives the height: 720 * 0.5625 = 405.
            if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY));
            } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                super.onMeasure(MeasureSpec.makeMeasureSpec((int) (height / ratio), MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            } else {
                // When both or neither dimension is exact, the width is kept and the height is
                // derived from it.
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * The methods have empty bodies, so a subclass overrides only the callbacks it needs.
     */
    public abstract static class MovieListener {
        public void onMovieStarted() {
        }

        public void onMovieStopped() {
        }

        public void onMovieMinimized() {
        }

    }

    private MovieListener mMovieListener;

    public void setMovieListener(MovieListener listener) {
        mMovieListener = listener;
    }

    /**
     * Called from onStatePlaying, onStatePause and onStateAutoComplete; when none is set, those
     * events are just not forwarded.
     */
    public interface PlayCompleteListener{

        void playComplete();
        void play();
        void pause();

    }

    /**
     * Mirrors speedNum for indexes 0 to 6 and returns 0 for any other index.
     */
    private float getSpeedFromIndex(int index) {
        if (index == 0) {
            return 0.5f;
        } else if (index == 1) {
            return 0.75f;
        } else if (index == 2) {
            return 1.0f;
        } else if (index == 3) {
            return 1.25f;
        } else if (index == 4) {
            return 1.5f;
        } else if (index == 5) {
            return 1.75f;
        } else if (index == 6) {
            return 2.0f;
        } else
            return 0;
    }

}
