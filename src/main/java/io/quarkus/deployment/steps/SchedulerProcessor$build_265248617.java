/*
 * Builds the scheduler's runtime context at startup. Four scheduled methods are each described by
 * a ScheduledMethodMetadata holding one Scheduled annotation literal, a method description and an
 * invoker class name, and the four are then collected into one list. deploy_0 passes that list,
 * the scheduler configuration and the executor read from "proxykey46" to
 * SchedulerRecorder.createContext, and stores the result under "proxykey81". The synthetic-bean
 * runtime task reads "proxykey81", so this task needs the thread-pool task to have run before it
 * and must itself run before the synthetic-bean runtime task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.scheduler.Scheduled;
import io.quarkus.scheduler.Scheduled_Proxy_AnnotationLiteral;
import io.quarkus.scheduler.runtime.ScheduledMethodMetadata;
import io.quarkus.scheduler.runtime.SchedulerConfig;
import io.quarkus.scheduler.runtime.SchedulerRecorder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class SchedulerProcessor$build_265248617 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("SchedulerProcessor.build");

		// The array has 24 slots because deploy_0 writes every index from 0 to 23, and it gives
		// each intermediate value its own slot even when that value only aliases another.
		final Object[] results = new Object[24];
		deploy_0(context, results);
	}

	public void deploy_0(StartupContext context, Object[] results) {
		results[1] = Config.SchedulerConfig;
		// An initial capacity of 4 matches the four metadata entries appended at the end, though
		// ArrayList would grow past it anyway.
		results[22] = new ArrayList(4);
		results[5] = new ScheduledMethodMetadata();
		results[3] = new ArrayList(1);
		results[2] = new Scheduled_Proxy_AnnotationLiteral(Scheduled.ConcurrentExecution.valueOf("PROCEED"), "", 0L,
				TimeUnit.valueOf("MINUTES"), "10m", "10m", "AgentLifeTimer");
		// Both branches of the conditional yield the same list, so the boolean from add is
		// discarded and results[4] is simply the one-element schedule list.
		results[4] = (((Collection) results[3]).add(results[2]) ? results[3] : results[3]);
		((ScheduledMethodMetadata) results[5]).setMethodDescription("eu.storware.cloudserver.timer.AgentLifeTimer#action");
		((ScheduledMethodMetadata) results[5]).setSchedules((List) results[4]);
		((ScheduledMethodMetadata) results[5])
				.setInvokerClassName(
						"eu.storware.cloudserver.timer.AgentLifeTimer_ScheduledInvoker_action_f823a4fdaca6d0f6b0df42223e0e7d4378ba7460");
		// results[6] refers to the same metadata object, and the final list is built from this
		// slot rather than from results[5].
		results[6] = results[5];
		results[10] = new ScheduledMethodMetadata();
		results[8] = new ArrayList(1);
		// Unlike the fixed "10m" and "30m" entries, these two schedule values are brace
		// expressions, which the scheduler resolves from configuration properties when it runs.
		results[7] = new Scheduled_Proxy_AnnotationLiteral(Scheduled.ConcurrentExecution.valueOf("PROCEED"), "", 0L,
				TimeUnit.valueOf("MINUTES"), "{microserver.statuslog.progress.delayed}", "{microserver.statuslog.progress.interval}",
				"StatusLogTimer");
		results[9] = (((Collection) results[8]).add(results[7]) ? results[8] : results[8]);
		((ScheduledMethodMetadata) results[10]).setMethodDescription("eu.storware.cloudserver.logger.StatusLogger#action");
		((ScheduledMethodMetadata) results[10]).setSchedules((List) results[9]);
		((ScheduledMethodMetadata) results[10])
				.setInvokerClassName(
						"eu.storware.cloudserver.logger.StatusLogger_ScheduledInvoker_action_f823a4fdaca6d0f6b0df42223e0e7d4378ba7460");
		results[11] = results[10];
		results[15] = new ScheduledMethodMetadata();
		results[13] = new ArrayList(1);
		results[12] = new Scheduled_Proxy_AnnotationLiteral(Scheduled.ConcurrentExecution.valueOf("PROCEED"), "", 0L,
				TimeUnit.valueOf("MINUTES"), "{microserver.progresslog.progress.delayed}", "{microserver.progresslog.progress.interval}",
				"ProgressLogTimer");
		results[14] = (((Collection) results[13]).add(results[12]) ? results[13] : results[13]);
		((ScheduledMethodMetadata) results[15]).setMethodDescription("eu.storware.cloudserver.logger.ProgressLogger#log");
		((ScheduledMethodMetadata) results[15]).setSchedules((List) results[14]);
		((ScheduledMethodMetadata) results[15])
				.setInvokerClassName(
						"eu.storware.cloudserver.logger.ProgressLogger_ScheduledInvoker_log_12ea03bc5b8507adb6ae826880fd94ccf31fa619");
		results[16] = results[15];
		results[20] = new ScheduledMethodMetadata();
		results[18] = new ArrayList(1);
		results[17] = new Scheduled_Proxy_AnnotationLiteral(Scheduled.ConcurrentExecution.valueOf("PROCEED"), "", 0L,
				TimeUnit.valueOf("MINUTES"), "30m", "30m", "SelfMonitoringTimer");
		results[19] = (((Collection) results[18]).add(results[17]) ? results[18] : results[18]);
		((ScheduledMethodMetadata) results[20]).setMethodDescription("eu.storware.cloudserver.timer.SelfMonitoringTimer#action");
		((ScheduledMethodMetadata) results[20]).setSchedules((List) results[19]);
		((ScheduledMethodMetadata) results[20])
				.setInvokerClassName(
						"eu.storware.cloudserver.timer.SelfMonitoringTimer_ScheduledInvoker_action_f823a4fdaca6d0f6b0df42223e0e7d4378ba7460");
		results[21] = results[20];
		// The four adds run in this order, so the list keeps the metadata in declaration order;
		// results[23] is reassigned each time but always refers to the same list object as
		// results[22].
		results[23] = (((Collection) results[22]).add(results[6]) ? results[22] : results[22]);
		results[23] = (((Collection) results[23]).add(results[11]) ? results[23] : results[23]);
		results[23] = (((Collection) results[23]).add(results[16]) ? results[23] : results[23]);
		results[23] = (((Collection) results[23]).add(results[21]) ? results[23] : results[23]);
		results[0] = new SchedulerRecorder();
		// createContext receives the executor that the thread-pool task stored under "proxykey46",
		// and its result is published under "proxykey81" for later tasks to read.
		context.putValue("proxykey81", ((SchedulerRecorder) results[0]).createContext((SchedulerConfig) results[1],
				(ExecutorService) context.getValue("proxykey46"), (List) results[23]));
	}
}
