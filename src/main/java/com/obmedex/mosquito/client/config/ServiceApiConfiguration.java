package com.obmedex.mosquito.client.config;

/**
 * <p>Mosquito service api configuration.</p>
 * <p>Declares no bean: the service clients send no Basic auth and keep Feign's own errors.</p>
 */
public class ServiceApiConfiguration {

}
