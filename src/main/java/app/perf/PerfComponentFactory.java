/*
 * Supplies FirebasePerformance objects to dependency injection from seven providers. create and
 * the constructor only store the providers. Each get call reads them all and builds a new
 * FirebasePerformance through newInstance, so nothing is cached here.
 */
package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public final class PerfComponentFactory implements inject.Provider {
	private final inject.Provider firebaseAppProvider;
	private final inject.Provider transportFactoryProvider;
	private final inject.Provider clockProvider;
	private final inject.Provider transportProviderB;
	private final inject.Provider remoteConfigProvider;
	private final inject.Provider configProvider;
	private final inject.Provider sessionManagerProvider;

	/**
	 * The providers are left unread until get, so their values are resolved again on every call.
	 */
	public PerfComponentFactory(
			inject.Provider firebaseAppProvider,
			inject.Provider transportFactoryProvider,
			inject.Provider clockProvider,
			inject.Provider transportProviderB,
			inject.Provider remoteConfigProvider,
			inject.Provider configProvider,
			inject.Provider sessionManagerProvider) {
		this.firebaseAppProvider = firebaseAppProvider;
		this.transportFactoryProvider = transportFactoryProvider;
		this.clockProvider = clockProvider;
		this.transportProviderB = transportProviderB;
		this.remoteConfigProvider = remoteConfigProvider;
		this.configProvider = configProvider;
		this.sessionManagerProvider = sessionManagerProvider;
	}

	/**
	 * A static factory equivalent to the constructor, keeping the arguments in the order that get
	 * later reads them.
	 */
	public static PerfComponentFactory create(
			inject.Provider firebaseAppProvider,
			inject.Provider transportFactoryProvider,
			inject.Provider clockProvider,
			inject.Provider transportProviderB,
			inject.Provider remoteConfigProvider,
			inject.Provider configProvider,
			inject.Provider sessionManagerProvider) {
		return new PerfComponentFactory(
				firebaseAppProvider,
				transportFactoryProvider,
				clockProvider,
				transportProviderB,
				remoteConfigProvider,
				configProvider,
				sessionManagerProvider);
	}

	/**
	 * A static builder that passes its seven arguments straight to the FirebasePerformance
	 * constructor in the same order. It can be used without any providers.
	 */
	public static FirebasePerformance newInstance(
			firebase.FirebaseCore firebaseApp,
			components.DeferredProvider componentProvider,
			installations.InstallationsApi installationsApi,
			components.DeferredProvider transportProvider,
			RemoteConfigManager remoteConfigManager,
			com.google.firebase.perf.config.ConfigResolver configResolver,
			SessionManager sessionManager) {
		return new FirebasePerformance(firebaseApp, componentProvider, installationsApi, transportProvider, remoteConfigManager, configResolver, sessionManager);
	}

	@Override
	public FirebasePerformance get() {
		// Providers map to newInstance's parameters by position, not by name. The third,
		// clockProvider, must yield an InstallationsApi, and the second and fourth must yield
		// DeferredProvider values. A mismatch throws ClassCastException here.
		return newInstance(
				(firebase.FirebaseCore) firebaseAppProvider.get(),
				(components.DeferredProvider) transportFactoryProvider.get(),
				(installations.InstallationsApi) clockProvider.get(),
				(components.DeferredProvider) transportProviderB.get(),
				(RemoteConfigManager) remoteConfigProvider.get(),
				(com.google.firebase.perf.config.ConfigResolver) configProvider.get(),
				(SessionManager) sessionManagerProvider.get());
	}
}
