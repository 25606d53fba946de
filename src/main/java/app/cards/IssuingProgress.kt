/*
 * A sealed set of progress steps while issuing a card, each a data object without data.
 */
package app.cards

sealed class IssuingProgress {
    data object CardRevoking : IssuingProgress()

    data object Issuing : IssuingProgress()

    data object MissingAccessPermissions : IssuingProgress()

    data object ReadyToGenerate : IssuingProgress()
    data object WaitingForCompletion : IssuingProgress()
}
