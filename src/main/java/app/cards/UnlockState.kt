/*
 * Outcomes of an unlock attempt, where only UnlockFailure carries a payload, its ApiError.
 */
package app.cards

import com.mitanix.base.domain.entity.ApiError

sealed class UnlockState {
    class UnlockFailure(val message: ApiError) : UnlockState()

    data object FailedToUnlock : UnlockState()
    data object IssuingCardFailed : UnlockState()
    data object Unlocked : UnlockState()
}
