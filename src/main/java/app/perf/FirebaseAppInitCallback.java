/*
 * On app cold start, obtains the FirebasePerformance instance. If that throws
 * IllegalStateException because FirebaseApp is not initialized, it only logs a warning.
 */
package app.perf;

public final class FirebaseAppInitCallback implements com.google.firebase.perf.application.AppStateMonitor.AppColdStartCallback {
	private static final logging.PerfLogger logger = logging.PerfLogger.getInstance();

	@Override
	public void onAppColdStart() {
		try {
			FirebasePerformance.getInstance();
		} catch (IllegalStateException e) {
			logger.warn("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", new Object[]{e});
		}
	}
}
