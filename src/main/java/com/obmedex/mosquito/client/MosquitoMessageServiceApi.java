/*
 * Declares a Feign client that creates a message under a project, in the same pattern as the
 * channel client: one JSON POST per call, the project UUID in the path and the base URL from
 * mosquito.api.url.
 */
package com.obmedex.mosquito.client;

import com.obmedex.mosquito.client.config.ServiceApiConfiguration;
import com.obmedex.mosquito.client.dto.Message;
import com.obmedex.mosquito.client.dto.MessageResponse;
import com.obmedex.mosquito.client.dto.Response;

import java.util.UUID;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Mosquito messenger message manage api service.
 */
@FeignClient(
        name = "messenger.manage.api",
        url = "${mosquito.api.url}",
        configuration = ServiceApiConfiguration.class)
public interface MosquitoMessageServiceApi {

    /**
     * The Message body keeps its default ACTIVE status unless the caller changes it. The reply is
     * decoded into the wrapped MessageResponse, which carries the same fields plus a UUID.
     */
    @RequestMapping(
            method = RequestMethod.POST,
            value = "/message/{project}",
            consumes = MediaType.APPLICATION_JSON_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<MessageResponse> create(@PathVariable("project") UUID uuid, @RequestBody Message message);

}
