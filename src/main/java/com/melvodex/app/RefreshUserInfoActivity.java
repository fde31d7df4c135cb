/*
 * Abstract FrameActivity subclass whose onCreate only calls the superclass.
 */
package com.melvodex.app;

import android.os.Bundle;

public abstract class RefreshUserInfoActivity extends FrameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
