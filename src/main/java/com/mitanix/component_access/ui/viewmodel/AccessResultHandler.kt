/*
 * Acts on an access permission request result: it launches the completion handler through
 * WorkLauncher when the request is granted and shows a toast otherwise.
 */
package com.mitanix.component_access.ui.viewmodel

import app.resources.StringIds
import app.access.cardissue.DoorRepository
import app.work.WorkLauncher
import toast.Toaster

internal class AccessResultHandler(
    private val completionHandler: () -> Unit
) : (DoorRepository.Result) -> Unit {

    override fun invoke(result: DoorRepository.Result) {
        handleResult(result)
    }

    /**
     * Failed shows text only when the error carries a user message; otherwise nothing appears.
     */
    private fun handleResult(result: DoorRepository.Result) {
        when (result) {
            is DoorRepository.Result.Granted -> WorkLauncher.launchWorkOnIo { completionHandler() }
            is DoorRepository.Result.AppNotGranted -> Toaster.show(StringIds.accessNotGranted)
            is DoorRepository.Result.Failed -> result.error.user_message?.let { Toaster.showText(it) }
        }
    }
}
