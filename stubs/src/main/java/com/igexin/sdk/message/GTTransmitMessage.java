// Stand-in for the Getui push SDK (com.igexin, vendor repository only): a pass-through message.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
