// Stand-in for Meiqia's init callback (no registry serves it).
package com.meiqia.core.callback;

public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
