package com.talvoria.bookmusic.usecase;

/**
 * Interface used to provide a scheduling mechanism to run use cases and notify the results.
 * 用于提供一种调度机制，运行用例并通知结果。
 */
public interface UseCaseScheduler {

    /**
     * 执行任务
     */
    void execute(Runnable command);

    /**
     * 通知响应
     * 根据不同的回调通知不同的接口
     */
    <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                          final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(final UseCase.UseCaseCallback<V> useCaseCallback);
}
