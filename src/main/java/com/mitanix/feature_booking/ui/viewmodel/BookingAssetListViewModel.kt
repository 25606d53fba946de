/*
 * Backs a list of bookable assets, filtered locally by selected tags and through the repository by
 * a chosen time. The repository's asset LiveData feeds two flows. One is combined with the
 * selected tags to yield the visible assets. The other is reduced to the distinct tags offered for
 * filtering. The chosen interval is both sent to the repository and kept, so it travels with the
 * asset opened next.
 */
package com.mitanix.feature_booking.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import booking.BookingAssetListRepository
import bookingnavigation.BookingAssetUseCase
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_booking.data.json.entity.BookingAsset
import com.mitanix.component_booking.data.json.entity.Tag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import org.joda.time.MutableInterval
import app.work.DateTimeUtils

class BookingAssetListViewModel(
    private val bookingAssetListRepository: BookingAssetListRepository,
    private val bookingNavigator: BookingAssetUseCase,
) : ViewModel(),
    ProgressViewModel {

    override val progress: MutableLiveData<Boolean> = MutableLiveData(false)

    private val selectedTags = MutableStateFlow<Set<Tag>>(emptySet())
    val selectedTagsState: StateFlow<Set<Tag>> = selectedTags.asStateFlow()
    private val selectedTime = MutableStateFlow<MutableInterval?>(null)
    val selectedTimeState: StateFlow<MutableInterval?> = selectedTime.asStateFlow()

    /**
     * An asset is kept when no tag is selected or when it has at least one selected tag: for
     * selection {A, B}, tags [B, C] pass while null tags fail. Eager sharing gives an immediate
     * empty list.
     */
    val assets: StateFlow<List<BookingAsset>> = combine(
        bookingAssetListRepository.assets().asFlow().distinctUntilChanged(),
        selectedTagsState
    ) { assets, tags ->
        assets.orEmpty().filter { asset ->
            tags.isEmpty() || tags.any { asset.tags?.contains(it) == true }
        }
    }.stateIn(viewModelScope, started = SharingStarted.Eagerly, emptyList())

    /**
     * toSet removes duplicates while keeping first-seen order, so assets tagged [A, B] and [B, C]
     * yield [A, B, C].
     */
    val tags: StateFlow<List<Tag>> = bookingAssetListRepository.assets().map { assets ->
        assets.orEmpty().flatMap { it.tags.orEmpty() }.toSet().toList()
    }.asFlow().stateIn(viewModelScope, started = SharingStarted.Eagerly, emptyList())

    init {
        observeSources(
            bookingAssetListRepository.loadingState(),
        )
    }

    fun refresh() {
        bookingAssetListRepository.refresh()
    }

    fun openBookingDetail(bookingId: String) {
        bookingNavigator.openBookingDetailWithTime(
            bookingId,
            selectedTimeState.value,
        )
    }

    fun toggleTag(selectedTag: Tag) {
        // Works on a copy and assigns a new set, so the StateFlow sees an unequal value and emits.
        val tags = selectedTags.value.toMutableSet()
        if (tags.contains(selectedTag)) {
            tags.remove(selectedTag)
        } else {
            tags.add(selectedTag)
        }
        selectedTags.value = tags
    }

    fun updateSelectedTime(newSelectedTime: MutableInterval) {
        selectedTime.value = newSelectedTime
        // Start and end are formatted with DateTimeUtils before the repository filter is updated;
        // the kept interval goes unformatted to openBookingDetail.
        bookingAssetListRepository.updateFilter(
            newSelectedTime.start?.let { DateTimeUtils.format(it) },
            newSelectedTime.end?.let { DateTimeUtils.format(it) },
        )
    }

}
