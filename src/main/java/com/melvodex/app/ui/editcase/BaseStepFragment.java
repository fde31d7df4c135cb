/*
 * Base for the steps of a multi-step case editor. Subclasses report whether forward or back
 * navigation is allowed, supply the form fields to save, and may override the four updateData
 * hooks. submitInfo posts the subclass's parameters to the setInfo endpoint and routes the
 * request's lifecycle through UpdateInfoCallback into those hooks, in the order the client reports
 * start, success or error, and finish.
 */
package com.melvodex.app.ui.editcase;

import com.android.volley.VolleyError;
import com.melvodex.app.common.upload.UploadPictureResponse;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.ui.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class BaseStepFragment extends BaseFragment{

    public abstract boolean canNext();

    public abstract boolean canBack();

    protected abstract Map<String,String> getUpdateParams();

    public abstract void beforeNextStep();

    protected abstract void refreshFromWebDraft();

    public void submitInfo() {
        // With no logged-in user, the login screen is opened and nothing is sent.
        if (!isLogin()) {
            IntentUtils.login(getActivity());
            return;
        }
        NoLeakHttpClient<UploadPictureResponse> httpClient
                = new NoLeakHttpClient<>(this, new UpdateInfoCallback(this));
        // getUpdateParams is read at submit time, so it must return the step's current form state
        // at that moment.
        httpClient.post("/newcase/setInfo",getUpdateParams(),UploadPictureResponse.class);
    }

    /**
     * Each updateData hook is empty here, so a subclass that does not override one simply ignores
     * that event.
     */
    protected void updateDataStart(){

    }

    protected void updateDataSuccess(UploadPictureResponse response){

    }
    protected void updateDataError(VolleyError error){

    }
    protected void updateDataFinish(){

    }

    /**
     * Holds the fragment weakly so a pending request does not keep a destroyed fragment alive;
     * once the fragment is collected, every callback is dropped. onStringReqSuccess does nothing.
     */
    static class UpdateInfoCallback implements RequestCallback<UploadPictureResponse>{

        WeakReference<BaseStepFragment> weakReference;

        public UpdateInfoCallback(BaseStepFragment fragment){
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weakReference.get() != null){
                weakReference.get().updateDataStart();
            }
        }

        @Override
        public void onStringReqSuccess(String successString) {

        }

        @Override
        public void onSuccess(UploadPictureResponse response) {
            if (weakReference.get() != null){
                weakReference.get().updateDataSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weakReference.get() != null){
                weakReference.get().updateDataError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weakReference.get() != null){
                weakReference.get().updateDataFinish();
            }
        }
    }
}
