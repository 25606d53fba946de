package com.mitanix.feature_tutorial.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.SettingsRepository
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_settings.domain.entity.Settings
import tutorial.content.TutorialContentRepository
import tutorial.model.TutorialName
import tutorial.state.TutorialStateRepository

/**
 * Which tutorial to show now ([tutorial]): the first one the back end switches on that the user
 * has not seen and whose feature the building has (access, booking); null when there is none.
 */
class NewTutorialViewModel(
    contentRepository: TutorialContentRepository,
    private val stateRepository: TutorialStateRepository,
    settingsRepository: SettingsRepository,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    private val configs = contentRepository.tutorials()
    private val settings = settingsRepository.observeSettings()

    /**
     * Worked out again whenever the configs or the settings change. While settings are null, only
     * DASHBOARD can come up.
     */
    val tutorial: LiveData<TutorialName?> = MediatorLiveData<TutorialName?>().apply {
        val update = { value = next(settings.value) }
        addSource(configs) { update() }
        addSource(settings) { update() }
    }

    /**
     * Asks for the configs; tutorial updates when they arrive.
     */
    init {
        contentRepository.refresh()
    }

    /**
     * The back end's order decides, and the first match wins. Entries whose name this app does not
     * know are passed over.
     */
    private fun next(settings: Settings?): TutorialName? = configs.value.orEmpty().firstOrNull { config ->
        val name = config.name ?: return@firstOrNull false
        // This when has no else, so each TutorialName needs its own branch here.
        config.enabled && !stateRepository.isShown(name) && when (name) {
            TutorialName.DASHBOARD -> true
            TutorialName.ACCESS -> settings?.isAccessEnabled == true
            TutorialName.BOOKING -> settings?.modules?.booking?.enabled == true
        }
    }?.name

    /** The shown tutorial is not shown again; the next one (if any) comes up. */
    fun onTutorialShown(name: TutorialName) {
        // Marked shown first, so next() passes over it.
        stateRepository.setShown(name)
        (tutorial as MediatorLiveData).value = next(settings.value)
    }
}
