/*
 * Maps a page state and the place the page was opened from to a fixed set of UI choices. These
 * cover which step the step bar highlights, which bottom button appears, and whether history and
 * refresh are available. resolve is the only way to build one, and its fields are final, so a page
 * can recompute the config whenever its state changes.
 */
package com.talvoria.study.widget.takephotosolve;

/**
 * 拍照搜题各页面状态对应的界面配置。
 */
public final class TakePhotoSolveUiConfig {

    public enum PageState {
        QUESTION,
        PARSING,
        PARSING_FAILED,
        ANSWER
    }

    public enum EntrySource {
        NEW_TASK,
        RECORD
    }

    public enum BottomAction {
        NONE,
        UPLOAD_QUESTION,
        START_CORRECTING,
        REUPLOAD
    }

    public final TakePhotoSolveStepBar.Step step;
    public final BottomAction bottomAction;
    public final boolean historyVisible;
    public final boolean refreshEnabled;

    private TakePhotoSolveUiConfig(TakePhotoSolveStepBar.Step step, BottomAction bottomAction,
                                   boolean historyVisible, boolean refreshEnabled) {
        this.step = step;
        this.bottomAction = bottomAction;
        this.historyVisible = historyVisible;
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * Opening from RECORD always hides history and disables refresh. For example, PARSING_FAILED
     * from RECORD gives QUESTION, NONE, false, false, while the same state from NEW_TASK gives
     * QUESTION, REUPLOAD, true, true. Only the two parsing states can enable refresh, and only
     * ANSWER highlights the answer step.
     */
    public static TakePhotoSolveUiConfig resolve(PageState state, EntrySource source) {
        boolean record = source == EntrySource.RECORD;
        switch (state) {
            case ANSWER:
                return new TakePhotoSolveUiConfig(TakePhotoSolveStepBar.Step.ANSWER,
                        BottomAction.START_CORRECTING, !record, false);
            case PARSING:
                return new TakePhotoSolveUiConfig(TakePhotoSolveStepBar.Step.QUESTION,
                        BottomAction.NONE, !record, !record);
            case PARSING_FAILED:
                return new TakePhotoSolveUiConfig(TakePhotoSolveStepBar.Step.QUESTION,
                        record ? BottomAction.NONE : BottomAction.REUPLOAD, !record, !record);
            case QUESTION:
            default:
                return new TakePhotoSolveUiConfig(TakePhotoSolveStepBar.Step.QUESTION,
                        BottomAction.UPLOAD_QUESTION, !record, false);
        }
    }
}
