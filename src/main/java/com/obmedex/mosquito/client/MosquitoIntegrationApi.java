/*
 * Declares a Feign client that registers an account together with its project on the remote
 * service. It shares the mosquito.api.url base address and the ServiceApiConfiguration setup with
 * the channel and message clients.
 */
package com.obmedex.mosquito.client;

import com.obmedex.mosquito.client.config.ServiceApiConfiguration;
import com.obmedex.mosquito.client.dto.ProjectIntegrate;
import com.obmedex.mosquito.client.dto.ProjectResponse;
import com.obmedex.mosquito.client.dto.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Mosquito project manage api service.
 * <p>
 * Links an account and its project with the service.
 */
@FeignClient(
        name = "mosquito.project.manage.api",
        url = "${mosquito.api.url}",
        configuration = ServiceApiConfiguration.class)
public interface MosquitoIntegrationApi {

    /**
     * Sends the ProjectIntegrate body, which holds the account and the project, as a JSON POST to
     * /integration. It maps the JSON reply into the wrapped ProjectResponse, and no path variable
     * is involved.
     */
    @RequestMapping(
            method = RequestMethod.POST,
            value = "/integration",
            consumes = MediaType.APPLICATION_JSON_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<ProjectResponse> create(@RequestBody ProjectIntegrate integrate);
}
