// Stand-in for the ButterKnife runtime (com.jakewharton:butterknife; the app mixes ButterKnife 7 and 8
// generated code, and the 7.0.1 and 8.8.1 runtimes can't share a class path). bind() walks up the target's
// class hierarchy to the nearest class with generated code: a ButterKnife 8 X_ViewBinding(X, View) is used
// first, else a ButterKnife 7 X$$ViewBinder, which is given the Finder that fits the source.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ButterKnife {
    private static final Object NONE = new Object();
    private static final Map<Class<?>, Object> BINDINGS = new HashMap<>();

    private ButterKnife() {
    }

    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull Activity target) {
        return bind(target, target.getWindow().getDecorView(), target, Finder.ACTIVITY);
    }

    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull View target) {
        return bind(target, target, target, Finder.VIEW);
    }

    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull Dialog target) {
        return bind(target, target.getWindow().getDecorView(), target, Finder.DIALOG);
    }

    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull Object target, @NonNull Activity source) {
        return bind(target, source.getWindow().getDecorView(), source, Finder.ACTIVITY);
    }

    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull Object target, @NonNull View source) {
        return bind(target, source, source, Finder.VIEW);
    }

    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull Object target, @NonNull Dialog source) {
        return bind(target, source.getWindow().getDecorView(), source, Finder.DIALOG);
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(final Object target, View sourceView, Object source, Finder finder) {
        Object binding = findBinding(target.getClass());
        try {
            if (binding instanceof Constructor) {
                return ((Constructor<? extends Unbinder>) binding).newInstance(target, sourceView);
            }
            // Unlike ButterKnife 8, whose bind() looks only for X_ViewBinding classes and returns
            // Unbinder.EMPTY when none is found, this stub also runs a ButterKnife 7
            // X$$ViewBinder. It creates a new binder on each call, and the Unbinder it returns
            // calls that binder's unbind on the target.
            if (binding instanceof Class) {
                final ViewBinder<Object> binder =
                        ((Class<? extends ViewBinder<Object>>) binding).getDeclaredConstructor().newInstance();
                binder.bind(finder, target, source);
                return new Unbinder() {
                    @Override
                    public void unbind() {
                        binder.unbind(target);
                    }
                };
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create binding instance for " + target.getClass().getName(), e);
        }
        return Unbinder.EMPTY;
    }

    /** ButterKnife 7's unbind: the target's X$$ViewBinder lets go of the views that it bound. */
    @SuppressWarnings("unchecked")
    @UiThread
    public static void unbind(@NonNull Object target) {
        // Only ButterKnife 7 binders are released here. A target bound through an X_ViewBinding is
        // left untouched and is released only through the Unbinder that bind() returned.
        Object binding = findBinding(target.getClass());
        if (binding instanceof Class) {
            try {
                ((Class<? extends ViewBinder<Object>>) binding).getDeclaredConstructor().newInstance().unbind(target);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to unbind " + target.getClass().getName(), e);
            }
        }
    }

    /** The X_ViewBinding constructor or X$$ViewBinder class nearest to cls, or NONE. */
    private static synchronized Object findBinding(Class<?> cls) {
        Object binding = BINDINGS.get(cls);
        if (binding != null) {
            return binding;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.") || cls.getSuperclass() == null) {
            return NONE;
        }
        ClassLoader loader = cls.getClassLoader();
        try {
            binding = Class.forName(name + "_ViewBinding", false, loader).getConstructor(cls, View.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            try {
                binding = Class.forName(name + "$$ViewBinder", false, loader);
            } catch (ClassNotFoundException e2) {
                binding = findBinding(cls.getSuperclass());
            }
        }
        BINDINGS.put(cls, binding);
        return binding;
    }

    /** The ButterKnife 7 generated binder of class T. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** How ButterKnife 7 generated binders find views in their source. */
    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            protected Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            protected Context getContext(Object source) {
                return (Activity) source;
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override
            protected Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }
        };

        protected abstract View findView(Object source, int id);

        protected abstract Context getContext(Object source);

        @SuppressWarnings("unchecked")
        public <T> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view '" + resourceEntryName(source, id) + "' with ID " + id
                        + " for " + who + " was not found. If this view is optional add '@Nullable' annotation.");
            }
            return (T) view;
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }

        private String resourceEntryName(Object source, int id) {
            try {
                return getContext(source).getResources().getResourceEntryName(id);
            } catch (Resources.NotFoundException e) {
                return String.valueOf(id);
            }
        }
    }
}
