/*
 * Resets the stored approval state to DEFAULT, logs a proceed click for the phone login reset
 * screen, and reports Success. The input is ignored, so callers pass null.
 */
package auth.verification

import analytics.events.AnalyticsEvent
import analytics.trackEvent
import app.compose.slot.BaseUseCase
import state.ApprovalState
import auth.analytics.AnalyticsCategory
import auth.analytics.AnalyticsFlow
import auth.analytics.AnalyticsScreen
import com.google.firebase.analytics.FirebaseAnalytics
import repository.AppStateRepository

class ResetAppStateUseCase(private val appStateRepository: AppStateRepository,
private val analytics: FirebaseAnalytics): BaseUseCase<Nothing?,
        ResetAppStateUseCase.ResetOutput?>() {

    sealed class ResetOutput{
        data class Success(val nothing: Nothing? = null ) : ResetOutput()
    }

    override val action: (Nothing?, ((ResetOutput?) -> Unit)?) -> Unit = { input, output ->
        // reset the approval state of the app state to its default
        appStateRepository.updateState(appStateRepository.currentState.copy(approvalState = ApprovalState.DEFAULT))
        analytics.trackEvent(AnalyticsEvent.ProceedClick, null, AnalyticsCategory.PhoneVerification,
                null,
                AnalyticsFlow.SignUp,
                AnalyticsScreen.PhoneLoginReset)
        output?.invoke(ResetOutput.Success())
    }
}
