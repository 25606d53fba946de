/*
 * Creates a guest invite. The action formats the date range, converts the guests to JSON, resolves
 * a language and sends one create-invite request. It then reports the outcome both to analytics
 * and to an optional callback. Input carries the form values, Result gives the three possible
 * outcomes, and Language chooses between an explicit code and the signed-in user's language.
 */
package app.invite

import app.compose.slot.BaseUseCase
import app.work.DateTimeUtils
import analytics.logAppEvent
import network.execute
import events.AnalyticsEvent
import tracking.AnalyticsAction
import tracking.AnalyticsSource
import tracking.AnalyticsStatus
import app.core.AppContext
import api.InviteApi
import mapper.GuestMapper
import guest.Guest
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_invite.data.json.request.CreateInviteRequestJson
import org.joda.time.DateTime

class InviteCreator(
    private val inviteApi: InviteApi,
    private val firebaseAnalytics: FirebaseAnalytics
) : BaseUseCase<InviteCreator.Input, InviteCreator.Result>() {

    /**
     * Every branch logs one analytics event before invoking the callback, and a null callback
     * still sends the request and logs. Success and both failure kinds share the same action,
     * source and status and differ only in the event.
     */
    override val action = { input: Input, callback: ((Result) -> Unit)? ->
        val dateFrom = DateTimeUtils.format(input.dateFrom)
        val dateTo = DateTimeUtils.format(input.dateTo)
        val guests = input.guests.map { guest ->
            guest.trusted = input.trusted
            // The map also sets trusted on each Guest in input.guests before mapping, so the
            // caller's objects are changed.
            GuestMapper.toJson(guest)
        }
        // Without an explicit language the current user's language is used
        val language = input.language.takeIf { it.languageName != null }
            ?.languageName
            ?: AppContext.instance.user.language.toString()
        val receptionUuid = input.receptionUuid

        val json = CreateInviteRequestJson(
            from = dateFrom,
            to = dateTo,
            guests = guests,
            language = language,
            receptionUuid = receptionUuid,
            allowParking = input.allowParking
        )
        execute(
            call = inviteApi.createInvite(json),
            onSuccess = {
                firebaseAnalytics.logAppEvent(
                    event = AnalyticsEvent.Success,
                    action = AnalyticsAction.Invite,
                    source = AnalyticsSource.Invite,
                    status = AnalyticsStatus.Invite
                )

                callback?.invoke(Result.Success(json))
            },
            onError = {
                firebaseAnalytics.logAppEvent(
                    event = AnalyticsEvent.Error,
                    action = AnalyticsAction.Invite,
                    source = AnalyticsSource.Invite,
                    status = AnalyticsStatus.Invite
                )

                callback?.invoke(Result.Error(Exception(it.user_message)))
            },
            onConnectionFailed = {
                firebaseAnalytics.logAppEvent(
                    event = AnalyticsEvent.Error,
                    action = AnalyticsAction.Invite,
                    source = AnalyticsSource.Invite,
                    status = AnalyticsStatus.Invite
                )

                callback?.invoke(Result.ConnectionFailed())
            }
        )
    }

    data class Input(
        var dateFrom: DateTime,
        var dateTo: DateTime,
        var guests: List<Guest>,
        var language: Language,
        var trusted: Boolean,
        var allowParking: Boolean,
        var receptionUuid: String?
    )

    sealed class Result {

        /**
         * Holds the request that was sent, not any server reply, so callers see the formatted
         * dates and the resolved language.
         */
        data class Success(
            val inviteRequest: CreateInviteRequestJson
        ) : Result()

        /**
         * Carries the server's user_message as the exception message.
         */
        data class Error(val exception: Exception) : Result()

        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
    }

    /**
     * DEFAULT has a null languageName, so the action falls back to the user's language, while EN
     * sends "en" directly.
     */
    enum class Language(val languageName: String? = null) {

        DEFAULT,

        EN("en")
    }
}
