/*
 * Registers a single bean with the container, the JAX-RS endpoint validation interceptor, built
 * from two lazy providers: one reads the config support from ArcRecorder's supplier map, the other
 * makes a validator.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.hibernate.validator.runtime.ValidatorProvider;
import io.quarkus.hibernate.validator.runtime.jaxrs.JaxrsEndPointValidationInterceptor_Bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class Default_ComponentsProvider implements ComponentsProvider {
	public Components getComponents() {
		List beans = new ArrayList();
		// The map lookup runs only when the provider is called, so the entry must exist by the
		// time the interceptor is created, not when this method runs.
		Supplier resteasyConfigSupport = () -> (InjectableReferenceProvider) creationalContext -> ArcRecorder.supplierMap
				.get("io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c").get();
		// Each call builds a new ValidatorProvider and asks it for a validator.
		Supplier validator = () -> (InjectableReferenceProvider) creationalContext -> new ValidatorProvider().validator();
		beans.add(new JaxrsEndPointValidationInterceptor_Bean(resteasyConfigSupport, validator));
		return new Components(beans, Collections.emptyList(), Collections.emptyList(), Collections.emptyMap());
	}
}
