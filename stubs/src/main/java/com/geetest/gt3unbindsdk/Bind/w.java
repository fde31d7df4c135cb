// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): whether the dialogs show their header (the Geetest logo bar); GT3GeetestUtilsBind.gtDologo turns
// it on.
package com.geetest.gt3unbindsdk.Bind;

public class w {
    static boolean showLogo;

    public boolean a() {
        return showLogo;
    }
}
