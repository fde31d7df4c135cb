package com.melvodex.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.entity.CopyMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A comment screen whose list lets the user copy a comment: while the copy popup of a row is
 * open, the list ignores touches.
 */
public abstract class BaseCopyActivity extends FrameActivity {

    public abstract RecyclerView getRecyclerView();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void copyDialogShow(CopyMessage message) {
        // Every open comment screen receives the message; only the one that posted it acts.
        if (this != message.getContext()) return;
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
