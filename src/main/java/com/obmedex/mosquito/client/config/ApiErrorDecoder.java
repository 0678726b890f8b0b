/*
 * Turns every response that Feign treats as an error from the messenger client into a
 * MessengerException with one fixed message, so callers catch a single exception type whatever the
 * status.
 */
package com.obmedex.mosquito.client.config;

import com.obmedex.mosquito.client.exception.MessengerException;

import feign.Response;
import feign.codec.ErrorDecoder;

import lombok.SneakyThrows;

import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;

/**
 * <p>Mosquito error decoder.</p>
 */
public class ApiErrorDecoder implements ErrorDecoder {

    @SneakyThrows
    public Exception decode(String methodKey, Response response) {

        // The returned exception is what Feign throws from the client call. For example, a 404 on
        // send surfaces as MessengerException rather than as a FeignException.
        HttpStatusCode responseStatus = HttpStatusCode.valueOf(response.status());

        if (responseStatus.equals(HttpStatus.BAD_REQUEST)) {

            return new MessengerException("Send message fail");
        }

        if (responseStatus.equals(HttpStatus.NOT_FOUND)) {

            return new MessengerException("Send message fail");
        }

        return new MessengerException("Send message fail");

    }
}
