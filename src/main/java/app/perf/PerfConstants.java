/*
 * Holds fixed performance-monitoring defaults: disabled by default, plus the library name and SDK
 * version strings.
 */
package app.perf;

public abstract class PerfConstants {
	public static final Boolean DEFAULT_ENABLED = Boolean.FALSE;
	public static final String SDK_VERSION = "20.5.2";
	public static final String LIBRARY_NAME = "FIREPERF";
}
