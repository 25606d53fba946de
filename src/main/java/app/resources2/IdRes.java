package app.resources2;

public abstract class IdRes {

	/** An id for a view. */
	public static final int viewId;

	static {
		// Assigned in a static block, so the value is not a compile-time constant and is read at
		// runtime.
		viewId = 2131362993;
	}

}
