/*
 * Groups static helpers for flow-based UI state. Its callback getters read a ValueState's current
 * value and cast it to Function1.
 */
package app.extensions;

import ui.UiState;

import runtime.ValueState;

import kotlin.jvm.functions.Function1;

public abstract class FlowExtensionsKt {
	public static final String getLabel(FlowExtensionsKt extensions) {
		throw null;
	}

	public static final UiState toState(FlowExtensionsKt extensions) {
		throw null;
	}

	public static final void observe(FlowExtensionsKt extensions, Function1 callback) {
		throw null;
	}

	/**
	 * The state must hold a Function1, or the cast throws ClassCastException. A null value passes
	 * through as null.
	 */
	private static final Function1 unwrapFirst(ValueState first) {
		return (Function1) first.getValue();
	}

	public static final Function1 getFirstCallback(ValueState first) {
		return unwrapFirst(first);
	}

	private static final Function1 unwrapSecond(ValueState second) {
		return (Function1) second.getValue();
	}

	public static final Function1 getSecondCallback(ValueState second) {
		return unwrapSecond(second);
	}
}
