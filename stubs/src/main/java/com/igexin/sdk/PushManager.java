// Stand-in for the Getui push SDK (com.igexin, vendor repository only): registering does nothing and no
// message ever arrives. Tag and alias requests answer that nothing was registered.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    /** Result code of setTag: push is not available, no tag was sent. */
    public static final int NOT_AVAILABLE = -1;

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userPushService) {
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        return NOT_AVAILABLE;
    }

    public int setTag(Context context, Tag[] tags) {
        return setTag(context, tags, null);
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return false;
    }
}
