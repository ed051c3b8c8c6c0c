/*
 * Shows a student's graded exercise: a score ring and position, the student's own answer, and
 * per-branch question text with the teacher's feedback. initData reads the zy_log_id extra and
 * calls getRankData. Its success handler fills the header and question list through dealRankData,
 * then calls getTableData. That second request uses timuId, which dealRankData sets to the first
 * question, and it fills branchData, the branch tabs and the first branch through setTextsData.
 * Picking another question in screenView refetches getTableData, while picking a tab re-renders a
 * branch already in branchData. Teacher audio goes through the shared MediaPlayUtils instance, and
 * file downloads first pass a storage-permission check.
 */
package com.talvoria.activity.course.daylianxi;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.VideoPlayActivity;
import com.talvoria.activity.mockexam.dialiog.CheckForQuestionMaterialDialog;
import com.talvoria.adapter.ZhiboCourseExerciseAdapter;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.EvaluateContent;
import com.talvoria.mode.TaskCorrectionBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.MediaPlayUtils;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.talvoria.widget.CircleProgress;
import com.talvoria.widget.FullyGridLayoutManager;
import com.talvoria.widget.HomePageScreenView;
import com.talvoria.widget.PemissionFileDesPopUp;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.TextExtendableView;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pl.droidsonroids.gif.GifImageView;

public class TaskCorrectionDetailActivity extends BaseActivity {

    /**
     * Titles of the selected question and branch, which bottomClick joins as "first-second" for
     * the evaluation screen; firstTabTitle comes from tm_list in dealRankData and screen clicks,
     * secondTabTitle from wt_key in setTextsData.
     */
    String firstTabTitle, secondTabTitle;
    /**
     * Request code passed to startActivityForResult when downloadWord opens the all-files-access
     * settings page.
     */
    private static final int REQUEST_CODE = 1027;
    @BindView(R.id.screen_view)
    HomePageScreenView screenView;
    @BindView(R.id.tab_question)
    SlidingTabLayout tabQuestion;
    @BindView(R.id.tev_question)
    TextExtendableView tevQuestion;
    @BindView(R.id.tv_question_material)
    TextView tvQuestionMaterail;
    @BindView(R.id.tv_check_all)
    TextView tvCheckAll;
    @BindView(R.id.tev_target_answer)
    TextExtendableView tevTargetAnswer;
    @BindView(R.id.tev_way_by_think)
    TextExtendableView tevWayByThink;
    @BindView(R.id.tev_teacher_say)
    TextExtendableView tevTeacherSay;
    @BindView(R.id.cd_teacher_pdf1)
    CardView cardTeacherPdf1;
    @BindView(R.id.cd_yuyin)
    CardView cardYuyin;
    @BindView(R.id.iv_play)
    ImageView ivAudioPlay;
    @BindView(R.id.iv_teacher_pdf_word)
    ImageView ivTeacherPdfWord;
    @BindView(R.id.iv_music)
    GifImageView ivMusic;
    @BindView(R.id.tev_my_answer)
    TextExtendableView tevMyAnswer;
    @BindView(R.id.rv_student_photo)
    RecyclerView rvStudentPhoto;
    @BindView(R.id.cd_student_pdf)
    CardView cdStudentPdf;
    @BindView(R.id.card_bottom)
    CardView cardBottom;
    @BindView(R.id.iv_student_pdf_word)
    ImageView ivStudentPdfWord;
    @BindView(R.id.tv_student_pdf_name)
    TextView tvPdfName;
    @BindView(R.id.tv_student_pdf_down)
    TextView tvStudentPdfDown;
    @BindView(R.id.tv_teacher_pdf_name)
    TextView tvTeacherPdfName;
    @BindView(R.id.tv_teacher_pdf_down)
    TextView tvTeacherPdfDown;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tm_score)
    TextView tvTmScore;
    @BindView(R.id.circle_view)
    CircleProgress circleView;
    @BindView(R.id.tv_all_score)
    TextView tvAllScore;
    @BindView(R.id.tv_rank_info)
    TextView tvRankInfo;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_time_correct)
    TextView tvTimeCorrect;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    String zyLogId;
    /**
     * Copied from the current branch's zy_yue.is_evaluate in setTextsData; 1 blocks bottomClick,
     * and any other value lets it open the evaluation screen.
     */
    private int isEvaluate = 0;//0未评价，1已评价
    /**
     * Flipped by audioImageClick and reset to false by setAudioStopImages, so it tracks which
     * icons are shown rather than asking the player.
     */
    private boolean audioIsPlaying;
    /**
     * Index into branchData of the selected tab, used by MyActivityResult to mark the right branch
     * as evaluated; reset to 0 on each successful getTableData.
     */
    private int branchPosition = 0;
    /**
     * Question list from the rank response; MyScreenItemClick indexes it by the position
     * screenView reports, so it must be filled before screenView items are clicked.
     */
    List<TaskCorrectionBean.TmListItem> tmList;
    CheckForQuestionMaterialDialog materialDialog;
    /**
     * currentZyYueId is the selected branch's zy_yue.id sent to the evaluation screen, and timuId
     * is the question id sent with EVALUATE_CONTENT; both start empty and are filled by
     * setTextsData and dealRankData.
     */
    String currentZyYueId = "", timuId = "";
    /**
     * Teacher audio URL, assigned only for yue_type 4 in setTextsData; audioImageClick ignores
     * taps while it is null or empty.
     */
    private String audioUrl;
    /**
     * Registered in setListener; bottomClick launches through it and MyActivityResult receives the
     * result.
     */
    ActivityResultLauncher<Intent> activityLauncher;
    /**
     * Branches of the current question, refilled on every successful getTableData; tab positions
     * match indexes here because the tab titles are built from this list in order.
     */
    List<EvaluateContent.WtItemBean> branchData = new ArrayList<>();

    @Override
    protected int setContent() {
        return R.layout.activity_task_correction_detail;
    }

    @Override
    protected void viewsInit() {
        // Posted so the shader is built after layout, when the view's width and height are known;
        // before layout both are zero and the gradient centre would sit at the corner.
        circleView.post(new Runnable() {
            @Override
            public void run() {
                LinearGradient linearGradient = new LinearGradient(
                        0, 0, circleView.getWidth(),
                        circleView.getHeight(), -16763029, -4197377,
                        Shader.TileMode.MIRROR);
                circleView.setProgressShader(getGradient());
            }
        });
        screenView.setScreenItemClickListener(new MyScreenItemClick());
        materialDialog = new CheckForQuestionMaterialDialog(this);
        // Three-column grid for the student's answer photos, filled in dealRankData.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvStudentPhoto.setLayoutManager(layoutManager);
    }


    /**
     * With null positions the six colours are spread evenly from 0 to 360 degrees, one every 72
     * degrees (360 / 5), centred on the view.
     */
    private SweepGradient getGradient() {
        float x = circleView.getWidth() / 2.0F;
        float y = circleView.getHeight() / 2.0F;
        int[] colors = new int[]{-4197377, -8660738, -16743208, -16750155, -16753242, -16763029};
        SweepGradient sweepGradient = new SweepGradient(x, y, colors, null);
        Matrix matrix = new Matrix();
        // 渐变的起点与进度条的起始角度对齐
        matrix.setRotate(circleView.getStartAngle(), x, y);
        sweepGradient.setLocalMatrix(matrix);
        return sweepGradient;
    }

    @Override
    protected void initData() {
        // The caller must supply zy_log_id; getRankData throws a RuntimeException when it is null
        // or empty, so the screen cannot load without it.
        Bundle bundle = getIntent().getExtras();
        zyLogId = bundle.getString("zy_log_id");
        getRankData();
    }

    @Override
    protected void setListener() {

        // registerForActivityResult has to be called before the activity reaches STARTED, so this
        // registration must stay in a setup step that runs during creation.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MyActivityResult());

        tvRankInfo.setOnClickListener(view -> showToast("本排名仅统计已批改学员，实时更新"));
        cardBottom.setOnClickListener(v -> bottomClick());
        tvCheckAll.setOnClickListener(v -> checkAllMaterail());
        tabQuestion.setOnTabSelectListener(new MyTabSelect());
        ivAudioPlay.setOnClickListener(v -> audioImageClick());
        // The listener is set on the shared singleton, so completion of playback resets the play
        // icons here.
        MediaPlayUtils.getInstance().setListener(new MediaPlayUtils.PlayCompleteListener() {
            @Override
            public void playComplete() {
                setAudioStopImages();
            }
        });

    }

    /**
     * Releasing on stop ends playback when the screen leaves the foreground, and the icon reset
     * keeps audioIsPlaying in step so the next tap starts playback again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MediaPlayUtils.getInstance().realse();
        setAudioStopImages();
    }

    private void checkAllMaterail() {
        materialDialog.show();
    }

    /**
     * Only resets the flag and both icons to the stopped state; callers release or pause the
     * player separately.
     */
    private void setAudioStopImages() {
        audioIsPlaying = false;
        ivAudioPlay.setImageResource(R.mipmap.iv_play);
        ivMusic.setImageResource(R.mipmap.iv_tostop);
    }

    /**
     * 设置评价状态，如果已经评价则底部背景颜色为0xffededed，文字颜色为R.color.tv1
     */
    private void setEvaluateState() {
        if (isEvaluate == 1) {//已的话
            cardBottom.setCardBackgroundColor(0xffededed);
            tvBottom.setTextColor(getColor(R.color.tv1));
            tvBottom.setText("己评价");
        } else {
            cardBottom.setCardBackgroundColor(getColor(R.color.mainColor));
            tvBottom.setTextColor(0xffffffff);
            tvBottom.setText("批改评价");
        }
    }

    /**
     * Opens the evaluation screen for the selected branch unless it is already evaluated; for
     * example, question "Q1" and branch "A" give the title "Q1-A".
     */
    private void bottomClick() {

        if (isEvaluate == 1) {
            showToast("己评价");
            return;
        }
        String title = String.format("%s-%s", firstTabTitle, secondTabTitle);
        Intent intent = new Intent(TaskCorrectionDetailActivity.this, CorrectAppraiseActivity.class);
        intent.putExtra("zy_yue_id", currentZyYueId);
        intent.putExtra("question_title", title);
        activityLauncher.launch(intent);
    }

    /**
     * Toggles play and pause for audioUrl; the flag flips first so both icons and the player call
     * follow the new state.
     */
    private void audioImageClick() {
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        audioIsPlaying = !audioIsPlaying;
        ivAudioPlay.setImageResource(audioIsPlaying ? R.mipmap.iv_pause : R.mipmap.iv_play);
        ivMusic.setImageResource(audioIsPlaying ? R.mipmap.iv_toplay : R.mipmap.iv_tostop);
        if (audioIsPlaying) {
            MediaPlayUtils.getInstance().setPlay(audioUrl);
        } else {
            MediaPlayUtils.getInstance().setPause();
        }
    }

    /**
     * 直播课-练习完成--任务批改排名
     */
    private void getRankData() {
        // Stops before any request, because both this call and getTableData send the log id.
        if (zyLogId == null || TextUtils.isEmpty(zyLogId)) {
            throw new RuntimeException("zy log id can not be empty");
        }
        String s = Url.EVALUATE_RANK;

        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("zy_log_id", zyLogId);
        HashMap<String, String> requestParams = ParamsUtils.getRequestParams(this, extraParams);

        OkGo.<String>post(s)
                .tag(this)
                .params(requestParams)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // The body is parsed twice: first as BaseMode to read status and msg,
                        // then, only when status is 1, into the typed BaseBean wrapper for data.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            // An anonymous TypeToken subclass keeps the generic argument, so Gson
                            // can build TaskCorrectionBean inside BaseBean.
                            Type type = new TypeToken<BaseBean<TaskCorrectionBean>>() {
                            }.getType();
                            BaseBean<TaskCorrectionBean> baseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                            TaskCorrectionBean bean = baseBean.data;
                            dealRankData(bean);
                            // Chained here because the content request needs timuId, which
                            // dealRankData has just set from the first question.
                            getTableData();
                        } else {
                            String msg = baseMode.msg;
                            showToast(msg);
                        }
                    }
                });
    }

    /**
     * 直播课-练习完成--任务批改-评价的答卷和问题
     */
    private void getTableData() {

        String s = Url.EVALUATE_CONTENT;

        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("zy_log_id", zyLogId);
        // timuId is still empty if the rank response had no questions, and the request is sent
        // with it as is.
        extraParams.put("id", timuId);
        HashMap<String, String> requestParams = ParamsUtils.getRequestParams(this, extraParams);
        OkGo.<String>post(s)
                .tag(this)
                .params(requestParams)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            Type type = new TypeToken<BaseBean<EvaluateContent>>() {
                            }.getType();
                            BaseBean<EvaluateContent> baseBean = GsonFactory.getSingletonGson().fromJson(s, type);
                            EvaluateContent content = baseBean.data;

                            // Empty material shows a placeholder and hides tvCheckAll with
                            // INVISIBLE, which keeps its layout space; the dialog receives the
                            // same normalised text either way.
                            String material = Util.isEmptyString(content.material);
                            if (TextUtils.isEmpty(material)) {
                                tvQuestionMaterail.setText("无");
                                tvCheckAll.setVisibility(View.INVISIBLE);
                            } else {
                                tvQuestionMaterail.setText(material);
                                tvCheckAll.setVisibility(View.VISIBLE);
                            }
                            if (materialDialog != null) {
                                materialDialog.setMaterialText(material);
                            }
                            // Cleared before refilling so branches from the previous question do
                            // not remain; if the new list is empty the method returns here and the
                            // tabs and texts already on screen stay as they are.
                            branchData.clear();
                            if (content.wt_list != null) {
                                branchData.addAll(content.wt_list);
                            }

                            if (branchData == null || branchData.isEmpty()) {
                                return;
                            }
                            // Branch 0 is rendered directly, then the tabs are rebuilt and set to
                            // 0 so the highlighted tab matches branchPosition.
                            branchPosition = 0;
                            setTextsData(branchData.get(0));

                            // One tab per branch, titled by wt_key in list order; for example,
                            // keys "A" and "B" give tabs "A" and "B", and tab 1 maps to
                            // branchData.get(1).
                            String[] titles = new String[branchData.size()];
                            for (int i = 0; i < branchData.size(); i++) {
                                String branchTitle = branchData.get(i).wt_key;
                                titles[i] = branchTitle;
                            }
                            tabQuestion.setTabData(titles);
                            tabQuestion.setCurrentTab(0);
                        } else {
                            String msg = baseMode.msg;
                            showToast(msg);
                        }
                    }
                });
    }


    /**
     * 下载文件通用方法
     */
    private void toLoad(String url, String title) {
        // The shared loadingDialog is made non-cancelable with a download message, and it is
        // dismissed in both onSuccess and onError.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(title) {

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        showToast("文档保存到sdcard/Download/" + file.getName());
                        loadingDialog.dismiss();
                        Util.scanFile(TaskCorrectionDetailActivity.this, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs the library's default handling before the dialog is
                        // dismissed and the failure toast shown.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        showToast("下载失败");
                    }
                });
    }

    /**
     * Fills the header, score ring and the student's answer, then loads the question names into
     * screenView. The bottom card shows only when is_me is 1. Each early return skips everything
     * below it: a missing my_answer skips both the answer and the question list, so timuId stays
     * as it was.
     */
    private void dealRankData(TaskCorrectionBean mBean) {

        if (mBean == null) {
            return;
        }
        int isMe = mBean.is_me;
        int visibility = isMe == 1 ? View.VISIBLE : View.GONE;
        cardBottom.setVisibility(visibility);

        TaskCorrectionBean.MyAnswer mAnswer = mBean.my_answer;
        if (mAnswer == null) {
            return;
        }

        tvTitle.setText(Util.isEmptyString(mBean.zy_title));
        String tmScore = Util.isEmptyString(mAnswer.tm_score);
        tvTmScore.setText(tmScore);
        // The ring's maximum is the question score and its progress is the student's score. For
        // example, tm_score "100" and my_score "85" fill 85 percent. An empty string is skipped;
        // any other goes through Float.parseFloat, so it must be numeric.
        if (!TextUtils.isEmpty(tmScore)) {
            circleView.setMaxProgress(Float.parseFloat(tmScore));
        }
        String scoreProgress = Util.isEmptyString(mAnswer.my_score);
        if (!TextUtils.isEmpty(scoreProgress)) {
            float progress = Float.parseFloat(scoreProgress);
            circleView.setProgress(progress);
        }
        tvAllScore.setText(mAnswer.my_score);
        // Shows pm and pm_count as "pm/pm_count"; for example, 3 and 20 give "3/20".
        tvRank.setText(String.format("%s/%s", mAnswer.pm, mAnswer.pm_count));
        tvTimeCorrect.setText(String.format("批改时间:\t%s", mAnswer.yue_time));

        // answer_type chooses the answer view: 1 is text, 2 the photo grid, 3 or 4 the file card;
        // setMyAnswerUIState shows the matching view and hides the others.
        int type = mAnswer.answer_type;
        setMyAnswerUIState(type);
        if (type == 1) {
            tevMyAnswer.setTvContent(mAnswer.zy_content);
        } else if (type == 2) {
            // photos is iterated directly, so type 2 needs a non-null list.
            List<String> images = mAnswer.photos;

            ArrayList<LocalMedia> medias = new ArrayList<>();
            // Each URL is set as both path and compress path, so either field holds the image
            // location.
            for (String path : images) {
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                media.setCompressPath(path);
                medias.add(media);
            }

            ZhiboCourseExerciseAdapter adapter = new ZhiboCourseExerciseAdapter(this, null, medias);
            // A tap opens PicturePreUtils on the whole list at the tapped position.
            adapter.setOnItemClickListener1((position, view, layoutType) -> PicturePreUtils.toPre(TaskCorrectionDetailActivity.this, position, medias), 2);
            rvStudentPhoto.setAdapter(adapter);

        } else if (type == 3 || type == 4) {
            tvPdfName.setText(Util.isEmptyString(mAnswer.file_name));

            // Both handlers read zy_content when tapped and do nothing if it is empty; preview
            // falls back to the title "no title" when file_name is null or empty, while download
            // passes file_name unchanged.
            cdStudentPdf.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(mAnswer.zy_content)) {
                    String title = mAnswer.file_name;
                    if (title == null || TextUtils.isEmpty(title)) {
                        title = "no title";
                    }
                    startActivity(new Intent(TaskCorrectionDetailActivity.this, WebViewActivity.class)
                            .putExtra("url", SignUtil.getPreviewOnLine(mAnswer.zy_content))
                            .putExtra("title", title));
                }
            });
            tvStudentPdfDown.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(mAnswer.zy_content)) {
                    downloadWord(mAnswer.zy_content, mAnswer.file_name);
                }
            });
        }

        // The question names feed screenView, and the first question's id and name become the
        // initial timuId and firstTabTitle used by getTableData and bottomClick.
        tmList = mBean.tm_list;
        if (tmList == null || tmList.isEmpty()) {
            return;
        }
        String[] titles = new String[tmList.size()];
        firstTabTitle = mBean.tm_list.get(0).name;
        timuId = tmList.get(0).id;
        for (int i = 0; i < tmList.size(); i++) {
            String title = tmList.get(i).name;
            titles[i] = title;
        }
        screenView.setItemsData(titles);
    }

    /**
     * 通过接口的数据设置题目和回答的数据与界面状态
     *
     * @param bean : 一个题目包含所有的东西
     */
    private void setTextsData(EvaluateContent.WtItemBean bean) {

        if (bean.zy_yue == null) {
            showToast("数据返回异常");
            finish();
            return;
        }

        currentZyYueId = bean.zy_yue.id;
        secondTabTitle = bean.wt_key;

        // yue_type 1 is a text remark, 2 a file with download and online preview, 4 audio, 6
        // video; 2 and 6 share the file card, so each sets its icon, button text and click
        // handlers.
        int type = bean.zy_yue.yue_type;
        setTeacherSayUIState(type);
        if (type == 1) {
            tevTeacherSay.setTvContent(bean.zy_yue.teacher_remark);
        } else if (type == 2) {
            String pdfUrl = bean.zy_yue.teacher_file;
            String pdfTitle = Util.isEmptyString(bean.zy_yue.teacher_file_name);
            tvTeacherPdfDown.setText("下载");

            // Icon chosen by substring of the file name, e.g. "report.pdf" shows the PDF icon and
            // "notes.docx" the Word icon; a name with neither keeps the icon set last.
            if (pdfTitle.contains("pdf")) {
                ivTeacherPdfWord.setImageResource(R.mipmap.ic_pdf_icon);
            } else if (pdfTitle.contains("doc")) {
                ivTeacherPdfWord.setImageResource(R.mipmap.ic_word_label);
            }
            tvTeacherPdfName.setText(Util.isEmptyString(bean.zy_yue.teacher_file_name));
            // The lambdas capture these normalised copies, so each handler uses this branch's URL
            // and name.
            String pdfUrl1 = Util.isEmptyString(pdfUrl);
            String pdfTitle1 = Util.isEmptyString(pdfTitle);
            tvTeacherPdfDown.setOnClickListener(v -> downloadWord(pdfUrl1, pdfTitle1));
            // Turned back on here because the video case turns the card's clickability off.
            cardTeacherPdf1.setClickable(true);
            cardTeacherPdf1.setOnClickListener(v -> {
                startActivity(new Intent(TaskCorrectionDetailActivity.this, WebViewActivity.class)
                        .putExtra("url", SignUtil.getPreviewOnLine(pdfUrl1))
                        .putExtra("title", pdfTitle1));
            });
        } else if (type == 4) {
            // Only the first audio URL is used; without a list the URL is cleared, so
            // audioImageClick ignores taps.
            if (bean.zy_yue.teacher_audio != null && bean.zy_yue.teacher_audio.size() > 0) {
                audioUrl = Util.isEmptyString(bean.zy_yue.teacher_audio.get(0));
            } else {
                audioUrl = "";
            }
        } else if (type == 6) {
            ivTeacherPdfWord.setImageResource(R.mipmap.iv_teacher_video);
            tvTeacherPdfDown.setText("观看视频");
            tvTeacherPdfName.setText(Util.isEmptyString(bean.zy_yue.teacher_file_name));
            // The video list is read when tapped, and only the first URL is played.
            tvTeacherPdfDown.setOnClickListener(view -> {
                List<String> urls = bean.zy_yue.teacher_video;
                if (urls == null || urls.isEmpty()) {
                    return;
                }
                startActivity(new Intent(TaskCorrectionDetailActivity.this, VideoPlayActivity.class).putExtra("url", urls.get(0)));
            });
            cardTeacherPdf1.setClickable(false);
        }
        // Applied by setEvaluateState below, so the bottom card follows this branch, including
        // after MyActivityResult sets the flag to 1.
        isEvaluate = bean.zy_yue.is_evaluate;
        tvScore.setText(bean.zy_yue.score);
        tevQuestion.setTvContent(Util.isEmptyString(bean.question));
        tevTargetAnswer.setTvContent(Util.isEmptyString(bean.correct_answer));
        tevWayByThink.setTvContent(Util.isEmptyString(bean.requirements));

        setEvaluateState();
    }


    /**
     * 设置我的回答的文字和图片、pdf视图是否显示
     */
    private void setMyAnswerUIState(int state) {
        // Maps state to a view index: 1 to 0 (text), 2 to 1 (photos), 3 to 2 (file card), and 4
        // also to 2; any other value gives -1 and hides all three. For example, state 3 gives 3 -
        // 1 = 2.
        int index = state > 0 && state < 4 ? state - 1 : state == 4 ? 2 : -1;
        List<View> views = new ArrayList<>();
        views.add(tevMyAnswer);
        views.add(rvStudentPhoto);
        views.add(cdStudentPdf);
        for (int i = 0; i < views.size(); i++) {
            if (i == index) {
                views.get(i).setVisibility(View.VISIBLE);
            } else {
                views.get(i).setVisibility(View.GONE);
            }
        }
        // The shared file card shows the PDF icon for 3 and the Word icon for 4.
        if (state == 3 || state == 4) {
            int icon = state == 3 ? R.mipmap.ic_pdf_icon : R.mipmap.ic_word_label;
            ivStudentPdfWord.setImageResource(icon);
        }
    }

    /**
     * Same show-one-hide-rest pattern for the teacher's feedback: states 2 and 6 both use the file
     * card, and any unlisted state hides all three.
     */
    private void setTeacherSayUIState(int state) {
        List<View> views = new ArrayList<>();
        views.add(tevTeacherSay);
        views.add(cardTeacherPdf1);
        views.add(cardYuyin);
        int index = -1;
        if (state == 1) {//文字
            index = 0;
        } else if (state == 2) {//文件
            index = 1;
        } else if (state == 4) {//语音
            index = 2;
        } else if (state == 6) {//视频
            index = 1;
        }
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 下载文件
     */
    private void downloadWord(String url, String title) {
        // On API level R (Android 11) and above, the all-files-access grant is checked; without
        // it, an explanation popup opens the system settings page for this package instead of
        // downloading, so the user must tap download again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                toLoad(url, title);
            } else {
                new PemissionFileDesPopUp(TaskCorrectionDetailActivity.this, "所有文件访问权限说明：用于文件下载、手机文档访问", new PemissionFileDesPopUp.PermissionAgree() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }).showPopupWindow(0, 0);

            }
        } else {

            // Below API level R, WRITE_EXTERNAL_STORAGE is requested through XXPermissions; the
            // download starts only when all requested permissions are granted, otherwise a toast
            // asks the user to grant it in settings.
            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                toLoad(url, title);
                            } else {
                                showToast("权限被拒绝，请在手机设置中授予sd文件卡读写权限");
                            }
                        }
                    });
        }
    }

    /**
     * On RESULT_OK from the evaluation screen, the selected branch is marked evaluated locally and
     * re-rendered, so the bottom card changes state without another request.
     */
    private class MyActivityResult implements ActivityResultCallback<ActivityResult> {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                branchData.get(branchPosition).zy_yue.is_evaluate = 1;
                setTextsData(branchData.get(branchPosition));
            }
        }
    }

    /**
     * Switches question: takes timuId and firstTabTitle from tmList, shows a placeholder in the
     * material text while loading, stops audio and refetches the branches with getTableData.
     */
    private class MyScreenItemClick implements HomePageScreenView.ScreenItemClickListener {
        @Override
        public void onItemClick(int position) {
            timuId = tmList.get(position).id;
            firstTabTitle = tmList.get(position).name;
            tvQuestionMaterail.setText("......");
            MediaPlayUtils.getInstance().realse();
            setAudioStopImages();
            getTableData();
        }
    }

    /**
     * Switches branch within the loaded question without a request; audio is released after
     * rendering so playback from the previous branch stops.
     */
    private class MyTabSelect implements OnTabSelectListener {
        @Override
        public void onTabSelect(int position) {
            branchPosition = position;
            setTextsData(branchData.get(position));
            MediaPlayUtils.getInstance().realse();
            setAudioStopImages();
        }

        /**
         * Reselecting the current tab does nothing.
         */
        @Override
        public void onTabReselect(int position) {

        }
    }
}
