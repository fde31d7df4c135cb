/*
 * Reads two network facts from the device. The first is an IPv4 address, found by walking the
 * interface list. The second is a connection label taken from the active NetworkInfo. Both methods
 * are static, share no state and can be called in any order. The address method catches any
 * exception, logs it through STSLogUtil and returns "".
 */
package com.melvodex.statistic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network facts sent in the "env" field of every statistics record.
 */
public class NetworkUtil {

    /**
     * The first IPv4 address of an active, non-loopback interface of this device, or "" when there
     * is none. It is read from the interfaces, without asking any outside service.
     */
    public static String getOutIPAddress() {
        // An exception from listing interfaces or reading their state, such as a SocketException,
        // is logged and leads to the "" result below.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when no interface is found; this check turns
            // that into "" instead of an exception.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 addresses are passed over; the address check also drops a loopback
                    // address found on an interface not marked loopback.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        // The first match wins, so with Wi-Fi and mobile both up the result
                        // depends on the order the system lists interfaces.
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            STSLogUtil.logError(e);
        }
        // Reached when no interface qualifies or after a logged exception.
        return "";
    }

    /**
     * "WIFI", "2G", "3G", "4G", "MOBILE" for another mobile generation, "OTHER" for other
     * connected types and "NONE" when not connected.
     */
    public static String GetNetworkType(Context context) {
        // A missing ConnectivityManager is treated the same as no connection.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any connected type other than Wi-Fi or mobile, such as Ethernet, ends here.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "OTHER";
        }
        // Example: NETWORK_TYPE_HSPAP gives "3G", NETWORK_TYPE_LTE gives "4G", and a subtype not
        // listed, such as NETWORK_TYPE_UNKNOWN, gives "MOBILE".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "MOBILE";
        }
    }
}
