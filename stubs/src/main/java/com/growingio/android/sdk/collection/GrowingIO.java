// Stand-in for GrowingIO's analytics SDK (not on Maven Central): user properties are accepted and dropped.
package com.growingio.android.sdk.collection;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setPeopleVariable(String key, String value) {
        return this;
    }

    public GrowingIO setUserId(String userId) {
        return this;
    }

    public GrowingIO clearUserId() {
        return this;
    }
}
