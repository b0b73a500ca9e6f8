/*
 * Runs SelfMonitoringTimer.action on a new instance per scheduler firing, logging heap and thread
 * figures; the execution argument is ignored.
 */
package eu.storware.cloudserver.timer;

import io.quarkus.scheduler.ScheduledExecution;
import io.quarkus.scheduler.runtime.ScheduledInvoker;

public class SelfMonitoringTimer_ScheduledInvoker_action_f823a4fdaca6d0f6b0df42223e0e7d4378ba7460 implements ScheduledInvoker {
	public void invokeBean(ScheduledExecution execution) {
		new SelfMonitoringTimer().action();
	}
}
