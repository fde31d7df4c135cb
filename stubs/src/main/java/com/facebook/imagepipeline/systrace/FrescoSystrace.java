// Stand-in for Fresco's com.facebook.imagepipeline.systrace.FrescoSystrace (in the imagepipeline artifacts,
// which are left out for their native code): the served drawee 1.13.0 classes call it around their work.
// Tracing is off.
package com.facebook.imagepipeline.systrace;

public class FrescoSystrace {

    public static boolean isTracing() {
        return false;
    }

    public static void beginSection(String name) {
    }

    public static void endSection() {
    }
}
