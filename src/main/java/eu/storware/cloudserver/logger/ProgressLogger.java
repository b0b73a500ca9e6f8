package eu.storware.cloudserver.logger;

import eu.storware.cloudserver.websocket.WebsocketServerEndpoint;

import javax.websocket.Session;

import org.jboss.logging.Logger;

/**
 * Logs the last message of each connected agent: the progress it reported.
 */
public class ProgressLogger {
	private static final Logger LOG = Logger.getLogger(ProgressLogger.class);

	/**
	 * Runs over every open session; an agent that has sent nothing yet logs "null", since onOpen
	 * stores only the time.
	 */
	public void log() {
		for (Session session : WebsocketServerEndpoint.SESSIONS) {
			LOG.infof("Agent %s progress: %s", session.getId(), session.getUserProperties().get(WebsocketServerEndpoint.LAST_MESSAGE));
		}
	}
}
