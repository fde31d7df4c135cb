package com.melvodex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in creation order. App registers it for the activity lifecycle,
 * so an activity is listed from onCreate until onDestroy.
 */
public class AppActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final String MAIN_ACTIVITY = "com.melvodex.app.MainActivity";

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * True once the activity has been destroyed (or was never listed), so late network replies
     * can skip touching its views.
     */
    public boolean isActivitDestory(Activity activity) {
        if (activity == null) {
            return true;
        }
        synchronized (mActivities) {
            if (!mActivities.contains(activity)) {
                return true;
            }
        }
        return activity.isDestroyed();
    }

    /**
     * Back to the home tab: every listed activity except MainActivity is finished and MainActivity
     * is brought to the front with "home" set, which selects its first tab.
     */
    public void home(Activity activity) {
        for (Activity listed : snapshot()) {
            if (!MAIN_ACTIVITY.equals(listed.getClass().getName())) {
                listed.finish();
            }
        }
        Intent intent = new Intent();
        intent.setClassName(activity, MAIN_ACTIVITY);
        intent.putExtra("home", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Finishes every listed activity of this class.
     */
    public void finishAndPopActivity(Class<?> clazz) {
        finishAndPopActivity(clazz.getName());
    }

    /**
     * Same, by class name, for callers that should not load the activity class itself.
     */
    public void finishAndPopActivity(String className) {
        for (Activity listed : snapshot()) {
            if (className.equals(listed.getClass().getName())) {
                synchronized (mActivities) {
                    mActivities.remove(listed);
                }
                listed.finish();
            }
        }
    }

    private List<Activity> snapshot() {
        synchronized (mActivities) {
            return new ArrayList<>(mActivities);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (mActivities) {
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
