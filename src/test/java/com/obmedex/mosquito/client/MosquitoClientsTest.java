/*
 * Boots a minimal Spring context that enables the Feign clients the way a calling application
 * would. It points mosquito.api.url at a local MockWebServer and checks each client's request
 * line, Authorization header and JSON body, and how the reply is read back. Every test enqueues
 * exactly one reply before calling and then takes exactly one request. The server and its queue
 * are static and shared by all tests, so a reply left unconsumed or a request left untaken would
 * be matched by the next test.
 */
package com.obmedex.mosquito.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obmedex.mosquito.client.dto.Channel;
import com.obmedex.mosquito.client.dto.ChannelMessage;
import com.obmedex.mosquito.client.dto.DirectMessage;
import com.obmedex.mosquito.client.dto.Message;
import com.obmedex.mosquito.client.dto.ProjectIntegrate;
import com.obmedex.mosquito.client.exception.MessengerException;

import feign.FeignException;

import java.net.InetAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.skyscreamer.jsonassert.JSONAssert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The four clients as a caller's Spring context wires them, against a recording server.
 */
@SpringBootTest(properties = {"mosquito.api.client.id=test-id", "mosquito.api.client.secret=test-secret"})
class MosquitoClientsTest {

    /** dGVzdC1pZDp0ZXN0LXNlY3JldA== is test-id:test-secret in Base64. */
    static final String BASIC = "Basic dGVzdC1pZDp0ZXN0LXNlY3JldA==";

    // One random project id shared by all tests, used both as a path segment and as the integrated
    // project's uuid.
    static final UUID PROJECT = UUID.randomUUID();

    // Static because the static start, stop and property methods use it; one instance serves every
    // test.
    static final MockWebServer server = new MockWebServer();

    // A nested configuration that @SpringBootTest detects on its own; it scans
    // com.obmedex.mosquito.client, so the clients are built only from the library's annotations
    // and the properties above.
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableFeignClients(basePackages = "com.obmedex.mosquito.client")
    static class Caller {
    }

    @Autowired
    MosquitoIntegrationApi integrationApi;

    @Autowired
    MosquitoChannelServiceApi channelApi;

    @Autowired
    MosquitoMessageServiceApi messageApi;

    @Autowired
    MosquitoMessengerApi messengerApi;

    @BeforeAll
    static void start() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @AfterAll
    static void stop() throws Exception {
        server.shutdown();
    }

    @DynamicPropertySource
    static void url(DynamicPropertyRegistry registry) {
        // The lambda defers reading the port until Spring resolves the property, so every client
        // targets this server.
        registry.add("mosquito.api.url", () -> "http://127.0.0.1:" + server.getPort());
    }

    // Wraps data in the {"data": ...} envelope that Response maps; data is inserted as raw JSON,
    // so passing "null" gives a null payload.
    static void reply(int status, String data) {
        server.enqueue(new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json").setBody("{\"data\":" + data + "}"));
    }

    // Takes the next recorded request, waiting at most 5 seconds; a call that never reached the
    // server leaves it null, and getMethod then throws, failing the test. A null authorization
    // asserts that the header is absent. The final true makes JSONAssert strict: the body must
    // have no extra fields, and every expected field, including ones sent as null, must be
    // present.
    static void taken(String path, String authorization, String json) throws Exception {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST " + path, request.getMethod() + " " + request.getPath());
        assertEquals(authorization, request.getHeader("Authorization"));
        JSONAssert.assertEquals(json, request.getBody().readUtf8(), true);
    }

    @Test
    void integratesAccountAndProject() throws Exception {
        UUID account = UUID.randomUUID();
        reply(200, "{\"uuid\":\"" + PROJECT + "\",\"name\":\"Clinic\",\"current\":true,\"sandbox\":false}");

        var project = integrationApi.create(new ProjectIntegrate(
                new ProjectIntegrate.Account(account, "ann@example.org", "Ann"),
                new ProjectIntegrate.Project(PROJECT, "Clinic"))).data;

        // No Authorization header is expected, because the integration client sends none.
        taken("/integration", null, "{\"account\":{\"uuid\":\"" + account + "\",\"email\":\"ann@example.org\","
                + "\"name\":\"Ann\"},\"project\":{\"uuid\":\"" + PROJECT + "\",\"name\":\"Clinic\"}}");
        assertEquals(PROJECT, project.uuid);
        assertEquals("Clinic", project.name);
        assertTrue(project.current);
    }

    @Test
    void createsChannel() throws Exception {
        UUID uuid = UUID.randomUUID();
        reply(200, "{\"uuid\":\"" + uuid + "\",\"name\":\"news\"}");
        Channel channel = new Channel();
        channel.name = "news";

        var created = channelApi.create(PROJECT, channel).data;

        // The project id is sent as the last path segment, and the body must be exactly
        // {"name":"news"}.
        taken("/channel/" + PROJECT, null, "{\"name\":\"news\"}");
        assertEquals(uuid, created.uuid);
        assertEquals("news", created.name);
    }

    @Test
    void createsMessageActiveByDefault() throws Exception {
        UUID uuid = UUID.randomUUID();
        reply(200, "{\"uuid\":\"" + uuid + "\",\"status\":\"ACTIVE\",\"type\":\"MAIL\",\"text\":\"Hi {name}\"}");
        Message message = new Message();
        message.name = "welcome";
        message.type = Message.Type.MAIL;
        message.text = "Hi {name}";

        var stored = messageApi.create(PROJECT, message).data;

        // Status was never set, yet the strict comparison requires ACTIVE in the body, so Message
        // must default to it; the unset mail fields must also be sent, as explicit nulls.
        taken("/message/" + PROJECT, null, "{\"name\":\"welcome\",\"status\":\"ACTIVE\",\"type\":\"MAIL\","
                + "\"mailFrom\":null,\"mailSubject\":null,\"text\":\"Hi {name}\"}");
        assertEquals(uuid, stored.uuid);
        assertEquals(Message.Status.ACTIVE, stored.status);
        assertEquals(Message.Type.MAIL, stored.type);
    }

    @Test
    void sendsToChannelWithTokensAsClient() throws Exception {
        reply(200, "{\"messageId\":\"sent-1\"}");

        // The first argument is the channel id, which goes into the path; the body carries the
        // message id and the tokens map.
        var sent = messengerApi.send("channel-1", new ChannelMessage("message-1", Map.of("name", "Ann"))).data;

        // Unlike the service calls, this one must carry the Basic header built from the test-id
        // and test-secret properties.
        taken("/v1/messenger/channel/channel-1", BASIC, "{\"messageId\":\"message-1\",\"tokens\":{\"name\":\"Ann\"}}");
        assertEquals("sent-1", sent.messageId);
    }

    @Test
    void sendsDirectMailToRecipientAsClient() throws Exception {
        reply(200, "{\"messageId\":\"sent-2\"}");

        // This overload takes no channel: the path ends in /direct/mail, and an empty token map is
        // still sent as {}.
        var sent = messengerApi.send(new DirectMessage("message-1", "ann@example.org", Map.of())).data;

        taken("/v1/messenger/direct/mail", BASIC,
                "{\"messageId\":\"message-1\",\"recipient\":\"ann@example.org\",\"tokens\":{}}");
        assertEquals("sent-2", sent.messageId);
    }

    @ParameterizedTest
    @ValueSource(ints = {400, 404, 500, 499})
    void messengerErrorRaisesMessengerException(int status) throws Exception {
        reply(status, "null");

        var thrown = assertThrows(MessengerException.class,
                () -> messengerApi.send(new DirectMessage("message-1", "ann@example.org", Map.of())));

        assertEquals("Send message fail", thrown.getMessage());
        // Drains the recorded request so that the shared server's queue stays aligned with the
        // next test.
        server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    void serviceErrorStaysFeignException() throws Exception {
        reply(500, "null");
        Channel channel = new Channel();
        channel.name = "news";

        // A 500 from a service client surfaces as Feign's own subtype rather than
        // MessengerException, so the messenger's error mapping does not reach the service clients.
        assertThrows(FeignException.InternalServerError.class, () -> channelApi.create(PROJECT, channel));
        // Drains the recorded request for the same reason as in the messenger error test.
        server.takeRequest(5, TimeUnit.SECONDS);
    }
}
