/*
 * Creates the main executor from the thread-pool configuration, launch mode NORMAL, the
 * ShutdownContext, and the thread factory and context handler read from "proxykey20" and
 * "proxykey27". The result is stored under "proxykey46". The scheduler, context-propagation and
 * Vert.x tasks all read that key, so this task has to run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor_1937095500 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");

		final Object[] results = new Object[2];
		deploy_0(context, results);
	}

	public void deploy_0(StartupContext context, Object[] results) {
		results[1] = Config.ThreadPoolConfig;
		results[0] = new ExecutorRecorder();
		context.putValue("proxykey46",
				((ExecutorRecorder) results[0]).setupRunTime((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
						(ThreadPoolConfig) results[1], LaunchMode.valueOf("NORMAL"), (ThreadFactory) context.getValue("proxykey20"),
						(ContextHandler) context.getValue("proxykey27")));
	}
}
