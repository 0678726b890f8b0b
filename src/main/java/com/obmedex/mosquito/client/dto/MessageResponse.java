/*
 * Reply for message creation, repeating the Message fields with a UUID and reusing its Status and
 * Type enums.
 */
package com.obmedex.mosquito.client.dto;

import java.util.UUID;

public class MessageResponse {

    public UUID uuid;

    public String name;

    public Message.Status status;

    public Message.Type type;

    public String mailFrom;

    public String mailSubject;

    public String text;
}
