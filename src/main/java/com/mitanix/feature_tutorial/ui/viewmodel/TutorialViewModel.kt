package com.mitanix.feature_tutorial.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.settings.SettingsRepository
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import tracking.TutorialTrackingUseCase
import tutorial.TutorialProgressRepository
import tutorial.model.TutorialName

/**
 * The app's walkthrough: one page per feature the building has ([pages]: the dashboard, access,
 * booking). It opens on the page reached last time; [next] moves on and finishes after the last
 * page, [skip] finishes at once. A finished walkthrough is not shown again ([finished]).
 */
class TutorialViewModel(
    private val progressRepository: TutorialProgressRepository,
    private val tracking: TutorialTrackingUseCase,
    settingsRepository: SettingsRepository,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    /**
     * DASHBOARD is always a page; ACCESS and BOOKING only when the settings switch them on. Null
     * settings give DASHBOARD alone.
     */
    val pages: LiveData<List<TutorialName>> = settingsRepository.observeSettings().map { settings ->
        listOfNotNull(
            TutorialName.DASHBOARD,
            TutorialName.ACCESS.takeIf { settings?.isAccessEnabled == true },
            TutorialName.BOOKING.takeIf { settings?.modules?.booking?.enabled == true },
        )
    }

    /**
     * The saved page can lie past the end if pages were dropped since; next() clamps it.
     */
    private val page = MutableLiveData(progressRepository.page)
    val currentPage: LiveData<Int> = page

    private val done = MutableLiveData(progressRepository.finished)
    val finished: LiveData<Boolean> = done

    fun next() {
        // Does nothing before the pages are known.
        val count = pages.value?.size ?: return
        // Saved page 2 with only 2 pages counts as page 1, the last, so next() finishes.
        val current = page.value!!.coerceAtMost(count - 1)
        if (current + 1 >= count) return end(current, skipped = false)
        page.value = current + 1
        // Saved so the next opening resumes on this page.
        progressRepository.page = current + 1
        tracking.pageShown(pages.value!![current + 1])
    }

    /**
     * Uses the page as saved, without clamping.
     */
    fun skip() = end(page.value!!, skipped = true)

    private fun end(current: Int, skipped: Boolean) {
        // Saved before done is set, so the walkthrough is not shown again.
        progressRepository.finished = true
        done.value = true
        // Tracking gets the page's name, or its index when that index has no page.
        tracking.ended(pages.value?.getOrNull(current) ?: current, skipped)
    }
}
