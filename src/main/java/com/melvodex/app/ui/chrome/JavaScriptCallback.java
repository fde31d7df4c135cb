package com.melvodex.app.ui.chrome;

/**
 * What WebAppInterface asks of the screen that shows the page. Both are called from the
 * JavaScript bridge thread, not the main thread.
 */
public interface JavaScriptCallback {

    /**
     * The page wants to publish, but the user's phone must be found bound first.
     */
    void checkedUserBindingPhone();

    /**
     * The page wants a native button with this text in the toolbar.
     */
    void showNativeButton(String text);
}
