/*
 * Body for a channel send, made of a message id plus string token values.
 */
package com.obmedex.mosquito.client.dto;

import java.util.HashMap;
import java.util.Map;

public class ChannelMessage {

    private String messageId;

    /**
     * Starts as an empty map, so the one-argument constructor sends the tokens as an empty object
     * rather than null.
     */
    private Map<String, String> tokens = new HashMap<>();

    public ChannelMessage(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Stores the caller's map itself, so later changes to that map still appear when the message
     * is serialized. A null argument replaces the empty default.
     */
    public ChannelMessage(String messageId, Map<String, String> tokens) {
        this.messageId = messageId;
        this.tokens = tokens;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getTokens() {
        return tokens;
    }
}
