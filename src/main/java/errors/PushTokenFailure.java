package errors;

/**
 * A failed push-token update (the failure callback's argument type).
 */
public class PushTokenFailure {
}
