/*
 * Callbacks an owner implements to open details, move to the answer step and report parsing state.
 */
package com.talvoria.study.fragment;

public interface TakePhotoSolveHost {
    void openCorrectDetail(String detailId, String solveId);

    void showAnswerStep(String id, String analysisId);

    void showParsingInProgress();

    void showParsingFailedRetry();

    void finishParsingRefresh();
}
