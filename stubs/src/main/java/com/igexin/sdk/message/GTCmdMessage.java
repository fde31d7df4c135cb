// Stand-in for the Getui push SDK (com.igexin, vendor repository only): a command result message.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
