// Stand-in for OkGo 2.x's StringCallback: the reply body as text.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(okhttp3.Response response) throws Exception {
        return response.body().string();
    }
}
