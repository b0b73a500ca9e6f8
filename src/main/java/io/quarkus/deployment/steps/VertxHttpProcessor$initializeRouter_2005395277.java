package io.quarkus.deployment.steps;

public class VertxHttpProcessor$initializeRouter_2005395277 implements io.quarkus.runtime.StartupTask {
	public void deploy(io.quarkus.runtime.StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");

		deploy_0(startupContext, new Object[7]);
		return;
	}

	public void deploy_0(io.quarkus.runtime.StartupContext ___startupContext, Object[] ___results) {
		___results[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
		// initializeRouter is called twice with the same Supplier, and each result gets its own
		// key; later steps address the two results separately.
		___startupContext.putValue("proxykey98", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) ___results[0]).initializeRouter(
			(java.util.function.Supplier) ___startupContext
					.getValue("proxykey58")));
		___startupContext.putValue("proxykey101", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) ___results[0]).initializeRouter(
			(java.util.function.Supplier) ___startupContext
					.getValue("proxykey58")));
		// BasicRoute is handed to addRoute as a Function, so its path and order have to be set
		// before that call.
		___results[1] = new io.quarkus.vertx.http.runtime.BasicRoute();
		((io.quarkus.vertx.http.runtime.BasicRoute) ___results[1]).setPath("/api/swagger");
		___results[2] = ___results[1];
		((io.quarkus.vertx.http.runtime.VertxHttpRecorder) ___results[0]).addRoute(
			(io.quarkus.runtime.RuntimeValue) ___startupContext
					.getValue("proxykey101"),
			(java.util.function.Function) (___results[2]),
			(io.vertx.core.Handler) ___startupContext
					.getValue("proxykey34"),
			io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
		___results[3] = new io.quarkus.vertx.http.runtime.BasicRoute();
		((io.quarkus.vertx.http.runtime.BasicRoute) ___results[3]).setPath("/");
		((io.quarkus.vertx.http.runtime.BasicRoute) ___results[3]).setOrder(10001);
		___results[4] = ___results[3];
		((io.quarkus.vertx.http.runtime.VertxHttpRecorder) ___results[0]).addRoute(
			(io.quarkus.runtime.RuntimeValue) ___startupContext
					.getValue("proxykey98"),
			(java.util.function.Function) (___results[4]),
			(io.vertx.core.Handler) ___startupContext
					.getValue("proxykey94"),
			io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
		___results[5] = new io.quarkus.vertx.http.runtime.BasicRoute();
		((io.quarkus.vertx.http.runtime.BasicRoute) ___results[5]).setPath("/*");
		((io.quarkus.vertx.http.runtime.BasicRoute) ___results[5]).setOrder(10001);
		___results[6] = ___results[5];
		((io.quarkus.vertx.http.runtime.VertxHttpRecorder) ___results[0]).addRoute(
			(io.quarkus.runtime.RuntimeValue) ___startupContext
					.getValue("proxykey98"),
			(java.util.function.Function) (___results[6]),
			(io.vertx.core.Handler) ___startupContext
					.getValue("proxykey94"),
			io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL"));
		return;
	}
}
