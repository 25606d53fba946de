package app.ui;

import android.view.View;

/**
 * A {@link DrawableCallback} that is bound to a view.
 */
public interface DrawableViewCallback extends DrawableCallback{

	/**
	 * Returns the view this callback is bound to.
	 */
	public View getView();

}
