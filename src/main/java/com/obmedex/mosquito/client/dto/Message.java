/*
 * Request body describing a message by name, type and text, with mail sender and subject fields;
 * its status defaults to ACTIVE.
 */
package com.obmedex.mosquito.client.dto;

public class Message {

    public enum Status {
        ACTIVE, DISABLE
    }

    public enum Type {
        TELEGRAM, MAIL, SMS
    }

    public String name;

    public Status status = Status.ACTIVE;

    public Type type;

    public String mailFrom;

    public String mailSubject;

    public String text;
}
