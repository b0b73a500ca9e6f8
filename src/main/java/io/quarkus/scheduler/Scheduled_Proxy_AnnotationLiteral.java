/*
 * A Scheduled annotation built at run time from constructor values, so schedule metadata can be
 * held as an instance. Each accessor returns exactly what the constructor received.
 */
package io.quarkus.scheduler;

import java.util.concurrent.TimeUnit;

import javax.enterprise.util.AnnotationLiteral;

public class Scheduled_Proxy_AnnotationLiteral extends AnnotationLiteral<Scheduled> implements Scheduled {
	private final Scheduled.ConcurrentExecution concurrentExecution;
	private final String cron;
	private final long delay;
	private final TimeUnit delayUnit;
	private final String delayed;
	private final String every;
	private final String identity;

	/**
	 * Nothing is checked or defaulted, so a null or empty cron, delayed or every stays as passed.
	 */
	public Scheduled_Proxy_AnnotationLiteral(Scheduled.ConcurrentExecution concurrentExecution, String cron, long delay, TimeUnit delayUnit,
			String delayed, String every, String identity) {
		this.concurrentExecution = concurrentExecution;
		this.cron = cron;
		this.delay = delay;
		this.delayUnit = delayUnit;
		this.delayed = delayed;
		this.every = every;
		this.identity = identity;
	}

	public Scheduled.ConcurrentExecution concurrentExecution() {
		return concurrentExecution;
	}

	public String cron() {
		return cron;
	}

	public long delay() {
		return delay;
	}

	public TimeUnit delayUnit() {
		return delayUnit;
	}

	public String delayed() {
		return delayed;
	}

	public String every() {
		return every;
	}

	public String identity() {
		return identity;
	}
}
