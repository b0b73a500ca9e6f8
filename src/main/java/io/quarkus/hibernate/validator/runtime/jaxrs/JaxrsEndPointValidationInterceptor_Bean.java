/*
 * Describes JaxrsEndPointValidationInterceptor to the Arc container and creates its instances. The
 * constructor fixes the type set and the binding set once. create builds a new interceptor and
 * injects its two dependencies through the suppliers passed in. get calls create and, when needed,
 * ties the instance to its parent context. intercepts and intercept route AROUND_INVOKE to method
 * validation and AROUND_CONSTRUCT to constructor validation, and equality rests on the identifier
 * string alone.
 */
package io.quarkus.hibernate.validator.runtime.jaxrs;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.hibernate.validator.runtime.interceptor.AbstractMethodValidationInterceptor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.interceptor.InvocationContext;

public class JaxrsEndPointValidationInterceptor_Bean
        implements InjectableInterceptor, Supplier {
    private final Set types;

    private final Set bindings;

    /**
     * This supplier and the one below are called on each create call, not in the constructor, so
     * each provider is looked up only when an instance is made.
     */
    private final Supplier resteasyConfigSupportProviderSupplier;

    private final Supplier validatorProviderSupplier;

    public JaxrsEndPointValidationInterceptor_Bean(Supplier resteasyConfigSupportProviderSupplier,
            Supplier validatorProviderSupplier) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            this.resteasyConfigSupportProviderSupplier = resteasyConfigSupportProviderSupplier;
            this.validatorProviderSupplier = validatorProviderSupplier;
            HashSet types = new HashSet();
            // The class is loaded by name through the thread's context class loader, with
            // initialization; a missing class raises ClassNotFoundException, which the catch below
            // rethrows unchecked.
            Class interceptorClass = Class.forName(
                    "io.quarkus.hibernate.validator.runtime.jaxrs.JaxrsEndPointValidationInterceptor", true, loader);
            types.add(interceptorClass);
            // The type set is wrapped read-only before getTypes hands it out.
            this.types = Collections.unmodifiableSet(types);
            HashSet bindings = new HashSet();
            JaxrsEndPointValidated_Shared_AnnotationLiteral literal = new JaxrsEndPointValidated_Shared_AnnotationLiteral();
            bindings.add(literal);
            this.bindings = bindings;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * This fixed identifier string is the only thing equals compares for other beans.
     */
    public String getIdentifier() {
        return "88794543a5dab8377d0431a919f007055f763e69";
    }

    /**
     * Returns this bean itself, so the bean serves as the Supplier of its own reference.
     */
    public Object get() {
        return this;
    }

    public JaxrsEndPointValidationInterceptor create(CreationalContext creationalContext) {
        try {
            JaxrsEndPointValidationInterceptor target = new JaxrsEndPointValidationInterceptor();
            InjectableReferenceProvider resteasyConfigSupportProvider;
            Object resteasyConfigSupport;
            // Any RuntimeException here is rethrown as a new RuntimeException whose message names
            // this injection point, with the original kept as cause; the validator injection below
            // does the same.
            try {
                resteasyConfigSupportProvider = (InjectableReferenceProvider) resteasyConfigSupportProviderSupplier.get();
                resteasyConfigSupport = resteasyConfigSupportProvider.get(CreationalContextImpl.child(resteasyConfigSupportProvider, creationalContext));
                target.resteasyConfigSupport = (ResteasyConfigSupport) resteasyConfigSupport;
            } catch (RuntimeException re) {
                throw new RuntimeException(
                        "Error injecting io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport io.quarkus.hibernate.validator.runtime.jaxrs.JaxrsEndPointValidationInterceptor.resteasyConfigSupport",
                        re);
            }
            InjectableReferenceProvider validatorProvider;
            Object validator;
            try {
                validatorProvider = (InjectableReferenceProvider) validatorProviderSupplier.get();
                validator = validatorProvider.get(CreationalContextImpl.child(validatorProvider, creationalContext));
                // validator is a field of the superclass AbstractMethodValidationInterceptor, so
                // it is written by name through Reflections rather than assigned directly as
                // resteasyConfigSupport is above.
                Reflections.writeField(AbstractMethodValidationInterceptor.class, "validator", target, validator);
            } catch (RuntimeException re) {
                throw new RuntimeException(
                        "Error injecting javax.validation.Validator io.quarkus.hibernate.validator.runtime.interceptor.AbstractMethodValidationInterceptor.validator",
                        re);
            }
            return target;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public JaxrsEndPointValidationInterceptor get(CreationalContext creationalContext) {
        JaxrsEndPointValidationInterceptor instance = create(creationalContext);
        // creationalContext must be a CreationalContextImpl, or this cast throws
        // ClassCastException. The instance is registered with the parent only when the context
        // reports dependent instances.
        if (!((CreationalContextImpl) creationalContext).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        return instance;
    }

    public Set getTypes() {
        return types;
    }

    public Class getBeanClass() {
        return JaxrsEndPointValidationInterceptor.class;
    }

    public Set getInterceptorBindings() {
        return bindings;
    }

    /**
     * Returns true only for AROUND_INVOKE and AROUND_CONSTRUCT; any other type, such as
     * POST_CONSTRUCT, gives false.
     */
    public boolean intercepts(InterceptionType type) {
        if (!InterceptionType.AROUND_INVOKE.equals(type)) {
            if (!InterceptionType.AROUND_CONSTRUCT.equals(type)) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * instance must be a JaxrsEndPointValidationInterceptor. AROUND_INVOKE returns whatever
     * validateMethodInvocation returns, while AROUND_CONSTRUCT runs validateConstructorInvocation
     * and returns null; any other type also returns null.
     */
    public Object intercept(InterceptionType type, Object instance, InvocationContext ctx) throws Exception {
        if (!InterceptionType.AROUND_INVOKE.equals(type)) {
            if (!InterceptionType.AROUND_CONSTRUCT.equals(type)) {
                return null;
            } else {
                ((JaxrsEndPointValidationInterceptor) instance).validateConstructorInvocation(ctx);
                return null;
            }
        } else {
            return ((JaxrsEndPointValidationInterceptor) instance).validateMethodInvocation(ctx);
        }
    }

    public int getPriority() {
        return 4800;
    }

    /**
     * Two beans are equal when they are the same object, or when the other is any InjectableBean
     * that reports the same identifier string; null and other types give false.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                if (obj instanceof InjectableBean) {
                    return "88794543a5dab8377d0431a919f007055f763e69"
                            .equals(((InjectableBean) obj).getIdentifier());
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The hash is constant, so every instance of this class hashes alike, which keeps it
     * consistent with equals between such instances.
     */
    public int hashCode() {
        return -1311759113;
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased, so nothing is checked and t is thrown as it is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), even though the
        // method never returns normally.
        throw (T) t;
    }

}
