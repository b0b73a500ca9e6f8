/*
 * Builds the websocket deployment for one endpoint class and turns it into a handler. The
 * deployment info is stored under proxykey96 and read straight back for createHandler. The handler
 * is stored under proxykey100, where the finalizeRouter step wraps it in the priority-100 filter.
 */
package io.quarkus.deployment.steps;

public class WebsocketProcessor$deploy1822837029 implements io.quarkus.runtime.StartupTask {
	public void deploy(io.quarkus.runtime.StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("WebsocketProcessor.deploy");

		deploy_0(startupContext, new Object[7]);
		return;
	}

	public void deploy_0(io.quarkus.runtime.StartupContext ___startupContext, Object[] ___results) {
		___results[1] = new java.util.HashSet();

		((java.util.Set) ___results[1]).add("eu.storware.cloudserver.websocket.WebsocketServerEndpoint");
		___results[2] = ___results[1];
		// The second and third sets stay empty; only the first set lists an endpoint class, given
		// by name as a string.
		___results[3] = new java.util.HashSet();
		___results[4] = ___results[3];
		___results[5] = new java.util.HashSet();
		___results[6] = ___results[5];
		___results[0] = new io.quarkus.undertow.websockets.runtime.WebsocketRecorder();
		___startupContext.putValue("proxykey96", ((io.quarkus.undertow.websockets.runtime.WebsocketRecorder) ___results[0]).createDeploymentInfo(
			(java.util.Set) (___results[2]),
			(java.util.Set) (___results[4]),
			(java.util.Set) (___results[6]),
			65536,
			false));
		// DeploymentException is checked and deploy_0 declares no exceptions, so it is wrapped in
		// IllegalStateException with the cause kept.
		try {
		___startupContext.putValue("proxykey100", ((io.quarkus.undertow.websockets.runtime.WebsocketRecorder) ___results[0]).createHandler(
			(io.quarkus.arc.runtime.BeanContainer) ___startupContext
					.getValue("proxykey85"),
			(java.util.function.Supplier) ___startupContext
					.getValue("proxykey62"),
			(io.undertow.websockets.WebSocketDeploymentInfo) ___startupContext
					.getValue("proxykey96")));
		} catch (javax.websocket.DeploymentException e) {
			throw new IllegalStateException(e);
		}
		return;
	}
}
