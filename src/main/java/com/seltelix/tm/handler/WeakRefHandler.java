/*
 * Android Handler base that holds its target only through a WeakReference, so pending messages do
 * not keep the target reachable. Each message is passed to onMessage with the target, which is
 * null once the target has been collected.
 */
package com.seltelix.tm.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Generic WeakReference Handler.
 */
public abstract class WeakRefHandler<T> extends Handler {
    private WeakReference<T> ref;

    public WeakRefHandler(T r) {
        super();

        ref = new WeakReference<>(r);
    }

    protected abstract void onMessage(T t, Message message);

    @Override
    public void handleMessage(Message msg) {
        onMessage(ref != null ? ref.get() : null, msg);
    }
}
