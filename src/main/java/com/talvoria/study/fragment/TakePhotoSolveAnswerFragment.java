/*
 * Loads one photo-solve record by id from the server, shows its source content and subject
 * question, and collects the user's answer as text or uploaded photos. init reads the id and
 * analysis id from the arguments and requests the detail only when the id is non-empty. The
 * response fills the source view, may supply the analysis id, and builds the question text, which
 * is collapsed to ten lines with a "more" link that opens a dialog. Callers read the answer
 * through the public getters, and getAnswerParams combines the selected mode with either text or
 * photo URLs. The photo controller is created in init and released in onDestroyView.
 */
package com.talvoria.study.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mockexam.dialiog.CheckForQuestionMaterialDialog;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.mode.TakePhotoSolveDetailResponse;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveInputView;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolvePhotoController;
import com.talvoria.study.widget.takephotosolve.TakePhotoSolveSourceView;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class TakePhotoSolveAnswerFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in init.
     */
    private static final String ARG_ID = "arg_id";
    private static final String ARG_ANALYSIS_ID = "arg_analysis_id";
    /**
     * Line limit beyond which the question text is clipped with an ellipsis and the "more" link is
     * shown.
     */
    private static final int SUBJECT_QUESTION_MAX_LINES = 10;

    @BindView(R.id.question_source)
    TakePhotoSolveSourceView questionSourceView;
    @BindView(R.id.solve_input)
    TakePhotoSolveInputView inputView;
    @BindView(R.id.tvAnswerSubjectQuestion)
    TextView subjectQuestionView;
    @BindView(R.id.tvAnswerSubjectQuestionMore)
    TextView subjectQuestionMoreView;

    private TakePhotoSolvePhotoController photoController;
    private String id;
    private String analysisId;
    /**
     * Filled by renderDetail. While it is empty, showSubjectQuestionDialog returns at once and
     * applySubjectQuestionText skips the collapse step.
     */
    private String subjectQuestionFullText = "";

    /**
     * The ids go into the arguments Bundle rather than fields, so Android restores them when it
     * recreates the fragment.
     */
    public static TakePhotoSolveAnswerFragment newInstance(String id, String analysisId) {
        TakePhotoSolveAnswerFragment fragment = new TakePhotoSolveAnswerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_ANALYSIS_ID, analysisId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_photo_solve_answer;
    }

    @Override
    protected void init() {
        questionSourceView.setVariant(TakePhotoSolveSourceView.Variant.ANSWER);
        inputView.configure(TakePhotoSolveInputView.Variant.ANSWER);
        // The controller holds the chosen and uploaded photos; hasSubmitContent,
        // getPhotoUploadUrls and getAnswerParams read their state from it.
        photoController = new TakePhotoSolvePhotoController(mActivity, inputView);

        Bundle args = getArguments();
        // With no arguments both ids stay null, so no detail request is made and getAnswerParams
        // returns null.
        id = args == null ? null : args.getString(ARG_ID);
        analysisId = args == null ? null : args.getString(ARG_ANALYSIS_ID);

        if (!TextUtils.isEmpty(id)) {
            getDetailsData();
        }
    }

    @Override
    protected void addListeners() {
        subjectQuestionMoreView.setOnClickListener(v -> showSubjectQuestionDialog());
        inputView.setListener(new TakePhotoSolveInputView.Listener() {
            @Override
            public void onModeChanged(TakePhotoSolveInputView.InputMode mode) {
            }

            @Override
            public void onUploadDocument() {
            }

            @Override
            public void onDeleteDocument() {
            }

            // Only the photo action is handled here; the controller shows the picker and keeps the
            // results.
            @Override
            public void onUploadPhoto() {
                photoController.showPhotoChooser();
            }
        });
    }

    /**
     * Sends the record id, and ParamsUtils merges in the shared request parameters.
     */
    private HashMap<String, String> getDetailParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        return ParamsUtils.getRequestParams(mContext, map);
    }

    private void getDetailsData() {
        // The request is tagged with this fragment so OkGo can cancel it by tag, and
        // DialogCallback shows loadingDialog while it runs.
        OkGo.post(Url.SOLVING_DETAIL).tag(this).params(getDetailParams())
                .execute(new DialogCallback(mActivity, loadingDialog) {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        try {
                            // The body is parsed twice: first as BaseMode only to check status,
                            // where any value other than 1 shows the server message and stops.
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(str, BaseMode.class);
                            if (baseMode == null) {
                                return;
                            }
                            if (baseMode.status != 1) {
                                TakePhotoSolveAnswerFragment.this.showToast(baseMode.msg);
                                return;
                            }
                            // An anonymous TypeToken subclass keeps the generic type
                            // BaseBean<TakePhotoSolveDetailResponse> at runtime so Gson can fill
                            // data with the right class.
                            Type type = new TypeToken<BaseBean<TakePhotoSolveDetailResponse>>() {
                            }.getType();
                            BaseBean<TakePhotoSolveDetailResponse> bean = GsonFactory.getSingletonGson().fromJson(str, type);
                            if (bean == null || bean.data == null) {
                                return;
                            }
                            renderDetail(bean.data);
                        } catch (Exception e) {
                            // Any parse or render exception is printed and swallowed, which leaves
                            // the views as they were.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void renderDetail(TakePhotoSolveDetailResponse data) {
        TakePhotoSolveDetailResponse.SolvingInfo info = data.solving_info;
        if (info != null) {
            // An analysis id passed in the arguments wins. The server value is used only when the
            // argument is empty and the value is positive; for example, a null argument with
            // analysis_id 42 sets "42".
            if (TextUtils.isEmpty(analysisId) && info.analysis_id > 0) {
                analysisId = String.valueOf(info.analysis_id);
            }
            questionSourceView.render(new TakePhotoSolveSourceView.SourceData(
                    info.type,
                    info.add_time,
                    info.photos,
                    info.content,
                    info.file_name,
                    info.file_content
            ));
        }
        if (data.subject != null) {
            // A null question is mapped to "", because String.format would otherwise print the
            // word "null" on the second line.
            String question = data.subject.question == null ? "" : data.subject.question;
            subjectQuestionFullText = String.format("%s\n%s", Util.isEmptyString(data.subject.material), question);
            applySubjectQuestionText();
        }
    }

    private void applySubjectQuestionText() {
        // Resets to unlimited lines before setting the text, so a collapse from an earlier render
        // does not cap the line count measured below.
        subjectQuestionView.setMaxLines(Integer.MAX_VALUE);
        subjectQuestionView.setEllipsize(null);
        subjectQuestionView.setText(subjectQuestionFullText);
        subjectQuestionMoreView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(subjectQuestionFullText)) {
            return;
        }
        // Line count is only known after layout; collapse long text and show the "more" link
        subjectQuestionView.post(() -> {
            // For example, text that lays out to 14 lines is cut to 10 with a trailing ellipsis,
            // and the link opens the full text.
            if (subjectQuestionView.getLineCount() > SUBJECT_QUESTION_MAX_LINES) {
                subjectQuestionView.setMaxLines(SUBJECT_QUESTION_MAX_LINES);
                subjectQuestionView.setEllipsize(TextUtils.TruncateAt.END);
                subjectQuestionMoreView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showSubjectQuestionDialog() {
        if (TextUtils.isEmpty(subjectQuestionFullText)) {
            return;
        }
        // Shows the full question with the title hidden and an empty first text argument.
        CheckForQuestionMaterialDialog dialog = new CheckForQuestionMaterialDialog(mActivity);
        dialog.hideTitle();
        dialog.setMaterialText("", subjectQuestionFullText);
        dialog.show();
    }

    public int getInputType() {
        // Returns the numeric apiType of the mode currently selected in the input view.
        return inputView.getSelectedMode().apiType;
    }

    public boolean hasSubmitContent() {
        // Text mode counts as ready only when the typed text is non-empty; any other mode depends
        // on the controller having uploaded content.
        if (inputView.getSelectedMode() == TakePhotoSolveInputView.InputMode.TEXT) {
            return !TextUtils.isEmpty(getAnswerContent());
        }
        return photoController.hasUploadedContent();
    }

    public ArrayList<String> getPhotoUploadUrls() {
        return photoController.getUploadedUrls();
    }

    public String getAnswerContent() {
        return inputView == null ? "" : inputView.getInputText();
    }

    public HashMap<String, String> getAnswerParams() {
        // Returns null when no id was ever set, so callers must check the result before
        // submitting.
        if (id == null) {
            return null;
        }
        boolean isText = inputView.getSelectedMode() == TakePhotoSolveInputView.InputMode.TEXT;
        HashMap<String, String> map = new HashMap<>();
        // The "id" key carries analysisId, not the record id used for the detail request.
        map.put("id", analysisId);
        map.put("answer", isText ? getAnswerContent() : "");
        map.put("photos", isText ? "" : photoController.getUploadedUrlsCsv());
        // zt_type is "1" for text and "2" otherwise, and the field the mode does not use is sent
        // as an empty string.
        map.put("zt_type", isText ? "1" : "2");
        return ParamsUtils.getRequestParams(mContext, map);
    }

    @Override
    public void onDestroyView() {
        // init may not have run before the view is destroyed, so the controller can still be null
        // here.
        if (photoController != null) {
            photoController.destroy();
        }
        super.onDestroyView();
    }
}
