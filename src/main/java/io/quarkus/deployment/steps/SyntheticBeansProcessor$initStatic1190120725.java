/*
 * Follows the same pattern as the runtime variant, but for static-init support objects. It maps
 * three values read from "proxykey72", "proxykey22" and "proxykey32" to their bean identifiers and
 * passes the map to ArcRecorder.initStaticSupplierBeans.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");

		final Object[] results = new Object[3];
		deploy_0(context, results);
	}

	public void deploy_0(StartupContext context, Object[] results) {
		results[1] = new HashMap();
		// put returns the previous value for the key, and the conditional yields the map either
		// way, so each such line only adds one entry.
		results[1] = (((Map) results[1]).put("io_quarkus_jackson_runtime_JacksonConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c",
				context.getValue("proxykey72")) != null ? results[1] : results[1]);
		results[1] = (((Map) results[1]).put(
				"io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c",
				context.getValue("proxykey22")) != null ? results[1] : results[1]);
		results[1] = (((Map) results[1]).put("io_quarkus_agroal_runtime_DataSourceSupport_97d170e1550eee4afc0af065b78cda302a97674c",
				context.getValue("proxykey32")) != null ? results[1] : results[1]);
		results[2] = results[1];
		results[0] = new ArcRecorder();
		((ArcRecorder) results[0]).initStaticSupplierBeans((Map) results[2]);
	}
}
