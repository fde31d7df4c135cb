/*
 * Singleton that shows one AppContextMenu over the activity's content frame, next to the view that
 * opened it, and removes it again, each with a short scale animation. toggleContextMenuFromView
 * chooses show or hide by whether a menu view exists. Two flags guard the phases.
 * isContextMenuShowing blocks a second show until the grow animation ends. isContextMenuDismissing
 * blocks a second hide until the shrink animation ends and the menu is removed and cleared. All
 * state is held in plain fields with no synchronization, so calls belong on the UI thread, where
 * view methods must run anyway.
 */
package com.melvodex.app.widget.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * 首页弹出用户编辑菜单管理器
 *
 */
public class AppMenuManager implements View.OnAttachStateChangeListener {


    /**
     * Created in getInstance on first use and never reset.
     */
    private static AppMenuManager instance = null;
    /**
     * Non-null from the moment a show begins until the dismiss animation ends; toggle uses it as
     * the shown or hidden switch.
     */
    private AppContextMenu contextMenuView;
    private boolean isContextMenuShowing;
    private boolean isContextMenuDismissing;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static AppMenuManager getInstance() {
        if (instance == null) {
            instance = new AppMenuManager();
        }
        return instance;
    }

    private AppMenuManager() {
    }

    public void toggleContextMenuFromView(View v, AppContextMenu.OnAppContextMenuItemClickListener listener) {
        if (contextMenuView == null) {
            showContextMenuFromView(v, listener);
        } else {
            // Any existing menu leads here, including one still in its grow animation.
            hideContextMenu();
        }
    }

    private void showContextMenuFromView(final View openingView,
                                         final AppContextMenu.OnAppContextMenuItemClickListener listener) {
        // A second show while one is still animating is ignored.
        if (!isContextMenuShowing) {
            isContextMenuShowing = true;
            contextMenuView = new AppContextMenu(openingView.getContext());
            contextMenuView.addOnAttachStateChangeListener(this);
            contextMenuView.setOnAppMenuItemClickListener(listener);
            // The menu is added to the activity's android.R.id.content frame, so it overlays the
            // screen content instead of sitting in the opener's own parent.
            final ViewGroup contentView = (ViewGroup) openingView.getRootView()
                    .findViewById(android.R.id.content);
            contentView.addView(contextMenuView);
            // Positioning needs the menu's width, which is known only after layout, so the setup
            // waits for the first pre-draw pass.
            contextMenuView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed at once so the positioning and the animation run only on the
                            // first draw.
                            contextMenuView.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                            setupContextMenuInitialPosition(openingView);
                            performShowAnimation();
                            // Returning false cancels this frame, so the menu is not drawn at full
                            // size and unpositioned before the animation is set up.
                            return false;
                        }
                    });
        }
    }

    private void performShowAnimation() {
        // Scales from the top center, starting at a tenth of full size and overshooting slightly
        // past 1 before settling, over 150 ms.
        contextMenuView.setPivotX(contextMenuView.getWidth() / 2);
        contextMenuView.setPivotY(0);
        contextMenuView.setScaleX(0.1f);
        contextMenuView.setScaleY(0.1f);
        contextMenuView.animate().scaleX(1).scaleY(1)
                .setDuration(150L)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the guard only when the grow animation finishes.
                        isContextMenuShowing = false;
                    }
                });
    }

    private void setupContextMenuInitialPosition(View openingView) {
        int[] openingViewLocation = new int[2];
        openingView.getLocationOnScreen(openingViewLocation);
        int[] contentLocation = new int[2];
        ((View) contextMenuView.getParent()).getLocationOnScreen(contentLocation);
        openingViewLocation[0] -= contentLocation[0];
        openingViewLocation[1] -= contentLocation[1];
        // Aligns the menu's top with the opener's top and its right edge with the opener's right
        // edge. An opener at x=900 with width 100, content at x=0 and a menu width of 400 give
        // translationX 900 - 400 + 100 = 600.
        contextMenuView.setTranslationY(openingViewLocation[1]);
        contextMenuView.setTranslationX(openingViewLocation[0] - contextMenuView.getWidth() + openingView.getWidth());
    }

    public void hideContextMenu() {
        // Further hide calls during the shrink animation are ignored.
        if (!isContextMenuDismissing) {
            isContextMenuDismissing = true;
            performDismissAnimation();
        }
    }

    private void performDismissAnimation() {
        contextMenuView.setPivotX(contextMenuView.getWidth() / 2);
        contextMenuView.setPivotY(0);
        // Shrinks toward the top center after a 100 ms delay, over 150 ms.
        contextMenuView.animate().scaleX(0.1f).scaleY(0.1f)
                .setDuration(150L)
                .setInterpolator(new AccelerateInterpolator())
                .setStartDelay(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removes the menu from its parent, then clears the reference so the next
                        // toggle builds and shows a new menu.
                        if (contextMenuView != null) {
                            contextMenuView.dismiss();
                        }
                        contextMenuView = null;
                        isContextMenuDismissing = false;
                    }
                });
    }

    /**
     * Registered on each menu in showContextMenuFromView; both callbacks do nothing.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

}
