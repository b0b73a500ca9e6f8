/*
 * Runs HTTP and websocket requests against one started application: not-found handling, the
 * OpenAPI document, CORS preflight headers, recording of an agent message and the contents of the
 * synthetic bean map. The stop test runs last, because it closes the port the others need.
 */
package io.quarkus.runner;

import eu.storware.cloudserver.websocket.WebsocketServerEndpoint;
import io.quarkus.arc.runtime.ArcRecorder;

import java.net.ConnectException;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ApplicationTest extends StartedApplication {
	@Test
	void requestsEndInNotFoundUnderAndOutsideTheRootPath() throws Exception {
		// Under the root path the handler only calls next, so the request falls through to the
		// router's 404.
		assertEquals(404, send(HttpRequest.newBuilder(uri("http", "/api/agent/agents/1"))).statusCode());
		assertEquals(404, send(HttpRequest.newBuilder(uri("http", "/agents/1"))).statusCode());
	}

	@Test
	void swaggerServesTheDocument() throws Exception {
		HttpResponse<String> response = send(HttpRequest.newBuilder(uri("http", "/api/swagger?format=JSON")));
		assertEquals(200, response.statusCode());
		assertTrue(response.body().contains("\"openapi\" : \"3.0.3\""), response.body());
	}

	@Test
	void corsPreflightGetsTheAllowHeaders() throws Exception {
		// A preflight: OPTIONS with Origin and Access-Control-Request-Method, answered by the CORS
		// handler.
		HttpResponse<String> response = send(HttpRequest.newBuilder(uri("http", "/api/agent/agents"))
				.method("OPTIONS", HttpRequest.BodyPublishers.noBody()).header("Origin", "http://agents.test")
				.header("Access-Control-Request-Method", "POST"));
		// The allowed origin is echoed from the request's Origin header.
		assertEquals("http://agents.test", response.headers().firstValue("access-control-allow-origin").orElse(null));
		assertEquals("POST", response.headers().firstValue("access-control-allow-methods").orElse(null));
	}

	@Test
	void theEndpointRecordsAnAgentsMessage() throws Exception {
		connectAgent().sendText("backup 40%", true).join();
		await(() -> WebsocketServerEndpoint.SESSIONS.stream()
				.anyMatch(session -> "backup 40%".equals(session.getUserProperties().get(WebsocketServerEndpoint.LAST_MESSAGE))));
	}

	@Test
	void theSyntheticBeanMapHoldsEveryKeyWithASupplierOfItsType() throws Exception {
		// Fourteen keys after startup; a new synthetic bean changes this count.
		assertEquals(14, ArcRecorder.supplierMap.size());
		for (Map.Entry<String, Supplier<?>> bean : ArcRecorder.supplierMap.entrySet()) {
			// The type comes from the key: SCHEDULER_CONTEXT cut at its last underscore, with the
			// remaining underscores turned into dots, gives
			// io.quarkus.scheduler.runtime.SchedulerContext.
			String type = bean.getKey().substring(0, bean.getKey().lastIndexOf('_')).replace('_', '.');
			assertTrue(Class.forName(type).isInstance(bean.getValue().get()), bean.getKey());
		}
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void stoppingTheApplicationClosesThePort() throws Exception {
		application.stop();
		// After stop nothing listens on the port, so the connection is refused.
		assertThrows(ConnectException.class, () -> send(HttpRequest.newBuilder(uri("http", "/api/agent/"))));
	}
}
