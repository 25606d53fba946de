package app.device;

/** Listener that a caller passes with a connect/registration request to a reader. */
public interface ConnectAction {
}
