/*
 * Corner radius for list images: 3 dp, converted to pixels once at class initialisation.
 */
package com.melvodex.app.constant;

import com.melvodex.app.common.util.PixelUtil;

public class UIDefineConstant {
    // 列表图片圆角
    public static final float ROUND_IMAGE_RADIUS = PixelUtil.dpToPx(3);
}
