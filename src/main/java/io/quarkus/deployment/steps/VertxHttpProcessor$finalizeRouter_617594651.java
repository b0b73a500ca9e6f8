/*
 * Completes the HTTP router setup at startup. It wraps two handlers from the shared startup
 * context in filters with priorities 300 and 100 and collects them in a list. It then passes that
 * list, config objects, stored routers and other context values to
 * VertxHttpRecorder.finalizeRouter. It reads keys stored by the initializeRouter and websocket
 * deploy steps in this document (proxykey98, proxykey101, proxykey100), so those steps must have
 * run on the same context first. The graceful-shutdown handler it stores under proxykey103 is read
 * back later in the same call.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$finalizeRouter_617594651 implements io.quarkus.runtime.StartupTask {
	public void deploy(io.quarkus.runtime.StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");

		// The slot count of 11 matches the highest index used in deploy_0, which is 10; writing a
		// higher index would throw ArrayIndexOutOfBoundsException.
		deploy_0(startupContext, new Object[11]);
		return;
	}

	public void deploy_0(io.quarkus.runtime.StartupContext ___startupContext, Object[] ___results) {
		___results[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
		// This value is read back as the GracefulShutdownFilter argument of finalizeRouter below,
		// so this put must stay ahead of that call.
		___startupContext.putValue("proxykey103", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) ___results[0]).createGracefulShutdownHandler());
		___results[5] = new java.util.ArrayList(2);
		___results[1] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
		((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) ___results[1]).setHandler(
			(io.vertx.core.Handler) ___startupContext.getValue("proxykey40"));
		((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) ___results[1]).setPriority(300);
		// Odd slots alias the filter objects, so the very instance configured above, not a copy,
		// is what ends up in the list.
		___results[2] = ___results[1];
		___results[3] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
		((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) ___results[3]).setHandler(
			(io.vertx.core.Handler) ___startupContext.getValue("proxykey100"));
		((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) ___results[3]).setPriority(100);
		___results[4] = ___results[3];
		((java.util.Collection) ___results[5]).add(___results[2]);
		((java.util.Collection) ___results[5]).add(___results[4]);
		___results[6] = ___results[5];
		___results[7] = io.quarkus.runtime.generated.Config.LiveReloadConfig_2;
		// The value under proxykey101 is the second router stored by initializeRouter;
		// Optional.ofNullable yields an empty Optional if that key holds null.
		___results[8] = java.util.Optional
				.ofNullable(
					___startupContext
							.getValue("proxykey101"));
		___results[9] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
		___results[10] = io.quarkus.runtime.generated.Config.ShutdownConfig;
		((io.quarkus.vertx.http.runtime.VertxHttpRecorder) ___results[0]).finalizeRouter(
			(io.quarkus.arc.runtime.BeanContainer) ___startupContext
					.getValue("proxykey85"),
			(java.util.function.Consumer) ___startupContext
					.getValue("proxykey89"),
			(java.util.List) (___results[6]),
			(java.util.function.Supplier) ___startupContext
					.getValue("proxykey58"),
			(io.quarkus.runtime.LiveReloadConfig) (___results[7]),
			(java.util.Optional) (___results[8]),
			(io.quarkus.runtime.RuntimeValue) ___startupContext
					.getValue("proxykey98"),
			"/api/agent",
			io.quarkus.runtime.LaunchMode.valueOf("NORMAL"),
			false,
			null,
			(io.quarkus.vertx.http.runtime.HttpConfiguration) (___results[9]),
			(io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter) ___startupContext
					.getValue("proxykey103"),
			(io.quarkus.runtime.shutdown.ShutdownConfig) (___results[10]),
			(java.util.concurrent.Executor) ___startupContext
					.getValue("proxykey46"));
		return;
	}
}
