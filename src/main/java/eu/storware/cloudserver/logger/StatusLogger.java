/*
 * Logs at info level the size of the endpoint's shared session set, read afresh on every call.
 */
package eu.storware.cloudserver.logger;

import eu.storware.cloudserver.websocket.WebsocketServerEndpoint;

import org.jboss.logging.Logger;

/**
 * Logs how many agents are connected.
 */
public class StatusLogger {
	private static final Logger LOG = Logger.getLogger(StatusLogger.class);

	public void action() {
		LOG.infof("%d agents connected", WebsocketServerEndpoint.SESSIONS.size());
	}
}
