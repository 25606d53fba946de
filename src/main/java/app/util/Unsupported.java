package app.util;

public abstract class Unsupported {
	
	/**
	 * Always throws UnsupportedOperationException with message s; never actually returns a Void.
	 */
	public static final Void throwUnsupported(String s){
		throw new UnsupportedOperationException(s);
	}

}
