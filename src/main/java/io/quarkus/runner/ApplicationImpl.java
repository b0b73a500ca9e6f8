/*
 * Starts the back end in two phases that share one StartupContext. The static block runs once per
 * JVM: it forces config loading, sets up logging and context propagation, and puts the static-init
 * values into the context before the static synthetic-bean step deploys. doStart then puts each
 * runtime value into the context just before the deploy step that follows it, builds the bean
 * container and the two data sources, wires the HTTP router and websocket, opens the socket and
 * only then starts the scheduler. doStop stops the scheduler before closing the shared context.
 */
package io.quarkus.runner;

import io.agroal.api.AgroalDataSource;
import io.agroal.api.configuration.supplier.AgroalDataSourceConfigurationSupplier;
import io.agroal.api.security.NamePrincipal;
import io.agroal.api.security.SimplePassword;
import io.quarkus.agroal.runtime.AgroalRecorder;
import io.quarkus.agroal.runtime.DataSourceSupport;
import io.quarkus.arc.Arc;
import io.quarkus.arc.impl.LazyValue;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.deployment.steps.*;
import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.jackson.runtime.JacksonRecorder;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LocalesBuildTimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupEvent;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;
import io.quarkus.scheduler.SkippedExecution;
import io.quarkus.scheduler.runtime.SchedulerContext;
import io.quarkus.scheduler.runtime.SimpleScheduler;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService;
import io.quarkus.smallrye.openapi.runtime.OpenApiHandler;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.vertx.core.Handler;
import io.vertx.ext.web.RoutingContext;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;
import org.flywaydb.core.Flyway;
import org.jboss.logging.Logger;

/**
 * Runs the startup steps: the static ones once, when the class loads, the runtime ones in doStart.
 */
public class ApplicationImpl extends Application {
	/**
	 * Key under which ArcRecorder's supplier map holds the SchedulerContext; doStart and the tests
	 * look the context up with it.
	 */
	public static final String SCHEDULER_CONTEXT = "io_quarkus_scheduler_runtime_SchedulerContext_97d170e1550eee4afc0af065b78cda302a97674c";
	static final Logger LOG = Logger.getLogger("io.quarkus.application");
	/**
	 * One context shared by the static block and doStart; being static, it exists before any
	 * instance is made.
	 */
	static final StartupContext STARTUP_CONTEXT = new StartupContext();

	static {
		// Must run first: it loads Config, whose static block builds and registers the
		// configuration that every later step reads, the log settings on the next line included.
		Config.ensureInitialized();
		// Logging is set up from the two log config roots before any later step logs.
		new LoggingSetupRecorder().initializeLogging(Config.LogConfig, Config.LogBuildTimeConfig, Collections.emptyList(), Collections.emptyList(),
				Collections.emptyList(), new RuntimeValue<>(Optional.empty()));
		List providers = new ArrayList();
		// Each ThreadContextProvider and ContextManagerExtension that ServiceLoader finds is
		// collected and handed to the context propagation recorder.
		ServiceLoader.load(ThreadContextProvider.class).forEach(providers::add);
		List extensions = new ArrayList();
		ServiceLoader.load(ContextManagerExtension.class).forEach(extensions::add);
		new SmallRyeContextPropagationRecorder().configureStaticInit(providers, extensions);
		// These static-init values go into the shared context before the deploy call below, which
		// receives that context.
		STARTUP_CONTEXT.putValue("proxykey72", new JacksonRecorder().jacksonConfigSupport(Config.JacksonBuildTimeConfig));
		STARTUP_CONTEXT.putValue("proxykey22", new HibernateValidatorRecorder().resteasyConfigSupportSupplier(false));
		// Declares two PostgreSQL data sources, agent and log: the same two names doStart passes
		// to dataSource to build their pools.
		STARTUP_CONTEXT.putValue("proxykey32", new AgroalRecorder().dataSourceSupportSupplier(new DataSourceSupport(false, false,
				Map.of("agent", new DataSourceSupport.Entry("agent", "postgresql", "org.postgresql.Driver", false),
						"log", new DataSourceSupport.Entry("log", "postgresql", "org.postgresql.Driver", false)))));
		new SyntheticBeansProcessor$initStatic1190120725().deploy(STARTUP_CONTEXT);
	}

	/**
	 * Set at the end of doStart; stays null if startup fails before that point, which doStop
	 * checks.
	 */
	private SimpleScheduler scheduler;

	public ApplicationImpl() {
		super(false);
	}

	@Override
	protected void doStart(String[] args) {
		// The static context is reused, so values put by the static block stay visible to the
		// runtime steps.
		StartupContext context = STARTUP_CONTEXT;
		context.setCommandLineArguments(args);
		// Not put by this class; it is handed to the bean container and validator factory setup
		// below.
		ShutdownContext shutdown = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
		VertxCoreRecorder vertx = new VertxCoreRecorder();
		// The thread factory and execution handler are put before the executor step that follows,
		// and the event-loop count only after the Vert.x core step.
		context.putValue("proxykey20", vertx.createThreadFactory());
		context.putValue("proxykey27", vertx.executionContextHandler());
		new ThreadPoolSetup$createExecutor_1937095500().deploy(context);
		new SmallRyeContextPropagationProcessor$build1300494616().deploy(context);
		new VertxCoreProcessor$build_1776260624().deploy(context);
		context.putValue("proxykey42", vertx.calculateEventLoopThreads(Config.VertxConfiguration));
		// The locale config holds only the JVM default locale, and the validator factory receives
		// it.
		LocalesBuildTimeConfig locales = new LocalesBuildTimeConfig();
		locales.defaultLocale = Locale.getDefault();
		locales.locales = Set.of(locales.defaultLocale);
		try {
			ArcRecorder arc = new ArcRecorder();
			// The classes to validate are the JAX-RS resource classes: the first commit holds none.
			context.putValue("proxykey85", arc.initBeanContainer(arc.getContainer(shutdown), List.of(new HibernateValidatorRecorder()
					.initializeValidatorFactory(Set.of(), Set.of(), false, false, shutdown, locales, Config.HibernateValidatorBuildTimeConfig))));
		} catch (Exception e) {
			// Checked exceptions from container or validator setup are rethrown unchecked, so
			// start fails at once.
			throw new IllegalStateException(e);
		}
		// Runs after the bean container exists, since the scheduler context is later read from
		// ArcRecorder's supplier map.
		new SchedulerProcessor$build_265248617().deploy(context);
		context.putValue("proxykey18", new HttpSecurityRecorder().setupBasicAuth(Config.HttpBuildTimeConfig));
		// Both data sources are lazy: no connection pool is built until a supplier or a Flyway
		// factory first calls get.
		LazyValue<AgroalDataSource> agent = dataSource("agent");
		LazyValue<AgroalDataSource> log = dataSource("log");
		context.putValue("proxykey37", (Supplier) agent::get);
		context.putValue("proxykey43", (Supplier) log::get);
		// Each Flyway instance is lazy too and binds to its own data source, agent or log, only
		// when first requested.
		context.putValue("proxykey51", (Supplier) new LazyValue<>(() -> Flyway.configure().dataSource(agent.get()).load())::get);
		context.putValue("proxykey52", (Supplier) new LazyValue<>(() -> Flyway.configure().dataSource(log.get()).load())::get);
		new SyntheticBeansProcessor$initRuntime_975230615().deploy(context);
		new WebsocketProcessor$setupWorker548595205().deploy(context);
		Handler<RoutingContext> openApi = new OpenApiRecorder().handler(Config.OpenApiRuntimeConfig);
		// When the recorder returns an OpenApiHandler, a document service is created by hand, its
		// create method called and the service written into the handler's field by reflection; any
		// other handler is stored as returned.
		if (openApi instanceof OpenApiHandler) {
			OpenApiDocumentService document = new OpenApiDocumentService();
			Reflections.invokeMethod(OpenApiDocumentService.class, "create", new Class[0], document, new Object[0]);
			Reflections.writeField(OpenApiHandler.class, "openApiDocumentService", openApi, document);
		}
		context.putValue("proxykey34", openApi);
		// Stand-in for RESTEasy's handler: the agents' JAX-RS resources are not part of this program, so every request
		// under the root path is handed on and ends in the router's own not-found handling.
		context.putValue("proxykey94", (Handler<RoutingContext>) RoutingContext::next);
		// From here the order is fixed: router initialized, websocket deployed, CORS handler put,
		// router finalized, shutdown hook set, and only then the socket opened, so no request is
		// served before the routes exist.
		new VertxHttpProcessor$initializeRouter_2005395277().deploy(context);
		new WebsocketProcessor$deploy1822837029().deploy(context);
		context.putValue("proxykey40", new CORSRecorder().corsHandler(Config.HttpConfiguration_2));
		new VertxHttpProcessor$finalizeRouter_617594651().deploy(context);
		new ShutdownListenerBuildStep$setupShutdown24485890().deploy(context);
		new VertxHttpProcessor$openSocket_2064782366().deploy(context);
		// The scheduler is built from the SchedulerContext in ArcRecorder's supplier map and the
		// runtime config, with a bean manager event for SkippedExecution.
		scheduler = new SimpleScheduler((SchedulerContext) ArcRecorder.supplierMap.get(SCHEDULER_CONTEXT).get(), Config.SchedulerRuntimeConfig,
				Arc.container().beanManager().getEvent().select(SkippedExecution.class));
		// start is called through reflection with a fresh StartupEvent, as the last step, after
		// the socket is open.
		Reflections.invokeMethod(SimpleScheduler.class, "start", new Class[] { StartupEvent.class }, scheduler, new Object[] { new StartupEvent() });
		// The port comes from the http config root, e.g. the value the tests set through the
		// quarkus.http.port system property.
		LOG.infof("Back end started on port %d", Config.HttpConfiguration_2.port);
	}

	@Override
	protected void doStop() {
		// Null when doStart never reached its end.
		if (scheduler != null) {
			Reflections.invokeMethod(SimpleScheduler.class, "stop", new Class[0], scheduler, new Object[0]);
		}
		// Closed only after the scheduler has stopped, so no scheduled job runs while the context
		// closes.
		STARTUP_CONTEXT.close();
	}

	@Override
	public String getName() {
		return "back-end";
	}

	/**
	 * Builds a lazy pool of at most 20 connections from quarkus.datasource.<name>.jdbc.url,
	 * username and password; name agent reads quarkus.datasource.agent.jdbc.url. A missing key
	 * makes getValue throw on the first get, not at startup.
	 */
	private static LazyValue<AgroalDataSource> dataSource(String name) {
		String prefix = "quarkus.datasource." + name + ".";
		return new LazyValue<>(() -> {
			try {
				return AgroalDataSource.from(new AgroalDataSourceConfigurationSupplier().connectionPoolConfiguration(pool -> pool.maxSize(20)
						.connectionFactoryConfiguration(factory -> factory.jdbcUrl(Config.CONFIG.getValue(prefix + "jdbc.url", String.class))
								.principal(new NamePrincipal(Config.CONFIG.getValue(prefix + "username", String.class)))
								.credential(new SimplePassword(Config.CONFIG.getValue(prefix + "password", String.class))))));
			} catch (SQLException e) {
				// The lazy supplier cannot throw a checked exception, so the SQLException is
				// wrapped.
				throw new IllegalStateException(e);
			}
		});
	}
}
