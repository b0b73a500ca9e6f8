/*
 * Starts the HTTP server through VertxHttpRecorder.startServer. It passes the Supplier under
 * proxykey58, the ShutdownContext stored under its class name and the two HTTP config objects. It
 * also passes NORMAL launch mode, fixed flags, the Supplier under proxykey42 and a new empty list.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$openSocket_2064782366 implements io.quarkus.runtime.StartupTask {
	public void deploy(io.quarkus.runtime.StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");

		deploy_0(startupContext, new Object[5]);
		return;
	}

	public void deploy_0(io.quarkus.runtime.StartupContext ___startupContext, Object[] ___results) {
		___results[1] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
		___results[2] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
		___results[3] = new java.util.ArrayList();
		___results[4] = ___results[3];
		___results[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
		// startServer declares IOException, which deploy_0 cannot throw, so the exception is
		// rethrown wrapped in UncheckedIOException and startup fails with the original cause
		// attached.
		try {
		((io.quarkus.vertx.http.runtime.VertxHttpRecorder) ___results[0]).startServer(
			(java.util.function.Supplier) ___startupContext
					.getValue("proxykey58"),
			(io.quarkus.runtime.ShutdownContext) ___startupContext
					.getValue("io.quarkus.runtime.ShutdownContext"),
			(io.quarkus.vertx.http.runtime.HttpBuildTimeConfig) (___results[1]),
			(io.quarkus.vertx.http.runtime.HttpConfiguration) (___results[2]),
			io.quarkus.runtime.LaunchMode.valueOf("NORMAL"),
			false,
			true,
			(java.util.function.Supplier) ___startupContext
					.getValue("proxykey42"),
			(java.util.List) (___results[4]),
			false);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		return;
	}
}
