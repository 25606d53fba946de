package specialoffer

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.settings.SettingsRepository

/** Whether the site offers special offers (the settings' special-offers module). */
class SpecialOfferRepository(settingsRepository: SettingsRepository) {
    /**
     * Null settings or a false flag both read as false, never null.
     */
    val enabled: LiveData<Boolean> = settingsRepository.liveData.map { it?.isSpecialOfferEnabled == true }
}
