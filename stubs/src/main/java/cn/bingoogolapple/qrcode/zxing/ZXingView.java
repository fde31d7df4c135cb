// Stand-in for ZXingView of bga-qrcode-zxing 1.1.9 (cn.bingoogolapple, not on Maven Central): the scanner view
// named by login_scan_activity, on the served QRCodeView of bga-qrcode-core. A camera is a device, so nothing is
// decoded here: each preview frame decodes to no result, and the view reports nothing on its own.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZXingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        return null;
    }
}
