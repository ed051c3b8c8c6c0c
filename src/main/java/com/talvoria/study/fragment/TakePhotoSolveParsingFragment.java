/*
 * Shows a submitted question while the server works on its answer, and tracks that job. The static
 * factories pack the id and source into arguments; init draws the source and an initial parsing or
 * failed state, then fetches the detail by id. The detail response redraws the source and,
 * depending on its status, hands off to the host activity, shows the failed state, or keeps the
 * parsing view with a subscribe toggle. Subscribing may open a mini program instead, and onResume
 * fetches the detail again after returning from it. The host activity must implement
 * TakePhotoSolveHost and is dropped on detach.
 */
package com.talvoria.study.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MockSubscibeBean;
import com.talvoria.study.activity.AICorrectDetailActivity;
import com.talvoria.study.activity.AICorrectingActivity;
import com.talvoria.study.mode.TakePhotoSolveDetailResponse;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveParsingStatusView;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveSourceView;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.WxMiniProgramUtils;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class TakePhotoSolveParsingFragment extends BaseFragment {
    /**
     * Source kinds stored under ARG_TYPE and passed as the first value of SourceData, the same
     * slot that the server's info.type fills in renderSource.
     */
    public static final int TYPE_PHOTOS = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_FILE = 2;
    /**
     * Shared by the initial-status argument and the server's solving status: a value of 3 shows
     * the failed state both in init and in the detail handlers, while status 2 means the answer is
     * ready.
     */
    public static final int STATUS_FAILED = 3;

    private static final String ARG_ID = "arg_id";
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_PHOTOS = "arg_photos";
    private static final String ARG_CONTENT = "arg_content";
    private static final String ARG_FILE_NAME = "arg_file_name";
    private static final String ARG_TIME = "arg_time";
    private static final String ARG_INITIAL_STATUS = "arg_initial_status";

    @BindView(R.id.question_source)
    TakePhotoSolveSourceView questionSourceView;
    @BindView(R.id.parsing_status)
    TakePhotoSolveParsingStatusView parsingStatusView;

    /**
     * Set in onAttach and cleared in onDetach; every use checks for null because network callbacks
     * can arrive after detach.
     */
    private TakePhotoSolveHost host;
    private String id;
    /**
     * Mirrors the server's subscription flag; the notify button reads it to choose between
     * subscribe and unsubscribe, and it changes only when a detail is rendered or a subscribe
     * request succeeds.
     */
    private boolean subscribed;
    /**
     * Set when subscribeNotify opens a mini program, so the next onResume reloads the detail once
     * and then clears it.
     */
    private boolean jumpToMiniProgram;

    /**
     * The three source factories differ only in the type and the one payload key they store; each
     * keeps the id and time and leaves the initial status unset, so init reads it as 0 and starts
     * in the parsing state.
     */
    public static TakePhotoSolveParsingFragment newPhotoInstance(String id, ArrayList<String> photos, String time) {
        TakePhotoSolveParsingFragment fragment = new TakePhotoSolveParsingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putInt(ARG_TYPE, TYPE_PHOTOS);
        args.putStringArrayList(ARG_PHOTOS, photos);
        args.putString(ARG_TIME, time);
        fragment.setArguments(args);
        return fragment;
    }

    public static TakePhotoSolveParsingFragment newTextInstance(String id, String content, String time) {
        TakePhotoSolveParsingFragment fragment = new TakePhotoSolveParsingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putInt(ARG_TYPE, TYPE_TEXT);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_TIME, time);
        fragment.setArguments(args);
        return fragment;
    }

    public static TakePhotoSolveParsingFragment newFileInstance(String id, String fileName, String time) {
        TakePhotoSolveParsingFragment fragment = new TakePhotoSolveParsingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putInt(ARG_TYPE, TYPE_FILE);
        args.putString(ARG_FILE_NAME, fileName);
        args.putString(ARG_TIME, time);
        fragment.setArguments(args);
        return fragment;
    }

    public static TakePhotoSolveParsingFragment newInstanceById(String id) {
        return newInstanceById(id, 0);
    }

    /**
     * Opens an existing job by id alone. No type or time is stored, so init renders a photo-type
     * source with the current time until the detail response replaces it. Passing STATUS_FAILED
     * starts in the failed state, and any other value starts as parsing.
     */
    public static TakePhotoSolveParsingFragment newInstanceById(String id, int initialStatus) {
        TakePhotoSolveParsingFragment fragment = new TakePhotoSolveParsingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putInt(ARG_INITIAL_STATUS, initialStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_photo_solve_parsing;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than later, when a callback would call into the host.
        if (!(context instanceof TakePhotoSolveHost)) {
            throw new IllegalStateException("TakePhotoSolveActivity must implement TakePhotoSolveHost");
        }
        host = (TakePhotoSolveHost) context;
    }

    @Override
    protected void init() {
        questionSourceView.setVariant(TakePhotoSolveSourceView.Variant.PARSING);
        Bundle args = getArguments();
        // Missing arguments leave id null, which skips the fetch below and shows only the local
        // placeholder state.
        id = args == null ? null : args.getString(ARG_ID);
        String time = args == null ? null : args.getString(ARG_TIME);
        int type = args == null ? TYPE_PHOTOS : args.getInt(ARG_TYPE, TYPE_PHOTOS);
        // Draws the locally known source right away; the last value, the file content, is known
        // only from the server and is filled in by renderSource.
        questionSourceView.render(new TakePhotoSolveSourceView.SourceData(
                type,
                TextUtils.isEmpty(time) ? defaultTime() : time,
                args == null ? null : args.getStringArrayList(ARG_PHOTOS),
                args == null ? null : args.getString(ARG_CONTENT),
                args == null ? null : args.getString(ARG_FILE_NAME),
                null
        ));
        int initialStatus = args == null ? 0 : args.getInt(ARG_INITIAL_STATUS, 0);
        // The initial state is shown before the request so the host's controls match at once; for
        // example, initialStatus 3 shows the failed state, while 0 or 2 shows parsing.
        if (initialStatus == STATUS_FAILED) {
            applyFailedState(null);
        } else {
            applyParsingState(null);
        }
        // Uses the renderDetail path (fromParent false), which opens the correct detail when the
        // status is 2.
        if (!TextUtils.isEmpty(id)) {
            getDetailsData(false);
        }
    }

    @Override
    protected void addListeners() {
        // The flag is not flipped here; it changes only when the server replies, so a tap always
        // acts on the last confirmed state.
        parsingStatusView.setOnNotifyClickListener(v -> {
            if (subscribed) {
                QTPointUtil.getInstance().solveEditUnsubscribe();
                cancelNotify();
            } else {
                QTPointUtil.getInstance().solveEditSubscribe();
                subscribeNotify();
            }
        });
        questionSourceView.setOnFileClickListener(v -> {
            TakePhotoSolveSourceView.SourceData data = questionSourceView.getSourceData();
            // Does nothing when the view holds no source or no file URL.
            if (data == null || TextUtils.isEmpty(data.fileUrl)) {
                return;
            }
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            // Opens the file in a web view through an online preview URL built from the raw file
            // URL.
            intent.putExtra("url", SignUtil.getPreviewOnLine(data.fileUrl));
            intent.putExtra("title", Util.isEmptyString(data.fileName));
            startActivity(intent);
        });
    }

    /**
     * Only the job id is sent; ParamsUtils wraps it with the common request parameters.
     */
    private HashMap<String, String> getDetailParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        return ParamsUtils.getRequestParams(mContext, map);
    }

    /**
     * Fetches the job detail. With fromParent true, the host asks for a refresh: its refresh
     * indicator is ended on both success and error, and the result goes through
     * handleRefreshNavigation, which may leave this screen. With fromParent false, used by init
     * and onResume, the result goes to renderDetail.
     */
    public void getDetailsData(final boolean fromParent) {
        OkGo.post(Url.SOLVING_DETAIL)
                .tag(this)
                .params(getDetailParams())
                .execute(new DialogCallback(mActivity, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (fromParent && host != null) {
                            host.finishParsingRefresh();
                        }
                        try {
                            // The body is parsed twice: first as a bare envelope to read the
                            // status and message, then with the typed data, so a failure status is
                            // shown even when the data would not parse. Status 1 is the only
                            // success value; parse errors are printed and otherwise ignored.
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                            if (baseMode == null) {
                                return;
                            } else if (baseMode.status != 1) {
                                showToast(baseMode.msg);
                                return;
                            }
                            // The anonymous TypeToken subclass captures the full generic type, so
                            // Gson can build a TakePhotoSolveDetailResponse for the data field.
                            Type type = new TypeToken<BaseBean<TakePhotoSolveDetailResponse>>() {}.getType();
                            BaseBean<TakePhotoSolveDetailResponse> baseBean = GsonFactory.getSingletonGson().fromJson(body, type);
                            if (baseBean == null) {
                                return;
                            } else if (baseBean.status != 1 || baseBean.data == null) {
                                showToast(baseBean.msg);
                                return;
                            }
                            if (fromParent) {
                                handleRefreshNavigation(baseBean.data);
                            } else {
                                renderDetail(baseBean.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (fromParent && host != null) {
                            host.finishParsingRefresh();
                        }
                    }
                });
    }

    /**
     * Handles a host-driven refresh. When the job has a do_log, its aipg value leads to another
     * screen and closes this one: 1 opens the correcting screen, 2 opens the correction detail
     * with the analysis id as study_id, and 3 opens the correcting screen in its failed state. Any
     * other value, or no do_log, falls through to the same handling as renderDetail, except that a
     * finished job (status 2) calls showAnswerStep.
     */
    private void handleRefreshNavigation(TakePhotoSolveDetailResponse data) {
        TakePhotoSolveDetailResponse.DoLog doLog = data.do_log;
        if (doLog != null) {
            String id = String.valueOf(doLog.id);
            if (doLog.aipg == 1) {
                AICorrectingActivity.start(mActivity, id, AICorrectingActivity.STATUS_CORRECTING);
                mActivity.finish();
                return;
            } else if (doLog.aipg == 2) {
                TakePhotoSolveDetailResponse.SolvingInfo solvingInfo = data.solving_info;
                // Null when solving_info is absent; the intent then carries a null study_id.
                String studyId = solvingInfo == null ? null : String.valueOf(solvingInfo.analysis_id);
                Intent intent = new Intent(mActivity, AICorrectDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("study_id", studyId);
                startActivity(intent);
                mActivity.finish();
                return;
            } else if (doLog.aipg == 3) {
                AICorrectingActivity.start(mActivity, id, AICorrectingActivity.STATUS_FAILED);
                mActivity.finish();
                return;
            }
        }
        TakePhotoSolveDetailResponse.SolvingInfo solvingInfo = data.solving_info;
        if (solvingInfo == null) {
            return;
        }
        renderSource(solvingInfo);
        // Status 2 means finished and 3 means failed; every other value counts as still parsing,
        // which is also the only case that updates the subscribe toggle.
        if (solvingInfo.status == 2) {
            if (host != null) {
                host.showAnswerStep(String.valueOf(solvingInfo.id), String.valueOf(solvingInfo.analysis_id));
            }
        } else if (solvingInfo.status == STATUS_FAILED) {
            applyFailedState(solvingInfo.tips);
        } else {
            applyParsingState(solvingInfo.tips);
            applySubscribeState(solvingInfo.subscribe_success == 1);
        }
    }

    /**
     * Initial-load counterpart of handleRefreshNavigation: it ignores do_log, and when the status
     * is 2 it asks the host to open the correct detail instead of the answer step. A response
     * without solving_info changes nothing.
     */
    private void renderDetail(TakePhotoSolveDetailResponse data) {
        TakePhotoSolveDetailResponse.SolvingInfo solvingInfo = data.solving_info;
        if (solvingInfo == null) {
            return;
        }
        renderSource(solvingInfo);
        if (solvingInfo.status == 2) {
            if (host != null) {
                host.openCorrectDetail(String.valueOf(solvingInfo.id), String.valueOf(solvingInfo.analysis_id));
            }
        } else if (solvingInfo.status == STATUS_FAILED) {
            applyFailedState(solvingInfo.tips);
        } else {
            applyParsingState(solvingInfo.tips);
            applySubscribeState(solvingInfo.subscribe_success == 1);
        }
    }

    /**
     * Replaces the placeholder source drawn in init with the server's copy, including its time and
     * file content.
     */
    private void renderSource(TakePhotoSolveDetailResponse.SolvingInfo info) {
        questionSourceView.render(new TakePhotoSolveSourceView.SourceData(
                info.type,
                info.add_time,
                info.photos,
                info.content,
                info.file_name,
                info.file_content
        ));
    }

    /**
     * Each state change updates this fragment's status view and also tells the host; null tips are
     * passed to the view as they are.
     */
    private void applyParsingState(String tips) {
        parsingStatusView.showParsing(tips);
        if (host != null) {
            host.showParsingInProgress();
        }
    }

    private void applyFailedState(String tips) {
        parsingStatusView.showFailed(tips);
        if (host != null) {
            host.showParsingFailedRetry();
        }
    }

    /**
     * Single place where the flag and the button display are set together, so they cannot
     * disagree.
     */
    private void applySubscribeState(boolean subscribed) {
        this.subscribed = subscribed;
        parsingStatusView.setSubscribed(subscribed);
    }

    /**
     * Requests a subscription. A reply with subscribe_success 1 confirms it. Otherwise, if the
     * reply carries follow_gzh_info with both wx_id and wx_path, the mini program opens with
     * aistudy as its extra value (empty when blank) and jumpToMiniProgram is set, so the state is
     * read again on return. Failure statuses and missing data are ignored without a message.
     */
    private void subscribeNotify() {
        OkGo.post(Url.SUBSCRIBE_AI)
                .tag(this)
                .params(ParamsUtils.getBaseParams(mContext))
                .execute(new DialogCallback(mActivity, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                            if (baseMode == null) {
                                return;
                            } else if (baseMode.status != 1) {
                                return;
                            }
                            Type type = new TypeToken<BaseBean<MockSubscibeBean>>() {}.getType();
                            BaseBean<MockSubscibeBean> baseBean = GsonFactory.getSingletonGson().fromJson(body, type);
                            if (baseBean == null || baseBean.data == null) {
                                return;
                            }
                            if (baseBean.data.subscribe_success == 1) {
                                showToast("订阅成功!");
                                applySubscribeState(true);
                                return;
                            }
                            if (baseBean.data.follow_gzh_info != null) {
                                String wx_id = baseBean.data.follow_gzh_info.wx_id;
                                String wx_path = baseBean.data.follow_gzh_info.wx_path;
                                String aistudy = baseBean.data.follow_gzh_info.aistudy;
                                if (wx_id != null && wx_path != null) {
                                    WxMiniProgramUtils wxMiniProgramUtils = new WxMiniProgramUtils(mContext);
                                    wxMiniProgramUtils.jumpToMiniProgram(wx_id, wx_path, TextUtils.isEmpty(aistudy) ? "" : aistudy);
                                    jumpToMiniProgram = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests unsubscription and clears the flag only on status 1; a failure reply leaves the
     * toggle unchanged.
     */
    private void cancelNotify() {
        OkGo.post(Url.UNSUBSCRIBE_AI)
                .tag(this)
                .params(ParamsUtils.getBaseParams(mContext))
                .execute(new DialogCallback(mActivity, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                        if (baseMode == null) {
                            return;
                        } else if (baseMode.status != 1) {
                            return;
                        }
                        applySubscribeState(false);
                        showToast("取消订阅成功");
                    }
                });
    }

    private String defaultTime() {
        // Placeholder time in the device's time zone, in the pattern year-month-day
        // hour:minute:second, used only when no time argument was given.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view can be null here once the binding is cleared, so the animation calls are
        // guarded; each start is paired with the stop in onPause.
        if (parsingStatusView != null) {
            parsingStatusView.startAnimation();
        }
        // Reload the detail after coming back from the mini program
        if (jumpToMiniProgram) {
            // Cleared before the fetch so that a later resume does not reload again; without an id
            // there is nothing to fetch.
            jumpToMiniProgram = false;
            if (!TextUtils.isEmpty(id)) {
                getDetailsData(false);
            }
        }
    }

    @Override
    public void onPause() {
        if (parsingStatusView != null) {
            parsingStatusView.stopAnimation();
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Callbacks still in flight then find host null and skip their host calls.
        host = null;
        super.onDetach();
    }
}
