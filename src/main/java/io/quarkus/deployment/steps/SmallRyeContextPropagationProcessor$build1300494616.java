/*
 * Sets up context propagation using the executor that the thread-pool task stored under
 * "proxykey46" and the shared ShutdownContext. configureRuntime is called first, and then
 * initializeManagedExecutor is called on the same recorder with the same executor. Its result goes
 * under "proxykey60", where the synthetic-bean runtime task picks it up as a bean.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");

		final Object[] results = new Object[1];
		deploy_0(context, results);
	}

	public void deploy_0(StartupContext context, Object[] results) {
		results[0] = new SmallRyeContextPropagationRecorder();
		((SmallRyeContextPropagationRecorder) results[0]).configureRuntime((ExecutorService) context.getValue("proxykey46"),
				(ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
		context.putValue("proxykey60",
				((SmallRyeContextPropagationRecorder) results[0]).initializeManagedExecutor((ExecutorService) context.getValue("proxykey46")));
	}
}
