package eu.storware.cloudserver.websocket;

import java.time.Instant;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.websocket.OnClose;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

/**
 * The agents' endpoint: keeps the open session of each connected agent, with the time and text of its last message
 * in the session's user properties.
 */
@ServerEndpoint("/api/agent/websocket")
public class WebsocketServerEndpoint {
	public static final String LAST_MESSAGE = "lastMessage";
	public static final String LAST_MESSAGE_TIME = "lastMessageTime";
	/**
	 * The scheduled jobs iterate this set on their own threads while sessions open and close, so
	 * it must be a concurrent set.
	 */
	public static final Set<Session> SESSIONS = ConcurrentHashMap.newKeySet();

	@OnOpen
	public void onOpen(Session session) {
		// Put the time in before the session is added, so AgentLifeTimer never finds a session
		// without one.
		session.getUserProperties().put(LAST_MESSAGE_TIME, Instant.now());
		SESSIONS.add(session);
	}

	@OnMessage
	public void onMessage(Session session, String message) {
		session.getUserProperties().put(LAST_MESSAGE, message);
		// Text and time are two separate puts, so a reader may briefly see the new text with the
		// old time.
		session.getUserProperties().put(LAST_MESSAGE_TIME, Instant.now());
	}

	@OnClose
	public void onClose(Session session) {
		SESSIONS.remove(session);
	}
}
