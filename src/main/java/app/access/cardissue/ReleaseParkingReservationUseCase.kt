/*
 * Releases part of a parking reservation for a time window and reports the outcome through an
 * optional callback. The action turns the window's two DateTime bounds into ISO strings and sends
 * them to the parking API. On success, it refreshes the reservation list, then the widget, logs
 * analytics and returns the parsed reservation. On error or connection failure, it logs a failure
 * event and returns Error or ConnectionFailed. The ReleaseTime subclasses fix their bounds from
 * the current clock when they are created, so the window depends on when the caller builds the
 * Input.
 */
package app.access.cardissue

import analytics.trackEvent
import network.ApiCallHelper
import network.execute
import widget.WidgetUpdater
import events.AnalyticsEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_access.data.provider.ParkingWidgetProvider
import com.mitanix.component_access.data.json.request.ReleaseParkingReservationRequestJson
import app.action.ParkingAction
import app.action.ParkingDestination
import app.action.ParkingScreen
import api.ParkingApi
import access2.ParkingUserReservationListRepository
import reservation3.ParkingReservation
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import app.core.AppContext
import app.work.toIsoString
import app.work.toStartOfDay
import app.compose.slot.BaseUseCase

class ReleaseParkingReservationUseCase(
  private val parkingApi: ParkingApi,
  private val parkingUserReservationListRepository: ParkingUserReservationListRepository,
  private val firebaseAnalytics: FirebaseAnalytics,
) : BaseUseCase<ReleaseParkingReservationUseCase.Input, ReleaseParkingReservationUseCase.ReleaseResult>() {

  /**
   * The bounds were computed when the ReleaseTime was constructed, not here. An Input held past
   * midnight therefore still sends the earlier day's window.
   */
  override val action: (Input, ((result: ReleaseResult) -> Unit)?) -> Unit = { input, callback ->
    val releaseParkingRequest = ReleaseParkingReservationRequestJson(
      releasedFrom = toIsoString(input.releaseParkingTime.releaseFrom),
      releasedTo = toIsoString(input.releaseParkingTime.releaseTo)
    )

    ApiCallHelper.execute(
      parkingApi.releaseParkingReservation(
        input.userUuid,
        input.parkingReservationUuid,
        releaseParkingRequest
      ),
      success = {
        // The reservation list is loaded again and the home-screen widget updated once it is; the
        // callback does not wait for the list.
        parkingUserReservationListRepository.refresh {
          // This update runs only inside the refresh callback, so it happens after the list has
          // been loaded again.
          WidgetUpdater.updateWidgets(
            AppContext.context(),
            ParkingWidgetProvider::class.java
          )
        }

        firebaseAnalytics.trackEvent(
          AnalyticsEvent.Success,
          input.parkingReservationUuid,
          ParkingAction.ReleaseTime,
          sourceScreen = ParkingScreen.ReleaseParking,
          destinationScreen = ParkingDestination.ReleaseParkingReservation
        )

        callback?.invoke(
          @Suppress("UNCHECKED_CAST")
          ReleaseResult.Success((it.data?.get("data") as Map<String, Any?>?)?.let { json -> parkingUserReservationListRepository.entry(json) })
        )
      },
      error = {
        firebaseAnalytics.trackEvent(
          AnalyticsEvent.Failure,
          input.parkingReservationUuid,
          ParkingAction.ReleaseTime,
          sourceScreen = ParkingScreen.ReleaseParking,
          destinationScreen = ParkingDestination.ReleaseParkingReservation
        )

        callback?.invoke(
          ReleaseResult.Error(
            Exception(it.user_message)
          )
        )
      },
      failed = {
        firebaseAnalytics.trackEvent(
          AnalyticsEvent.Failure,
          input.parkingReservationUuid,
          ParkingAction.ReleaseTime,
          sourceScreen = ParkingScreen.ReleaseParking,
          destinationScreen = ParkingDestination.ReleaseParkingReservation
        )

        callback?.invoke(ReleaseResult.ConnectionFailed())
      }
    )
  }

  /**
   * The first two fields are passed in that order to releaseParkingReservation, and the
   * reservation uuid is also used as the analytics label.
   */
  data class Input(
    val userUuid: String,
    val parkingReservationUuid: String,
    val releaseParkingTime: ReleaseTime
  )

  /**
   * Each subclass calls DateTime.now() in its companion functions while the superclass constructor
   * runs, so the two bounds can straddle midnight if construction does.
   */
  sealed class ReleaseTime(val releaseFrom: DateTime, val releaseTo: DateTime) {

    companion object {
      /**
       * A feature flag: when set, weekend ranges end one day earlier. No setting in this build
       * carries it, so it is off.
       */
      val isEnabled: Boolean = false
    }

    /**
     * The end is midnight of the next day. For example, if it is created on a Wednesday at 15:30,
     * the window ends on Thursday at 00:00.
     */
    class TodayToTomorrowReleaseTime : ReleaseTime(todayFrom(), tomorrowTo()) {
      companion object {
        private fun todayFrom(): DateTime {
          return DateTime.now().toStartOfDay()
        }

        private fun tomorrowTo(): DateTime {
          return DateTime.now().toStartOfDay().withTimeAtStartOfDay().plusDays(1)
        }
      }
    }

    /**
     * Covers the whole next day. For example, if it is created on a Wednesday, it runs from
     * Thursday at 00:00 to Friday at 00:00.
     */
    class NextDaysReleaseTime : ReleaseTime(nextFrom(), nextTo()) {
      companion object {
        private fun nextFrom(): DateTime {
          return DateTime.now().toStartOfDay().withTimeAtStartOfDay().plusDays(1)
        }

        private fun nextTo(): DateTime {
          return DateTime.now().toStartOfDay().withTimeAtStartOfDay().plusDays(2)
        }
      }
    }

    /**
     * withDayOfWeek stays inside the current Monday-based week. From a Wednesday, the end is
     * Saturday plus two days, which is Monday at 00:00. On a Sunday, it picks the day before and
     * still ends on the next Monday.
     */
    class WeekendReleaseTime : ReleaseTime(weekendFrom(), weekendTo()) {
      companion object {
        private fun weekendFrom(): DateTime {
          return DateTime.now().toStartOfDay()
        }

        private fun weekendTo(): DateTime {
          return DateTime.now()
            .toStartOfDay()
            .withTimeAtStartOfDay()
            .withDayOfWeek(DateTimeConstants.SATURDAY)
            .plusDays(if (isEnabled) 1 else 2)
        }
      }
    }

    /**
     * Moves one week ahead and then to that week's Monday and Saturday. For example, if it is
     * created on a Wednesday, the window runs from next Monday at 00:00 to the Monday after at
     * 00:00, because isEnabled is false.
     */
    class ExtendedReleaseTime : ReleaseTime(extendedFrom(), extendedTo()) {
      companion object {
        private fun extendedFrom(): DateTime {
          return DateTime.now()
            .toStartOfDay()
            .withTimeAtStartOfDay()
            .plusWeeks(1)
            .withDayOfWeek(DateTimeConstants.MONDAY)
            .minusDays(if (isEnabled) 1 else 0)
        }

        private fun extendedTo(): DateTime {
          return DateTime.now()
            .toStartOfDay()
            .withTimeAtStartOfDay()
            .plusWeeks(1)
            .withDayOfWeek(DateTimeConstants.SATURDAY)
            .plusDays(if (isEnabled) 1 else 2)
        }
      }
    }

    /**
     * Passes the caller's bounds through unchanged, and nothing here checks their order.
     */
    data class CustomRelease(
      val customReleaseFrom: DateTime,
      val customReleaseTo: DateTime
    ) : ReleaseTime(
      customReleaseFrom,
      customReleaseTo
    )
  }

  sealed class ReleaseResult {
    /**
     * Holds the reservation built from the response's "data" map, or null when the response has no
     * such entry.
     */
    data class Success(val parkingReservation: ParkingReservation?) : ReleaseResult()
    data class ConnectionFailed(val nothing: Nothing? = null) : ReleaseResult()
    /**
     * Wraps the API's user_message as the message of a plain Exception.
     */
    data class Error(val exception: Exception) : ReleaseResult()
  }
}
