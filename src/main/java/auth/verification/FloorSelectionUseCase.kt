/*
 * Validates a company, building and floor chosen during sign-up and returns the company and floor
 * ids once all three are present. Checks run in a fixed order (company, then building, then
 * floor), so only the first missing value is reported. Every branch logs one analytics event for
 * the same sign-up screen before calling output: a ToastError for each failure, a ProceedClick for
 * success.
 */
package auth.verification

import analytics.events.AnalyticsEvent
import analytics.trackEvent
import app.compose.slot.BaseUseCase
import auth.analytics.AnalyticsCategory
import auth.analytics.AnalyticsFlow
import auth.analytics.AnalyticsScreen
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.domain.entity.CompanyDetail
import com.mitanix.baseapp.domain.entity.Location

class FloorSelectionUseCase(private val analytics: FirebaseAnalytics): BaseUseCase<FloorSelectionUseCase.Input,
        FloorSelectionUseCase.SelectionOutput>() {

    /**
     * Any of the fields may be null, and the first null found selects the matching Invalid result.
     */
    data class Input(val company: CompanyDetail?, val building: Location?,
                              val floor: Location?)

    sealed class SelectionOutput{
        data class Success(val companyId:Long, val floorId: Long) : SelectionOutput()
        /**
         * The failure types carry no data; the Nothing? parameter always defaults to null.
         */
        data class InvalidCompany(val nothing: Nothing? = null) : SelectionOutput()
        data class InvalidBuilding(val nothing: Nothing? = null) : SelectionOutput()
        data class InvalidFloor(val nothing: Nothing? = null) : SelectionOutput()
    }

    override val action: (Input, ((SelectionOutput) -> Unit)?) -> Unit = { input, output ->
        when{
            (input.company== null)-> {
                // The event is logged even when output is null.
                analytics.trackEvent(AnalyticsEvent.ToastError, category = AnalyticsCategory.PhoneNumberAuth,
                        flow = AnalyticsFlow.SignUp,
                        screen_name = AnalyticsScreen.AuthRequestLandingRepresentative)
                output?.invoke(SelectionOutput.InvalidCompany())
            }
            ((input.building== null))-> {
                analytics.trackEvent(AnalyticsEvent.ToastError, category = AnalyticsCategory.PhoneNumberAuth,
                        flow = AnalyticsFlow.SignUp,
                        screen_name = AnalyticsScreen.AuthRequestLandingRepresentative)
                output?.invoke(SelectionOutput.InvalidBuilding())

            }
            ((input.floor== null))-> {
                analytics.trackEvent(AnalyticsEvent.ToastError, category = AnalyticsCategory.PhoneNumberAuth,
                        flow = AnalyticsFlow.SignUp,
                        screen_name = AnalyticsScreen.AuthRequestLandingRepresentative)
                output?.invoke(SelectionOutput.InvalidFloor())

            }
            else->{
                // Reaching this branch means all three fields are non-null, which lets smart casts
                // read companyId and floor.id; the building is checked but not returned.
                analytics.trackEvent(AnalyticsEvent.ProceedClick, category = AnalyticsCategory.PhoneNumberAuth,
                        flow = AnalyticsFlow.SignUp,
                        screen_name = AnalyticsScreen.AuthRequestLandingRepresentative)
                // The company's companyId and the floor's id are returned, so company 7 with floor
                // 42 gives Success(7, 42).
                output?.invoke(SelectionOutput.Success(
                        input.company.companyId,input.floor.id))
            }
        }
    }
}
