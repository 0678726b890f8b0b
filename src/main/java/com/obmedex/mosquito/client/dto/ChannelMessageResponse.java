/*
 * Reply body for a send, carrying a message id.
 */
package com.obmedex.mosquito.client.dto;

public class ChannelMessageResponse {

    public String messageId;
}
