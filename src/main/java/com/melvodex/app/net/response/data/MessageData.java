/*
 * Response payload that Gson fills from the JSON key "messages" as YDTMessage items; the getter
 * returns that list, or null when it is missing.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.msg.YDTMessage;

import java.util.List;

public class MessageData extends BaseData {

    private List<YDTMessage> messages;

    public MessageData() {

    }

    public List<YDTMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<YDTMessage> messages) {
        this.messages = messages;
    }
}
