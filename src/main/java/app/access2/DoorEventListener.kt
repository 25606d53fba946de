package app.access2

import app.card2.getVibrator
import app.card2.vibrateOnUserMessage
import app.card2.vibrateOpeningEvent
import app.cards.UnlockState
import com.belrevo.android.libsupremaac.SupremaAc
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_access.SharryAccess.OpeningState

/**
 * The access library's door events for the app (VibrationHelper's opening event and user
 * message, which the access card shows): a reader's link starts an opening over BLE, its result
 * ends it (100: the door opened; an error or a link lost first: it did not); over NFC the reader
 * reports its result.
 */
object DoorEventListener : SupremaAc.BleEventListener() {

    /**
     * Results count only while an opening is running, so a late error or a lost link cannot report
     * a second result.
     */
    private val opening get() = SharryAccess.openingEvent.value == OpeningState.OpeningStarted

    override fun onConnectionStatus(status: Int) {
        // Any other status during an opening means the link dropped before success.
        if (status == 1) getVibrator().vibrateOpeningEvent() else if (opening) finish(false)
    }

    override fun onProgress(status: Int) {
        if (status == 100 && opening) finish(true)
    }

    override fun onBleError(code: Int) {
        if (opening) finish(false)
    }

    val nfc = object : SupremaAc.NfcStateListener() {
        // The NFC results are not guarded by an opening, so a reader's report always ends in a
        // result.
        override fun onAuthStateChangeDetail(status: Int, detail: Int) {
            getVibrator().vibrateOpeningEvent()
            finish(true)
        }

        override fun onAuthStateChange(status: Int) = finish(false)
    }

    private fun finish(opened: Boolean) {
        // The vibration comes first, then the state change that ends the slide's busy state.
        vibrateOnUserMessage(if (opened) UnlockState.Unlocked else UnlockState.FailedToUnlock)
        SharryAccess.onOpeningEventReceived(if (opened) OpeningState.OpeningSuccess else OpeningState.OpeningError)
    }
}
