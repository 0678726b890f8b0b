/*
 * Runs a small Spring Boot application that makes one full pass through the four clients. It
 * integrates an account and a project, creates a channel and a message under the returned project
 * uuid, then sends that message to the channel and again directly as mail. Each step feeds the
 * uuids returned by earlier steps into the next, so the order cannot change. Each result is
 * printed as JSON.
 */
package com.obmedex.mosquito.client.example;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obmedex.mosquito.client.MosquitoChannelServiceApi;
import com.obmedex.mosquito.client.MosquitoIntegrationApi;
import com.obmedex.mosquito.client.MosquitoMessageServiceApi;
import com.obmedex.mosquito.client.MosquitoMessengerApi;
import com.obmedex.mosquito.client.dto.Channel;
import com.obmedex.mosquito.client.dto.ChannelMessage;
import com.obmedex.mosquito.client.dto.DirectMessage;
import com.obmedex.mosquito.client.dto.Message;
import com.obmedex.mosquito.client.dto.ProjectIntegrate;
import com.obmedex.mosquito.client.dto.ProjectResponse;

import java.util.Map;
import java.util.UUID;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;

/**
 * A caller of the library, run against the stand-in server of stubs/ (see README).
 */
@SpringBootApplication
@EnableFeignClients(basePackages = "com.obmedex.mosquito.client")
public class MosquitoExample {

    public static void main(String[] args) {
        // The server on port 8089 must accept example-id and example-secret, which the messenger
        // calls send as Basic credentials.
        new SpringApplicationBuilder(MosquitoExample.class)
                .properties(
                        "mosquito.api.url=http://127.0.0.1:8089",
                        "mosquito.api.client.id=example-id",
                        "mosquito.api.client.secret=example-secret")
                .run(args);
    }

    /**
     * json is the context's own ObjectMapper, used here only to print the results.
     */
    @Bean
    CommandLineRunner run(MosquitoIntegrationApi integrationApi, MosquitoChannelServiceApi channelApi,
                          MosquitoMessageServiceApi messageApi, MosquitoMessengerApi messengerApi,
                          ObjectMapper json) {
        return args -> {
            ProjectResponse project = integrationApi.create(new ProjectIntegrate(
                    new ProjectIntegrate.Account(UUID.randomUUID(), "ann@example.org", "Ann"),
                    new ProjectIntegrate.Project(UUID.randomUUID(), "Clinic"))).data;
            System.out.println("project: " + json.writeValueAsString(project));

            Channel channel = new Channel();
            channel.name = "news";
            // Uses the uuid from the integration reply rather than the random one that was sent.
            var created = channelApi.create(project.uuid, channel).data;
            System.out.println("channel: " + json.writeValueAsString(created));

            Message message = new Message();
            message.name = "welcome";
            message.type = Message.Type.MAIL;
            message.mailFrom = "clinic@example.org";
            message.mailSubject = "Welcome";
            // {name} is the placeholder that the tokens map sent with each send below supplies.
            message.text = "Hello, {name}!";
            var stored = messageApi.create(project.uuid, message).data;
            System.out.println("message: " + json.writeValueAsString(stored));

            Map<String, String> tokens = Map.of("name", "Ann");
            // The created channel's uuid goes into the path and the stored message's uuid becomes
            // the messageId; both are passed as strings.
            var sent = messengerApi.send(created.uuid.toString(),
                    new ChannelMessage(stored.uuid.toString(), tokens)).data;
            System.out.println("sent to channel: " + sent.messageId);
            var mailed = messengerApi.send(
                    new DirectMessage(stored.uuid.toString(), "ann@example.org", tokens)).data;
            System.out.println("sent as mail: " + mailed.messageId);
        };
    }
}
