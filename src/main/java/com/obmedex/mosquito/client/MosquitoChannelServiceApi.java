/*
 * Declares a Feign HTTP client that creates a channel under a project on the remote service whose
 * base URL comes from the mosquito.api.url property. Spring builds the implementation at runtime
 * and applies ServiceApiConfiguration to its calls.
 */
package com.obmedex.mosquito.client;

import com.obmedex.mosquito.client.config.ServiceApiConfiguration;
import com.obmedex.mosquito.client.dto.Channel;
import com.obmedex.mosquito.client.dto.ChannelResponse;
import com.obmedex.mosquito.client.dto.Response;

import java.util.UUID;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Mosquito messenger channel manage api service.
 */
@FeignClient(
        name = "channel.manage.api",
        url = "${mosquito.api.url}",
        configuration = ServiceApiConfiguration.class)
public interface MosquitoChannelServiceApi {

    /**
     * Posts the channel to /channel/{project}, with the UUID's string form filling the path
     * variable. JSON is declared for both the request and the reply, and the reply is decoded into
     * the wrapped ChannelResponse.
     */
    @RequestMapping(
            method = RequestMethod.POST,
            value = "/channel/{project}",
            consumes = MediaType.APPLICATION_JSON_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<ChannelResponse> create(@PathVariable("project") UUID uuid, @RequestBody Channel channel);
}
