/*
 * Checks the four scheduled jobs: their order and schedule expressions in the scheduler context,
 * that each invoker runs, that the status and progress loggers fire on a short interval with a
 * connected agent, and that the agent life timer closes only a silent session. Log lines are
 * caught by a handler on the package logger into a shared queue that the tests poll with await.
 * Sessions opened by a test are closed before it ends, so later tests can count sessions from
 * zero.
 */
package eu.storware.cloudserver.timer;

import eu.storware.cloudserver.websocket.WebsocketServerEndpoint;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runner.ApplicationImpl;
import io.quarkus.runner.StartedApplication;
import io.quarkus.scheduler.Scheduled;
import io.quarkus.scheduler.runtime.ScheduledMethodMetadata;
import io.quarkus.scheduler.runtime.SchedulerContext;

import java.net.http.WebSocket;
import java.time.Instant;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.stream.Collectors;

import javax.websocket.Session;

import org.jboss.logmanager.ExtLogRecord;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// One instance for the class: it is created, and the short intervals below set, before the application starts.
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class TimersTest extends StartedApplication {
	/**
	 * Concurrent queue: records are added from scheduler threads while test threads read and clear
	 * it.
	 */
	static final Queue<String> LOG = new ConcurrentLinkedQueue<>();

	static {
		// One second for both delay and interval, so the awaits below, which give up after about
		// 10 s, see several ticks.
		System.setProperty("microserver.statuslog.progress.delayed", "1s");
		System.setProperty("microserver.statuslog.progress.interval", "1s");
		System.setProperty("microserver.progresslog.progress.delayed", "1s");
		System.setProperty("microserver.progresslog.progress.interval", "1s");
	}

	/**
	 * JUnit runs the inherited start before this, so only records from after startup are captured.
	 */
	@BeforeAll
	static void captureLog() {
		java.util.logging.Logger.getLogger("eu.storware.cloudserver").addHandler(new Handler() {
			public void publish(LogRecord record) {
				// Handlers on the package logger also receive records from its child loggers; the
				// cast gives the text already formatted by infof.
				LOG.add(record.getLoggerName() + ": " + ((ExtLogRecord) record).getFormattedMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/**
	 * Calls the supplier on each use, so it reads whatever the map holds at that moment.
	 */
	static SchedulerContext context() {
		return (SchedulerContext) ArcRecorder.supplierMap.get(ApplicationImpl.SCHEDULER_CONTEXT).get();
	}

	@Test
	void theContextListsTheFourTimersAndTheirInvokersRunThem() throws Exception {
		// Index 0 is AgentLifeTimer; the last test relies on this order.
		List<ScheduledMethodMetadata> methods = context().getScheduledMethods();
		assertEquals(List.of("eu.storware.cloudserver.timer.AgentLifeTimer#action", "eu.storware.cloudserver.logger.StatusLogger#action",
				"eu.storware.cloudserver.logger.ProgressLogger#log", "eu.storware.cloudserver.timer.SelfMonitoringTimer#action"),
				methods.stream().map(ScheduledMethodMetadata::getMethodDescription).collect(Collectors.toList()));
		// The brace expressions resolve to the system properties above:
		// {microserver.statuslog.progress.interval} gives 1s.
		assertEquals(List.of("10m/10m", "{microserver.statuslog.progress.delayed}/{microserver.statuslog.progress.interval}",
				"{microserver.progresslog.progress.delayed}/{microserver.progresslog.progress.interval}", "30m/30m"),
				methods.stream().map(method -> {
					Scheduled scheduled = method.getSchedules().get(0);
					return scheduled.delayed() + "/" + scheduled.every();
				}).collect(Collectors.toList()));
		for (ScheduledMethodMetadata method : methods) {
			// A null execution is accepted because every invokeBean here ignores its argument.
			context().createInvoker(method.getInvokerClassName()).invoke(null);
		}
		// Only the SelfMonitoringTimer line is asserted, since it is the only one that does not
		// depend on connected agents.
		assertTrue(LOG.stream().anyMatch(line -> line.matches("eu.storware.cloudserver.timer.SelfMonitoringTimer: Heap used \\d+ MB of \\d+ MB, \\d+ live threads")), LOG.toString());
	}

	@Test
	void theConfiguredTimersRunOnScheduleWithTheConnectedAgents() throws Exception {
		// Clears earlier lines so the awaited lines come from this run.
		LOG.clear();
		WebSocket agent = connectAgent();
		// The endpoint stores this text as the last message, and ProgressLogger prints it on its
		// next tick.
		agent.sendText("restore 75%", true).join();
		await(() -> LOG.stream().anyMatch(line -> line.equals("eu.storware.cloudserver.logger.StatusLogger: 1 agents connected")));
		await(() -> LOG.stream().anyMatch(line -> line.matches("eu.storware.cloudserver.logger.ProgressLogger: Agent \\S+ progress: restore 75%")));
		agent.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
		// onClose removes the session, leaving the set empty for the other tests.
		await(WebsocketServerEndpoint.SESSIONS::isEmpty);
	}

	@Test
	void agentLifeTimerClosesASilentAgentAndKeepsOneThatHasJustWritten() throws Exception {
		WebSocket silent = connectAgent();
		await(() -> WebsocketServerEndpoint.SESSIONS.size() == 1);
		Session silentSession = WebsocketServerEndpoint.SESSIONS.iterator().next();
		// Backdates the silent session to 1 s beyond LIMIT, so the next action call closes it
		// without a ten-minute wait.
		silentSession.getUserProperties().put(WebsocketServerEndpoint.LAST_MESSAGE_TIME, Instant.now().minus(AgentLifeTimer.LIMIT).minusSeconds(1));
		WebSocket talking = connectAgent();
		talking.sendText("backup 10%", true).join();
		await(() -> WebsocketServerEndpoint.SESSIONS.size() == 2);
		// Runs AgentLifeTimer's invoker directly instead of waiting for its ten-minute schedule.
		context().createInvoker(context().getScheduledMethods().get(0).getInvokerClassName()).invoke(null);
		// Closing does not remove the session itself; onClose removes it afterwards, hence the
		// wait.
		await(() -> !silentSession.isOpen() && WebsocketServerEndpoint.SESSIONS.size() == 1);
		assertFalse(WebsocketServerEndpoint.SESSIONS.contains(silentSession));
		assertTrue(silent.isInputClosed());
		assertFalse(talking.isInputClosed());
		talking.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
		await(WebsocketServerEndpoint.SESSIONS::isEmpty);
	}
}
