/*
 * Closes every agent session silent for longer than LIMIT with a going-away code; a failed close
 * is logged and the loop goes on to the next session.
 */
package eu.storware.cloudserver.timer;

import eu.storware.cloudserver.websocket.WebsocketServerEndpoint;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;

import javax.websocket.CloseReason;
import javax.websocket.Session;

import org.jboss.logging.Logger;

/**
 * Closes the session of each agent that has sent nothing for longer than the limit.
 */
public class AgentLifeTimer {
	private static final Logger LOG = Logger.getLogger(AgentLifeTimer.class);
	static final Duration LIMIT = Duration.ofMinutes(10);

	public void action() {
		Instant silentSince = Instant.now().minus(LIMIT);
		for (Session session : WebsocketServerEndpoint.SESSIONS) {
			// onOpen stores this time before adding the session to the set, so the value is
			// present.
			Instant last = (Instant) session.getUserProperties().get(WebsocketServerEndpoint.LAST_MESSAGE_TIME);
			// Strictly before: with cutoff now minus 10 min, a last message 10 min 1 s ago closes
			// the session, while exactly 10 min ago keeps it.
			if (last.isBefore(silentSince)) {
				LOG.infof("Closing agent %s: nothing received since %s", session.getId(), last);
				try {
					session.close(new CloseReason(CloseReason.CloseCodes.GOING_AWAY, "No message for " + LIMIT));
				} catch (IOException e) {
					LOG.warnf(e, "Closing agent %s failed", session.getId());
				}
			}
		}
	}
}
