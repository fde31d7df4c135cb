/*
 * Declares one permission name string, as Manifest.permission.app.
 */
package com.melvodex.app;

public final class Manifest {
  public static final class permission {
    public static final String app = "getui.permission.GetuiService.com.melvodex.app";
  }
}
