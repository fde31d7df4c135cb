package com.melvodex.app.common.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class ViewGroupUtils {

    /**
     * Puts the bounds of descendant, in the coordinate space of parent, into out. descendant must
     * be a descendant of parent.
     */
    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        parent.offsetDescendantRectToMyCoords(descendant, out);
    }
}
