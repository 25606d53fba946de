/*
 * Wires performance monitoring into the app at construction. It gives the config resolver the
 * application context and registers activity lifecycle and cold-start callbacks with the app state
 * monitor. It may then start app-start tracing, and last it starts gauge collection.
 */
package app.perf;

import firebase.FirebaseCore;
import firebase.StartupMarker;

import android.content.Context;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

public class FirebasePerfInitializer{
	public FirebasePerfInitializer(FirebaseCore firebaseApp, StartupMarker remoteConfig, Executor executor) {
		Context context = firebaseApp.getApplicationContext();
		com.google.firebase.perf.config.ConfigResolver.getInstance().setApplicationContext(context);

		com.google.firebase.perf.application.AppStateMonitor appStateMonitor = com.google.firebase.perf.application.AppStateMonitor.getInstance();
		appStateMonitor.registerActivityLifecycleCallbacks(context);
		appStateMonitor.registerForAppColdStart(new FirebaseAppInitCallback());

		// App-start tracing is set up only when a StartupMarker is supplied. Its
		// start-from-background runnable runs on the given executor.
		if (remoteConfig != null) {
			AppStartTrace appStartTrace = AppStartTrace.getInstance();
			appStartTrace.registerActivityLifecycleCallbacks(context);
			executor.execute(new AppStartTrace.StartFromBackgroundRunnable(appStartTrace));
		}

		SessionManager.getInstance().initializeGaugeCollection();
	}
}
