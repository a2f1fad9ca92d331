/*
 * Posts a form with an app name and an os field to a fixed endpoint and hands the asynchronous
 * result to the caller's Callback.
 */
package com.quavivo.app.net.okhttp;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.ServerAddress;

public class OkHttppackage {
    public static void postName(Callback callback) {
        // A new client is built on every call, so calls share no connection pool or thread pool.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("appName", "fullstackPhoneMove")
                .add("os", "android")
                .build();
        Request request = new Request.Builder()
                .url(ServerAddress.of("https://privacy.service.example/goodReputationGui/findJson?"))
                .post(formBody)
                .build();
        // enqueue returns at once, and the callback runs on an OkHttp worker thread, not the main
        // thread.
        okHttpClient.newCall(request).enqueue(callback);
    }
}
