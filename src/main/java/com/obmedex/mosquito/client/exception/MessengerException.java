/*
 * Carries only a message; the tests expect "Send message fail" for every messenger error status.
 */
package com.obmedex.mosquito.client.exception;

/**
 * Raised for every failed messenger call. Unchecked, so that Feign throws it to the caller as it is.
 */
public class MessengerException extends RuntimeException {

    public MessengerException(String message) {
        super(message);
    }
}
