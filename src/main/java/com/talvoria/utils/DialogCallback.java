/*
 * Ties a request's lifecycle to a LoadingDialog. The callback keeps the screen's context and
 * dialog, checks the body in convertSuccess, and closes the dialog in both onError and onAfter.
 * Subclasses add the handling of the reply.
 */
package com.talvoria.utils;

import android.app.Activity;
import android.content.Context;

import com.talvoria.dialog.LoadingDialog;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The base of the app's requests: the screen shows its loading dialog before the request, and
 * this callback closes it when the request ends, whatever the outcome. A failed request also
 * tells the user that the network failed. The callers read the reply as a JSON object, so a reply
 * that is none (a proxy's error page) fails the request as well.
 */
public abstract class DialogCallback extends StringCallback {

    private final Context context;
    private final LoadingDialog dialog;

    public DialogCallback(Context context, LoadingDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public String convertSuccess(Response response) throws Exception {
        String body = super.convertSuccess(response);
        // Parsing throws a JSONException for a body that is not a JSON object. The parsed object
        // is discarded; only the check matters.
        new JSONObject(body);
        return body;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        dismiss();
        // A finishing activity gets no toast, while any other context, such as the application,
        // always gets one.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            Util.showToast(context, "网络连接失败，请稍后重试");
        }
    }

    @Override
    public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        // Closing here as well covers a request that ended without an error.
        dismiss();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
