/*
 * Checks that the bean container resolves exactly one around-invoke interceptor for the
 * JaxrsEndPointValidated binding, that creating it pulls the config support and a validator
 * through the bean's providers, and that an invocation through a chain holding only that
 * interceptor reaches the target and returns its result unchanged.
 */
package io.quarkus.hibernate.validator.runtime.jaxrs;

import io.quarkus.arc.Arc;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InterceptorInvocation;
import io.quarkus.arc.impl.InvocationContexts;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.hibernate.validator.runtime.interceptor.AbstractMethodValidationInterceptor;
import io.quarkus.runner.StartedApplication;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import javax.enterprise.inject.spi.InterceptionType;
import javax.enterprise.inject.spi.Interceptor;
import javax.validation.Validator;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JaxrsEndPointValidationInterceptorTest extends StartedApplication {
	public static class Resource {
		public String echo(String text) {
			return text;
		}
	}

	@Test
	void arcResolvesTheInterceptorAndItValidatesTheInvocation() throws Exception {
		JaxrsEndPointValidated_Shared_AnnotationLiteral binding = new JaxrsEndPointValidated_Shared_AnnotationLiteral();
		// Resolution is by the binding instance, so the literal must equal the annotation the
		// interceptor declares.
		List<Interceptor<?>> interceptors = Arc.container().beanManager().resolveInterceptors(InterceptionType.AROUND_INVOKE, binding);
		assertEquals(1, interceptors.size());
		JaxrsEndPointValidationInterceptor_Bean bean = (JaxrsEndPointValidationInterceptor_Bean) interceptors.get(0);
		// Creating the instance calls both providers from the components provider: the supplier
		// map entry and a new validator.
		JaxrsEndPointValidationInterceptor interceptor = bean.get(new CreationalContextImpl<>(bean));
		assertFalse(interceptor.resteasyConfigSupport.isJsonDefault());
		assertTrue(Reflections.readField(AbstractMethodValidationInterceptor.class, "validator", interceptor) instanceof Validator);

		Resource resource = new Resource();
		Method echo = Resource.class.getMethod("echo", String.class);
		// A chain of one: after the interceptor proceeds, the lambda calls echo with the first
		// parameter, so "agent" comes back as is.
		List<InterceptorInvocation> chain = List.of(InterceptorInvocation.aroundInvoke(bean, interceptor));
		// The validator checks the classes the program hands it, its JAX-RS resources: none here.
		assertEquals("agent", InvocationContexts.performAroundInvoke(resource, echo, context -> resource.echo((String) context.getParameters()[0]),
				new Object[] { "agent" }, chain, Set.of(binding)));
		// The bean takes part only in around-invoke, not in lifecycle callbacks.
		assertFalse(bean.intercepts(InterceptionType.POST_CONSTRUCT));
	}
}
