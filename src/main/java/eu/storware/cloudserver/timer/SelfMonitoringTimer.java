package eu.storware.cloudserver.timer;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;

import org.jboss.logging.Logger;

/**
 * Logs the heap used, the heap maximum and the number of live threads.
 */
public class SelfMonitoringTimer {
	private static final Logger LOG = Logger.getLogger(SelfMonitoringTimer.class);

	public void action() {
		MemoryUsage heap = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
		// Shifting by 20 gives whole MB, rounded down: 1,572,864 bytes logs 1. An undefined
		// maximum is -1 and logs -1.
		LOG.infof("Heap used %d MB of %d MB, %d live threads", heap.getUsed() >> 20, heap.getMax() >> 20,
				ManagementFactory.getThreadMXBean().getThreadCount());
	}
}
