/*
 * Gives a value computed on the UI thread to a caller on any thread. A latch with a count of one
 * is the only link: the posted runnable stores result and counts down, and the waiting thread
 * reads result after await returns.
 */
package org.ralnevo.lib.core;

import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

/**
 * Runs a call on the UI thread and blocks the caller until the UI thread answers. On the UI thread
 * itself the call runs at once. getResult() gives null when the call threw or no answer came.
 */
public class UIWithResultDeadlock<T> {
    private final CallWithResult<T> call;
    private T result;

    public UIWithResultDeadlock(CallWithResult<T> call) {
        this.call = call;
    }

    public T getResult() {
        // On the main looper the call runs inline, because posting and then waiting would block
        // the very thread that has to run the post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runCall();
            return result;
        }
        final CountDownLatch answered = new CountDownLatch(1);
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runCall();
                answered.countDown();
            }
        });
        try {
            answered.await();
        } catch (InterruptedException e) {
            // An interrupted wait returns null at once, but the posted call can still run later.
            return null;
        }
        return result;
    }

    private void runCall() {
        try {
            result = call.run();
        } catch (Exception e) {
            Log.w("ralnevo", "UI call failed: " + e);
            // Every exception becomes null, so a caller can't tell a failed call from one that
            // returned null.
            result = null;
        }
    }
}
