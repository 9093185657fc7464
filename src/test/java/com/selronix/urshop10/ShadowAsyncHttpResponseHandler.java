package com.selronix.urshop10;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayDeque;
import java.util.Deque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * loopj 1.4.4 keeps a response handler only through a WeakReference until the main looper runs
 * its callback; under Robolectric's paused main looper a garbage collection in between drops the
 * answer. This shadow keeps the latest handlers strongly reachable (robolectric.properties).
 */
@Implements(AsyncHttpResponseHandler.class)
public class ShadowAsyncHttpResponseHandler {

    private static final Deque<Object> KEPT = new ArrayDeque<>();

    @RealObject
    private AsyncHttpResponseHandler real;

    @Implementation
    protected void __constructor__() {
        synchronized (KEPT) {
            KEPT.addLast(real);
            // Only the latest 64 handlers are kept, so memory stays bounded over a long run.
            if (KEPT.size() > 64) {
                KEPT.removeFirst();
            }
        }
        // The shadow replaces the constructor, so the real one must still be run here.
        Shadow.invokeConstructor(AsyncHttpResponseHandler.class, real);
    }
}
