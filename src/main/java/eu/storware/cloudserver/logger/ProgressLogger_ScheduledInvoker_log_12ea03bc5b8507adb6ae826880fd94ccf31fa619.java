/*
 * Runs ProgressLogger.log on a new ProgressLogger each time the scheduler fires; the execution
 * argument is never read.
 */
package eu.storware.cloudserver.logger;

import io.quarkus.scheduler.ScheduledExecution;
import io.quarkus.scheduler.runtime.ScheduledInvoker;

public class ProgressLogger_ScheduledInvoker_log_12ea03bc5b8507adb6ae826880fd94ccf31fa619 implements ScheduledInvoker {
	public void invokeBean(ScheduledExecution execution) {
		new ProgressLogger().log();
	}
}
