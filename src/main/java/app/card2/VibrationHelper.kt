/*
 * Plays haptic feedback for unlock results and opening events on the device's default vibrator.
 * vibrateOnUserMessage cancels any running pattern, picks the long pulse for Unlocked and the
 * warning pattern otherwise, then publishes the message to SharryAccess.userMessage. Each pattern
 * is skipped when the ringer is silent, and plays as an amplitude waveform when PermissionChecks
 * allows VibrationEffect and the hardware has amplitude control, otherwise as a plain timing
 * pattern.
 */
package app.card2

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import app.cards.UnlockState
import app.core.AppContext
import com.mitanix.library_access.SharryAccess
import app.platform.PermissionChecks
import app.work.WorkLauncher

fun getVibrator(): Vibrator {
    // API 31 and above get the vibrator through VibratorManager; older versions use the deprecated
    // vibrator service.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager =
            AppContext.context().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        AppContext.context().getSystemService(
            Context.VIBRATOR_SERVICE
        ) as Vibrator
    }
}

private val isSilentMode: Boolean
    get() {
        val audioManager =
            AppContext.context().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        // Only silent counts; in vibrate-only ringer mode the patterns still play.
        return ringerMode == AudioManager.RINGER_MODE_SILENT
    }

fun vibrateOnUserMessage(userMessage: UnlockState) {
    val vibrator = getVibrator()
    WorkLauncher.launchWorkOnIo {
        // Stops any pattern still running, such as the long opening event, so the new one starts
        // at once.
        vibrator.cancelVibration()

        if (userMessage == UnlockState.Unlocked) {
            vibrator.vibrateLong()
        } else {
            vibrator.vibrateWarning()
        }
        // Posted after the vibration is started, and also when silent mode skipped it.
        SharryAccess.userMessage.postValue(userMessage)
    }

}

fun Vibrator.cancelVibration() {
    cancel()
}

fun Vibrator.vibrateWarning() {
    if (isSilentMode) {
        return
    }
    val pause: Long = 0
    val pulseLength: Long = 100
    val pause2: Long = 100

    // Durations in ms: three 100 ms pulses separated by 100 ms gaps, 600 ms in total.
    val timeArray = longArrayOf(
        // pause, pulse, pause, pulse, pause, ...
        pause, pulseLength, pause2, pulseLength, pause2, pulseLength, pause2
    )


    // One amplitude per duration slot: full strength 255 on the pulses, 0 on the pauses.
    val intensityArray = intArrayOf(
        0, 255, 0, // Pause, Pulse, Pause
        255, 0, 255, 0 // Pulse, Pause, Pulse, Pause
    )


    if (PermissionChecks.canUseVibrationEffect() && hasAmplitudeControl()) {
        // Repeat index -1 plays the pattern once.
        val effect = VibrationEffect.createWaveform(
            timeArray,
            intensityArray,
            -1
        )
        vibrate(effect)
    } else {
        vibrate(timeArray, -1)
    }
}

fun Vibrator.vibrateLong() {
    if (isSilentMode) {
        return
    }
    val pause: Long = 0
    // A single 400 ms full-strength pulse with no leading delay.
    val pulseLength: Long = 400

    val timeArray = longArrayOf(
        // pause, pulse
        pause, pulseLength
    )

    val intensityArray = intArrayOf(
        0, 255 // Pause, Pulse
    )

    if (PermissionChecks.canUseVibrationEffect() && hasAmplitudeControl()) {
        val effect = VibrationEffect.createWaveform(
            timeArray,
            intensityArray,
            -1
        )
        vibrate(effect)
    } else {
        vibrate(timeArray, -1)
    }
}

fun Vibrator.vibrateOpeningEvent() {
    // Reported before the silent check, so the opening start is signalled even when nothing
    // vibrates.
    SharryAccess.onOpeningEventReceived(SharryAccess.OpeningState.OpeningStarted)
    if (isSilentMode) {
        return
    }
    val pause: Long = 0
    val pulseLength: Long = 200
    val pause2: Long = 400
    // Amplitude 10 of 255 makes the 200 ms pulses weak.
    val amplitudes = arrayOf(0, 10, 0)
    val durations = arrayOf(pause, pulseLength, pause2)
    val fixedDuration = durations.asList()
    val vibrationData = ArrayList<Long>()
    // 0..19 is inclusive, so the 0, 200, 400 ms triple repeats 20 times: 60 entries and 12 seconds
    // in total.
    for (i in 0..19) {
        vibrationData.addAll(fixedDuration)
    }

    val vibrationDurations = vibrationData.toLongArray()


    val fixedAmplitude = amplitudes.asList()
    val amplitudeData = ArrayList<Int>()
    // Repeated the same 20 times so amplitudes line up one-to-one with durations, as
    // createWaveform requires equal lengths.
    for (i in 0..19) {
        amplitudeData.addAll(fixedAmplitude)
    }

    val vibrationAmplitudes = amplitudeData.toIntArray()

    if (PermissionChecks.canUseVibrationEffect() && hasAmplitudeControl()) {
        val effect = VibrationEffect.createWaveform(
            vibrationDurations,
            vibrationAmplitudes,
            -1
        )
        vibrate(effect)
    } else {
        vibrate(vibrationDurations, -1)
    }
}
