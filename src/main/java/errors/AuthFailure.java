package errors;

/**
 * A failed card-holder login (the failure callback's argument type).
 */
public class AuthFailure {
}
