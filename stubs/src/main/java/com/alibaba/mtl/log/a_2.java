// Stand-in for an obfuscated class of Alibaba's analytics log SDK (com.alibaba.mtl, not on Maven Central):
// it hands out the application context. setContext gives it one; otherwise the running application is
// taken from the framework.
package com.alibaba.mtl.log;

import android.content.Context;

public class a_2 {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return sContext;
    }
}
