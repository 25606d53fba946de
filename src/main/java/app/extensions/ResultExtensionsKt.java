/*
 * Declares static id and session accessors that take a ResultExtensionsKt argument.
 */
package app.extensions;

import ui.Session;

public abstract class ResultExtensionsKt {
	public static final String getId(ResultExtensionsKt extensions) {
		throw null;
	}

	public static final Session getSession(ResultExtensionsKt extensions) {
		throw null;
	}
}
