// Stand-in for GrowingIO's auto-track SDK (com.growingio.android:vds-android-agent, not on Maven Central):
// the marker annotation its bytecode instrumentation puts on tracked classes and methods.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Instrumented {
}
