/*
 * Shows a calendar where future days can be picked as a range, and a button that asks for
 * confirmation before acting on that range. The Compose picker sends each selection to the view
 * model through updateDateRange. The view model's dateRange LiveData then feeds both the summary
 * line under the calendar and the dialog text. The send button does nothing until dateRange holds
 * a value, so a day must be picked first. Confirming the dialog hands control to the view model's
 * onSendInvitationClick.
 */
package com.mitanix.component_access.ui.view.fragment

import access.AccessScreenConfig

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.component_access.ui.viewmodel.ParkingCustomReleaseViewModel

import databinding.FragmentParkingCustomReleaseBinding

import app.work.DateTimeUtils.formatDate

import app.ui.builders.createActivityDialog as showConfirmationDialog

import offline.OfflineScreenHandler

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import resources.R

import screen.ScreenConfig

import app.theme.SwpTheme as AppTheme
import theme.appColors
import theme.appTypography

import toolbar.ToolbarHandler

/**
 * Hosts the Compose calendar inside a view-binding layout and supplies the screen config, toolbar
 * title and root view that the offline and toolbar handlers read.
 */
class ParkingCustomReleaseFragment :
    BaseFragment<FragmentParkingCustomReleaseBinding>(R.layout.fragment_parking_custom_release),
    OfflineScreenHandler,
    ToolbarHandler {
    /**
     * The fragment's arguments Bundle, when present, is passed to Koin as the view model's single
     * parameter; with no arguments the view model is built with an empty parameter list.
     */
    override val viewModel: ParkingCustomReleaseViewModel by viewModel {
        arguments?.let { parametersOf(it) } ?: parametersOf()
    }
    override val screen: ScreenConfig = AccessScreenConfig.ParkingCustomRelease
    override val titleResId: Int = R.string.parking_custom_release_title
    /**
     * Read on each use, so it always refers to the fragment's current view.
     */
    override val rootView: View? get() = view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets(view)
        // Loading state is watched through the view's lifecycle owner rather than the fragment, so
        // observation ends with the view; the flag asks for the offline screen to be shown when
        // needed.
        viewLifecycleOwner.observeLoadingState(showOfflineScreen = true)

        binding.btnSendInvitation.setOnClickListener { showSendInvitationDialog(it) }
        setCalendarContent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar is set again when the user comes back to this
        // screen from another one.
        refreshToolbar()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun setCalendarContent() {
        binding.calendarComposeView.setContent {
            // Before the view model emits a range, this is null and the summary row shows the
            // "select dates" prompt instead.
            val selectedRange by viewModel.dateRange.observeAsState()

            // The picker offers the current year and the next one, so a range started in late
            // December can run into January.
            val currentYear = DateTime.now().year
            val calendarState = rememberDateRangePickerState(
                yearRange = IntRange(currentYear, currentYear + 1),
                selectableDates = FutureDateSelectable(),
            )

            // Reading the picker state here makes the composable recompose on each tap, and every
            // recomposition pushes the current selection to the view model again.
            val selectedStart = calendarState.selectedStartDateMillis
            val selectedEnd = calendarState.selectedEndDateMillis
            if (selectedStart != null) {
                if (selectedEnd != null) {
                    viewModel.updateDateRange(selectedStart to selectedEnd)
                } else {
                    // With only a start day tapped, the range is sent as that single day, so the
                    // summary and dialog work before an end day is chosen.
                    viewModel.updateDateRange(selectedStart to selectedStart)
                }
            }

            AppTheme {
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    Text(
                        text = stringResource(R.string.parking_custom_release_header),
                        style = appTypography().body,
                    )
                    Card(
                        modifier = Modifier.padding(vertical = 16.dp),
                        shape = MaterialTheme.shapes.medium,
                        colors = CardDefaults.cardColors(containerColor = appColors().surface),
                    ) {
                        // Title, headline and the input-mode toggle are turned off, so the user
                        // can only pick by tapping days; disabled (past) days use the secondary
                        // color.
                        DateRangePicker(
                            state = calendarState,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(400.dp)
                                .padding(8.dp),
                            title = null,
                            headline = null,
                            showModeToggle = false,
                            colors = DatePickerDefaults.colors(
                                weekdayContentColor = appColors().textPrimary,
                                subheadContentColor = appColors().textPrimary,
                                dayContentColor = appColors().textPrimary,
                                disabledDayContentColor = appColors().secondary,
                                selectedDayContainerColor = appColors().primary,
                                todayContentColor = appColors().textPrimary,
                                todayDateBorderColor = appColors().textPrimary,
                                dayInSelectionRangeContentColor = appColors().textPrimary,
                                dayInSelectionRangeContainerColor = appColors().secondary,
                            ),
                        )
                        HorizontalDivider(
                            modifier = Modifier.padding(top = 16.dp),
                            color = appColors().divider,
                        )
                        Row(
                            modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                imageVector = ImageVector.vectorResource(R.drawable.ic_calendar),
                                contentDescription = "Calendar",
                                modifier = Modifier.size(32.dp),
                                tint = appColors().iconTint,
                            )
                            // With a stored range, this shows "start - end" formatted by
                            // buildDateRangeText; for example, a range for one picked day shows
                            // that same date on both sides.
                            val rangeText = selectedRange?.let { buildDateRangeText(it.first, it.second) }
                            Text(
                                text = rangeText ?: stringResource(R.string.parking_custom_release_select_dates),
                                modifier = Modifier.padding(start = 16.dp),
                                style = appTypography().body,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a stored range into the "start - end" text used by both the calendar summary and the
     * dialog message, so both show the same dates.
     */
    private fun buildDateRangeText(
        start: DateTime,
        end: DateTime,
    ): String {
        val startDateText = formatDate(start.toLocalDate())
        // The stored end is the start of the day after the last one, so the last day is printed.
        val endDateText = formatDate(end.minusDays(1).toLocalDate())
        return "$startDateText - $endDateText"
    }

    // Only dates from the start of today (UTC) onwards can be picked.
    @OptIn(ExperimentalMaterial3Api::class)
    private class FutureDateSelectable : SelectableDates {
        /**
         * The picker calls this once per day shown, passing that day's start in UTC millis.
         * Today's own start equals the bound and passes the >= check, while any earlier day is
         * greyed out and cannot be tapped.
         */
        override fun isSelectableDate(utcTimeMillis: Long): Boolean {
            // Computed on each call rather than once, so the bound moves forward if the screen
            // stays open past midnight UTC.
            val today = DateTime.now(DateTimeZone.UTC).withTimeAtStartOfDay().millis
            return utcTimeMillis >= today
        }
    }

    private fun showSendInvitationDialog(it: View) {
        // Before any day is picked there is nothing to release, so no dialog is shown.
        val range = viewModel.dateRange.value ?: return
        // The stored values are wrapped in Joda DateTime here because buildDateRangeText takes
        // DateTime arguments.
        val startDateTime = DateTime(range.first)
        val endDateTime = DateTime(range.second)

        val message =
            getString(
                R.string.parking_custom_release_dialog_message,
                buildDateRangeText(startDateTime, endDateTime),
            )
        // Each button is a triple of label, icon resource and click action; only the confirm
        // action reaches the view model.
        val positiveButton =
            Triple(getString(R.string.parking_custom_release_dialog_confirm), R.drawable.ic_confirm) {
                viewModel.onSendInvitationClick()
            }
        // The cancel action is empty, so cancelling just closes the dialog and leaves the picked
        // range as it is.
        val negativeButton = Triple(getString(R.string.parking_custom_release_dialog_cancel), R.drawable.ic_cancel) {}

        // The dialog is built from the host activity, so requireActivity throws if the fragment is
        // no longer attached when the button is clicked.
        requireActivity()
            .showConfirmationDialog(
                message,
                null,
                true,
                -111,
                positiveButton,
                negativeButton,
            ).show()
    }
}
