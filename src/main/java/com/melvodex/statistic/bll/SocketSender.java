/*
 * Holds a device name and offers connect, disconnect and send; newInstance keeps one shared
 * instance that is created on the first call.
 */
package com.melvodex.statistic.bll;

public class SocketSender {
    private static SocketSender mInstance;
    private String mDevice;

    /**
     * The device passed on later calls is ignored, and the first instance is returned.
     */
    public static SocketSender newInstance(String device) {
        if (mInstance == null) {
            mInstance = new SocketSender(device);
        }

        return mInstance;
    }

    /**
     * 构造
     */
    public SocketSender(String device) {
        mDevice = device;
        connect();
    }

    public void connect() {

    }

    public void disconnect() {


    }

    public boolean send(String data) {

        return false;
    }
}
