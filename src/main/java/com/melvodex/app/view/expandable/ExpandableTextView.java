package com.melvodex.app.view.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable AppCompatTextView with animations.
 */
public class ExpandableTextView extends AppCompatTextView {

    /**
     * Default animation duration
     */
    private long animationDuration = 260;

    /**
     * Default value of expanded field
     */
    private boolean expanded;

    /**
     * Is animating flag
     */
    private boolean animating;

    /**
     * Expand collapse listeners
     */
    @NonNull
    private final List<OnExpandListener> onExpandListeners = new ArrayList<>();

    /**
     * Expand interpolator
     */
    private TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Collapse interpolator
     */
    private TimeInterpolator collapseInterpolator = new AccelerateDecelerateInterpolator();

    private int maxLines;        // Max lines of the collapsed text
    private int collapsedHeight; // Text Height initialized by user

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the duration time of the animation.
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Sets both the stored limit and the live TextView limit. changeMaxLine below only stores it.
     */
    public void setTheMaxLine(int maxLines) {
        this.maxLines = maxLines;
        setMaxLines(maxLines);
    }

    public void changeMaxLine(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a limit of 0, the view is forced to zero height while collapsed and idle, so empty
        // text takes no space.
        boolean noLines = maxLines == 0;
        if (noLines && !expanded && !animating) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Toggle expand collapse
     *
     * @return true if an expand or collapse animation was started.
     */
    public boolean toggle() {
        return expanded ? collapse() : expand();
    }

    /**
     * @param collapsedHeight Text Height initialized by user when createView
     */
    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Expand with animation
     *
     * @return false if view is already expanded or currently animating
     */
    public boolean expand() {
        // Returns false while animating or already expanded, and for a negative line limit.
        if (expanded || animating || maxLines < 0) return false;
        notifyOnExpand();
        // Measures at the current width with unbounded height, lifts the line limit, then measures
        // again to get the full height to animate to.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animating = true;
        setMaxLines(Integer.MAX_VALUE);
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int heightMeasureSpec = getMeasuredHeight();
        // The animation runs from collapsedHeight, so with 0 it grows from nothing to the full
        // height.
        ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight, heightMeasureSpec);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setHeight pins both minimum and maximum height on every frame.
                setHeight((int) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the fixed height left by setHeight so later text changes can resize the
                // view.
                setMaxHeight(Integer.MAX_VALUE);
                setMinHeight(0);
                // sets wrap_content as height
                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
                expanded = true;
                animating = false;
            }
        });
        animator.setInterpolator(expandInterpolator);
        animator.setDuration(animationDuration).start();
        return true;
    }

    /**
     * Expand without animation
     *
     * @return false if view is already expanded or currently animating
     */
    public boolean expandWithoutAnim() {
        // No measuring and no line change happen here. The caller raises the line limit first,
        // e.g. with setTheMaxLine.
        if (expanded || animating || maxLines < 0) return false;
        notifyOnExpand();
        setMaxHeight(Integer.MAX_VALUE);
        setMinHeight(0);
        // sets wrap_content as height
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        animating = false;
        return true;
    }

    /**
     * Collapse without animation
     *
     * @return false if view is already collapsed or currently animating
     */
    public boolean collapseWithoutAnim() {
        if (!expanded || animating || maxLines < 0) return false;
        notifyOnCollapse();
        animating = false;
        // Reapplies the stored limit, including one set only through changeMaxLine.
        setMaxLines(maxLines);
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        return true;
    }


    /**
     * Collapse with animation
     *
     * @return false if view is already collapsed or currently animating
     */
    public boolean collapse() {
        if (!expanded || animating || maxLines < 0) return false;
        notifyOnCollapse();
        // Shrinks from the current measured height to collapsedHeight. The line limit is applied
        // only at the end.
        final int initialHeight = getMeasuredHeight();
        animating = true;
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, collapsedHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight((int) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                expanded = false;
                setMinHeight(0);
                setMaxLines(maxLines);
                // sets wrap_content as height
                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
            }
        });
        animator.setInterpolator(collapseInterpolator);
        animator.setDuration(animationDuration).start();
        return true;
    }

    /**
     * Set Animation Duration.
     */
    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Add onExpand collapse listener
     */
    public void addOnExpandListener(OnExpandListener listener) {
        onExpandListeners.add(listener);
    }

    /**
     * Remove onExpand collapse listener
     */
    public void removeOnExpandListener(OnExpandListener listener) {
        onExpandListeners.remove(listener);
    }

    /**
     * Set both expand collapse animation Interpolator
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        // Both animations then share the same interpolator instance.
        expandInterpolator = collapseInterpolator = interpolator;
    }

    /**
     * @param expandInterpolator the interpolator which be used in expand animation
     */
    public void setExpandInterpolator(TimeInterpolator expandInterpolator) {
        this.expandInterpolator = expandInterpolator;
    }

    /**
     * @return Get expand TimeInterpolator
     */
    public TimeInterpolator getExpandInterpolator() {
        return expandInterpolator;
    }

    /**
     * @param collapseInterpolator the interpolator which be used in collapse animation
     */
    public void setCollapseInterpolator(TimeInterpolator collapseInterpolator) {
        this.collapseInterpolator = collapseInterpolator;
    }

    /**
     * @return Get Collapse TimeInterpolator
     */
    public TimeInterpolator getCollapseInterpolator() {
        return collapseInterpolator;
    }

    /**
     * @return true if expanded
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Listeners must not add or remove listeners inside the callback; the for-each loop would
     * throw ConcurrentModificationException.
     */
    private void notifyOnCollapse() {
        for (OnExpandListener onExpandListener : onExpandListeners)
            onExpandListener.onCollapse(this);
    }

    private void notifyOnExpand() {
        for (OnExpandListener onExpandListener : onExpandListeners)
            onExpandListener.onExpand(this);
    }

    /**
     * Expand collapse listeners
     */
    public interface OnExpandListener {
        void onExpand(@NonNull ExpandableTextView view);

        void onCollapse(@NonNull ExpandableTextView view);
    }

    /**
     * Simple OnExpandListenerAdapter
     */
    public static class SimpleOnExpandListener implements OnExpandListener {
        @Override
        public void onExpand(@NonNull ExpandableTextView view) {
        }

        @Override
        public void onCollapse(@NonNull ExpandableTextView view) {
        }
    }
}
