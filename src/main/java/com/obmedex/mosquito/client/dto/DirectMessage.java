/*
 * Body for a direct send: a message id, an optional recipient and token values. Its three
 * constructors let callers leave out the recipient or the tokens.
 */
package com.obmedex.mosquito.client.dto;

import java.util.HashMap;
import java.util.Map;

public class DirectMessage {

    private String messageId;

    private String recipient;

    /**
     * Defaults to an empty map, so the one-argument form sends no tokens instead of null.
     */
    private Map<String, String> tokens = new HashMap<>();

    public DirectMessage(String messageId) {
        this.messageId = messageId;
    }

    public DirectMessage(String messageId, Map<String, String> tokens) {
        this.messageId = messageId;
        this.tokens = tokens;
    }

    /**
     * Only this constructor sets the recipient; the other two leave it null.
     */
    public DirectMessage(String messageId, String recipient, Map<String, String> tokens) {
        this.messageId = messageId;
        this.recipient = recipient;
        this.tokens = tokens;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRecipient() {
        return recipient;
    }

    public Map<String, String> getTokens() {
        return tokens;
    }
}
