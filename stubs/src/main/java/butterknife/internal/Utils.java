// Stand-in for the ButterKnife 8 runtime (the app mixes ButterKnife 7 and 8 generated code): the view
// lookups the generated X_ViewBinding classes make. A missing required view or a view of the wrong class
// throws IllegalStateException naming the field.
package butterknife.internal;

import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Utils {

    private Utils() {
    }

    @SafeVarargs
    public static <T> T[] arrayOf(T... views) {
        return filterNull(views);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... views) {
        return Collections.unmodifiableList(new ArrayList<>(Arrays.asList(filterNull(views))));
    }

    private static <T> T[] filterNull(T[] views) {
        int end = 0;
        for (T view : views) {
            if (view != null) {
                views[end++] = view;
            }
        }
        return end == views.length ? views : Arrays.copyOf(views, end);
    }

    public static View findRequiredView(View source, @IdRes int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        throw new IllegalStateException("Required view '" + resourceEntryName(source, id) + "' with ID " + id
                + " for " + who + " was not found. If this view is optional add '@Nullable' (fields) or"
                + " '@Optional' (methods) annotation.");
    }

    public static <T> T findRequiredViewAsType(View source, @IdRes int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, @IdRes int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + resourceEntryName(view, id) + "' with ID " + id + " for "
                    + who + " was of the wrong type. See cause for more info.", e);
        }
    }

    static String resourceEntryName(View view, @IdRes int id) {
        if (view.isInEditMode()) {
            return "<unavailable while editing>";
        }
        // An id with no resource entry makes the message show the bare number in this stub,
        // whereas ButterKnife's Utils lets the Resources.NotFoundException from
        // getResourceEntryName escape in place of the intended IllegalStateException.
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
