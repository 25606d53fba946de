package app.coroutines;

import Yg.J_2;

/**
 * Coroutine exception handler that drops every uncaught exception it receives.
 */
public final class SilentExceptionHandler extends tf.a_2 implements J_2 {

    private volatile Object _preHandler = this;

    public SilentExceptionHandler() {
        super(J_2.C);
    }

    /**
     * Intentionally empty, so failures routed here leave no log or trace.
     */
    @Override
    public void R(tf.g_2 context, Throwable exception) {
        // Sin logs: la excepción se ignora.
    }
}
