/*
 * Registers shutdown listeners at startup by reading the one listener stored under "proxykey103",
 * putting it in a single-element list, and passing that list with the shutdown configuration to
 * ShutdownRecorder.setListeners.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown24485890 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");

		final Object[] results = new Object[4];
		deploy_0(context, results);
	}

	public void deploy_0(StartupContext context, Object[] results) {
		results[1] = new ArrayList(1);
		// The conditional returns the same list either way, so the line only appends the listener
		// and forwards the list.
		results[2] = (((Collection) results[1]).add(context.getValue("proxykey103")) ? results[1] : results[1]);
		results[3] = Config.ShutdownConfig;
		results[0] = new ShutdownRecorder();
		((ShutdownRecorder) results[0]).setListeners((List) results[2], (ShutdownConfig) results[3]);
	}
}
