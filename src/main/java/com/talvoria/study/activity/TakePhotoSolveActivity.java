/*
 * Runs a three-step solve screen: the user enters a question as text, a file or photos, watches it
 * being parsed, then submits an answer for correcting. initData picks the starting step from a
 * restored state or from the launch extras, and each step is one fragment that showFragment places
 * in flPageContent. The fragments call back through TakePhotoSolveHost to move the page between
 * steps. currentState and entrySource are the shared state that renderPageChrome turns into the
 * step bar, the history link, pull-to-refresh and the bottom button. Both values go into the saved
 * state, so a recreated activity resumes on the same step.
 */
package com.talvoria.study.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.TakePhotoSolveRulesDialog;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.dialog.AIBeanConsumeDialog;
import com.talvoria.study.fragment.TakePhotoSolveAnswerFragment;
import com.talvoria.study.fragment.TakePhotoSolveHost;
import com.talvoria.study.fragment.TakePhotoSolveParsingFragment;
import com.talvoria.study.fragment.TakePhotoSolveQuestionFragment;
import com.talvoria.study.mode.TakePhotoSolveDetailResponse;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveBottomActionView;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveStepBar;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveUiConfig;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.NoticeBarUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TakePhotoSolveActivity extends BaseActivity implements TakePhotoSolveHost {

    /**
     * Launch extras read by initData; whether EXTRA_ID is present decides between a new task and
     * opening an existing record.
     */
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_INITIAL_STATUS = "initial_status";
    private static final String EXTRA_ANALYSIS_ID = "analysis_id";
    private static final String EXTRA_TARGET_STEP = "target_step";
    /**
     * Value of EXTRA_TARGET_STEP that opens the answer step; any other value, including the
     * default 0, opens the parsing step.
     */
    private static final int TARGET_STEP_ANSWER = 2;
    /**
     * Saved-state keys holding the enum names of currentState and entrySource.
     */
    private static final String STATE_PAGE = "take_photo_solve_page";
    private static final String STATE_SOURCE = "take_photo_solve_source";
    /**
     * Fragment tags passed with each replace; every lookup in this class goes by container id, not
     * by tag.
     */
    private static final String TAG_QUESTION = "take_photo_solve_question";
    private static final String TAG_PARSING = "take_photo_solve_parsing";
    private static final String TAG_ANSWER = "take_photo_solve_answer";

    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.iv_robot)
    ImageView robotView;
    @BindView(R.id.tv_history)
    TextView historyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.step_bar)
    TakePhotoSolveStepBar stepBar;
    @BindView(R.id.bottom_action)
    TakePhotoSolveBottomActionView bottomActionView;

    /**
     * At most one of the three fragment references is non-null, because every step switch sets the
     * other two to null, so a null check here also tells which step owns the page.
     */
    private TakePhotoSolveQuestionFragment questionFragment;
    private TakePhotoSolveParsingFragment parsingFragment;
    private TakePhotoSolveAnswerFragment answerFragment;
    /**
     * Defaults for a fresh launch; restorePageState may overwrite them from the saved bundle.
     */
    private TakePhotoSolveUiConfig.PageState currentState = TakePhotoSolveUiConfig.PageState.QUESTION;
    private TakePhotoSolveUiConfig.EntrySource entrySource = TakePhotoSolveUiConfig.EntrySource.NEW_TASK;
    /**
     * Saved bundle kept from onCreate; it is null on a fresh launch, which makes both restore
     * methods do nothing.
     */
    private Bundle restoredState;

    /**
     * Opens the page for a record id with initial status 0; a null or empty id opens a new
     * question instead.
     */
    public static void start(Context context, String id) {
        start(context, id, 0);
    }

    public static void start(Context context, String id, int initialStatus) {
        Intent intent = new Intent(context, TakePhotoSolveActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_INITIAL_STATUS, initialStatus);
        context.startActivity(intent);
    }

    /**
     * Opens a record directly at the answer step by setting EXTRA_TARGET_STEP to
     * TARGET_STEP_ANSWER.
     */
    public static void startForAnswer(Context context, String id, String analysisId) {
        Intent intent = new Intent(context, TakePhotoSolveActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_ANALYSIS_ID, analysisId);
        intent.putExtra(EXTRA_TARGET_STEP, TARGET_STEP_ANSWER);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the bundle is in place for restorePageState and
        // restoreCurrentFragment even if they run during the base class's onCreate.
        restoredState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void viewsInit() {
        NoticeBarUtil.setNoticeTransparent(this, noticeView, true);
        robotView.setImageResource(R.drawable.pic_ipactor_static);
    }

    @Override
    protected void initData() {
        // The enums are restored first because restoreCurrentFragment only accepts a fragment
        // whose type matches the restored state.
        restorePageState();
        // If the recreated fragment manager still holds a matching fragment, only the reference
        // and the chrome are restored; rebuilding from the extras here would replace that
        // fragment.
        if (restoreCurrentFragment()) {
            renderPageChrome();
            return;
        }

        String id = getIntent().getStringExtra(EXTRA_ID);
        // No record id means a new task, which starts at the question step.
        if (id == null || id.length() == 0) {
            entrySource = TakePhotoSolveUiConfig.EntrySource.NEW_TASK;
            showQuestionStep();
            return;
        }

        entrySource = TakePhotoSolveUiConfig.EntrySource.RECORD;
        // Example: startForAnswer sets target step 2, so the answer step opens with its analysis
        // id; start leaves it at 0, so the parsing step opens with the passed initial status.
        int targetStep = getIntent().getIntExtra(EXTRA_TARGET_STEP, 0);
        if (targetStep == TARGET_STEP_ANSWER) {
            showAnswerStep(id, getIntent().getStringExtra(EXTRA_ANALYSIS_ID));
        } else {
            showParsingStepFromId(id, getIntent().getIntExtra(EXTRA_INITIAL_STATUS, 0));
        }
    }

    @Override
    protected void setListener() {
        refreshLayout.setEnableLoadMore(false);
        // Only the parsing fragment reloads on pull; in any other step the refresh finishes at
        // once so the spinner does not stay open. The parsing fragment ends its own refresh
        // through finishParsingRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (parsingFragment == null) {
                    refreshlayout.finishRefresh();
                } else {
                    parsingFragment.getDetailsData(true);
                }
            }
        });

        bottomActionView.setOnActionClickListener(view -> onBottomActionClicked());
        // Applies the chrome for whatever state initData chose; renderPageChrome does nothing
        // while its views are still unbound.
        renderPageChrome();
    }

    @OnClick({R.id.tv_history, R.id.tv_rules})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_history) {
            // History opens the record list and logs an event; the rules link shows the rules
            // dialog.
            TakePhotoSolveRecordActivity.start(this);
            QTPointUtil.getInstance().solveEditRecord();
        } else if (view.getId() == R.id.tv_rules) {
            new TakePhotoSolveRulesDialog(this).show();
        }
    }

    private void onBottomActionClicked() {
        // In the failed-parsing state the button means redo: it goes back to a question step as a
        // new task and skips the content check below.
        if (currentState == TakePhotoSolveUiConfig.PageState.PARSING_FAILED) {
            entrySource = TakePhotoSolveUiConfig.EntrySource.NEW_TASK;
            showQuestionStep();
            QTPointUtil.getInstance().solveEditRedo();
            return;
        }

        // Every other state needs content from the current step; in the parsing state
        // hasSubmitContent is false, so a click only shows the question prompt.
        if (!hasSubmitContent()) {
            showToast(currentState == TakePhotoSolveUiConfig.PageState.ANSWER ? "请上传或输入作答内容" : "请上传或输入题目内容");
            return;
        }
        if (currentState == TakePhotoSolveUiConfig.PageState.QUESTION && questionFragment != null) {
            upQuestionBody(questionFragment.getBodyParams());
            QTPointUtil.getInstance().solveEditSubmit();
        } else if (currentState == TakePhotoSolveUiConfig.PageState.ANSWER && answerFragment != null) {
            // A null map from the answer fragment stops the submit without any toast.
            final HashMap<String, String> params = answerFragment.getAnswerParams();
            if (params == null) {
                return;
            }
            // The answer is uploaded only after the user confirms in the consume dialog; the
            // submit event is logged as soon as the dialog opens, before any confirm.
            AIBeanConsumeDialog dialog = new AIBeanConsumeDialog(this);
            dialog.setOnConfirmListener(new AIBeanConsumeDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    upAnswerContent(params);
                    QTPointUtil.getInstance().solveEditUploadAnswer();
                }
            });
            // 埋点：答案页充值
            dialog.setOnRechargeListener(() -> QTPointUtil.getInstance().solveEditAnswerRech());
            dialog.show();
            QTPointUtil.getInstance().solveEditSubmitAnswer();
        }
    }

    /**
     * True only when the current step's fragment reports content; PARSING gives false and
     * PARSING_FAILED gives true.
     */
    private boolean hasSubmitContent() {
        if (currentState == TakePhotoSolveUiConfig.PageState.QUESTION) {
            return questionFragment != null && questionFragment.hasSubmitContent();
        }
        if (currentState == TakePhotoSolveUiConfig.PageState.ANSWER) {
            return answerFragment != null && answerFragment.hasSubmitContent();
        }
        return currentState == TakePhotoSolveUiConfig.PageState.PARSING_FAILED;
    }

    private void showQuestionStep() {
        currentState = TakePhotoSolveUiConfig.PageState.QUESTION;
        // The chrome is redrawn before the fragment transaction, since the step bar and the button
        // depend only on currentState and entrySource.
        renderPageChrome();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.flPageContent);
        // A question fragment already in the container is reused so the user's input survives, and
        // showFragment then skips the transaction.
        questionFragment = currentFragment instanceof TakePhotoSolveQuestionFragment
                ? (TakePhotoSolveQuestionFragment) currentFragment
                : new TakePhotoSolveQuestionFragment();
        answerFragment = null;
        parsingFragment = null;
        showFragment(questionFragment, TAG_QUESTION);
    }

    @Override
    public void showAnswerStep(String id, String analysisId) {
        currentState = TakePhotoSolveUiConfig.PageState.ANSWER;
        renderPageChrome();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.flPageContent);
        // An answer fragment already in the container is reused, keeping its input and ignoring
        // the new id and analysisId; otherwise a new one is built from them.
        answerFragment = currentFragment instanceof TakePhotoSolveAnswerFragment
                ? (TakePhotoSolveAnswerFragment) currentFragment
                : TakePhotoSolveAnswerFragment.newInstance(id, analysisId);
        questionFragment = null;
        parsingFragment = null;
        showFragment(answerFragment, TAG_ANSWER);
    }

    /**
     * Called after a successful question upload. It needs questionFragment to be set because the
     * parsing fragment is built from its input, and it returns doing nothing without it.
     */
    private void showParsingStep(String id) {
        if (questionFragment == null) {
            return;
        }
        // Submit time in local time, passed to the parsing fragment in all three cases.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date());
        int inputType = questionFragment.getInputType();
        // The input type chooses what the parsing fragment is given: the typed text, the file
        // name, or otherwise the uploaded photo URLs.
        if (inputType == TakePhotoSolveParsingFragment.TYPE_TEXT) {
            parsingFragment = TakePhotoSolveParsingFragment.newTextInstance(id,
                    questionFragment.getQuestionContent(), currentTime);
        } else if (inputType == TakePhotoSolveParsingFragment.TYPE_FILE) {
            parsingFragment = TakePhotoSolveParsingFragment.newFileInstance(id,
                    questionFragment.getDocumentFileName(), currentTime);
        } else {
            parsingFragment = TakePhotoSolveParsingFragment.newPhotoInstance(id,
                    questionFragment.getPhotoUploadUrls(), currentTime);
        }
        currentState = TakePhotoSolveUiConfig.PageState.PARSING;
        // The question fragment reference is dropped only after its content has been read above.
        questionFragment = null;
        answerFragment = null;
        renderPageChrome();
        showFragment(parsingFragment, TAG_PARSING);
    }

    /**
     * Used when opening an existing record; the parsing fragment is built from the id and starts
     * from initialStatus.
     */
    private void showParsingStepFromId(String id, int initialStatus) {
        currentState = TakePhotoSolveUiConfig.PageState.PARSING;
        parsingFragment = TakePhotoSolveParsingFragment.newInstanceById(id, initialStatus);
        questionFragment = null;
        answerFragment = null;
        renderPageChrome();
        showFragment(parsingFragment, TAG_PARSING);
    }

    @Override
    public void showParsingFailedRetry() {
        currentState = TakePhotoSolveUiConfig.PageState.PARSING_FAILED;
        renderPageChrome();
    }

    @Override
    public void showParsingInProgress() {
        currentState = TakePhotoSolveUiConfig.PageState.PARSING;
        renderPageChrome();
    }

    private void showFragment(Fragment fragment, String tag) {
        // Skips the replace when the fragment is already the added content, so a reused fragment
        // keeps its views and state.
        if (getSupportFragmentManager().findFragmentById(R.id.flPageContent) == fragment
                && fragment.isAdded()) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.flPageContent, fragment, tag)
                .commit();
    }

    private void renderPageChrome() {
        // Returns early while the bound views are null, so calls made before binding or after
        // unbind do nothing.
        if (stepBar == null || bottomActionView == null || refreshLayout == null) {
            return;
        }
        // resolve maps the page state and the entry source to the step, the history visibility,
        // the refresh flag and the bottom action.
        TakePhotoSolveUiConfig config = TakePhotoSolveUiConfig.resolve(currentState, entrySource);
        stepBar.setStep(config.step);
        historyView.setVisibility(config.historyVisible ? View.VISIBLE : View.GONE);
        refreshLayout.setEnableRefresh(config.refreshEnabled);
        if (config.bottomAction == TakePhotoSolveUiConfig.BottomAction.NONE) {
            bottomActionView.render(false, null, "");
            return;
        }
        // Example: START_CORRECTING gives the start-correcting label, REUPLOAD the reupload label,
        // and any other action that is not NONE falls through to the confirm-upload label.
        int buttonTextRes = config.bottomAction == TakePhotoSolveUiConfig.BottomAction.START_CORRECTING
                ? R.string.take_photo_solve_start_correcting
                : config.bottomAction == TakePhotoSolveUiConfig.BottomAction.REUPLOAD
                ? R.string.take_photo_solve_reupload
                : R.string.take_photo_solve_confirm_upload;
        bottomActionView.render(
                true,
                getString(R.string.take_photo_solve_upload_tip),
                getString(buttonTextRes)
        );
    }

    private void restorePageState() {
        if (restoredState == null) {
            return;
        }
        String savedPage = restoredState.getString(STATE_PAGE);
        String savedSource = restoredState.getString(STATE_SOURCE);
        // valueOf throws on a name that is not in the enum; both values then fall back to the
        // fresh-launch defaults, even if one of them had parsed.
        try {
            if (savedPage != null) {
                currentState = TakePhotoSolveUiConfig.PageState.valueOf(savedPage);
            }
            if (savedSource != null) {
                entrySource = TakePhotoSolveUiConfig.EntrySource.valueOf(savedSource);
            }
        } catch (IllegalArgumentException e) {
            currentState = TakePhotoSolveUiConfig.PageState.QUESTION;
            entrySource = TakePhotoSolveUiConfig.EntrySource.NEW_TASK;
        }
    }

    /**
     * Returns true only when the fragment in the container matches the restored state; a parsing
     * fragment is accepted for both PARSING and PARSING_FAILED. On false, initData rebuilds the
     * step from the intent extras.
     */
    private boolean restoreCurrentFragment() {
        if (restoredState == null) {
            return false;
        }

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.flPageContent);
        if (currentFragment instanceof TakePhotoSolveQuestionFragment
                && currentState == TakePhotoSolveUiConfig.PageState.QUESTION) {
            questionFragment = (TakePhotoSolveQuestionFragment) currentFragment;
            return true;
        }
        if (currentFragment instanceof TakePhotoSolveAnswerFragment
                && currentState == TakePhotoSolveUiConfig.PageState.ANSWER) {
            answerFragment = (TakePhotoSolveAnswerFragment) currentFragment;
            return true;
        }
        if (currentFragment instanceof TakePhotoSolveParsingFragment
                && (currentState == TakePhotoSolveUiConfig.PageState.PARSING
                || currentState == TakePhotoSolveUiConfig.PageState.PARSING_FAILED)) {
            parsingFragment = (TakePhotoSolveParsingFragment) currentFragment;
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the enum names, which restorePageState reads back with valueOf.
        outState.putString(STATE_PAGE, currentState.name());
        outState.putString(STATE_SOURCE, entrySource.name());
        super.onSaveInstanceState(outState);
    }

    /**
     * Posts the question fields. On status 1 the response's id becomes the parsing record id, or
     * null when no data came back, and the page moves to parsing. Other statuses show the server
     * message, and parse errors are only printed.
     */
    public void upQuestionBody(HashMap<String, String> params) {
        OkGo.<String>post(Url.AI_SOLVING)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Type type = new TypeToken<BaseBean<TakePhotoSolveDetailResponse.SolvingInfo>>() {
                            }.getType();
                            BaseBean<TakePhotoSolveDetailResponse.SolvingInfo> data = GsonFactory.getSingletonGson().fromJson(s, type);
                            if (data == null) {
                                return;
                            }
                            if (data.status == 1) {
                                String id = data.data == null ? null : String.valueOf(data.data.id);
                                showParsingStep(id);
                            } else {
                                showToast(data.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the answer fields. The body is parsed twice: first as BaseMode to check the status,
     * then as BaseBean of JSONObject to read the record id. On status 1 it opens
     * AICorrectingActivity with that id and finishes this page; other statuses show nothing.
     */
    private void upAnswerContent(HashMap<String, String> params) {
        loadingDialog.show();
        OkGo.<String>post(Url.TM_SOLVING)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BaseMode data = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (data == null) {
                                return;
                            }
                            if (data.status == 1) {

                                Type type = new TypeToken<BaseBean<JSONObject>>() {
                                }.getType();

                                BaseBean<JSONObject> mData = GsonFactory.getSingletonGson().fromJson(s, type);

                                JSONObject jsonData = mData.data;
                                if (jsonData == null) {
                                    return;
                                }
                                String id = jsonData.optString("id");
                                Intent intent = new Intent(TakePhotoSolveActivity.this, AICorrectingActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void openCorrectDetail(String id, String studyId) {
        Intent intent = new Intent(this, AICorrectDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("study_id", studyId);
        startActivity(intent);
        finish();
    }

    @Override
    public void finishParsingRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_take_photo_solve;
    }

    @Override
    protected void onResume() {
        // The page start and stop events bracket each period in which the screen is in the
        // foreground.
        super.onResume();
        QTPointUtil.solveEditPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.solveEditPgStop();
    }
}
