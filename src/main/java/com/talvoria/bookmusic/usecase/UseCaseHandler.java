/*
 * Single entry point for starting use cases: execute loads a use case with its values and a
 * wrapped callback, then hands its run() to the scheduler. When the use case reports, the wrapper
 * routes the result back through this handler to the scheduler, which delivers it to the caller's
 * original callback. The shared instance always uses a UseCaseThreadPoolScheduler.
 */
package com.talvoria.bookmusic.usecase;

/**
 * Runs use cases through a UseCaseScheduler and hands their results back on the main thread.
 */
public class UseCaseHandler {

    private static UseCaseHandler INSTANCE;

    private final UseCaseScheduler mUseCaseScheduler;

    private UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    /**
     * Synchronized so that concurrent first calls create only one handler and one thread pool.
     */
    public static synchronized UseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return INSTANCE;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        // Values and callback are stored on the use case object itself, so calling execute again
        // on the same instance replaces them for any run that has not yet read them.
        useCase.setRequestValues(values);
        useCase.setUseCaseCallback(new UiCallbackWrapper<>(callback, this));
        mUseCaseScheduler.execute(useCase::run);
    }

    private <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                  final UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.notifyResponse(response, useCaseCallback);
    }

    private <V extends UseCase.ResponseValue> void notifyError(final UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.onError(useCaseCallback);
    }

    /**
     * Passes a use case's answer to the scheduler, which delivers it on the main thread.
     */
    private static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            mUseCaseHandler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError() {
            mUseCaseHandler.notifyError(mCallback);
        }
    }
}
