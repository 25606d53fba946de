/*
 * Shows a privacy policy and records the user's accept or decline decision. On creation it
 * registers the repository loading state and both use cases' in-progress streams for progress,
 * then fetches the policy, and every exposed value is a mapping of the repository's policy or
 * accepted state. accept picks the first-time use case when a userEmail was given and the update
 * use case when it is null, while decline always uses the update use case. Errors from either use
 * case are only logged, and success hands control to the AuthNavigator.
 */
package com.mitanix.feature_auth.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import logging.Logger
import navigation.AuthNavigator
import auth.verification.PrivacyPolicyRepository
import markdown.MarkdownRenderer
import text.toSpanned
import usecase.DecidePrivacyPolicyUseCase
import usecase.DecideUpdatePrivacyPolicyUseCase

class PrivacyPolicyViewModel(
    private val userEmail: String?,
    private val privacyPolicyRepository: PrivacyPolicyRepository,
    private val showActionButtons: Boolean?,
    private val showPopup: Boolean?,
    private val authNavigator: AuthNavigator,
    private val decidePrivacyPolicyUseCase: DecidePrivacyPolicyUseCase,
    private val decideUpdatePrivacyPolicyUseCase: DecideUpdatePrivacyPolicyUseCase,
    private val markdown: MarkdownRenderer
) : ViewModel(), ProgressViewModel {
    override val progress = MutableLiveData(false)
    /**
     * Each of these two values is null when the policy or its field is missing; the plain text
     * becomes a Spanned and the markdown text goes through the renderer.
     */
    val policyContent = privacyPolicyRepository.privacyPolicy().map { wrapper ->
        wrapper?.text?.let { toSpanned(it) }
    }
    val policyMarkdown = privacyPolicyRepository.privacyPolicy().map { wrapper ->
        wrapper?.markdownText?.let { markdown.render(it) }
    }
    val actionButtons = privacyPolicyRepository.isAccepted().map { it!! }

    /**
     * This is true only when isAccepted emits false and showActionButtons is true; a null
     * showActionButtons counts as false.
     */
    val popupVisible = privacyPolicyRepository.isAccepted().map { shouldShowActionButtons ->
        if (!shouldShowActionButtons && showActionButtons == true) true else false
    }
    /**
     * When showPopup is not true, both the title and the text are null, whatever the policy holds.
     */
    val popupText = privacyPolicyRepository.privacyPolicy().map { wrapper ->
        if (showPopup == true) {
            wrapper?.popupTitle to wrapper?.popupText
        } else {
            Pair(null, null)
        }
    }

    init {
        addSources(
            privacyPolicyRepository.loading(),
            decidePrivacyPolicyUseCase.inProgress(),
            decideUpdatePrivacyPolicyUseCase.inProgress()
        )
        // This fetch runs once at construction, after the progress sources are registered, so its
        // loading state can reach progress.
        privacyPolicyRepository.fetch()
    }

    fun accept() {
        // A non-null email means a first-time acceptance, and null means accepting an updated
        // policy.
        userEmail?.let {
            acceptPrivacyPolicy()
        } ?: acceptUpdatedPolicy()
    }

    private fun acceptPrivacyPolicy() {
        // accept calls this only when userEmail is non-null; the policy id and version are read
        // from the repository when the call is made.
        decidePrivacyPolicyUseCase.execute(
            DecidePrivacyPolicyUseCase.Input(
                true,
                userEmail!!,
                privacyPolicyRepository.policyId(),
                privacyPolicyRepository.policyVersion()
            ),
            callback = { output ->
                when (output) {
                    is DecidePrivacyPolicyUseCase.Result.Error -> {
                        Logger.error(output.exception)
                    }

                    is DecidePrivacyPolicyUseCase.Result.Success -> {
                        // On failure the user gets no message and stays on the screen.
                        authNavigator.onPrivacyPolicyAccepted(userEmail)
                    }
                }
            }
        )
    }

    private fun acceptUpdatedPolicy() {
        decideUpdatePrivacyPolicyUseCase.execute(
            DecideUpdatePrivacyPolicyUseCase.Input(true),
            callback = { output ->
                when (output) {
                    is DecideUpdatePrivacyPolicyUseCase.Result.Error -> {
                        Logger.error(output.exception)
                    }

                    is DecideUpdatePrivacyPolicyUseCase.Result.Success -> {
                        authNavigator.onPrivacyPolicyUpdateAccepted()
                    }
                }
            }
        )
    }

    /** Refuses the policy (agreements/privacy is revoked and the user signed out), then back to sign-in. */
    fun decline() {
        // This always uses the update use case with false, even when a userEmail was given.
        decideUpdatePrivacyPolicyUseCase.execute(
            DecideUpdatePrivacyPolicyUseCase.Input(false),
            callback = { output ->
                when (output) {
                    is DecideUpdatePrivacyPolicyUseCase.Result.Error -> Logger.error(output.exception)
                    is DecideUpdatePrivacyPolicyUseCase.Result.Success -> authNavigator.toSignIn()
                }
            }
        )
    }

    fun dismissPopup() {
        // Re-fetching makes the mapped values emit again from fresh repository data.
        privacyPolicyRepository.fetch()
    }
}
