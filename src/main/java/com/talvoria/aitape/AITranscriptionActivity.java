/*
 * Shows one recorded audio item and everything built on it. A detail request decides, from the
 * transcription status, whether to show the overlay layer (start, transcribing, failed) or to
 * build the top tab row and load each tab's content. While a server job runs, the detail or
 * tab-status request re-issues itself every three seconds from a background thread, but only while
 * the page is showing. A player streams the audio URL; a main-thread Handler refreshes the SeekBar
 * and time labels every 500 ms, and tapping a transcript line seeks to it. Public and then custom
 * templates are loaded at start and feed the template dialog, which submits transcription tasks.
 * Dialogs from the title bar drive rename, delete, link sharing and exports, which are downloaded
 * into app storage and handed to a share chooser.
 */
package com.talvoria.aitape;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.aitape.bean.BasicResponse;
import com.talvoria.aitape.bean.BasicTapeResponse;
import com.talvoria.aitape.bean.BooleanResponse;
import com.talvoria.aitape.bean.ExportSummaryBean;
import com.talvoria.aitape.bean.MemoryCardInfoBean;
import com.talvoria.aitape.bean.StudyReportBean;
import com.talvoria.aitape.bean.SummaryResultBean;
import com.talvoria.aitape.bean.TapeAudioDetailBean;
import com.talvoria.aitape.bean.TapeParamInfo;
import com.talvoria.aitape.bean.TempAddedBoolResponse;
import com.talvoria.aitape.bean.TransResultBean;
import com.talvoria.aitape.bean.TransTabStatusBean;
import com.talvoria.aitape.bean.TranslationTemplateBean;
import com.talvoria.aitape.dialog.ChooseTemplateDialog;
import com.talvoria.aitape.widget.AIDeleteFileDialog;
import com.talvoria.aitape.widget.AIEditTemplateDialog;
import com.talvoria.aitape.widget.AIExportDialog;
import com.talvoria.aitape.widget.AIFileDownloadDialog;
import com.talvoria.aitape.widget.AIFileTypeDialog;
import com.talvoria.aitape.widget.AILoadDataLayout;
import com.talvoria.aitape.widget.AIMoreDialog;
import com.talvoria.aitape.widget.AIPlaybackSpeedDialog;
import com.talvoria.aitape.widget.AIRegenerateDialog;
import com.talvoria.aitape.widget.AIRenameDialog;
import com.talvoria.aitape.widget.AITabLayout;
import com.talvoria.aitape.widget.TranscriptChildView;
import com.talvoria.aitape.widget.TranscriptDefaultResultView;
import com.talvoria.aitape.widget.TranscriptMemoryCardView;
import com.talvoria.aitape.widget.TranscriptMindMapView;
import com.talvoria.aitape.widget.TranscriptStudyReportView;
import com.talvoria.aitape.widget.TranscriptSummaryView;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.UrlByRecording;
import com.talvoria.utils.media.OnStateChangeListener;
import com.talvoria.utils.media.SimpleAudioPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorrero.blesdk.core.BLEManager;
import com.google.common.reflect.TypeToken;
import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AITranscriptionActivity extends BaseActivity {

    /**
     * Icon inside llRightimg; viewsInit gives it the more icon, and taps are handled on the
     * enclosing layout, which opens the More dialog.
     */
    @BindView(R.id.iv_rightimg)
    ImageView ivMore;
    /**
     * Bound to the ivCollect id but shows the share icon; taps on its parent rlRightTwo open the
     * export dialog.
     */
    @BindView(R.id.ivCollect)
    ImageView ivShare;

    /**
     * Made visible in viewsInit; the click target for the More menu.
     */
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    /**
     * Made visible in viewsInit; the click target for the export dialog.
     */
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;

    /**
     * Horizontal tab row rendered from tapeTabs by typeTabAdapter; a tab's position here is also
     * its index into transViews.
     */
    @BindView(R.id.rv_type_tab)
    RecyclerView rvTypeTab;
    /**
     * Hidden in viewsInit; the tab row above is the one filled and clicked.
     */
    @BindView(R.id.aiTabLayout)
    AITabLayout aiTabLayout;
    /**
     * Overlay shown over the content for the start, transcribing, failed and error-message states;
     * it also stands in for the study report tab when that report is not ready.
     */
    @BindView(R.id.aiLdl)
    AILoadDataLayout aiLdl;
    @BindView(R.id.tv_time_begin)
    TextView tvTimeBegin;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    /**
     * Both max and progress are milliseconds of audio, taken from the player's duration and
     * current position.
     */
    @BindView(R.id.progress)
    SeekBar seekBar;
    /**
     * Play and pause icons are swapped by hand so only one of the pair is visible at a time.
     */
    @BindView(R.id.iv_control_play)
    ImageView ivControlPlay;
    @BindView(R.id.iv_control_pause)
    ImageView ivControlPause;
    /**
     * Shows the label of the chosen speed; tapping opens the speed dialog.
     */
    @BindView(R.id.tv_speed)
    TextView tvSpeed;

    /**
     * Holds the dialog most recently built by showChooseTemplateDialog;
     * getCustomTemplateList(true) and addTemplateCustomData call into it, so those paths run only
     * after the dialog has been shown once.
     */
    ChooseTemplateDialog chooseTemplateDialog;
    /**
     * Adapter over tapeTabs; its selected index decides which tab is highlighted.
     */
    TypeTabAdapter typeTabAdapter;
    /**
     * The five result views below are placed into transViews by addTopTab according to each tab's
     * sort value.
     */
    @BindView(R.id.tr_summary_view)
    TranscriptSummaryView trSummaryView;
    @BindView(R.id.tr_study_report)
    TranscriptStudyReportView trStudyReport;
    @BindView(R.id.tr_memory_card)
    TranscriptMemoryCardView trMemoryCard;
    @BindView(R.id.tr_mindmap_view)
    TranscriptMindMapView trMindmapView;
    @BindView(R.id.tr_default_view)
    TranscriptDefaultResultView trDefaultView;

    //音频播放器
    private SimpleAudioPlayer audioPlayer;
    /**
     * True from onAudioPrepared until completion or error; decides whether playAudio resumes or
     * starts a fresh play, and whether seeks reach the player.
     */
    private boolean audioPrepared = false;
    /**
     * Set while the user drags the SeekBar so the progress runnable does not pull the thumb back
     * to the playing position.
     */
    private boolean isUserSeeking = false;
    /**
     * Kept outside the player so the speed chosen before playback starts is applied in
     * onAudioPrepared, and survives a replay after completion.
     */
    private float currentPlaybackSpeed = 1.0f; // 当前播放速度
    /**
     * Created anew in startProgressUpdate and nulled in onDestroy; the runnable reschedules itself
     * only while this is non-null.
     */
    private Handler progressHandler;
    /**
     * Self-rescheduling task that copies player position into the SeekBar and start label every
     * 500 ms.
     */
    private Runnable progressRunnable;

    /**
     * Starts as the file_name extra, then is replaced by the detail response's nickname and by
     * renames; used as the title of several dialogs.
     */
    String audioFileName = "";
    /**
     * Set to recordName plus ".mp3" when a successful detail response carries a recordName.
     */
    String downloadFileName = "";
    /**
     * Server id of the recording from the audio_id extra; every request in this class sends it.
     */
    String audioId = "";
    /**
     * Starts as the audio_url extra and is replaced by the detail response; playAudio and the
     * audio export both read it.
     */
    String audioUrl = "";
    /**
     * Built in onShareLink just before shareLink sends it as plain text.
     */
    String contentLink = "";
    /**
     * Name of the file on the card, filled from the detail response; delAudioAtCard passes it to
     * the BLE delete, so it is null until a detail request succeeds.
     */
    String recordName;

    /**
     * True while a server job is running; onResume re-requests the detail when it is set,
     * restarting a polling chain that stopped while the page was hidden.
     */
    boolean transcripting = false;
    /**
     * Tracks whether the server marks the item as transcribed ("1" in isTranscribed);
     * requestSubmitTask clears it again.
     */
    boolean translationed;
    /**
     * Also gates tab switching and chooses which variant of the export dialog is shown.
     */
    boolean trans_success;// 转录状态，是否转录成功（true：转录成功，false：转录失败）
    /**
     * Cleared in onPause; both three-second polling loops schedule their next round only when this
     * is true at the time a response arrives.
     */
    boolean pageShowing = true; // 当前页面是否显示
    private String pendingRegenerateTemplateName; // 待重新生成的模板名称（填充后续打点自定义埋点的参数）

    /**
     * Study report state 0 to 3 as listed in setReportViewStatus; the default 0 shows the start
     * state until requestStudyReport stores a real value.
     */
    int studyReportStatus;
    /**
     * Error text from a failed report, pushed to the overlay when non-empty.
     */
    private String reportErrMsg;

    private volatile boolean tempAddedSuccess = false;

    /**
     * The adapter renders this list directly, so addTopTab clears and refills it in place and then
     * notifies the adapter instead of replacing the list.
     */
    List<TapeAudioDetailBean.TabConfigItem> tapeTabs = new ArrayList<>();
    /**
     * Kept parallel to tapeTabs: index i holds the view for tab i. Before any tab config arrives
     * it holds only trDefaultView, added in initData.
     */
    List<TranscriptChildView> transViews = new ArrayList<>();

    List<TranslationTemplateBean> templateList; // 公共模板列表
    TranslationTemplateBean customTemplate;// 自定义模板的数据


    /**
     * Layout resource inflated by the base activity.
     */
    @Override
    protected int setContent() {
        return R.layout.activity_ai_transcription;
    }

    /**
     * Shows both right-hand title buttons, sets up the horizontal tab row and wires the overlay's
     * start and regenerate actions to the template dialog.
     */
    @Override
    protected void viewsInit() {
        llRightimg.setVisibility(View.VISIBLE);
        rlRightTwo.setVisibility(View.VISIBLE);

        ivShare.setImageResource(R.drawable.icon_ai_tape_share);
        ivMore.setImageResource(R.drawable.icon_ai_tape_more);

        aiTabLayout.setVisibility(View.GONE);
        // 顶部的Tab
        typeTabAdapter = new TypeTabAdapter(tapeTabs);
        // Horizontal and not reversed, so tabs run left to right in config order.
        rvTypeTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTypeTab.setAdapter(typeTabAdapter);
        typeTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // 未转录完成时，不允许切换Tab
                if (!trans_success) {
                    return;
                }
                // The adapter's highlight and the visible view are updated together so the two
                // stay on the same index.
                typeTabAdapter.setSelectedPosition(position);
                selectTopTab(position);
                // Analytics event carrying the name of the tapped tab.
                QTPointUtil.getInstance().blecardDetailSegmentClick(tapeTabs.get(position).tabName);
            }
        });
        // Starting from the overlay opens the template dialog in first-time mode; the regenerate
        // action opens it with isAgain true, which records the chosen template name for a later
        // analytics event.
        aiLdl.setOnStartTranscribeListener(view -> {
            showChooseTemplateDialog(false);
            QTPointUtil.getInstance().blecardDetailTranscriptClick();
        });
        aiLdl.setOnRegenerateListener(view -> showChooseTemplateDialog(true));
        // Speed button is hidden by default in the layout and made visible here.
        tvSpeed.setVisibility(View.VISIBLE); // 播放速度按钮
    }

    @Override
    protected void setListener() {
        // An empty listener makes the overlay consume taps so the result views beneath it cannot
        // be clicked while it is shown.
        aiLdl.setOnClickListener(view -> {
            // 拦截点击事件
        });
        ivControlPlay.setOnClickListener(view -> {
            // Icons are swapped before playAudio runs; playAudio swaps them back when the URL is
            // empty, and the player's error and completion callbacks swap them back as well.
            ivControlPlay.setVisibility(View.GONE);
            ivControlPause.setVisibility(View.VISIBLE);
            playAudio();
            QTPointUtil.getInstance().blecardDetailAudioPlayClick();
        });
        ivControlPause.setOnClickListener(view -> {
            // Pausing does not clear audioPrepared, so the next play tap resumes at the same
            // position.
            ivControlPlay.setVisibility(View.VISIBLE);
            ivControlPause.setVisibility(View.GONE);
            pauseAudio();
            QTPointUtil.getInstance().blecardDetailAudioPauseClick();
        });
        llRightimg.setOnClickListener(view -> {
            // Analytics events are sent after the dialog opens in each of these handlers.
            showDialogOfMore();
            QTPointUtil.getInstance().blecardDetailMoreClick();
        });
        rlRightTwo.setOnClickListener(view -> {
            showExportDialog();
            QTPointUtil.getInstance().blecardDetailShareClick();
        });
        // 点击转录文字播放音频
        trDefaultView.setSpeakClickListener((item, index) -> {
            // item.time is a "HH:MM:SS" string; seekAndPlayAudio converts it to milliseconds.
            seekAndPlayAudio(item.time);
            QTPointUtil.getInstance().blecardDetailTranscriptPlay();
        });
        // 修改播放速度
        tvSpeed.setOnClickListener(v -> {
            // The chosen speed is applied through the dialog's callback in speedClick.
            speedClick();
            QTPointUtil.getInstance().blecardDetailAudioRateClick();
        });
        // 拖动播放进度条
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user update the label here; programmatic progress changes from
                // the runnable set the label themselves.
                if (fromUser) {
                    tvTimeBegin.setText(getFormatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Stops the progress runnable from overwriting the thumb while the finger is down.
                isUserSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only on release and only to a prepared player; a drag before
                // preparation moves just the thumb and label.
                isUserSeeking = false;
                if (audioPlayer != null && audioPrepared) {
                    audioPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the three intent extras; audio_url may be empty here and is replaced once the
        // detail response arrives. The default view is registered before any request so transViews
        // is never empty, and the detail and template requests run independently of each other.
        audioId = getIntent().getStringExtra("audio_id");
        audioFileName = getIntent().getStringExtra("file_name");
        audioUrl = getIntent().getStringExtra("audio_url");

        // 默认先添加转录结果页面
        transViews.add(trDefaultView);

        // 请求录音卡片详情，判断是否转录
        requestRecordDetail();

        // 获取公共翻译模板列表
        getTemplateList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageShowing = true;
        QTPointUtil.blecardDetailPgStart();// 埋点上报页面显示时间
        if (transcripting) {
            requestRecordDetail();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the analytics stop call so any poll response arriving after this does not
        // schedule another round.
        pageShowing = false;
        QTPointUtil.blecardDetailPgStop();// 埋点上报页面显示时间
    }

    /**
     * Opens the speed dialog; the selection is stored, shown on the button and applied at once
     * when a player already exists, otherwise it is applied in onAudioPrepared.
     */
    private void speedClick() {
        AIPlaybackSpeedDialog dialog = new AIPlaybackSpeedDialog(this);
        dialog.setOnSpeedSelectedListener((speed, displayText) -> {
            currentPlaybackSpeed = speed; // 保存当前选中的播放速度
            tvSpeed.setText(displayText);
            if (audioPlayer != null) {
                audioPlayer.setPlaybackSpeed(speed);
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds tapeTabs and transViews in step from the server's tab config. Only sort values 1,
     * 2, 3, 4 and 6 are kept, each mapped to exactly one view, so tab i and view i always match;
     * items with other sort values are dropped. Example: sorts [1, 5, 2] give two tabs with views
     * [trDefaultView, trSummaryView]. A null or empty config returns early and leaves both lists
     * and the current views unchanged.
     */
    private void addTopTab(List<TapeAudioDetailBean.TabConfigItem> tabConfig) {
        if (tabConfig == null || tabConfig.isEmpty()) {
            return;
        }
        // 移除所有视图的显示
        if (transViews != null && !transViews.isEmpty()) {
            // Old views are hidden before the lists are cleared, otherwise a view from the
            // previous config that the new one omits would stay visible with no tab to hide it.
            for (View view : transViews) {
                view.setVisibility(View.GONE);
            }
        }
        tapeTabs.clear();
        transViews.clear();
        for (TapeAudioDetailBean.TabConfigItem item : tabConfig) {
            // The sort filter and the switch below accept the same values, so every tab added here
            // also adds a view.
            if (item.sort == 1 || item.sort == 2 || item.sort == 3 || item.sort == 4 || item.sort == 6) {
                tapeTabs.add(item);
                switch (item.sort) {
                    case 1 -> transViews.add(trDefaultView);
                    case 2 -> transViews.add(trSummaryView);
                    case 3 -> transViews.add(trMindmapView);
                    case 4 -> transViews.add(trStudyReport);
                    case 6 -> transViews.add(trMemoryCard);
                }
            }
        }
        // 设置第一个选中
        typeTabAdapter.setSelectedPosition(0);
        // setSelectedPosition has already notified; this second notify covers the cleared and
        // refilled data list.
        typeTabAdapter.notifyDataSetChanged();
    }

    // 选择顶部Tab，设置对应的子页面显示与隐藏
    private void selectTopTab(int position) {
        // The overlay is hidden first; for the study report tab setReportViewStatus may show it
        // again depending on studyReportStatus.
        aiLdl.setVisibility(View.GONE);
        // 把数组中的view设置为显示状态，其余的设置为隐藏
        for (int i = 0; i < transViews.size(); i++) {
            if (i == position) {
                // Compared by reference, since transViews holds the bound view instances
                // themselves.
                if (transViews.get(i) == trStudyReport) {
                    setReportViewStatus(transViews.get(i));
                } else {
                    transViews.get(i).setVisibility(View.VISIBLE);
                }
            } else {
                transViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置学习报告的状态
     *
     * @param view -
     */
    private void setReportViewStatus(View view) {
        // 设置学习报告的状态（0-未开始，1-生成中，2-成功，3-失败）
        if (studyReportStatus == 2) {
            // Only status 2 shows the report view itself; every other status hides it behind the
            // overlay.
            view.setVisibility(View.VISIBLE);
            aiLdl.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
            aiLdl.setVisibility(View.VISIBLE);
            // A status outside 0, 1 and 3 leaves the overlay in whatever state it was last given.
            if (studyReportStatus == 0) {
                aiLdl.setStatus(AILoadDataLayout.START_TRANSCRIBE);
            } else if (studyReportStatus == 1) {
                aiLdl.setStatus(AILoadDataLayout.TRANSCRIBING);
            } else if (studyReportStatus == 3) {
                aiLdl.setStatus(AILoadDataLayout.TRANSCRIBE_FAILED);
            }
        }
    }

    /**
     * 播放音频
     */
    private void playAudio() {
        // Creates the player on first use and attaches one listener for the activity's lifetime. A
        // prepared, paused player resumes; an unprepared one starts a fresh play of audioUrl, and
        // its preparation callback sets the SeekBar range, applies the saved speed and starts
        // progress updates. When prepared and already playing, neither branch runs.
        if (TextUtils.isEmpty(audioUrl)) {
            showToast("音频地址为空");
            ivControlPlay.setVisibility(View.VISIBLE);
            ivControlPause.setVisibility(View.GONE);
            return;
        }
        // The player and its listener are made once; completion and error only clear
        // audioPrepared, so the same player is reused for the next play.
        if (audioPlayer == null) {
            audioPlayer = new SimpleAudioPlayer(this);
            audioPlayer.setOnStateChangeListener(new OnStateChangeListener() {
                @Override
                public void onError() {
                    // An error resets the icons and stops the updater; the next play tap starts
                    // from play(audioUrl) again because audioPrepared is false.
                    audioPrepared = false;
                    ivControlPlay.setVisibility(View.VISIBLE);
                    ivControlPause.setVisibility(View.GONE);
                    stopProgressUpdate();
                }

                @Override
                public void onAudioPrepared() {
                    audioPrepared = true;
                    // getDuration is in milliseconds, the same unit as the SeekBar max and
                    // getFormatTime.
                    long duration = audioPlayer.getDuration();
                    // A zero or negative duration leaves the SeekBar max unchanged and keeps the
                    // end label taken from the detail response.
                    if (duration > 0) {
                        seekBar.setMax((int) duration);
                        tvTimeEnd.setText(getFormatTime(duration));
                    }
                    // 设置当前选中的播放速度
                    audioPlayer.setPlaybackSpeed(currentPlaybackSpeed);
                    // The updater starts only once preparation finishes, since position and
                    // duration are read from the player.
                    startProgressUpdate();
                }

                @Override
                public void onAudioComplete() {
                    // Clearing audioPrepared makes the next play tap call play(audioUrl) from the
                    // start instead of resume, and the SeekBar and label are rewound to match.
                    audioPrepared = false;
                    ivControlPlay.setVisibility(View.VISIBLE);
                    ivControlPause.setVisibility(View.GONE);
                    stopProgressUpdate();
                    seekBar.setProgress(0);
                    tvTimeBegin.setText("00:00");
                }
            });
        }

        // Resume needs the updater restarted, because pauseAudio stopped it.
        if (audioPrepared && !audioPlayer.isPlaying()) {
            audioPlayer.resume();
            // 恢复播放后重新启动进度更新器
            startProgressUpdate();
        } else if (!audioPrepared) {
            // 播放新音频（第一次播放或重新播放）
            audioPlayer.play(audioUrl);
        }
    }

    /**
     * 暂停音频
     */
    private void pauseAudio() {
        // A null player means playback never started; stopping the updater is still needed when
        // the pause icon was shown.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        // 暂停播放进度更新器
        stopProgressUpdate();
    }

    /**
     * 根据时间戳跳转播放音频
     */
    private void seekAndPlayAudio(String time) {
        // Example: "00:01:05" becomes 65000 ms; a malformed time gives 0, which seeks to the
        // start. A prepared player seeks directly and resumes if paused, restarting the updater.
        long millis = timeToMillis(time);
        // Icons are set to the playing state in both branches, since both lead to playback.
        if (audioPlayer != null && audioPrepared) {
            audioPlayer.seekTo(millis);
            if (!audioPlayer.isPlaying()) {
                audioPlayer.resume();
                startProgressUpdate();
            }
            ivControlPlay.setVisibility(View.GONE);
            ivControlPause.setVisibility(View.VISIBLE);
        } else {
            // Starting playback is asynchronous, so the seek is tried once after 500 ms; if the
            // player is not prepared by then, playback continues from the start without the seek.
            playAudio();
            ivControlPlay.setVisibility(View.GONE);
            ivControlPause.setVisibility(View.VISIBLE);
            // 延迟等待音频准备完成后再跳转
            new Handler(getMainLooper()).postDelayed(() -> {
                // Re-checked inside the delayed task because the player may have failed or
                // completed in the meantime.
                if (audioPlayer != null && audioPrepared) {
                    audioPlayer.seekTo(millis);
                }
            }, 500);
        }
    }

    /**
     * Accepts only three colon-separated integer parts; null, empty, any other part count or a
     * non-number returns 0. The long literals make the sum long before multiplying, e.g.
     * "01:02:03" gives (3600 + 120 + 3) * 1000 = 3723000.
     */
    private long timeToMillis(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        String[] parts = time.split(":");
        if (parts.length != 3) {
            return 0;
        }
        try {
            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            int seconds = Integer.parseInt(parts[2]);
            // Minutes or seconds above 59 are not rejected and simply add up, so "00:90:00" gives
            // 5400000.
            return (hours * 3600L + minutes * 60L + seconds) * 1000L;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Asks the BLE manager singleton to delete recordName on the card; it is called only after the
     * server delete succeeds with deleteBoth set.
     */
    private void delAudioAtCard() {
        // 删除蓝牙卡上的录音文件
        BLEManager instance = BLEManager.Companion.getInstance(this);
        instance.sendDeleteFile(recordName);
    }

    /**
     * 显示选择模板弹框（重新转录/开始转录）
     */
    private void showChooseTemplateDialog(boolean isAgain) {
        // The dialog needs the public template list; customTemplate may still be null at this
        // point if the custom request has not returned.
        if (templateList == null || templateList.isEmpty()) {
            showToast("模板数据加载中，请稍后再试");
            return;
        }

        // A new dialog is built on every call and stored so later custom-template refreshes reach
        // the one currently shown.
        chooseTemplateDialog = new ChooseTemplateDialog(this);
        chooseTemplateDialog.setData(templateList, customTemplate);
        chooseTemplateDialog.setOnGenerateListener((tempId, tempName) -> {
            // The overlay switches to the transcribing state as soon as a template is chosen,
            // before the submit request is answered.
            aiLdl.setVisibility(View.VISIBLE);
            aiLdl.setStatus(AILoadDataLayout.TRANSCRIBING);

            // 只在重新生成时记录模板名称，用于后续的上报埋点
            pendingRegenerateTemplateName = isAgain ? tempName : null;

            // Both branches submit the same request; isAgain only changes the recorded template
            // name above.
            if (isAgain) {
                requestSubmitTask(audioId, tempId);
            } else {
                requestSubmitTask(audioId, tempId);
            }
        });
        // 设置自定义模板 新增/编辑 监听器
        chooseTemplateDialog.setOnAddCustomListener(new ChooseTemplateDialog.OnAddCustomListener() {
            // Add and edit open the same edit dialog; MyTempDialogListener turns the save into an
            // add or an update depending on the mode.
            @Override
            public void onAddCustom() {
                AIEditTemplateDialog aiEditTemplateDialog = new AIEditTemplateDialog(AITranscriptionActivity.this);
                aiEditTemplateDialog.setOnSaveListener(new MyTempDialogListener());
                aiEditTemplateDialog.show();
            }

            @Override
            public void onEditCustom(String id, String name, String content) {
                // Edit mode 1 is handed the current id, name and content in a map so the dialog
                // can prefill them.
                HashMap<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("name", name);
                map.put("content", content);
                AIEditTemplateDialog aiEditTemplateDialog = new AIEditTemplateDialog(AITranscriptionActivity.this);
                // Mode 1 is the edit mode, which MyTempDialogListener routes to
                // requestCustomTempUpdate.
                aiEditTemplateDialog.setIsEditMode(1, map);
                aiEditTemplateDialog.setOnSaveListener(new MyTempDialogListener());
                aiEditTemplateDialog.show();
            }
        });
        // Opens the full template page with the category and template selected in the dialog; the
        // chosen id comes back through moreTempLauncher.
        chooseTemplateDialog.setOnMoreTemplateListener((categoryPosition, templatePosition) -> {
            Intent intent = new Intent(AITranscriptionActivity.this, MoreTemplateActivity.class);
            // Copied into an ArrayList, which the intent extra can carry as a Serializable.
            intent.putExtra("templateList", new ArrayList<>(templateList));
            intent.putExtra("selectedCategoryIndex", categoryPosition);
            intent.putExtra("selectedTemplateIndex", templatePosition);
            moreTempLauncher.launch(intent);
        });
        chooseTemplateDialog.show();
    }

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. On RESULT_OK it submits a task for the returned temp_id;
     * requestSubmitTask returns early when that id is empty.
     */
    ActivityResultLauncher<Intent> moreTempLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                String tempId = result.getData().getStringExtra("temp_id");
                requestSubmitTask(audioId, tempId);
            }
        }
    });

    /**
     * 展示MORE弹框（重新转录、修改文件名、删除文件）
     */
    private void showDialogOfMore() {
        // Each More action opens its own confirmation dialog; the analytics event is sent
        // alongside.
        AIMoreDialog aiMoreDialog = new AIMoreDialog(AITranscriptionActivity.this);
        aiMoreDialog.setOnMoreActionListener(new AIMoreDialog.OnMoreActionListener() {
            @Override
            public void onRegenerate() {
                showTransAgainDialog();
                QTPointUtil.getInstance().blecardDetailMoreResetClick(audioId);
            }

            @Override
            public void onRename() {
                showEditNameDialog();
                QTPointUtil.getInstance().blecardDetailMoreEditNameClick();
            }

            @Override
            public void onDelete() {
                showDelFileDialog();
                QTPointUtil.getInstance().blecardDetailMoreDeleteClick();
            }
        });
        aiMoreDialog.show();
    }

    /**
     * 显示导出弹框
     */
    private void showExportDialog() {
        // A new dialog per tap; its content depends on the current tab config and transcription
        // state.
        AIExportDialog aiExportDialog = new AIExportDialog(AITranscriptionActivity.this);
        // The study report export entry is offered only when the current tab config includes the
        // report view.
        aiExportDialog.setExpReport(transViews.contains(trStudyReport));
        aiExportDialog.setTransSuccess(trans_success);
        // With a successful transcription the dialog offers link sharing and document exports;
        // otherwise it only offers downloading the raw audio.
        if (trans_success) {
            aiExportDialog.setTitle(audioFileName);
            aiExportDialog.setOnTransSuccessExportListener(new AIExportDialog.OnTransSuccessExportListener() {
                @Override
                public void onShareLink() {
                    // The share address takes audioId as its single query parameter and is stored
                    // in contentLink for shareLink.
                    contentLink = String.format("%s?audioId=%s", "https://m.tape.example/pageRecording/card/share", audioId);
                    shareLink();
                    QTPointUtil.getInstance().blecardDetailAlertShareClick(audioId);
                }

                @Override
                public void onExportSummary() {
                    // The file type dialog returns a position 0 to 3 that getFileType maps to a
                    // format string; the same string is shown as a toast and sent as the export
                    // format.
                    showCheckFileTypeDialog(position -> {
                        showToast(getFileType(position));
                        requestExportSummary(position);
                        QTPointUtil.getInstance().blecardDetailFormartExportSummaryClick(audioId);
                    });
                    QTPointUtil.getInstance().blecardDetailAlertExportSummaryClick(audioId);
                }

                @Override
                public void onExportReport() {
                    requestExportReport();
                    QTPointUtil.getInstance().blecardDetailAlertExportStudyReportClick();
                }

                @Override
                public void onExportTranscript() {
                    showCheckFileTypeDialog(position -> {
                        showToast(getFileType(position));
                        requestExportTranscript(position);
                        QTPointUtil.getInstance().blecardDetailFormatExportTranscriptClick(audioId);
                    });
                    QTPointUtil.getInstance().blecardDetailAlertExportTranscriptClick(audioId);
                }

                @Override
                public void onExportAudio() {
                    String url = audioUrl;
                    // The saved name is the last "/"-separated segment of audioUrl, e.g. a URL
                    // ending in "/a/rec.mp3" gives "rec.mp3"; a URL with no slash is used whole.
                    String fileName = url.split("/")[url.split("/").length - 1];
                    // 埋点上报：导出录音
                    QTPointUtil.getInstance().blecardDetailAlertExportAudioClick(audioId);
                    downloadFileToLocal(fileName, audioUrl);
                }
            });
        } else {
            aiExportDialog.setFileName(audioFileName);
            aiExportDialog.setOnExportListener(new AIExportDialog.OnExportListener() {
                @Override
                public void onExportDowmload() {
                    String url = audioUrl;
                    String fileName = url.split("/")[url.split("/").length - 1];
                    // 这里不做埋点上报
                    downloadFileToLocal(fileName, audioUrl);
                }
            });
        }
        aiExportDialog.show();
    }

    /**
     * 下载文件到本地（并分享给第三方应用）
     *
     * @param fileName 本地保存文件名
     * @param fileUrl  服务端下载文件地址
     */
    private void downloadFileToLocal(String fileName, String fileUrl) {
        // 检查参数有效性
        if (TextUtils.isEmpty(fileUrl)) {
            showToast("文件地址为空");
            return;
        }
        // 创建下载进度对话框
        AIFileDownloadDialog downloadDialog = new AIFileDownloadDialog(this);
        // Downloads into the app-specific external files directory with a non-cancelable progress
        // dialog, then passes the finished file to a share chooser; an empty URL only shows a
        // toast.
        downloadDialog.setTitle(fileName);
        // Not cancelable so the dialog stays until the success or error callback dismisses it.
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        // 获取应用的外部文件目录（不需要存储权限）
        String baseDir = getExternalFilesDir(null).getAbsolutePath();
        // OkGo下载文件
        OkGo.<File>get(fileUrl)
                .tag(AITranscriptionActivity.this)
                .execute(new FileCallback(baseDir, fileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // 处理下载结果
                        downloadDialog.setDownloadStatus("下载完成");
                        // Progress is forced to 100 before dismissing, since the last progress
                        // callback may report less.
                        downloadDialog.setProgress(100);
                        downloadDialog.dismiss();
                        // Intent分享文件
                        shareLocalFile(file);
                    }

                    // 下载进度回调
                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // 计算下载百分比
                        int percentage = (int) (progress * 100);
                        // 更新进度条
                        downloadDialog.setProgress(percentage);
                        // 格式化文件大小、实时网速
                        String sizeStr = formatFileSize(totalSize);
                        // Total size and speed are both formatted in binary units by
                        // formatFileSize, e.g. 1536 bytes per second shows as "1.5KB/s".
                        downloadDialog.setFileSize(sizeStr);
                        // Progress from the callback is a 0 to 1 fraction, so 0.456 becomes 45 in
                        // the line above after the int cast.
                        String speedStr = formatFileSize(networkSpeed) + "/s";
                        downloadDialog.setDownloadSpeed(speedStr);
                        // 更新下载状态
                        downloadDialog.setDownloadStatus("下载中");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base handling runs first; the dialog is then marked failed and
                        // dismissed so the non-cancelable dialog cannot stay open.
                        super.onError(call, response, e);
                        downloadDialog.setDownloadStatus("下载失败");
                        showToast("下载失败");
                        downloadDialog.dismiss();
                    }
                });
    }

    /**
     * 分享本地文件
     */
    private void shareLocalFile(File file) {
        // FileProvider turns the private path into a content URI under the given authority, which
        // must match the provider declared for the app.
        Uri uri = FileProvider.getUriForFile(this, "com.talvoria.fileprovider", file);
        // 创建分享Intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // 根据文件类型设置正确的MIME类型
        String mimeType = getMimeType(file.getName());
        // The MIME type is picked from the file name so the chooser lists apps that accept that
        // kind of file.
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content URI for this share.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "分享文件"));
    }

    /**
     * 获取文件的MIME类型
     */
    private String getMimeType(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "*/*";
        }
        String lowerFileName = fileName.toLowerCase();
        if (lowerFileName.endsWith(".txt")) {
            return "text/plain";
        } else if (lowerFileName.endsWith(".markdown")) {
            return "text/markdown";
        } else if (lowerFileName.endsWith(".pdf")) {
            return "application/pdf";
        } else if (lowerFileName.endsWith(".docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (lowerFileName.endsWith(".doc")) {
            return "application/msword";
        } else if (lowerFileName.endsWith(".mp3")) {
            return "audio/*";
        } else if (lowerFileName.endsWith(".wav")) {
            return "audio/wav";
        } else if (lowerFileName.endsWith(".m4a")) {
            return "audio/mp4";
        } else {
            return "*/*";
        }
    }

    /**
     * 格式化文件大小显示
     */
    private String formatFileSize(long size) {
        // Binary units with one decimal: 1536 gives "1.5KB" and 3145728 gives "3.0MB"; sizes below
        // 1024 show as plain bytes.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            return String.format("%.1fKB", size / 1024.0);
        } else {
            return String.format("%.1fMB", size / (1024.0 * 1024.0));
        }
    }

    /**
     * 分享录音卡片内容链接
     */
    private void shareLink() {
        // Does nothing when no link has been built.
        if (contentLink == null || TextUtils.isEmpty(contentLink)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, contentLink);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 显示选择文件类型弹框
     */
    private void showCheckFileTypeDialog(AIFileTypeDialog.OnFileTypeSelectedListener listener) {
        // The caller's listener receives the chosen position and decides which export runs.
        AIFileTypeDialog aiFileTypeDialog = new AIFileTypeDialog(this);
        aiFileTypeDialog.setTitle(audioFileName);
        aiFileTypeDialog.setOnFileTypeSelectedListener(listener);
        aiFileTypeDialog.show();
    }

    /**
     * 显示弹框（重新转录逻辑）
     */
    private void showTransAgainDialog() {
        // Confirming the regenerate dialog opens the template dialog in regenerate mode.
        AIRegenerateDialog aiRegenerateDialog = new AIRegenerateDialog(AITranscriptionActivity.this);
        aiRegenerateDialog.setOnRegenerateListener(() -> {
            showChooseTemplateDialog(true);
            QTPointUtil.getInstance().blecardDetailMoreResetSureClick();
        });
        aiRegenerateDialog.show();
    }

    /**
     * 显示弹框（修改文件名逻辑）
     */
    private void showEditNameDialog() {
        // The dialog starts from the current display name.
        AIRenameDialog aiRenameDialog = new AIRenameDialog(AITranscriptionActivity.this);
        aiRenameDialog.setFileName(audioFileName);
        aiRenameDialog.setOnRenameListener(new AIRenameDialog.OnRenameListener() {
            @Override
            public void onConfirm(String name) {
                // audioFileName is set before the request; requestChangeFileName sets it again on
                // success, and on failure the new name stays shown locally.
                audioFileName = name;
                requestChangeFileName(name);
                QTPointUtil.getInstance().blecardDetailMoreEditNameSureClick();
            }
        });
        aiRenameDialog.show();
    }

    /**
     * 显示弹框（删除文件逻辑）
     */
    private void showDelFileDialog() {
        // The dialog reports whether the copy on the card should be deleted as well.
        AIDeleteFileDialog aiDeleteFileDialog = new AIDeleteFileDialog(AITranscriptionActivity.this);
        aiDeleteFileDialog.setFileName(audioFileName);
        // The boolean becomes deleteBoth in requestDeleteFile.
        aiDeleteFileDialog.setOnDeleteListener(delete -> {
            requestDeleteFile(delete); // 调用删除文件的逻辑
            QTPointUtil.getInstance().blecardDetailMoreDeleteSureClick();
        });
        aiDeleteFileDialog.show();
    }

    /**
     * 毫秒转换时间
     */
    private String getFormatTime(long millis) {
        // Minutes are not wrapped into hours: 3723000 ms gives "62:03", and 59999 ms gives "00:59"
        // because seconds are truncated.
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 启动播放进度更新器
     */
    private void startProgressUpdate() {
        // Stopping first keeps a single runnable in flight; otherwise two chains could post
        // alternately after repeated start calls.
        stopProgressUpdate(); // 先停止之前的更新器

        // A fresh main-looper Handler and runnable are made on each start; stopProgressUpdate
        // removes the runnable from that handler.
        progressHandler = new Handler(getMainLooper());
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // While dragging or before preparation nothing is written, but the loop keeps
                // rescheduling so updates continue once those end.
                if (audioPlayer != null && audioPrepared && !isUserSeeking) {
                    long currentPosition = audioPlayer.getCurrentPosition();
                    long duration = audioPlayer.getDuration();

                    // The max is reset every tick in case the duration reported at prepare time
                    // changes.
                    if (duration > 0) {
                        // 更新SeekBar进度
                        seekBar.setMax((int) duration);
                        seekBar.setProgress((int) currentPosition);

                        // 更新当前时间显示
                        tvTimeBegin.setText(getFormatTime(currentPosition));
                    }
                }

                // 500ms后再次执行
                if (progressHandler != null) {
                    // The null check ends the loop after onDestroy clears progressHandler, even if
                    // a run was already queued.
                    progressHandler.postDelayed(this, 500);
                }
            }
        };

        // The first run is posted immediately, so the display updates without waiting 500 ms.
        progressHandler.post(progressRunnable);
    }

    /**
     * 停止播放进度更新器
     */
    private void stopProgressUpdate() {
        // Removing callbacks cancels the pending run; the fields stay set so startProgressUpdate
        // or onDestroy can reuse or clear them.
        if (progressHandler != null && progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    // request(发送请求的方法) ------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * 获取录音转录详情
     */
    private void requestRecordDetail() {
        // Central status refresh, called at start, from onResume while transcribing, from itself
        // while polling, and from requestCheckTransState once every tab completes. It stores
        // duration, names and URL, then branches on isTranscribed and transcriptStatus: 2 builds
        // the tabs and loads their data, 1 shows the transcribing overlay and polls again, 0 and 3
        // show the start or failed state.
        String url = String.format("%s?audioId=%s", UrlByRecording.GET_RECORD_DETAIL, audioId);
        OkGo.<String>get(url)
                .tag(this)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        // The body is parsed twice: first as the untyped envelope to read code,
                        // then with a TypeToken to get the typed detail.
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<TapeAudioDetailBean>>() {
                            }.getType();
                            BasicTapeResponse<TapeAudioDetailBean> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            TapeAudioDetailBean audioDetailBean = response0.data;

                            // A success code with no data ends the polling chain by clearing
                            // transcripting.
                            if (audioDetailBean == null) {
                                transcripting = false;
                                return;
                            }
                            // 设置音频时长
                            long totalDuration = audioDetailBean.duration;
                            // The detail gives duration in seconds, hence the multiplication; the
                            // player later replaces this label with its own millisecond duration.
                            tvTimeEnd.setText(getFormatTime(totalDuration * 1000));

                            // 设置音频录音文件名、文件名、文件链接
                            recordName = audioDetailBean.recordName;
                            // The server nickname replaces the name passed in the intent, and the
                            // server URL replaces the intent URL.
                            audioFileName = audioDetailBean.recordNickName;
                            audioUrl = audioDetailBean.audioUrl;

                            // 根据是否转录进行不同的页面展示
                            if (audioDetailBean.isTranscribed != null && "1".equals(audioDetailBean.isTranscribed)) {
                                // 已经转录
                                translationed = true;
                                // 设置默认页面的状态
                                trDefaultView.setStatus(audioDetailBean.transcriptStatus);
                                // The overlay is shown here and hidden again only in the success
                                // branch.
                                aiLdl.setVisibility(View.VISIBLE);
                                // Success builds the tab row, selects the first tab and requests
                                // every tab's content before hiding the overlay.
                                if (audioDetailBean.transcriptStatus == 2) {//转录成功(状态：0-未转录,1-转录中,2-转录成功,3-转录失败)
                                    transcripting = false;
                                    trans_success = true;
                                    addTopTab(audioDetailBean.tabConfig);
                                    // 选中转录的Tab
                                    selectTopTab(0);
                                    // 设置配置页面的状态
                                    if (transViews != null && !transViews.isEmpty()) {
                                        // Index 0 is whichever view the first kept tab maps to,
                                        // since addTopTab rebuilt the list just above.
                                        transViews.get(0).setStatus(audioDetailBean.transcriptStatus);
                                    }
                                    // 从录音详情接口拿 recordName拼接录音格式
                                    if (audioDetailBean.recordName != null && !TextUtils.isEmpty(audioDetailBean.recordName)) {
                                        // Example: recordName "rec01" gives "rec01.mp3".
                                        downloadFileName = String.format("%s.mp3", audioDetailBean.recordName);
                                    }
                                    // 获取页面数据
                                    getChildPageData();
                                    //关闭动画，显示页面
                                    aiLdl.setStatus(AILoadDataLayout.TRANSCRIBE_SUCCESS);
                                    // Hidden last so the loading layer covers the view switching
                                    // above.
                                    aiLdl.setVisibility(View.GONE);
                                } else if (audioDetailBean.transcriptStatus == 1) {//转录中
                                    transcripting = true;
                                    trans_success = false;

                                    aiLdl.setStatus(AILoadDataLayout.TRANSCRIBING);
                                    aiLdl.setVisibility(View.VISIBLE);
                                    trDefaultView.setStatus(1);

                                    // 延迟3秒后刷新
                                    if (pageShowing) {
                                        // The three-second wait runs on a new thread, which then
                                        // issues the next request; the chain continues only while
                                        // the status stays 1 and the page was showing when this
                                        // response arrived.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(3000);
                                                    requestRecordDetail();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    }
                                } else {
                                    // 未转录成功或失败
                                    trans_success = false;
                                    // Status 0 shows the start state and 3 the failed state; any
                                    // other status leaves the overlay as it was.
                                    transcripting = false;
                                    // 未开始（状态：0-未开始，1-生成中，2-成功，3-失败）
                                    if (audioDetailBean.transcriptStatus == 0) {
                                        // 未转录
                                        aiLdl.setStatus(AILoadDataLayout.START_TRANSCRIBE);
                                    } else if (audioDetailBean.transcriptStatus == 3) {
                                        // 转录失败
                                        aiLdl.setStatus(AILoadDataLayout.TRANSCRIBE_FAILED);
                                    }
                                    aiLdl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // 未转录或者转录失败
                                translationed = false;
                                // Not transcribed: every flag is cleared and the overlay shows the
                                // state for 0, 1 or 3.
                                trans_success = false;
                                transcripting = false;

                                aiLdl.setVisibility(View.VISIBLE);
                                // Status 2 has no case here, so the overlay keeps its previous
                                // state.
                                switch (audioDetailBean.transcriptStatus) {
                                    case 0 -> aiLdl.setStatus(AILoadDataLayout.START_TRANSCRIBE);
                                    case 1 -> aiLdl.setStatus(AILoadDataLayout.TRANSCRIBING);
                                    case 3 -> aiLdl.setStatus(AILoadDataLayout.TRANSCRIBE_FAILED);
                                }
                            }
                        } else {
                            // 未转录或者转录失败
                            transcripting = false;
                        }
                    }

                    // Errors are ignored here, so transcripting keeps its value and onResume will
                    // request again while it is set.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    /**
     * （默认）获取转录结果
     */
    private void requestTransResult() {
        String url = UrlByRecording.GET_TRANSCRIPT_RESULT;
        // The transcript result is requested with the audio id and an empty template id.
        String params0 = GsonFactory.getSingletonGson().toJson(new TapeParamInfo.TranscriptSubmit(audioId, ""));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(params0)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<List<TransResultBean.TalkItem>>>() {
                            }.getType();
                            BasicTapeResponse<List<TransResultBean.TalkItem>> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            List<TransResultBean.TalkItem> transBeanList = response0.data;
                            // Fills the default view with the list of talk items, each carrying
                            // the time string used for seeking.
                            trDefaultView.setTalkData(transBeanList);
                            // The overlay is hidden once the transcript arrives, even if another
                            // tab is selected.
                            aiLdl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * （总结）根据音频ID获取录音转录总结内容
     */
    private void requestTransSummary() {
        // The audio id is appended directly to the summary path.
        String url = String.format("%s%s", UrlByRecording.GET_TRANSCRIPT_SUMMARY, audioId);
        OkGo.<String>get(url)
                .tag(this)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        String message = response_.msg;
                        if (response_.code == 200) {
                            try {
                                // The summary is parsed into its own bean type rather than the
                                // generic envelope.
                                SummaryResultBean response0 = GsonFactory.getSingletonGson().fromJson(t, SummaryResultBean.class);
                                // A malformed body is caught and only logged, leaving the summary
                                // view as it was.
                                String markdownContent = response0.data.markdownContent;
                                trSummaryView.setMarkdownContent(markdownContent);
                                // 设置思维导图的AudioId
                                trMindmapView.setAudioId(audioId);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * （学习报告）学习报告详情数据
     */
    private void requestStudyReport() {
        // Status 2, or status 3 with non-empty coreGains, counts as a report worth showing; any
        // other status is stored with its error message for the overlay. The stored status is what
        // setReportViewStatus reads when the report tab is selected.
        String url = String.format("%s%s", UrlByRecording.GET_STUDY_REPORT, audioId);
        OkGo.<String>get(url)
                .tag(this)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        try {
                            BasicResponse response__ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                            String message = response__.msg;
                            if (response__.code == 200) {
                                Type type = new TypeToken<BasicTapeResponse<StudyReportBean>>() {
                                }.getType();
                                BasicTapeResponse<StudyReportBean> response_ = GsonFactory.getSingletonGson().fromJson(t, type);
                                StudyReportBean reportBean = response_.data;
                                if (reportBean != null) {
                                    String coreGains = reportBean.coreGains;
                                    // Status 3 with core gains is a partial success, so the report
                                    // data is still shown.
                                    if (reportBean.status == 2 || (reportBean.status == 3 && coreGains != null && !TextUtils.isEmpty(coreGains))) { // 3：失败，但是部分成功
                                        studyReportStatus = reportBean.status;
                                        reportErrMsg = null;
                                        trStudyReport.setStudyReportBean(reportBean);
                                    } else {
                                        // AI学习报告生成失败
                                        studyReportStatus = reportBean.status;
                                        // The error message goes to the overlay only when
                                        // non-empty, otherwise the overlay keeps its text.
                                        reportErrMsg = reportBean.errorMsg;
                                        if (reportErrMsg != null && !TextUtils.isEmpty(reportErrMsg)) {
                                            aiLdl.setErrMsg(reportErrMsg);
                                        }
                                    }
                                }
                            } else {
                                showToast(message);
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * （转录/重新转录）请求服务端重新生成录音转录文本
     */
    private void requestSubmitTask(String audioId, String tempId) {
        // Returns without a request when either id is empty.
        if (TextUtils.isEmpty(audioId) || TextUtils.isEmpty(tempId)) {
            return;
        }

        String url = UrlByRecording.TRANSCRIPT_SUBMIT_TASK;
        String params0 = GsonFactory.getSingletonGson().toJson(new TapeParamInfo.TranscriptSubmit(audioId, tempId));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(params0)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        // Both flags are cleared before the code is checked, so tab switching
                        // stops even when the server rejects the task.
                        translationed = false;
                        trans_success = false;

                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        String message = response_.msg;
                        if (response_.code == 200) {
                            // The template name is logged only in regenerate mode and only once,
                            // since the field is cleared right after.
                            if (!TextUtils.isEmpty(pendingRegenerateTemplateName)) {
                                QTPointUtil.getInstance().blecardDetailTemplateSureClick(pendingRegenerateTemplateName);
                                pendingRegenerateTemplateName = null;
                            }
                            // 更新首页数据的状态
                            EventBus.getDefault().post("ai_tape_list_refresh");
                            // 检查转录状态
                            requestCheckTransState();
                        } else {
                            // On rejection the overlay shows the server message and stays visible.
                            aiLdl.setErrMsg(message);
                            aiLdl.setVisibility(View.VISIBLE);
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * 请求重新生成各Tab内容
     */
    private void requestRegenerate(String tempId) {
        // Same request shape as requestSubmitTask against the tab regenerate endpoint; success
        // starts tab status polling, failure shows the server message.
        if (TextUtils.isEmpty(audioId) || TextUtils.isEmpty(tempId)) {
            return;
        }

        String url = UrlByRecording.REGENERATE_TABS;
        String params0 = GsonFactory.getSingletonGson().toJson(new TapeParamInfo.TranscriptSubmit(audioId, tempId));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(params0)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        String message = response_.msg;
                        if (response_.code == 200) {
                            // 检查转录状态
                            requestCheckTransState();
                        } else {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * （全部重新转录）查询录音转录主状态（状态：0-未开始，1-转录中，2-成功，3-失败）
     */
    private void requestCheckTransState() {
        // Polls the per-tab status every three seconds until allCompleted, then hands over to
        // requestRecordDetail for the full refresh. Polling stops when the page was hidden at
        // response time, and an error clears transcripting.
        String url = String.format("%s%s", UrlByRecording.GET_TRANS_TAB_STATUS, audioId);
        String params0 = GsonFactory.getSingletonGson().toJson(new TapeParamInfo.AudioFileDel(new String[]{audioId}));
        OkGo.<String>get(url)
                .tag(this)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        try {
                            BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                            // A body that parses to null ends this round without scheduling
                            // another.
                            if (response_ == null) {
                                return;
                            }
                            String message = response_.msg;
                            if (response_.code == 200) {
                                Type type = new TypeToken<BasicTapeResponse<TransTabStatusBean>>() {
                                }.getType();
                                BasicTapeResponse<TransTabStatusBean> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                                TransTabStatusBean statusBean = response0.data;
                                if (statusBean == null) {
                                    return;
                                }
                                // When every tab has finished, the detail request rebuilds tabs
                                // and loads their data.
                                if (statusBean.allCompleted) {
                                    transcripting = false;
                                    requestRecordDetail(); // 获取录音卡片详情
                                } else {
                                    // Marked as running so onResume restarts polling if the page
                                    // is left before completion.
                                    transcripting = true;
                                    // 延迟3秒后刷新
                                    if (pageShowing) {
                                        // Same sleep-then-request pattern as the detail polling,
                                        // but calling this method again.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(3000);
                                                    requestCheckTransState();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            } else {
                                showToast(message);
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request stops polling for good, since only the success path
                        // schedules the next round.
                        transcripting = false;
                    }
                });
    }

    /**
     * （信息卡片）根据音频ID获取信息卡片
     */
    private void requestMemoryCardInfo() {
        // Uses a plain StringCallback, so no loading dialog is shown for this request.
        String url = String.format("%s%s", "https://api.tape.example:8049/app/memoryCard/", audioId);
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        try {
                            BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                            if (response_ == null) {
                                return;
                            }
                            if (response_.code == 200) {
                                Type type = new TypeToken<BasicTapeResponse<MemoryCardInfoBean>>() {
                                }.getType();
                                BasicTapeResponse<MemoryCardInfoBean> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                                MemoryCardInfoBean cardInfoBean = response0.data;
                                // A missing bean or empty cards string leaves the memory card view
                                // unchanged.
                                if (cardInfoBean == null || TextUtils.isEmpty(cardInfoBean.cards)) {
                                    return;
                                }
                                // The cards field holds a JSON string, so it is parsed a second
                                // time into the flashcards structure.
                                MemoryCardInfoBean.Flashcards flashcards = GsonFactory.getSingletonGson().fromJson(cardInfoBean.cards, MemoryCardInfoBean.Flashcards.class);
                                trMemoryCard.setData(flashcards);
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 获取子页面的数据
     */
    private void getChildPageData() {
        // Sends one request per view present in transViews; the mind map view has no request of
        // its own and gets its audio id from requestTransSummary.
        for (TranscriptChildView child : transViews) {
            if (child == trDefaultView) {
                requestTransResult();
            } else if (child == trSummaryView) {
                requestTransSummary();
            } else if (child == trStudyReport) {
                requestStudyReport();
            } else if (child == trMemoryCard) {
                requestMemoryCardInfo();
            }
        }
    }

    /**
     * （公共模板）获取模板列表
     */
    private void getTemplateList() {
        // Custom templates are requested only after the public list succeeds, so both lists arrive
        // in a fixed order.
        OkGo.<String>get(UrlByRecording.TEMPLATES_TYPE_AND_LIST)
                .tag(this)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<List<TranslationTemplateBean>>>() {
                            }.getType();
                            BasicTapeResponse<List<TranslationTemplateBean>> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            // The dialog refuses to open until this list is non-empty.
                            templateList = response0.data;
                            // 获取完成公共模板后，继续获取自定义模板
                            getCustomTemplateList(false);
                        }
                    }
                });
    }

    /**
     * 获取自定义模板列表
     */
    private void getCustomTemplateList(boolean refresh) {
        // Every returned item is marked custom and an item of type 1 is inserted at index 0 as the
        // add entry, all wrapped in a category named 自定义. With refresh the shown dialog is
        // updated; the first load only stores the result for the next dialog.
        OkGo.<String>get(UrlByRecording.TEMPLATES_CUSTOM_LIST)
                .tag(this)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<TranslationTemplateBean.MyCustomTemplate>>() {
                            }.getType();
                            BasicTapeResponse<TranslationTemplateBean.MyCustomTemplate> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            // The custom list is read from a paging-style wrapper's list field.
                            List<TranslationTemplateBean.TemplateItemBean> templates = response0.data.list;
                            for (TranslationTemplateBean.TemplateItemBean item : templates) {
                                item.isCustom = 1;
                            }
                            // 在首位添加一个“新增模板”的item
                            TranslationTemplateBean.TemplateItemBean addItem = new TranslationTemplateBean.TemplateItemBean();
                            // Item type 1 marks the add entry so the dialog can render it
                            // differently from a template.
                            addItem.setItemType(1);
                            // Real custom templates therefore start at index 1, which
                            // addTemplateCustomData relies on when inserting locally.
                            templates.add(0, addItem);

                            // A new category object is built each time, replacing the one held by
                            // customTemplate.
                            customTemplate = new TranslationTemplateBean();
                            customTemplate.categoryName = "自定义";
                            customTemplate.templates = templates;
                            // Refresh is requested only from paths that run after the dialog was
                            // created.
                            if (refresh) {
                                chooseTemplateDialog.refreshCustomData(customTemplate);
                            }
                        }
                    }
                });
    }

    /**
     * 修改录音文件名
     */
    private void requestChangeFileName(String fileName) {
        // Shows a toast and sends nothing when the id or the new name is empty.
        if (TextUtils.isEmpty(audioId) || TextUtils.isEmpty(fileName)) {
            showToast("当前有参数为空");
            return;
        }

        String url = UrlByRecording.CHANGE_FILE_NAME;
        String params0 = GsonFactory.getSingletonGson().toJson(new TapeParamInfo.ChangeFileName(audioId, fileName));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(params0)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        // Parsed as the raw envelope type, since only code and msg are read.
                        BasicTapeResponse baseResponse = GsonFactory.getSingletonGson().fromJson(t, BasicTapeResponse.class);
                        if (baseResponse.code == 200) {
                            // 修改当前界面的数据
                            audioFileName = fileName;
                            // 提示修改成功
                            showToast("文件名修改成功");
                            // 更新首页数据的状态
                            EventBus.getDefault().post("ai_tape_list_refresh");
                        } else {
                            String message = baseResponse.msg;
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * 删除录音文件
     *
     * @param deleteBoth - 是否同时删除录音卡上的文件（是true，否false）
     */
    private void requestDeleteFile(boolean deleteBoth) {
        // Sends the id as a one-element array. On success the page closes; with deleteBoth the
        // card copy is deleted too.
        String url = UrlByRecording.DELETE_RECORD;
        String params0 = GsonFactory.getSingletonGson().toJson(new TapeParamInfo.AudioFileDel(new String[]{audioId}));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(params0)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        String message = response_.msg;
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<BooleanResponse>>() {
                            }.getType();
                            BasicTapeResponse<BooleanResponse> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            BooleanResponse audioFileInfoBean = response0.data;
                            // The server can answer code 200 with success false, in which case the
                            // message is shown and the page stays open.
                            if (audioFileInfoBean.success) {
                                // 提示删除成功
                                showToast("文件删除成功");
                                // 如果勾选了：同时删除录音卡上的数据 就删除
                                if (deleteBoth) {
                                    // The list refresh event is posted inside this branch, after
                                    // the card delete is sent.
                                    delAudioAtCard();
                                    // 更新首页数据的状态
                                    EventBus.getDefault().post("ai_tape_list_refresh");
                                }
                                // Closing the page ends its work with this recording.
                                AITranscriptionActivity.this.finish();
                            } else {
                                showToast(message);
                            }
                        } else {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * 导出录音卡片摘要
     */
    private void requestExportSummary(int pos) {
        // format comes from getFileType, so a position outside 0 to 3 yields an empty format
        // string.
        String format = getFileType(pos);
        // The audio id and format are carried in the query string of this POST.
        String urlTemp = String.format("%s?audioId=%s&format=%s", UrlByRecording.EXPORT_SUMMARY, audioId, format);
        String params0 = GsonFactory.getSingletonGson().toJson(new TapeParamInfo.ExportSummary(audioId, format));
        // On success the server returns a file name and download URL, which go through the same
        // download and share path as the audio export.
        OkGo.<String>post(urlTemp)
                .tag(this)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        String message = response_.msg;
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<ExportSummaryBean>>() {
                            }.getType();
                            BasicTapeResponse<ExportSummaryBean> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            ExportSummaryBean summaryBean = response0.data;
                            String fileName = summaryBean.fileName;
                            String downloadUrl = summaryBean.downloadUrl;
                            //下载文件
                            downloadFileToLocal(fileName, downloadUrl);
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 导出学习报告
     */
    private void requestExportReport() {
        String format = "pdf"; // 写死为pdf
        // The query string and the JSON body both carry the id and the format.
        String url = String.format("%s?audioId=%s&format=%s", UrlByRecording.EXPORT_STUDY_REPORT, audioId, format);
        String params0 = GsonFactory.getSingletonGson().toJson(new TapeParamInfo.ExportSummary(audioId, format));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(params0)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        String message = response_.msg;
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<ExportSummaryBean>>() {
                            }.getType();
                            BasicTapeResponse<ExportSummaryBean> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            ExportSummaryBean summaryBean = response0.data;
                            String fileName = summaryBean.fileName;
                            String downloadUrl = summaryBean.downloadUrl;
                            //下载文件
                            downloadFileToLocal(fileName, downloadUrl);
                        } else {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * 导出转录文本文档
     */
    private void requestExportTranscript(int pos) {
        // Same flow as the summary export with the transcript endpoint; the format is sent both in
        // the query and the JSON body.
        String format = getFileType(pos);
        String url = String.format("%s?audioId=%s&format=%s", UrlByRecording.EXPORT_TRANSCRIPT, audioId, format);
        String params0 = GsonFactory.getSingletonGson().toJson(new TapeParamInfo.ExportSummary(audioId, format));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(params0)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        String message = response_.msg;
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<ExportSummaryBean>>() {
                            }.getType();
                            BasicTapeResponse<ExportSummaryBean> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            ExportSummaryBean summaryBean = response0.data;
                            String fileName = summaryBean.fileName;
                            String downloadUrl = summaryBean.downloadUrl;
                            //下载文件
                            downloadFileToLocal(fileName, downloadUrl);
                        } else {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * 保存模板的请求事件（新增模板）
     */
    private void addTemplateCustomData(String name, String remark) {
        // Creates a template with an empty id. On success a local item is inserted at index 1,
        // just after the add entry, so the dialog shows it at once; the server list is fetched
        // only after requestTempDetail sees content for the new id.
        String url = UrlByRecording.TEMPLATE_ADD_CUSTOM;
        String params0 = GsonFactory.getSingletonGson().toJson(new TapeParamInfo.TemplateAddCustom("", name, remark));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(params0)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        String message = response_.msg;
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<TempAddedBoolResponse>>() {
                            }.getType();
                            BasicTapeResponse<TempAddedBoolResponse> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            TempAddedBoolResponse boolData = response0.data;
                            // The reply carries both a success flag and the new template id used
                            // for the content check.
                            if (boolData.success) {
                                // 添加成功
                                showToast("添加成功");
                                // 手动添加一条数据
                                TranslationTemplateBean.TemplateItemBean templateItemBean = new TranslationTemplateBean.TemplateItemBean();
                                templateItemBean.templateName = name;
                                templateItemBean.templateRemark = remark;
                                templateItemBean.isCustom = 1;
                                // Index 1 keeps the add entry at index 0 first; this needs
                                // customTemplate from an earlier custom list load.
                                customTemplate.templates.add(1, templateItemBean);

                                // The dialog refresh shows the locally inserted item before the
                                // server has generated its content.
                                chooseTemplateDialog.refreshCustomData(customTemplate);
                                // 查询服务端是否有一条数据
                                checkNewTempStatus(boolData.templateId);
                            } else {
                                showToast(message);
                            }
                        } else {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * 添加模板后，服务端还要一段时间生成内容数据，所以要先确认服务端已经生成了模板内容数据，生成完成，再查询自定义模板列表
     */
    private void checkNewTempStatus(String tempId) {
        // 获取服务端是否有一条数据
        requestTempDetail(tempId);
    }

    /**
     * 根据templateId查询模板接口，模板内容有数据了才查询自定义模板列表
     */
    private void requestTempDetail(String tempId) {
        // Polls on the main looper every 500 ms until the template's content is non-empty, then
        // reloads the custom list with refresh. A non-200 code ends the polling without reloading.
        String url = String.format("%s%s", UrlByRecording.TEMPLATE_GET_DETAIL, tempId);
        OkGo.<String>get(url)
                .tag(this)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<TranslationTemplateBean.TemplateItemBean>>() {
                            }.getType();
                            BasicTapeResponse<TranslationTemplateBean.TemplateItemBean> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            // Empty content means the server is still generating the template, so
                            // the check is repeated.
                            String templateContent = response0.data.templateContent;
                            if (templateContent != null && !TextUtils.isEmpty(templateContent)) {
                                getCustomTemplateList(true);
                            } else {
                                // 0.5秒后重新获取；界面销毁后不再查询（其请求已随 tag 取消）
                                new Handler(getMainLooper()).postDelayed(() -> {
                                    if (!isDestroyed()) {
                                        checkNewTempStatus(tempId);
                                    }
                                }, 500);
                            }
                        }
                    }
                });
    }

    /**
     * (mode = 1)保存模板的请求事件（编辑自定义模板）
     */
    private void requestCustomTempUpdate(String params0) {
        // params0 is the JSON of the id, name and remark built by MyTempDialogListener.
        String url = UrlByRecording.TEMPLATE_UPDATE_CUSTOM;
        OkGo.<String>post(url)
                .tag(this)
                .upJson(params0)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        String message = response_.msg;
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<BooleanResponse>>() {
                            }.getType();
                            BasicTapeResponse<BooleanResponse> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            BooleanResponse boolData = response0.data;
                            // A successful update reloads the whole custom list so the dialog
                            // reflects the server copy.
                            if (boolData.success) {
                                showToast("修改成功");
                                getCustomTemplateList(true);
                            } else {
                                showToast(message);
                            }
                        } else {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * 删除自定义模板
     */
    private void requestCustomTempDelete(String id) {
        String url = UrlByRecording.TEMPLATE_DELETE_CUSTOM;
        // The id is sent as a one-element array.
        String params0 = GsonFactory.getSingletonGson().toJson(new TapeParamInfo.TemplateDelCustom(new String[]{id}));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(params0)
                .execute(new DialogCallback(AITranscriptionActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        BasicResponse response_ = GsonFactory.getSingletonGson().fromJson(t, BasicResponse.class);
                        String message = response_.msg;
                        if (response_.code == 200) {
                            Type type = new TypeToken<BasicTapeResponse<BooleanResponse>>() {
                            }.getType();
                            BasicTapeResponse<BooleanResponse> response0 = GsonFactory.getSingletonGson().fromJson(t, type);
                            BooleanResponse boolData = response0.data;
                            // A successful delete reloads the custom list so the dialog drops the
                            // item.
                            if (boolData.success) {
                                showToast("删除成功");
                                getCustomTemplateList(true);
                            } else {
                                showToast(message);
                            }
                        } else {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * Tab row adapter: one selected index drives the background and text colour of every item, and
     * positions match transViews.
     */
    private class TypeTabAdapter extends BaseQuickAdapter<TapeAudioDetailBean.TabConfigItem, BaseViewHolder> {
        //选中状态
        private int selectedPosition = 0;

        /**
         * Takes tapeTabs itself, so changes made by addTopTab show after a notify.
         */
        public TypeTabAdapter(List<TapeAudioDetailBean.TabConfigItem> data) {
            super(R.layout.item_ai_tab, data);
        }

        /**
         * Rebinding every item redraws both the old and the new selection.
         */
        void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();// 通知数据集改变
        }

        /**
         * Returns the index last set through setSelectedPosition.
         */
        int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * The selection is matched by looking the item up in the data list instead of using the
         * holder's position.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder holder, TapeAudioDetailBean.TabConfigItem item) {
            holder.setText(R.id.tab_title, item.tabName);
            // 根据选中状态设置不同的背景
            boolean isSelect = getItemPosition(item) == selectedPosition;
            View llTabItem = holder.getView(R.id.ll_tab_item);
            // Background and text colour change together on the same selection test.
            llTabItem.setBackgroundResource(isSelect ? R.drawable.tab_selected_background : R.drawable.tab_unselected_background);
            // 设置文字颜色状态
            holder.setTextColor(R.id.tab_title, getContext().getColor(isSelect ? R.color.tv13 : R.color.tv1));
        }
    }

    /**
     * Routes saves from the edit dialog: mode 1 is an edit, sent as an update carrying the
     * existing id; any other mode creates a new template. Deletion goes straight to
     * requestCustomTempDelete.
     */
    private class MyTempDialogListener implements AIEditTemplateDialog.OnSaveListener {
        @Override
        public void onSave(int mode, String id, String name, String remark) {
            if (mode == 1) {
                // The add parameter type is reused for the update body, here with the real id
                // filled in.
                TapeParamInfo.TemplateAddCustom temp = new TapeParamInfo.TemplateAddCustom(id, name, remark);
                String params = GsonFactory.getSingletonGson().toJson(temp);
                requestCustomTempUpdate(params); // 修改自定义模板请求
            } else {
                // The id is not passed for a new template; addTemplateCustomData sends an empty
                // one.
                addTemplateCustomData(name, remark);
            }
        }

        @Override
        public void onDelete(String id) {
            // The id comes from the dialog opened in edit mode.
            requestCustomTempDelete(id);
        }
    }

    /**
     * Stops the progress loop and nulls the handler and runnable so a queued run cannot
     * reschedule, stops the player and releases the mind map view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止播放进度更新器
        stopProgressUpdate();
        // With the handler null, a run already in flight skips its reschedule.
        progressHandler = null;
        progressRunnable = null;

        // 释放媒体播放器
        if (audioPlayer != null) {
            // The player is stopped and dropped so its callbacks no longer touch this page's
            // views.
            audioPlayer.stop();
            audioPlayer = null;
        }

        //释放思维导图资源
        if (trMindmapView != null) {
            // The mind map view holds resources that it frees in release.
            trMindmapView.release();
        }
    }

    /**
     * 获取文件类型字符串
     *
     * @param pos - 文件类型（0：TXT文档，1：Markdown，2：DOCX文档，3：PDF文档）
     * @return String：txt，markdown，docx，pdf
     */
    private String getFileType(int pos) {
        // Maps the file type dialog position to the format sent to the server, e.g. 2 gives
        // "docx".
        return switch (pos) {
            case 0 -> "txt";
            case 1 -> "markdown";
            case 2 -> "docx";
            case 3 -> "pdf";
            // Positions outside 0 to 3 give an empty string, which is then shown and sent as the
            // format.
            default -> "";
        };
    }
}
