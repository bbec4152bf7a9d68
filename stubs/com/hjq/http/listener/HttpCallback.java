// Stand-in for EasyHttp's HttpCallback: written from this app's callers; callbacks come on the main thread.
package com.hjq.http.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class HttpCallback<T> {
    private final LifecycleOwner owner;

    public HttpCallback(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void onStart(Call call) {}

    public abstract void onSucceed(T result);

    public void onFail(Exception e) {}

    public void onEnd(Call call) {}

    /** False once the owner is destroyed: its callbacks are then dropped. */
    public boolean isAlive() {
        return owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    /** The T of the subclass' generic superclass HttpCallback<T>. */
    public Type getType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != HttpCallback.class) c = c.getSuperclass();
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
