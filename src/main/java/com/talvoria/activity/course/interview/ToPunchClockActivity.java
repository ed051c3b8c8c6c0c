/*
 * Runs a course check-in screen: it shows a topic's HTML content, lets the user type text, record
 * one audio clip and attach up to three pictures, then posts them as one check-in. Audio goes from
 * a permission request to VoiceUtil recording into a single fixed file, then through RecordDialog,
 * then to an OssUtils upload whose success callback fills audio_url. Pictures go into an upload
 * task queue, and the grid shows the stored TaskEntity rows. Submitting requires each picture to
 * have an upload address, joins those addresses, signs every parameter and posts them. setListener
 * uses objects created in initData, so it must run after initData.
 */
package com.talvoria.activity.course.interview;

import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.PictureUpLoadAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MSDKBean;
import com.talvoria.mode.RefreshPunchClockBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OssUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.VoiceUtil;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.utils.pictureutils.PictureChoiceCallBack;
import com.talvoria.utils.pictureutils.PictureOpenCameraUtils;
import com.talvoria.utils.pictureutils.PictureOpenGalleryUtils;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.talvoria.utils.uploadutils.db.daomanager.TaskDaoManager;
import com.talvoria.utils.uploadutils.db.entity.TaskEntity;
import com.talvoria.utils.uploadutils.upload.UploadUtil;
import com.talvoria.utils.uploadutils.upload.upload.UploadManager;
import com.talvoria.utils.uploadutils.upload.upload.UploadTask;
import com.talvoria.widget.ChoicePhotoDialog;
import com.talvoria.widget.LollipopFixedWebView;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.RecordDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * Receives playComplete and successRecord from the VoiceUtil listener, and takePhoto, choicePhoto
 * and cancle from ChoicePhotoDialog.
 */
public class ToPunchClockActivity extends BaseActivity implements VoiceUtil.PlayCompleteListener, ChoicePhotoDialog.CallBackListener {
    private static final String TAG = "ToPunchClockActivity";

    @BindView(R.id.wb)
    LollipopFixedWebView wb;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ed)
    MyXEditText ed;
    @BindView(R.id.tvContextNum)
    TextView tvContextNum;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_recording)
    GifImageView gifImageView;
    @BindView(R.id.tvtime)
    TextView tvTime;
    @BindView(R.id.rl_voice)
    RelativeLayout rl_voice;
    @BindView(R.id.tvToPunch)
    TextView tvToPunch;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.llContanier)
    LinearLayout llContanier;
    @BindView(R.id.tv_titles)
    TextView tv_titles;
    @BindView(R.id.showEmpty)
    TextView tvShowEmpty;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The topic read from the "data" intent extra; when it is null, showTp leaves the title and
     * content untouched but still shows the container.
     */
    private MSDKBean.DataBean.DkTopicBean data;

    private String course_id;

    private VoiceUtil voiceUtil;//播放录音工具类

    private RecordDialog recordDialog;

    /**
     * Two request codes that this class never reads.
     */
    private final int requestVoice = 1000;
    private final int requestImage = 2000;

    /**
     * Set to 2 just before each audio upload, so the shared OSS listener can tell an audio upload
     * apart; nothing here sets it back.
     */
    private int upLoadType = 0;
    /**
     * The full address of the most recent successful OSS upload, built in upLoadSucess.
     */
    private String url = "";
    /**
     * Empty means no audio is attached; it is sent as dk_audio and cleared by ivClose or by a
     * failed audio upload.
     */
    private String audio_url = "";
    /**
     * Built only when the submit button is tapped, from the upload addresses of the pictures.
     */
    private String urls;/*上传图片的url的集合*/
    private OssUtils ossUtils;

    private File file;//录音的文件

    /**
     * One player for the local recording; onDestroy releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * True means the next play tap must reset the player and prepare it again from the file. False
     * means a prepared source already exists, so a tap only pauses or resumes it.
     */
    private boolean isReset = true;
    private PictureUpLoadAdapter picAdapter;// 图片选择的适配器
    /**
     * True from prepareAsync until onPrepared or onError; play taps are ignored during that time.
     */
    private boolean isLoading = false;

    /**
     * A new dialog is created by each toChoicePhoto call, and the picker callbacks dismiss it, so
     * they depend on it having been shown first.
     */
    private ChoicePhotoDialog choicePhotoDialog;
    @Override
    protected void initData() {
        data = (MSDKBean.DataBean.DkTopicBean) getIntent().getSerializableExtra("data");
        // Keeps the screen on while this activity is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕长亮
        course_id = getIntent().getStringExtra("course_id");
        // Refresh and load-more are both disabled; the layout is used here only for finishRefresh
        // and as a handler for the delayed finish.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        tv_title.setText("打卡");
        voiceUtil = VoiceUtil.getInstance();
        voiceUtil.setListener(this);
        mediaPlayer = new MediaPlayer();//媒体播放对象
        mediaPlayer.setScreenOnWhilePlaying(true);
        ossUtils = OssUtils.getInstance(this);
        file = new File(getFilesDir().getAbsolutePath(), "bcpvoice.mp3");//录音的临时文件，覆盖用
        // Deletes any recording left from an earlier visit, so the play button's existence check
        // only finds a clip recorded on this screen.
        if (Util.isExist(file)) {
            Util.deleteFile(file.getAbsolutePath());
        }

        /*图片选择的设置*/
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new PictureUpLoadAdapter(this);
        recyclerView.setAdapter(picAdapter);
        // Three columns with 10dp gaps, matching the three-picture limit in takePhoto and
        // choicePhoto.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(10), true));//设置图片之间的间隔

        // After a picture is deleted, the grid is hidden if no picture is left.
        picAdapter.setDeleteListener(new PictureUpLoadAdapter.onDeletePicClickListener() {
            @Override
            public void onDeletePicClick(int position) {
                if (picAdapter.list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        showTp();
    }

    /**
     * Fills the title and loads the topic content into the WebView; if the content is empty, the
     * empty-state text is shown instead.
     */
    private void showTp() {
        if (data != null) {
            tv_titles.setText(data.getName());
            if (!TextUtils.isEmpty(data.getTopic_content())) {
                initDaanExplain(data.getTopic_content(), wb);
                tvShowEmpty.setVisibility(View.GONE);
            } else {
                tvShowEmpty.setVisibility(View.VISIBLE);
            }
        }
        llContanier.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        ossUtils.setUploadListener(new OssUtils.UploadListener() {
            @Override
            public void upLoadSucess(String url) {
                // The address is stored for every successful upload, but only an audio upload
                // (upLoadType 2 with the recording file present) copies it into audio_url and
                // reveals the player row.
                ToPunchClockActivity.this.url = String.format("https://media-bucket.example/%s", url);
                if (upLoadType == 2 && file != null && file.exists()) {//录音的上传
                    // The view changes are posted to the UI thread because this listener touches
                    // views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            gifImageView.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                            rl_voice.setVisibility(View.VISIBLE);
                        }
                    });

                    audio_url = ToPunchClockActivity.this.url;
                }
            }

            @Override
            public void upLoadFail(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("上传失败，请重新上传");
                        loadingDialog.dismiss();
                        // A failed audio upload drops the clip from the submission and hides the
                        // player row; the file itself stays on disk.
                        if (upLoadType == 2) {
                            audio_url = "";
                            rl_voice.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });

        ed.setOnXTextChangeListener(new MyXEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Shows the length against 1000, for example 25 characters gives "25/1000";
                    // the 1000 is only displayed here and not enforced.
                    tvContextNum.setText(String.format("%s/%s", s.length(), 1000));
                } else {
                    tvContextNum.setText(String.format("%s/%s", 0, 1000));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        ed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // While a finger is on the field, the parent must not take the touch, so the
                    // EditText can scroll its own text inside the NestedScrollView. ACTION_UP
                    // hands scrolling back to the parent.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //当手指抬起的时候，关闭滑动时间监听
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                //不消费，让EditText继续处理触摸事件

                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts only if this activity is still on top. If the prepare finishes
                // after the user has left, the player is reset instead, so no audio plays behind
                // another screen.
                isLoading = false;
                if (ActivityUtils.getTopActivity() instanceof ToPunchClockActivity) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer.reset();
                    iv_play.setImageResource(R.mipmap.iv_play);
                    gifImageView.setImageResource(R.mipmap.iv_tostop);
                }
            }
        });//播放器播放完成佳监听
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // After completion isReset stays false, so the next tap goes to the start() branch
                // and plays the prepared clip again from the beginning.
                iv_play.setImageDrawable(getDrawable(R.mipmap.iv_play));
                gifImageView.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                isLoading = false;
                isReset = true;
                iv_play.setImageResource(R.mipmap.iv_play);
                gifImageView.setImageResource(R.mipmap.iv_tostop);
                // Returning true marks the error as handled, so the completion listener is not
                // called. isReset makes the next tap rebuild the data source.
                return true;
            }
        });

        picAdapter.setOnItemClickListener(new PictureUpLoadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Wraps each task's local path in a LocalMedia and opens the preview at the tapped
                // index.
                if (picAdapter.list.size() > 0) {
                    ArrayList<LocalMedia> list = new ArrayList<>();
                    for (int i = 0; i < picAdapter.list.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(picAdapter.list.get(i).getUrl());
                        list.add(localMedia);
                    }
                    PicturePreUtils.toPre(ToPunchClockActivity.this, position, list);
                }
            }
        });
    }

    private void initDaanExplain(String topic_content, LollipopFixedWebView wbdaan) {
        Util.initWebView(this, wbdaan);
        // The WebView is shown 50 ms after the page finishes loading.
        wbdaan.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wbdaan.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wbdaan.setVisibility(View.VISIBLE);
                    }
                }, 50);
            }
        });
        Util.webViewLoadData(topic_content, wbdaan);
    }


    private void toChoicePhoto() {
        choicePhotoDialog = new ChoicePhotoDialog(this, this);
        choicePhotoDialog.show();
    }

    /**
     * Each recording writes to the same file, replacing the previous clip.
     */
    private void toRecord() {
        voiceUtil.startRecord(file);//开始录音
    }

    /**
     * Restores the idle play icons when VoiceUtil reports that playback has ended.
     */
    @Override
    public void playComplete() {
        iv_play.setImageResource(R.mipmap.iv_play);
        gifImageView.setImageResource(R.mipmap.iv_tostop);
    }

    /**
     * 录音成功的回调
     */
    @Override
    public void successRecord() {
        // The total time is 180*1000 + 120*1000 = 300000 ms, which is five minutes. The cancel
        // listener and the record-complete listener run the same steps, so keep both in step if
        // the audio flow changes.
        recordDialog = new RecordDialog.Builder(this)
                .setTotleTime(180 * 1000 + 120 * 1000)
                .setCancleText("确定")
                .setConfiredText("取消")
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtil.isFastClick()) {
                            return;
                        }
                        // A new clip needs a fresh prepare, so the next play tap goes through the
                        // reset branch.
                        isReset = true;
                        loadingDialog.show();
                        if (voiceUtil != null) {
                            voiceUtil.stopRecord();//停止录音
                            rl_voice.setVisibility(View.VISIBLE);
                            // The length comes from Util.getAudioTimeMS divided by 1000, for
                            // example 95000 gives 95, before formatting.
                            tvTime.setText(TimeUtils.millisecondsConvertToMS(Util.getAudioTimeMS(file.getPath()) / 1000));
                            iv_play.setImageResource(R.mipmap.iv_play);

                            // Must be set before the upload starts, because upLoadSucess reads it
                            // to decide whether this was audio.
                            upLoadType = 2;
                            // The object key is Util.getNowTime(), then the current millisecond
                            // time, then the file name, joined by slashes, for example
                            // "<now>/1234567/bcpvoice.mp3".
                            ossUtils.getTokenToUpload(Util.getNowTime() + "/" + System.currentTimeMillis() +
                                    "/" + file.getName(), file.getAbsolutePath());
                        }

                        recordDialog.dismiss();
                    }
                })
                .setRecordComplete(new RecordDialog.RecordCompleteListener() {
                    @Override
                    public void recordSucess() {
                        if (FastClickUtil.isFastClick()) {
                            return;
                        }
                        isReset = true;
                        loadingDialog.show();
                        if (voiceUtil != null) {
                            voiceUtil.stopRecord();//停止录音
                            rl_voice.setVisibility(View.VISIBLE);
                            tvTime.setText(TimeUtils.millisecondsConvertToMS(Util.getAudioTimeMS(file.getPath()) / 1000));
                            iv_play.setImageResource(R.mipmap.iv_play);

                            upLoadType = 2;
                            ossUtils.getTokenToUpload(Util.getNowTime() + "/" + System.currentTimeMillis() +
                                    "/" + file.getName(), file.getAbsolutePath());
                        }

                        recordDialog.dismiss();
                    }
                })
                .setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This button only stops recording and closes the dialog; nothing is
                        // uploaded and audio_url is not changed.
                        if (FastClickUtil.isFastClick()) {
                            return;
                        }
                        if (voiceUtil != null) {
                            voiceUtil.stopRecord();//停止录音
                        }
                        recordDialog.dismiss();
                    }
                })
                .build();
        recordDialog.show();
    }

    /**
     * Builds the check-in parameters, signs them and posts them with the loading dialog showing.
     */
    private void dkCommit() {
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("course_id", course_id);
        // The time in whole seconds, for example 1234567 ms becomes "1234".
        map.put("date", String.valueOf((System.currentTimeMillis() / 1000)));
        map.put("dk_audio", audio_url);
        // The duration is read from the file whenever it exists, and 0 is sent once ivClose has
        // deleted it.
        if (file != null && file.exists()) {
            map.put("dk_audio_time", String.valueOf(Util.getAudioTime(file.getAbsolutePath())));
        } else {
            map.put("dk_audio_time", String.valueOf(0));
        }
        // dk_picture is left out when no picture is attached.
        if (!TextUtils.isEmpty(urls)) {
            map.put("dk_picture", urls);
        }
        map.put("dk_content", String.valueOf(TextUtils.isEmpty(ed.getText().toString()) ? "" : ed.getText().toString()));
        // The signature is computed over the map as it stands, so it must be the last entry; any
        // parameter added after this line would not be covered.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.ADD_DK).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                smartRefreshLayout.finishRefresh();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(response, BaseMode.class);
                if (baseMode.status == 1) {
                    // A successful post (status 1) sends RefreshPunchClockBean on EventBus so
                    // subscribers can reload, then closes the screen 1.5 s later so the toast can
                    // be seen.
                    EventBus.getDefault().post(new RefreshPunchClockBean(true));
                    showToast("提交成功");
                    smartRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1500);
                } else {
                    showToast(baseMode.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_to_punchclock;
    }

    @Override
    protected void onDestroy() {
        // Cleanup: dismisses the record dialog, deletes the recording, releases the player, stops
        // recording and cancels upload tasks.
        super.onDestroy();
        if (recordDialog != null) {
            recordDialog.dismiss();
        }
        if (Util.isExist(file)) {
            Util.deleteFile(file.getAbsolutePath());
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        voiceUtil.stopRecord();
        // Cancels the upload task for each entity in TaskDaoManager, not only the pictures added
        // on this screen.
        List<TaskEntity> allSyncTask = TaskDaoManager.instance().getAll();
        for (int a = 0; a < allSyncTask.size(); a++) {
            UploadTask task = UploadManager.getInstance().getTask(allSyncTask.get(a).getTaskId());
            UploadManager.getInstance().cancelTask(task);
        }
    }

    @OnClick({R.id.iv_play, R.id.ivClose, R.id.tv_record, R.id.tvToPunch, R.id.tvAddImage})
    public void onViewClicked(View view) {
        // One fast-click guard covers all five buttons.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_play:
                if (isLoading) {
                    return;
                }
                try {
                    if (Util.isExist(file)) {
                        // First play of a clip: prepare it asynchronously; onPrepared starts it.
                        // The icons switch to the playing state right away.
                        if (isReset) {//true
                            isLoading = true;
                            isReset = false;
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(file.getAbsolutePath());//播放的地址
                            mediaPlayer.prepareAsync();//准备开始播放
                            iv_play.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                            gifImageView.setImageResource(R.mipmap.iv_toplay);

                        } else {
                            // Once a clip is prepared, each tap toggles between pause and resume.
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                iv_play.setImageDrawable(getDrawable(R.mipmap.iv_play));
                                gifImageView.setImageDrawable(getDrawable(R.mipmap.iv_tostop));
                            } else {
                                mediaPlayer.start();
                                iv_play.setImageDrawable(getDrawable(R.mipmap.iv_pause));
                                gifImageView.setImageResource(R.mipmap.iv_toplay);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ivClose:
                // Removes the clip from the submission and deletes the file; the player row is
                // hidden.
                audio_url = "";
                rl_voice.setVisibility(View.GONE);
                Util.deleteFile(file.getAbsolutePath());
                break;
            case R.id.tvAddImage:
                toChoicePhoto();
                break;
            case R.id.tv_record:

                XXPermissions.with(this)
                        .permission(Permission.RECORD_AUDIO)
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    // The player is reset before recording starts, so an older
                                    // playback stops before the file is replaced.
                                    mediaPlayer.reset();
                                    iv_play.setImageResource(R.mipmap.iv_play);
                                    gifImageView.setImageResource(R.mipmap.iv_tostop);
                                    toRecord();
                                } else {
                                    showToast("权限被拒绝，请去设置中授予录音权限");
                                }
                            }
                        });

                break;
            case R.id.tvToPunch:
                // Every picture must have an upload address; one empty address blocks the whole
                // submission.
                for (int a = 0; a < picAdapter.list.size(); a++) {
                    if (TextUtils.isEmpty(picAdapter.list.get(a).getUploadUrl())) {
                        showToast("图片上传错误，点击重试");
                        return;
                    }
                }
                ArrayList<String> urlstList = new ArrayList<>();
                for (int a = 0; a < picAdapter.list.size(); a++) {
                    urlstList.add(picAdapter.list.get(a).getUploadUrl());
                }
                // The addresses are joined with commas, for example two addresses give "a,b".
                urls = Util.listToString(urlstList, ",");
                // At least one of audio, pictures or text is required.
                if (TextUtils.isEmpty(audio_url) && TextUtils.isEmpty(urls) && TextUtils.isEmpty(ed.getText().toString())) {
                    showToast("请添加打卡内容");
                    return;
                }
                dkCommit();
                break;
        }
    }

    /*选择拍照的回调*/
    @Override
    public void takePhoto() {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // The limit is three pictures, for example with 2 already added only 1 more is allowed,
        // and with 3 a toast is shown.
        int canSelect = 3 - picAdapter.list.size();
        if (canSelect <= 0) {
            showToast("最多上传3张");
            return;
        }
        PictureOpenCameraUtils.openCamera(this, new PictureChoiceCallBack() {
            @Override
            public void result(ArrayList<String> list) {
                choicePhotoDialog.dismiss();
                // The new paths go into the upload queue. The grid is then replaced with every
                // task stored in TaskDaoManager, not just the new ones.
                UploadUtil.addUploadTask(111, 1, list);
                List<TaskEntity> allSyncTask = TaskDaoManager.instance().getAll();
                picAdapter.replaceData(allSyncTask);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void cancle() {

            }
        });
    }

    /*选择相册的回调*/
    @Override
    public void choicePhoto() {
        // The number of pictures still allowed, 3 minus the current count, is passed to the
        // gallery as its selection limit.
        PictureOpenGalleryUtils.openGallery(this, new PictureChoiceCallBack() {
            @Override
            public void result(ArrayList<String> list) {
                choicePhotoDialog.dismiss();
                UploadUtil.addUploadTask(111, 1, list);
                List<TaskEntity> allSyncTask = TaskDaoManager.instance().getAll();
                picAdapter.replaceData(allSyncTask);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void cancle() {

            }
        }, 3 - picAdapter.list.size());
    }

    @Override
    public void cancle() {
        choicePhotoDialog.dismiss();

    }
}
