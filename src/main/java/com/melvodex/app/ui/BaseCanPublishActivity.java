package com.melvodex.app.ui;

import com.melvodex.app.FrameActivity;

/**
 * A screen with publish entries. Once the login and phone-binding checks pass (directly or through
 * refreshUserIsBindingPhone), gotoPublishRecord opens the photo post and gotoPublishCase the case
 * editor.
 */
public abstract class BaseCanPublishActivity extends FrameActivity {

    @Override
    protected abstract void gotoPublishRecord();

    @Override
    protected abstract void gotoPublishCase();
}
