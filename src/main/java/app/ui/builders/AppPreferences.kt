package app.ui.builders

import dialogs.DecidePrivacyPolicyUseCase

/** A dialog button: its [text], its icon [iconRes] and what a tap does ([callback]). */
class AppPreferences(val text: String, val iconRes: Int, val callback: DecidePrivacyPolicyUseCase.Callback)
