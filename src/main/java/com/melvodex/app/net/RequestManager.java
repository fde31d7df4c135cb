package com.melvodex.app.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue. App.onCreate calls init before any request is added. Every request
 * carries the tag its client was given (an activity, fragment, service or a name), so a screen can
 * drop its pending requests with cancleAll when it goes away.
 */
public class RequestManager {

    private static RequestQueue mRequestQueue;

    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }

    /**
     * Cancels every queued or running request whose tag equals this one. Equality rather than
     * identity, so a name such as getLocalClassName() matches the requests made under it.
     */
    public static void cancleAll(final Object tag) {
        if (tag == null || mRequestQueue == null) {
            return;
        }
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return tag.equals(request.getTag());
            }
        });
    }
}
