/*
 * Implements the bottom control bar of the reading page: chapter progress, previous and next
 * chapter, contents, bookmarks, day/night switch, and a settings panel for font size and page-turn
 * mode. The constructor inflates and binds the layout. setListener and then initListener must be
 * called before the user can interact, because several click and seek paths call the listener
 * without checking it for null. Every setting change edits the shared ReadSettingInfo returned by
 * UtilityReadInfo, reports it to the listener and saves it through EditSharedPreferences. setData
 * loads the book's chapters so that setCurProcess can place the seek bar on the chapter last read.
 */
package com.talvoria.reader.widget.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.reader.db.AppDatabase;
import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.db.tb.TbReadHistory;
import com.talvoria.reader.model.BookBaseInfo;
import com.talvoria.reader.model.ReadSettingInfo;
import com.talvoria.reader.prefs.EditSharedPreferences;
import com.talvoria.reader.utils.UtilityMeasure;
import com.talvoria.reader.utils.UtilityReadInfo;
import com.talvoria.reader.utils.UtilitySecurity;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.talvoria.widget.TextRemindTitleDialog;

import java.util.List;

/**
 * 阅读页界面底部操作栏
 */
public class DetailOperationView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "DetailOperationView";
    /**
     * Bound to the skWgDpLight resource but used as the chapter progress bar: its max is the
     * chapter count minus one and its progress is a zero-based chapter index.
     */
    @BindView(R.id.skWgDpLight)
    protected SeekBar skWgDpProgress;

    @BindView(R.id.llWgDpOperation)
    protected LinearLayout llWgDpOperation;
    @BindView(R.id.tvWgDpMenu)
    protected TextView tvWgDpMenu;
    @BindView(R.id.llWgDpMenu)
    protected LinearLayout llWgDpMenu;
    @BindView(R.id.llWgDpshuqian)
    protected LinearLayout llWgDpshuqian;
    @BindView(R.id.tvWgDpshuqian)
    protected TextView tvWgDpshuqian;
    @BindView(R.id.ivWgDpshuqian)
    protected ImageView ivWgDpshuqian;
    @BindView(R.id.llWgDpReadBack)
    protected LinearLayout llWgDpReadBack;
    @BindView(R.id.ivWgDpReadBack)
    protected ImageView ivWgDpReadBack;
    @BindView(R.id.tvWgDpReadBack)
    protected TextView tvWgDpReadBack;
    @BindView(R.id.llWgDpSetting)
    protected LinearLayout llWgDpSetting;
    @BindView(R.id.ivWgDpSetting)
    protected ImageView ivWgDpSetting;
    @BindView(R.id.tvWgDpSetting)
    protected TextView tvWgDpSetting;
    @BindView(R.id.ivWgDpMenu)
    protected ImageView ivWgDpMenu;
    /**
     * Settings panel. It takes the place of ll_progress while open, and the setting icon's checked
     * or unchecked image follows its visibility.
     */
    @BindView(R.id.ll_setting)
    protected LinearLayout ll_setting;
    @BindView(R.id.tvFontSize)
    protected TextView tvFontSize;
    @BindView(R.id.tvReduceText)
    protected TextView tvReduceText;
    @BindView(R.id.tvAddText)
    protected TextView tvAddText;
    @BindView(R.id.iv_pre)
    protected ImageView iv_pre;
    @BindView(R.id.iv_next)
    protected ImageView iv_next;
    @BindView(R.id.tvTypeSlide)
    protected TextView tvTypeSlide;
    @BindView(R.id.readSettingRbFanzhen)
    protected RadioButton readSettingRbFanzhen;
    @BindView(R.id.readSettingRbLeftright)
    protected RadioButton readSettingRbLeftright;
    @BindView(R.id.tvFontTitle)
    protected TextView tvFontTitle;
    @BindView(R.id.llPreChapter)
    protected LinearLayout llPreChapter;
    @BindView(R.id.llNextChapter)
    protected LinearLayout llNextChapter;
    @BindView(R.id.cdReducefont)
    protected CardView cdReducefont;
    @BindView(R.id.cdAddfont)
    protected CardView cdAddfont;
    @BindView(R.id.readSettingRgPageMode)
    protected RadioGroup readSettingRgPageMode;
    /**
     * Progress panel. It is hidden while the settings panel is open and slides back in when that
     * panel's hide animation ends.
     */
    @BindView(R.id.ll_progress)
    protected LinearLayout ll_progress;
    /**
     * Floating card holding tvRemind. The seek bar's touch listener shows it only while a finger
     * is dragging.
     */
    @BindView(R.id.cdRemind)
    protected CardView cdRemind;
    @BindView(R.id.tvRemind)
    protected TextView tvRemind;
    /**
     * Receives setting changes and navigation requests. The contents, bookmarks, chapter-step and
     * seek paths call it directly, so it must be set before initListener.
     */
    private IDetailOperationView listener;
    private final Context context;
    /**
     * Filled by setData and read only by getPositionByChapterId. Before setData it is null, and
     * that lookup then falls back to index 0.
     */
    private List<TbBookChapter> mChapterList;
    /**
     * Null until setData. setCurProcess does nothing while it is null.
     */
    private BookBaseInfo mBookBaseInfo;
    /**
     * Kept in a field so the dialog's own cancel and confirm handlers can dismiss it.
     */
    private TextRemindTitleDialog switchModeDialog;

    public void setListener(IDetailOperationView listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the bar to its host. Setting changes arrive as the whole shared
     * ReadSettingInfo object; navigation arrives as requests with no return value.
     */
    public interface IDetailOperationView {
        void onDetailOperationViewChange(ReadSettingInfo readSettingInfo);

        void openBookMarks();

        void openChartList();

        /**
         * Called on every progress change, including changes made from code by setSeekTo or
         * setCurProcess, with the bar's current max, so the host can turn value/max into a
         * position.
         */
        void seek(int value, int max);

        /**
         * Called once, when the finger is lifted, with the final chapter index.
         */
        void seekTo(int position);

        void onPreChapter();

        void onNextChapter();

        void onSelectChapter(TbBookChapter childBean);
    }

    /**
     * Only resets the setting icon to its unchecked image for the current light type; the panels'
     * visibility is left unchanged.
     */
    public void hideAllMenuContent() {
        hideMenu();
    }

    /**
     * Sets the text of the drag-time reminder card; the host supplies it, for example from its
     * seek callback.
     */
    public void setRemindText(String chapterName) {
        tvRemind.setText(chapterName);
    }

    /**
     * Stores the book, loads its chapter list for index lookups, then places the seek bar.
     * setCurProcess may return early under FastClickUtil's 100 ms check.
     */
    public void setData(BookBaseInfo mBookBaseInfo) {
        this.mBookBaseInfo = mBookBaseInfo;
        mChapterList = AppDatabase.getInstance().ChapterDao().getChapterList(this.mBookBaseInfo.bookId);
        setCurProcess();
    }



    /**
     * Code-only constructor; it chains down to the three-argument form.
     */
    public DetailOperationView(Context context) {
        this(context, null);
    }

    /**
     * Constructor used when the view is declared in XML; it chains down with a default style
     * attribute of 0.
     */
    public DetailOperationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs init inside the constructor, so every bound view exists before any public method can be
     * called.
     */
    public DetailOperationView(Context context, AttributeSet attrs, int defaultStyleAttr) {
        super(context, attrs, defaultStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Layout must come first, because initDefault checks the bound radio buttons.
     */
    private void init() {
        initLayout();
        initDefault();
    }

    /**
     * SIMULATION checks the Fanzhen button; any other page mode, SLIDE included, checks Leftright.
     */
    private void initDefault() {
        if (UtilityReadInfo.getReadSettingInfo().pageAnimType == PageMode.SIMULATION) {
            readSettingRbFanzhen.setChecked(true);
        } else {
            readSettingRbLeftright.setChecked(true);
        }
    }

    private void initLayout() {
        // Gets the inflater from the context as a system service; it is used once to build the
        // bar's content.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Inflated with a null root, so the XML root's layout parameters are dropped; the explicit
        // MATCH_PARENT/WRAP_CONTENT parameters above are used when adding the view.
        View inflate = inflater.inflate(R.layout.view_widget_detailoperation, null);
        // ButterKnife resolves the bound fields from the inflated tree before it is attached;
        // every field annotated with @BindView depends on this call.
        ButterKnife.bind(this, inflate);
        addView(inflate, layoutParams);
    }


    /**
     * 初始化事件监听
     */
    public void initListener() {
        // Besides wiring the click handlers, this seeds the font-size label from the stored
        // setting, so the label is blank until this method runs.
        llWgDpSetting.setOnClickListener(this);
        llWgDpReadBack.setOnClickListener(this);
        cdAddfont.setOnClickListener(this);
        cdReducefont.setOnClickListener(this);
        tvFontSize.setText(String.valueOf(UtilityReadInfo.getReadSettingInfo().frontSize));
        readSettingRbFanzhen.setOnClickListener(this);
        readSettingRbLeftright.setOnClickListener(this);
        llPreChapter.setOnClickListener(this);
        llNextChapter.setOnClickListener(this);
        llWgDpMenu.setOnClickListener(this);
        llWgDpshuqian.setOnClickListener(this);
        // Connects dragging to the host: every intermediate value goes to seek, and the value on
        // release goes to seekTo.
        skWgDpProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic setProgress calls also reach listener.seek.
                listener.seek(progress, skWgDpProgress.getMax());
            }

            // Starting a drag needs no action; the touch listener below already handles the
            // reminder card.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.seekTo(seekBar.getProgress());
            }
        });
        // Shows the reminder card only for ACTION_MOVE. Down, up and cancel hide it, so a plain
        // tap on the bar never shows it.
        skWgDpProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    cdRemind.setVisibility(View.GONE);
                } else {
                    cdRemind.setVisibility(View.VISIBLE);
                }
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });
    }


    /**
     * 隐藏菜单
     */
    private void hideMenu() {
        // lightType 1 selects the light image set; any other value selects the dark set.
        if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
            ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_unchecked_light);
        } else {
            ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_unchecked_dark);
        }
    }

    /**
     * 隐藏一个视图
     *
     * @param id   动画资源
     * @param view 需要隐藏的视图
     */
    private void hideAnimation(int id, final View view) {
        // Convenience form with no custom listener, so the default behavior below applies.
        hideAnimation(id, view, null);
    }

    /**
     * Does nothing if the view is already GONE, which prevents a second hide from restarting the
     * animation.
     */
    private void hideAnimation(int id, final View view, Animation.AnimationListener animationListener) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), id);
        if (animationListener != null) {
            animation.setAnimationListener(animationListener);
        } else {
            // The default listener finishes the hide and then brings the progress panel back.
            // Passing a custom listener replaces both steps.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility is set to GONE only after the animation ends; the animation by
                    // itself does not change visibility.
                    UtilitySecurity.resetVisibility(view, false);
                    // Because this step is part of the default listener, closing the settings
                    // panel always brings ll_progress back into view.
                    showAnimation(R.anim.slide_bottom_in, ll_progress);
                }
            });
        }
        view.startAnimation(animation);
    }

    /**
     * 显示一个视图
     *
     * @param id   动画资源
     * @param view 需要展示的视图
     */
    private void showAnimation(int id, final View view) {
        // Made visible before the animation starts so the slide-in can be seen.
        UtilitySecurity.resetVisibility(view, true);
        Animation animation = AnimationUtils.loadAnimation(getContext(), id);
        view.startAnimation(animation);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cdAddfont:
                // Taps inside FastClickUtil's 100 ms window are dropped, so rapid taps cannot skip
                // several sizes.
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                int frontSize = UtilityReadInfo.getReadSettingInfo().frontSize;
                // The size is checked before it is raised by 2. From 16, taps give 18, 20 and so
                // on up to 30; a tap at 30 returns early.
                if (frontSize >= 30) {
                    return;
                }
                frontSize += 2;
                // Colors the buttons for the new size before it is stored, so at 30 the add label
                // turns to the tip color at once.
                setFontTextSettingColor(frontSize);
                UtilityReadInfo.getReadSettingInfo().frontSize = frontSize;
                // Line spacing is derived again from the new size so both values stay in step.
                UtilityReadInfo.getReadSettingInfo().lineSpacingExtra = UtilityMeasure.getLineSpacingExtra(frontSize);
                // Reports the change to the host and saves it; the label below is updated
                // afterwards.
                onChange();
                tvFontSize.setText(String.valueOf(frontSize));
                break;
            case R.id.cdReducefont:
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                int fontSize = UtilityReadInfo.getReadSettingInfo().frontSize;
                // Mirrors the add case: from 16 one tap gives 14, and the next tap at 14 returns
                // early.
                if (fontSize <= 14) {
                    return;
                }
                fontSize -= 2;
                setFontTextSettingColor(fontSize);
                UtilityReadInfo.getReadSettingInfo().frontSize = fontSize;
                UtilityReadInfo.getReadSettingInfo().lineSpacingExtra = UtilityMeasure.getLineSpacingExtra(fontSize);
                onChange();
                tvFontSize.setText(String.valueOf(fontSize));
                break;
            case R.id.llWgDpSetting:
                // The icon is chosen from the panel's visibility before the toggle. A visible
                // panel is about to close and gets the unchecked image; a hidden one gets the
                // checked image.
                if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
                    if (ll_setting.getVisibility() == View.VISIBLE) {
                        ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_unchecked_light);
                    } else {
                        ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_checked_light);
                    }
                } else {
                    if (ll_setting.getVisibility() == View.VISIBLE) {
                        ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_unchecked_dark);
                    } else {
                        ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_checked_dark);
                    }
                }

                if (ll_setting.getVisibility() == View.VISIBLE) {
                    // Uses the default hide listener, which also slides ll_progress back in.
                    hideAnimation(R.anim.slide_bottom_out, ll_setting);
                } else {
                    // Opening goes through showSetting, which hides ll_progress without animation.
                    showSetting();
                }
                break;
            case R.id.llWgDpReadBack:
                // 阅读模式 3：跟随系统，手动切换前先确认
                if (UtilityReadInfo.getReadSettingInfo().readMode == 3) {
                    // The title depends on the system's current dark mode. Only the confirm button
                    // changes anything; cancel just closes the dialog.
                    switchModeDialog = new TextRemindTitleDialog.Builder(getContext()).setTitleText(Util.isDarkMode(context)?"切换为日间模式":"切换夜间模式").setContextText("随手机系统变化，手动切换后将不随系统，可在【会员-我的设置】页面重新打开")
                            .setCancleText("取消")
                            .setConfiredText("确认切换")
                            .setCancleListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switchModeDialog.dismiss();

                                }
                            })
                            .setConfiredListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Toggles between light (lightType 1, readMode 1) and night
                                    // (lightType 2, readMode 2). Setting readMode to 1 or 2 ends
                                    // following the system. Font and tip colors are updated with
                                    // it before the theme is applied.
                                    if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
                                        UtilityReadInfo.getReadSettingInfo().readMode = 2;
                                        UtilityReadInfo.getReadSettingInfo().lightType = 2;
                                        UtilityReadInfo.getReadSettingInfo().frontColor = R.color.read_font_night;
                                        UtilityReadInfo.getReadSettingInfo().tipColor = R.color.read_font_tip_dark;
                                        setTheme(2);
                                    } else {
                                        UtilityReadInfo.getReadSettingInfo().readMode = 1;
                                        UtilityReadInfo.getReadSettingInfo().lightType = 1;
                                        UtilityReadInfo.getReadSettingInfo().frontColor = R.color.read_font_light;
                                        UtilityReadInfo.getReadSettingInfo().tipColor = R.color.read_font_tip_light;
                                        setTheme(1);
                                    }
                                    // Reports the change to the host, then saves the settings, in
                                    // the same order as onChange.
                                    if (listener != null) {
                                        listener.onDetailOperationViewChange(UtilityReadInfo.getReadSettingInfo());
                                    }
                                    EditSharedPreferences.setReadSettingInfo(UtilityReadInfo.getReadSettingInfo());
                                    switchModeDialog.dismiss();

                                }
                            }).build();
                            switchModeDialog.show();
                } else  {
                    // Same toggle as the confirm handler, run at once because the setting does not
                    // follow the system.
                    if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
                        UtilityReadInfo.getReadSettingInfo().readMode = 2;
                        UtilityReadInfo.getReadSettingInfo().lightType = 2;
                        UtilityReadInfo.getReadSettingInfo().frontColor = R.color.read_font_night;
                        UtilityReadInfo.getReadSettingInfo().tipColor = R.color.read_font_tip_dark;
                        setTheme(2);
                    } else {
                        UtilityReadInfo.getReadSettingInfo().readMode = 1;
                        UtilityReadInfo.getReadSettingInfo().lightType = 1;
                        UtilityReadInfo.getReadSettingInfo().frontColor = R.color.read_font_light;
                        UtilityReadInfo.getReadSettingInfo().tipColor = R.color.read_font_tip_light;
                        setTheme(1);
                    }
                    if (listener != null) {
                        listener.onDetailOperationViewChange(UtilityReadInfo.getReadSettingInfo());
                    }
                    EditSharedPreferences.setReadSettingInfo(UtilityReadInfo.getReadSettingInfo());

                }

                break;
            case R.id.llWgDpMenu:
                // Opens the contents through the listener.
                listener.openChartList();
                break;
            case R.id.llWgDpshuqian:
                // Opens bookmarks through the listener.
                listener.openBookMarks();
                break;
            case R.id.readSettingRbFanzhen:
                // The radio group takes care of the checked state; here only the stored page-turn
                // mode changes before it is reported and saved.
                UtilityReadInfo.getReadSettingInfo().pageAnimType = PageMode.SIMULATION;
                onChange();
                break;
            case R.id.readSettingRbLeftright:
                UtilityReadInfo.getReadSettingInfo().pageAnimType = PageMode.SLIDE;
                onChange();
                break;
            case R.id.llPreChapter:
                // Throttled like the font buttons, so a burst of taps moves at most one chapter
                // per 100 ms window.
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                listener.onPreChapter();
                break;
            case R.id.llNextChapter:
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                listener.onNextChapter();
                break;
        }
    }

    /**
     * Resets both labels to the normal color, then greys whichever one has reached its limit. For
     * example, 14 greys the reduce label and 30 greys the add label.
     */
    private void setFontTextSettingColor(int fontSize) {
        if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
            tvReduceText.setTextColor(getResources().getColor(R.color.read_font_light));
            tvAddText.setTextColor(getResources().getColor(R.color.read_font_light));
            if (fontSize <= 14) {
                tvReduceText.setTextColor(getResources().getColor(R.color.read_font_tip_light));
            }
            if (fontSize >= 30) {
                tvAddText.setTextColor(getResources().getColor(R.color.read_font_tip_light));
            }
        } else {
            tvReduceText.setTextColor(getResources().getColor(R.color.read_font_night));
            tvAddText.setTextColor(getResources().getColor(R.color.read_font_night));
            if (fontSize <= 14) {
                tvReduceText.setTextColor(getResources().getColor(R.color.read_font_tip_dark));
            }
            if (fontSize >= 30) {
                tvAddText.setTextColor(getResources().getColor(R.color.read_font_tip_dark));
            }
        }
    }

    /**
     * Single place where a setting change is reported and saved; the listener is optional here.
     */
    private void onChange() {
        if (listener != null) {
            listener.onDetailOperationViewChange(UtilityReadInfo.getReadSettingInfo());
        }
        EditSharedPreferences.setReadSettingInfo(UtilityReadInfo.getReadSettingInfo());
    }

    public void setSeekBarEnable(boolean enable) {
        // Lets the host stop user seeking, for example while chapters are unavailable.
        skWgDpProgress.setEnabled(enable);
    }

    /**
     * Triggers onProgressChanged and so listener.seek as well.
     */
    public void setSeekTo(int postion) {
        skWgDpProgress.setProgress(postion);
    }


    /**
     * The theme argument chooses the palette, while the first block reads lightType. Inside each
     * branch the setting icon is set again from the panel's visibility: checked while it is shown,
     * unchecked otherwise.
     */
    public void setTheme(int theme) {
        if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
            if (ll_setting.getVisibility() == View.VISIBLE) {
                ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_unchecked_light);
            } else {
                ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_checked_light);
            }
        } else {
            if (ll_setting.getVisibility() == View.VISIBLE) {
                ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_unchecked_dark);
            } else {
                ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_checked_dark);
            }
        }
        // 2 selects the night palette; any other value selects the light one.
        if (theme == 2) {
            int color = ContextCompat.getColor(getContext(), R.color.read_bg_night);
            llWgDpOperation.setBackgroundColor(color);
            ll_progress.setBackgroundColor(color);
            ll_setting.setBackgroundColor(color);
            int textColor = ContextCompat.getColor(getContext(), R.color.read_font_night);
            //设置黑色的颜色
            tvWgDpMenu.setTextColor(textColor);
            tvWgDpshuqian.setTextColor(textColor);
            tvWgDpReadBack.setTextColor(textColor);
            // The day/night button shows the mode it switches to, so the night theme labels it for
            // day.
            tvWgDpReadBack.setText("日间");
            tvWgDpSetting.setTextColor(textColor);
            iv_pre.setImageResource(R.drawable.iv_book_menu_left_dark);
            iv_next.setImageResource(R.drawable.iv_book_menu_right_dark);
            ivWgDpMenu.setImageResource(R.drawable.iv_book_menu_dark);
            ivWgDpshuqian.setImageResource(R.drawable.iv_book_menu_shuqian_dark);
            ivWgDpReadBack.setImageResource(R.drawable.iv_book_menu_tolight_dark);
            ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_checked_dark);
            if (ll_setting.getVisibility() == View.VISIBLE) {
                ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_checked_dark);
            } else {
                ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_unchecked_dark);
            }
            tvFontTitle.setTextColor(textColor);
            cdReducefont.setCardBackgroundColor(getResources().getColor(R.color.read_bg_button_dark));
            tvFontSize.setTextColor(textColor);
            tvReduceText.setTextColor(textColor);
            tvAddText.setTextColor(textColor);
            cdAddfont.setCardBackgroundColor(getResources().getColor(R.color.read_bg_button_dark));
            tvTypeSlide.setTextColor(textColor);
            // Background and text-color selectors react to the radio button's checked state, so
            // the chosen page mode stays marked in either theme.
            readSettingRbFanzhen.setBackground(getResources().getDrawable(R.drawable.selector_btn_nightread_setting));
            readSettingRbFanzhen.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_btn_nightread_type_fontcolor));
            readSettingRbLeftright.setBackground(getResources().getDrawable(R.drawable.selector_btn_nightread_setting));
            readSettingRbLeftright.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_btn_nightread_type_fontcolor));
            cdRemind.setCardBackgroundColor(getResources().getColor(R.color.read_font_remind_bg_dark));
            tvRemind.setTextColor(getResources().getColor(R.color.read_font_light));
        } else {
            int color = ContextCompat.getColor(getContext(), R.color.read_bg_light);
            llWgDpOperation.setBackgroundColor(color);
            ll_progress.setBackgroundColor(color);
            ll_setting.setBackgroundColor(color);
            int textColor = ContextCompat.getColor(getContext(), R.color.read_font_light);
            //设置白色的颜色
            tvWgDpMenu.setTextColor(textColor);
            tvWgDpshuqian.setTextColor(textColor);
            tvWgDpReadBack.setTextColor(textColor);
            tvWgDpSetting.setTextColor(textColor);
            tvWgDpReadBack.setText("夜间");
            iv_pre.setImageResource(R.drawable.iv_book_menu_left_light);
            iv_next.setImageResource(R.drawable.iv_book_menu_right_light);
            ivWgDpMenu.setImageResource(R.drawable.iv_book_menu_light);
            ivWgDpshuqian.setImageResource(R.drawable.iv_book_menu_shuqian_light);
            ivWgDpReadBack.setImageResource(R.drawable.iv_book_menu_todark_light);
            if (ll_setting.getVisibility() == View.VISIBLE) {
                ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_checked_light);
            } else {
                ivWgDpSetting.setImageResource(R.drawable.iv_book_menu_setting_unchecked_light);
            }
            tvFontTitle.setTextColor(textColor);
            cdReducefont.setCardBackgroundColor(getResources().getColor(R.color.read_bg_button_light));
            tvFontSize.setTextColor(textColor);
            tvReduceText.setTextColor(textColor);
            tvAddText.setTextColor(textColor);
            cdAddfont.setCardBackgroundColor(getResources().getColor(R.color.read_bg_button_light));
            tvTypeSlide.setTextColor(textColor);
            readSettingRbFanzhen.setBackground(getResources().getDrawable(R.drawable.selector_btn_lightread_setting));
            readSettingRbFanzhen.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_btn_lightread_type_fontcolor));
            readSettingRbLeftright.setBackground(getResources().getDrawable(R.drawable.selector_btn_lightread_setting));
            readSettingRbLeftright.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_btn_lightread_type_fontcolor));
            cdRemind.setCardBackgroundColor(getResources().getColor(R.color.read_font_remind_bg_light));
            tvRemind.setTextColor(getResources().getColor(R.color.read_font_light));
        }
        // Runs last because the branches above reset both font labels to the plain text color;
        // this greys the limit label again.
        setFontTextSettingColor(UtilityReadInfo.getReadSettingInfo().frontSize);
    }

    /**
     * Both panels are hidden at once, then only the settings panel slides in. ll_progress stays
     * hidden until the settings panel is closed through hideAnimation.
     */
    private void showSetting() {
        UtilitySecurity.resetVisibility(ll_progress, false);
        UtilitySecurity.resetVisibility(ll_setting, false);
        showAnimation(R.anim.slide_bottom_in, ll_setting);
    }

    /**
     * 设置当前阅读进度
     */
    public void setCurProcess() {
        // Shares FastClickUtil's 100 ms window with the buttons, so a call right after a throttled
        // tap is skipped.
        if (FastClickUtil.isFastClickTime(100)) {
            return;
        }
        try {
            if (mBookBaseInfo == null) {
                return;
            }
            // Switches to the progress panel directly, with no animation, closing any open
            // settings panel.
            ll_progress.setVisibility(VISIBLE);
            ll_setting.setVisibility(GONE);
            // Queries the chapters again rather than using mChapterList. Max is size minus one, so
            // 120 chapters give a range of 0 to 119.
            List<TbBookChapter> chapterList = AppDatabase.getInstance().ChapterDao().getChapterList(mBookBaseInfo.bookId);
            skWgDpProgress.setMax(chapterList.size() - 1);
            // Without a history entry the progress is not changed.
            TbReadHistory entity = AppDatabase.getInstance().ReadHistoryDao().getEntity(mBookBaseInfo.bookId);
            if (entity != null) {
                // The index comes from mChapterList, so it matches the query above only while both
                // lists hold the same order.
                int position = getPositionByChapterId(entity.chapterId);
                skWgDpProgress.setProgress(position);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据id获取位置
    private int getPositionByChapterId(long chapterId) {
        int position = 0;
        try {
            for (int i = 0; i < mChapterList.size(); i++) {
                long cid = mChapterList.get(i).chapterId;
                if (cid == chapterId) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }
}
