/*
 * Base for the tests: starts ApplicationImpl on a free port before any test of the class and stops
 * it after them all, and offers helpers to send HTTP requests, open an agent websocket and poll
 * for a condition. The port and application are static, so every test of a class shares them.
 */
package io.quarkus.runner;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the program as its main class does, on a free port, once for the test class (each class runs in a JVM of its own).
 */
public abstract class StartedApplication {
	protected static final HttpClient CLIENT = HttpClient.newHttpClient();
	protected static ApplicationImpl application;
	protected static int port;

	@BeforeAll
	static void start() throws Exception {
		// Binding port 0 lets the system choose a free port; the socket is closed at once so the
		// application can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Set before ApplicationImpl loads, because loading it runs Config's static block, which
		// reads the port.
		System.setProperty("quarkus.http.port", String.valueOf(port));
		application = new ApplicationImpl();
		application.start(new String[0]);
	}

	@AfterAll
	static void stop() {
		application.stop();
	}

	protected static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
		return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	protected static URI uri(String scheme, String path) {
		return URI.create(scheme + "://localhost:" + port + path);
	}

	protected static WebSocket connectAgent() throws Exception {
		// The empty listener uses the interface's default methods, so incoming messages are not
		// read by the test.
		return CLIENT.newWebSocketBuilder().buildAsync(uri("ws", "/api/agent/websocket"), new WebSocket.Listener() {
		}).join();
	}

	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 100 times at 100 ms, about 10 s in all, then asserts once more so that a
		// condition still false fails the test.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}
}
