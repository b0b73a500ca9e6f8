/*
 * Builds one SmallRyeConfig when the class loads, installs it as the process-wide config, then
 * fills each config root object by reflection from the keys under its prefix and exposes the roots
 * as static fields that startup code reads. All roots are filled after CONFIG is registered, so
 * they see the same sources; the Jackson root is set by hand instead. Callers force this loading
 * with ensureInitialized, and system properties set before that, such as the tests' port, are part
 * of what the roots read.
 */
package io.quarkus.runtime.generated;

import io.quarkus.arc.impl.Reflections;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

/**
 * Config roots, each filled from the settings under its own prefix, with its declared defaults.
 */
public final class Config {
	public static final SmallRyeConfig CONFIG;
	public static io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
	public static io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration;
	public static io.quarkus.scheduler.runtime.SchedulerConfig SchedulerConfig;
	public static io.quarkus.scheduler.runtime.SchedulerRuntimeConfig SchedulerRuntimeConfig;
	public static io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;
	public static io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
	public static io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration_2;
	public static io.quarkus.runtime.LiveReloadConfig LiveReloadConfig_2;
	public static io.quarkus.runtime.logging.LogConfig LogConfig;
	public static io.quarkus.runtime.logging.LogBuildTimeConfig LogBuildTimeConfig;
	public static io.quarkus.jackson.runtime.JacksonBuildTimeConfig JacksonBuildTimeConfig;
	public static io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig OpenApiRuntimeConfig;
	public static io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig HibernateValidatorBuildTimeConfig;

	static {
		CONFIG = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
		// Registered both with Quarkus and with the MicroProfile resolver for the context class
		// loader, so config lookups from that loader return this same instance.
		QuarkusConfigFactory.setConfig(CONFIG);
		ConfigProviderResolver.instance().registerConfig(CONFIG, Thread.currentThread().getContextClassLoader());
		ThreadPoolConfig = root("quarkus.thread-pool", new io.quarkus.runtime.ThreadPoolConfig());
		VertxConfiguration = root("quarkus.vertx", new io.quarkus.vertx.core.runtime.config.VertxConfiguration());
		SchedulerConfig = root("quarkus.scheduler", new io.quarkus.scheduler.runtime.SchedulerConfig());
		// Shares the quarkus.scheduler prefix with SchedulerConfig: two separate objects are
		// filled from the same prefix.
		SchedulerRuntimeConfig = root("quarkus.scheduler", new io.quarkus.scheduler.runtime.SchedulerRuntimeConfig());
		ShutdownConfig = root("quarkus.shutdown", new io.quarkus.runtime.shutdown.ShutdownConfig());
		HttpBuildTimeConfig = root("quarkus.http", new io.quarkus.vertx.http.runtime.HttpBuildTimeConfig());
		// Likewise shares quarkus.http with HttpBuildTimeConfig; startup reads the port from this
		// one.
		HttpConfiguration_2 = root("quarkus.http", new io.quarkus.vertx.http.runtime.HttpConfiguration());
		LiveReloadConfig_2 = root("quarkus.live-reload", new io.quarkus.runtime.LiveReloadConfig());
		LogConfig = root("quarkus.log", new io.quarkus.runtime.logging.LogConfig());
		LogBuildTimeConfig = root("quarkus.log", new io.quarkus.runtime.logging.LogBuildTimeConfig());
		// ConfigInstantiator cannot convert the absent Optional<ZoneId>: the declared defaults are set here.
		JacksonBuildTimeConfig = new io.quarkus.jackson.runtime.JacksonBuildTimeConfig();
		JacksonBuildTimeConfig.timezone = java.util.Optional.of(java.time.ZoneId.of("UTC"));
		OpenApiRuntimeConfig = root("quarkus.smallrye-openapi", new io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig());
		HibernateValidatorBuildTimeConfig = root("quarkus.hibernate-validator",
				new io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig());
	}

	/**
	 * The body is empty: calling it only triggers class initialization, which runs the static
	 * block once; later calls do nothing.
	 */
	public static void ensureInitialized() {
	}

	/**
	 * Calls ConfigInstantiator.handleObject through reflection with a null receiver, as the method
	 * is static, to set root's fields from CONFIG under prefix; the same object is returned so
	 * each field is assigned in one step.
	 */
	private static <T> T root(String prefix, T root) {
		Reflections.invokeMethod(ConfigInstantiator.class, "handleObject", new Class[] { String.class, Object.class, SmallRyeConfig.class }, null,
				new Object[] { prefix, root, CONFIG });
		return root;
	}
}
