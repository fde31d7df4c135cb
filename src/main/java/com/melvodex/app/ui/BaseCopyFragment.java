package com.melvodex.app.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.melvodex.app.entity.CopyMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment whose comment list lets the user copy a comment: while the copy popup of a row is
 * open, the list ignores touches. Subscribed to EventBus from onCreate to onDestroy, which also
 * serves the subclasses' own @Subscribe methods.
 */
public abstract class BaseCopyFragment extends BaseFragment {

    public abstract RecyclerView getRecyclerView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void copyDialogShow(CopyMessage message) {
        // Only the fragments of the screen that posted the message act on it.
        if (getActivity() != message.getContext()) return;
        if (getRecyclerView() == null) return;
        if (message.isRelease()) {
            getRecyclerView().setOnTouchListener(null);
        } else {
            getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }
}
