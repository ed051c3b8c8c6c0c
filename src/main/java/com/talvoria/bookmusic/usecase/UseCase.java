/*
 * Base for background work: setRequestValues and setUseCaseCallback must both be called before
 * run(), which passes the stored values to the subclass's executeUseCase. The subclass reports
 * back only through getUseCaseCallback().
 */
package com.talvoria.bookmusic.usecase;

/**
 * A unit of work run off the main thread by UseCaseHandler: it takes its RequestValues and
 * answers through its UseCaseCallback.
 *
 * @param <Q> the request
 * @param <P> the response
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    private Q mRequestValues;
    private UseCaseCallback<P> mUseCaseCallback;

    public void setRequestValues(Q requestValues) {
        mRequestValues = requestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return mUseCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        mUseCaseCallback = useCaseCallback;
    }

    /**
     * Package-private, so only code in this package, such as UseCaseHandler, can start a use case.
     */
    void run() {
        executeUseCase(mRequestValues);
    }

    protected abstract void executeUseCase(Q requestValues);

    /**
     * Data passed to a request.
     */
    public interface RequestValues {
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        /**
         * The empty default lets callers that ignore failures implement onSuccess alone.
         */
        default void onError() {
        }
    }
}
