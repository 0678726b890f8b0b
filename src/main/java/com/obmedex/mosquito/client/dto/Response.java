/*
 * Holds the payload sent under the reply's top-level "data" key.
 */
package com.obmedex.mosquito.client.dto;

/**
 * Reply envelope of every client. The payload is read through the public field.
 */
public class Response<T> {

    public T data;
}
