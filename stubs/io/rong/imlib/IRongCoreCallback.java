// Stand-in for RongCloud IM's core callbacks (no registry serves it).
package io.rong.imlib;

public interface IRongCoreCallback {
    abstract class SyncCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(IRongCoreEnum.CoreErrorCode errorCode);
    }

    abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(IRongCoreEnum.CoreErrorCode errorCode);
    }
}
