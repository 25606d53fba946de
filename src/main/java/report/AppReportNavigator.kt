package report

import app.navigation.ReservationDetailRepository
import base.BaseNavigator
import com.mitanix.swp.R
import org.koin.core.component.inject

/**
 * The report screens' navigator on the main activity's graph: back and close leave the screen, the
 * success screen replaces the form; the next step of a user who may not report yet (the form's
 * notice) is signing in on the profile tab.
 */
class AppReportNavigator : BaseNavigator(), ReportRepository {

    /**
     * When its navController is null, back, close and removing the form all do nothing.
     */
    private val activityNavigator: ReservationDetailRepository by inject()

    override fun back() {
        activityNavigator.navController?.popBackStack()
    }

    override fun nextStep() {
        navigateTo(R.id.navigation_profile)
    }

    override fun navigateToSuccess() {
        // the sent form leaves the back stack; closing the success screen returns to where it was opened
        activityNavigator.navController?.popBackStack(R.id.createReportFragment, true)
        // This runs after the form is popped, so the success screen takes the form's place on the
        // back stack.
        navigateTo(R.id.createReportSuccessFragment)
    }

    override fun close() {
        activityNavigator.navController?.popBackStack()
    }
}
