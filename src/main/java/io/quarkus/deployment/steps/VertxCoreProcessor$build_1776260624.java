/*
 * Configures Vert.x from VertxConfiguration in NORMAL launch mode, using the ShutdownContext and
 * the executor stored under "proxykey46", and stores the result under "proxykey58". It then stores
 * the recorder's main and boss suppliers under "proxykey62" and "proxykey63". The synthetic-bean
 * runtime task registers all three as beans.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build_1776260624 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxCoreProcessor.build");

		final Object[] results = new Object[4];
		deploy_0(context, results);
	}

	public void deploy_0(StartupContext context, Object[] results) {
		results[1] = Config.VertxConfiguration;
		// The list passed to configureVertx is empty, and results[3] is only an alias of it.
		results[2] = new ArrayList();
		results[3] = results[2];
		results[0] = new VertxCoreRecorder();
		context.putValue("proxykey58", ((VertxCoreRecorder) results[0]).configureVertx((VertxConfiguration) results[1],
				LaunchMode.valueOf("NORMAL"), (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
				(List) results[3], (ExecutorService) context.getValue("proxykey46")));
		// mainSupplier and bossSupplier are called on the same recorder instance after
		// configureVertx.
		context.putValue("proxykey62", ((VertxCoreRecorder) results[0]).mainSupplier());
		context.putValue("proxykey63", ((VertxCoreRecorder) results[0]).bossSupplier());
	}
}
