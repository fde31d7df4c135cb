// Stand-in for Livefront Bridge (JitPack only): saves and restores an object's @State fields through the
// Icepick-generated X$$Icepick class of the object's class or its nearest superclass that has one. The
// values go straight into the given Bundle, so nothing is kept elsewhere and clear() has nothing to drop.
package com.livefront.bridge;

import android.os.Bundle;

import icepick.Injector;

public class Bridge {

    public static void saveInstanceState(Object target, Bundle state) {
        Injector.Object<Object> injector = injectorFor(target);
        if (injector != null && state != null) {
            injector.save(target, state);
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        Injector.Object<Object> injector = injectorFor(target);
        if (injector != null && state != null) {
            injector.restore(target, state);
        }
    }

    public static void clear(Object target) {
    }

    @SuppressWarnings("unchecked")
    private static Injector.Object<Object> injectorFor(Object target) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            try {
                Class<?> injector = Class.forName(cls.getName() + "$$Icepick", true, cls.getClassLoader());
                return (Injector.Object<Object>) injector.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // No generated class at this level: try the superclass.
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create the state injector of " + cls.getName(), e);
            }
        }
        return null;
    }
}
