// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the loading animation of the wait dialog: a raw GIF resource id, 0 for the built-in spinner.
package com.geetest.gt3unbindsdk.Bind;

public class u {
    static int gifResource;

    public int a() {
        return gifResource;
    }
}
