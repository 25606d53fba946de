/*
 * Declares drawable notifications that all default to doing nothing, so implementers override only
 * those they need.
 */
package app.ui;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {

	public default void onDrawableAttached(Drawable drawable) {
		// nop
	}

	public default void onDrawableDetached(Drawable drawable) {
		// nop
	}

	public default void onDrawableChanged(Drawable drawable) {
		// nop
	}

}
