// Stand-in for EasyHttp's EasyHttp: real HTTP on OkHttp + Gson, written from this app's callers.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.body.JsonBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class EasyHttp {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String method;
    private IRequestApi api;
    private RequestBody body;

    private EasyHttp(String method) {
        this.method = method;
    }

    /**
     * All five factories ignore the owner in this stub, while EasyHttp binds the request to that
     * lifecycle and cancels it when the owner is destroyed. Here the call is never cancelled, and
     * the only guard is HttpCallback.isAlive, which drops callbacks that arrive after the owner is
     * destroyed.
     */
    public static EasyHttp get(LifecycleOwner owner) { return new EasyHttp("GET"); }
    public static EasyHttp post(LifecycleOwner owner) { return new EasyHttp("POST"); }
    public static EasyHttp put(LifecycleOwner owner) { return new EasyHttp("PUT"); }
    public static EasyHttp delete(LifecycleOwner owner) { return new EasyHttp("DELETE"); }
    public static EasyHttp patch(LifecycleOwner owner) { return new EasyHttp("PATCH"); }

    public EasyHttp api(IRequestApi api) {
        this.api = api;
        return this;
    }

    /** Sent instead of the body made from the api's fields. */
    public EasyHttp body(JsonBody body) {
        this.body = body;
        return this;
    }

    public <T> void request(HttpCallback<T> callback) {
        EasyConfig config = EasyConfig.getInstance();
        Call call;
        try {
            call = config.getClient().newCall(buildRequest(config));
        } catch (RuntimeException e) {
            MAIN.post(() -> {
                if (callback.isAlive()) callback.onFail(e);
            });
            return;
        }
        MAIN.post(() -> {
            if (callback.isAlive()) callback.onStart(call);
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(callback, c, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result = null;
                Exception error = null;
                try (Response r = response) {
                    result = config.getHandler().requestSucceed(api, r, callback.getType());
                } catch (Exception e) {
                    error = e;
                }
                deliver(callback, c, result, error);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(HttpCallback<T> callback, Call call, Object result, Exception error) {
        MAIN.post(() -> {
            if (!callback.isAlive()) return;
            if (error == null) callback.onSucceed((T) result);
            else callback.onFail(error);
            callback.onEnd(call);
        });
    }

    private Request buildRequest(EasyConfig config) {
        Map<String, Object> params = params(api);
        HttpUrl.Builder url = HttpUrl.get(config.getServer() + api.getApi()).newBuilder();
        RequestBody requestBody = body;
        if (method.equals("GET") || method.equals("DELETE")) {
            for (Map.Entry<String, Object> p : params.entrySet()) {
                url.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
            }
        } else if (requestBody == null) {
            JsonObject json = new JsonObject();
            for (Map.Entry<String, Object> p : params.entrySet()) {
                json.add(p.getKey(), GsonFactory.getSingletonGson().toJsonTree(p.getValue()));
            }
            requestBody = new JsonBody(json.toString());
        }
        Request.Builder request = new Request.Builder().url(url.build()).method(method, requestBody);
        for (Map.Entry<String, String> h : config.getHeaders().entrySet()) {
            if (h.getValue() != null) request.header(h.getKey(), h.getValue());
        }
        return request.build();
    }

    /** The api's non-null instance fields, by field name. */
    private static Map<String, Object> params(IRequestApi api) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (f.isSynthetic() || Modifier.isStatic(m) || Modifier.isTransient(m)) continue;
                f.setAccessible(true);
                try {
                    Object value = f.get(api);
                    if (value != null && !params.containsKey(f.getName())) params.put(f.getName(), value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }
}
