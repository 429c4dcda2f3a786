// Stand-in for the channel SDK's (com.uniu) HTTP helper: a real form POST through OkHttp.
package com.uniu.util.http;

import android.content.Context;

import com.uniu.util.listener.HandleResultListener;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {
    private static final OkHttpUtil instance = new OkHttpUtil();
    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpUtil getInstance() {
        return instance;
    }

    /** Posts the map as a form; the answer comes on OkHttp's thread. */
    public void doPost(Context context, String url, Map<String, Object> params, final HandleResultListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        listener.onStart();
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    listener.onSuccess(body);
                } else {
                    listener.onFailure(response.code(), body);
                }
                listener.onFinish();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(-1, e);
                listener.onFinish();
            }
        });
    }
}
