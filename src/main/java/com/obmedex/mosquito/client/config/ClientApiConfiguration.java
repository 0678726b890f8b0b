/*
 * Supplies the beans for the messenger Feign client: a basic-auth interceptor built from the
 * configured client credentials, and the ApiErrorDecoder. They are wired in through the client's
 * configuration attribute.
 */
package com.obmedex.mosquito.client.config;

import feign.auth.BasicAuthRequestInterceptor;
import feign.codec.ErrorDecoder;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;

/**
 * <p>Mosquito api configuration.</p>
 */
public class ClientApiConfiguration {

    @Value("${mosquito.api.client.id}")
    private String clientId;

    @Value("${mosquito.api.client.secret}")
    private String clientSecret;

    @Bean
    public BasicAuthRequestInterceptor basicAuthRequestInterceptor() {
        // Adds a Basic Authorization header encoding clientId:secret to each outgoing request.
        // Both properties must be set, or their placeholders fail to resolve at startup.
        return new BasicAuthRequestInterceptor(clientId, clientSecret);
    }

    @Bean
    public ErrorDecoder errorDecoder () {
        return new ApiErrorDecoder();
    }

}
