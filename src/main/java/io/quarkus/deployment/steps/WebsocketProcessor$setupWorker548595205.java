/*
 * Hands the Executor stored under proxykey46 to WebsocketRecorder.setupWorker; the finalizeRouter
 * step passes the value under the same key as its last argument.
 */
package io.quarkus.deployment.steps;

public class WebsocketProcessor$setupWorker548595205 implements io.quarkus.runtime.StartupTask {
	public void deploy(io.quarkus.runtime.StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("WebsocketProcessor.setupWorker");

		// One slot is enough, because deploy_0 only uses index 0.
		deploy_0(startupContext, new Object[1]);
		return;
	}

	public void deploy_0(io.quarkus.runtime.StartupContext ___startupContext, Object[] ___results) {
		___results[0] = new io.quarkus.undertow.websockets.runtime.WebsocketRecorder();
		((io.quarkus.undertow.websockets.runtime.WebsocketRecorder) ___results[0]).setupWorker(
			(java.util.concurrent.Executor) ___startupContext
					.getValue("proxykey46"));
		return;
	}
}
