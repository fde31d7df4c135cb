// Stand-in for Tencent's QQ connect SDK (com.tencent.tauth, not on Maven Central): the result callback of a
// QQ share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
