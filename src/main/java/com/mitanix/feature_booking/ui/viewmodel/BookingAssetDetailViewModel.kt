/*
 * Drives the screen for booking one asset. It publishes the asset, its instances filtered by the
 * chosen tags, the tags on offer, the chosen instance, slot and time, and occupancy ranges as
 * StateFlows, most collected eagerly in viewModelScope from repository LiveData. Once a booking
 * being edited arrives, init prefills instance and time from it, selectAsset stops changing the
 * instance, and submit sends an update instead of a create. updateSelectedTime reloads either one
 * instance's occupancy for the day or the instance list for the new window. siteZone shifts times
 * into the site's zone and falls back to DateTimeUtils.defaultZone.
 */
package com.mitanix.feature_booking.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.work.DateTimeUtils
import booking.BookingAssetDetailRepository
import booking.BookingDetailRepository
import booking.InstanceListRepository
import booking.InstanceOccupancyListRepository
import booking2.CreateBookingUseCase
import booking2.UpdateBooking
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_booking.data.json.entity.AssetInstance
import com.mitanix.component_booking.data.json.entity.BookingAsset
import com.mitanix.component_booking.data.json.entity.Tag
import com.mitanix.component_booking.data.json.request.BookingUser
import com.mitanix.component_booking.data.json.request.CreateBookingRequest
import com.mitanix.component_booking.data.json.request.Participants
import message.MessagePresenter
import res.Strings
import repository.SignedInUserRepository
import repository.SiteRepository
import bookingnavigation.BookingAssetUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.MutableInterval

/**
 * initialSelectedTime seeds both _selectedTime and _selectedSlot; bookingAssetId is passed on to
 * the navigator after a create or an update.
 */
class BookingAssetDetailViewModel(
    private val bookingAssetDetailRepository: BookingAssetDetailRepository,
    private val bookingAssetInstanceListRepository: InstanceListRepository,
    private val bookingAssetInstanceOccupancyListRepository: InstanceOccupancyListRepository,
    private val bookingNavigator: BookingAssetUseCase,
    private val createBookingUseCase: CreateBookingUseCase,
    private val editBookingUseCase: UpdateBooking,
    private val signedInUserRepository: SignedInUserRepository,
    private val bookingAssetId: String,
    private val editBookingRepository: BookingDetailRepository,
    private val initialSelectedTime: MutableInterval?,
    private val sitesRepository: SiteRepository
) : ViewModel(), ProgressViewModel {

    private val _selectedTags = MutableStateFlow<Set<Tag>>(emptySet())
    val selectedTags: StateFlow<Set<Tag>> = _selectedTags.asStateFlow()

    /**
     * The interval that submit sends; it may start null, so it must be set through selectSlot,
     * updateSelectedTime or the edit prefill before submit, whose !! would throw otherwise.
     */
    private val _selectedTime = MutableStateFlow(initialSelectedTime)

    val selectedTime: StateFlow<MutableInterval?> = _selectedTime.asStateFlow()

    /**
     * Holds null until the repository's LiveData emits; siteZone(null) then gives the default
     * zone.
     */
    val asset = bookingAssetDetailRepository.assetDetails().asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val booking = editBookingRepository.booking().asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Instances that carry every selected tag
    val filteredInstances = combine(
        bookingAssetInstanceListRepository.instances().asFlow().distinctUntilChanged(),
        selectedTags
    ) { instances, tags ->
        instances?.filter {
            // With no tags selected, all() on an empty set is true and every instance passes; with
            // tags {A}, an instance tagged [A, B] is kept, while ones tagged [B] or with null tags
            // are dropped.
            tags.all { tag -> it.tags?.contains(tag) == true }
        } ?: emptyList()
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        emptyList()
    )

    /**
     * The union of every instance's tags, deduplicated through toSet; the list is empty while the
     * instance list is null.
     */
    val availableTags = bookingAssetInstanceListRepository.instances().map { assetInstances ->
        assetInstances?.flatMap { instance -> instance.tags.orEmpty() }?.toSet()?.toList().orEmpty()
    }.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _selectedAsset = MutableStateFlow<AssetInstance?>(null)
    val selectedAsset = _selectedAsset.asStateFlow()

    /**
     * Without an initial time, the default slot runs from the start of today in the site zone to
     * one hour later, e.g. 00:00 to 01:00; asset.value is read once here, so a null asset means
     * the default zone.
     */
    private val _selectedSlot = MutableStateFlow(initialSelectedTime ?: DateTime.now().withZone(siteZone(asset.value)).withTimeAtStartOfDay().let {
        MutableInterval(it, it.plusHours(1))
    })
    val selectedSlot: StateFlow<MutableInterval?> = _selectedSlot.asStateFlow()

    // True when the asset has exactly one instance
    val singleInstance = asset.map { asset ->
        asset?.instanceCounts?.total == 1
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Occupancy ranges shifted into the site's time zone
    val occupancyRanges = bookingAssetInstanceOccupancyListRepository.occupancyRanges().map { ranges ->
        ranges?.also {
            // The zone is read from asset.value when each list arrives, and the ranges in that
            // list are changed in place rather than copied.
            val zone = siteZone(asset.value)
            it.forEach { range ->
                range.fromDate = range.fromDate.withZone(zone)
                range.toDate = range.toDate.withZone(zone)
            }
        }
    }.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val loading = MutableLiveData(false)

    /**
     * Exposes the loading flag that init ties to the five loading sources.
     */
    override val progress: MutableLiveData<Boolean>
        get() = loading

    init {
        observeSources(
            bookingAssetDetailRepository.loadingState(),
            bookingAssetInstanceListRepository.loading(),
            bookingAssetInstanceOccupancyListRepository.loading(),
            createBookingUseCase.inProgress(),
            editBookingUseCase.inProgress()
        )
        // Prefill instance and time from the booking being edited
        viewModelScope.launch { editBookingRepository.booking().asFlow().collect {
            // The instance is matched against instances().value at the moment the booking emits;
            // if that list has not loaded yet, selectedAsset stays null.
            if (it != null) {
                val instances = bookingAssetInstanceListRepository.instances().value
                _selectedAsset.value = instances?.firstOrNull { instance -> instance.id == it.instanceId }
                _selectedTime.value = MutableInterval(
                    it.fromDate.withZone(siteZone(asset.value)),
                    it.toDate.withZone(siteZone(asset.value))
                )
            }
        } }
    }

    private fun createBooking() {
        val time = _selectedTime.value!!
        val from = DateTimeUtils.format(time.start)
        val to = DateTimeUtils.format(time.end)
        // With no instance chosen, the last instance of the loaded list is booked; this needs a
        // loaded, non-empty list, or !! or last() throws.
        val instanceId = (_selectedAsset.value?.id ?: bookingAssetInstanceListRepository.instances().value!!.last().id)
        val userId = signedInUserRepository.userName!!
        val request =
            CreateBookingRequest(from, to, instanceId, Participants(listOf(BookingUser(userId, true))))
        createBookingUseCase.execute(CreateBookingUseCase.Input(request)) { result ->
            when (result) {
                is CreateBookingUseCase.Result.Success -> {
                    // The returned booking's times are moved into its own asset's site zone before
                    // the detail screen opens.
                    result.booking.apply {
                        fromDate = fromDate.withZone(siteZone(bookingAsset))
                        toDate = toDate.withZone(siteZone(bookingAsset))
                    }
                    bookingNavigator.openBookingDetail(result.booking, bookingAssetId)
                }

                is CreateBookingUseCase.Result.Error -> {
                    // An error without a message shows nothing.
                    result.exception.message?.let {
                        MessagePresenter.showMessage(
                            it, 0
                        )
                    }
                }

                is CreateBookingUseCase.Result.ConnectionFailed -> MessagePresenter.showMessage(Strings.connectionError)
            }
        }
    }

    private fun editBooking() {
        // Builds the same request as createBooking plus the id of the loaded booking; the response
        // is passed to the navigator without a zone shift.
        val bookingId = booking.value!!.id
        val time = _selectedTime.value!!
        val from = DateTimeUtils.format(time.start)
        val to = DateTimeUtils.format(time.end)
        val instanceId = (_selectedAsset.value?.id ?: bookingAssetInstanceListRepository.instances().value!!.last().id)
        val userId = signedInUserRepository.userName!!
        val request =
            CreateBookingRequest(from, to, instanceId, Participants(listOf(BookingUser(userId, true))))
        editBookingUseCase.execute(UpdateBooking.Input(bookingId, request)) { result ->
            when (result) {
                is UpdateBooking.Result.Success -> {
                    bookingNavigator.openBookingDetail(result.bookingResponse, bookingAssetId)
                }

                is UpdateBooking.Result.Error -> {
                    result.exception.message?.let {
                        MessagePresenter.showMessage(
                            it, 0
                        )
                    }
                }

                is UpdateBooking.Result.ConnectionFailed -> MessagePresenter.showMessage(Strings.connectionError)
            }
        }
    }

    /**
     * Looks up the site whose id equals the asset's siteId in the current site list; a missing
     * list, site or timezone falls back to the default zone, and Joda's forID throws on an unknown
     * zone id.
     */
    fun siteZone(bookingAsset: BookingAsset?): DateTimeZone =
        sitesRepository.liveData.value?.firstOrNull { it.id == bookingAsset?.siteId }?.timezone?.let(DateTimeZone::forID)
            ?: DateTimeUtils.defaultZone()

    fun clearRepositories() {
        bookingAssetDetailRepository.clear()
        bookingAssetInstanceListRepository.clear()
        // The booking repository is cleared only when it holds a non-blank booking id.
        if (editBookingRepository.bookingId().isNotBlank()) editBookingRepository.clear()
    }

    fun toggleTag(selectedTag: Tag) {
        // A fresh set is built, not the held one mutated, so the StateFlow sees a new, unequal
        // value and emits.
        val updatedTags = _selectedTags.value.toMutableSet().apply {
            if (contains(selectedTag)) {
                remove(selectedTag)
            } else {
                add(selectedTag)
            }
        }
        _selectedTags.value = updatedTags
    }

    fun selectAsset(selectedAsset: AssetInstance) {
        // While editing, taps on instances are ignored; otherwise tapping the chosen instance
        // again clears the choice.
        if (booking.value == null) {
            _selectedAsset.value = if (_selectedAsset.value == selectedAsset) null else selectedAsset
        }
    }

    fun submit() {
        // The mode is chosen by whether an edited booking has loaded.
        if (booking.value != null) editBooking()
        else createBooking()
    }

    fun selectSlot(selectedSlot: MutableInterval) {
        // Sets both the slot and the submitted time and triggers no reload, unlike
        // updateSelectedTime.
        _selectedSlot.value = selectedSlot
        _selectedTime.value = selectedSlot
    }

    fun updateSelectedTime(newSelectedTime: MutableInterval) {
        // Counts as changed when no time was set before or the start moves to another day; 10:00
        // to 15:00 on the same day gives false.
        val startChanged = _selectedTime.value?.start
            ?.let { !DateTimeUtils.isSameDay(it, newSelectedTime.start) } ?: true

        _selectedTime.value = newSelectedTime

        // One instance: occupancy is loaded for [start of day, next start of day) only when the
        // day changes. Several instances: the instance list is reloaded for the exact window on
        // every call.
        if (singleInstance.value == true) {
            // A single instance shows the occupancy of the whole selected day
            if (startChanged) {
                bookingAssetInstanceOccupancyListRepository.load(
                    bookingAssetInstanceListRepository.instances().value!!.last().id,
                    newSelectedTime.start?.withTimeAtStartOfDay()?.let { DateTimeUtils.format(it) },
                    newSelectedTime.start?.withTimeAtStartOfDay()?.plusDays(1)?.let { DateTimeUtils.format(it) },
                )
            }
        } else {
            bookingAssetInstanceListRepository.load(
                null,
                newSelectedTime.start?.let { DateTimeUtils.format(it) },
                newSelectedTime.end?.let { DateTimeUtils.format(it) }
            )
        }
    }
}
