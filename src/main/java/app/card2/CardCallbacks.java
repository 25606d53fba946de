/*
 * Callback contract for card activation outcomes and for the wallet card check, show, issue and
 * revoke steps.
 */
package app.card2;

public interface CardCallbacks {
    void onActivated();

    void onFailed();

    void onCancelled();

    void onCompleted();

    void checkWalletCard();

    void showWalletCard();

    void issueWalletCard();

    void revokeWalletCard();
}
