/*
 * Backs a terms-and-conditions screen. One terms LiveData from the repository is mapped into an
 * HTML-parsed Spanned, a markdown-rendered Spanned and popup button texts. The repository's
 * update-required state drives the update flag and whether the decline button shows. Construction
 * registers the repository and use-case progress sources, then starts a refresh. Accepting and
 * declining go through the same use case with opposite flags: an error shows its message as a
 * toast, and success navigates to main or back to sign-in.
 */
package com.mitanix.feature_auth.ui.viewmodel

import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import navigation.AuthNavigator
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import markdown.MarkdownRenderer
import termsdata.TermsAndConditionsRepository
import termsdomain.DecideUpdateTermsAndConditionsUseCase
import toast.Toaster
import utils.HtmlParser

class TermsAndConditionsViewModel(
    private val showActionButtons: Boolean?,
    private val showPopup: Boolean?,

    private val authNavigator: AuthNavigator,
    private val termsAndConditionsRepository: TermsAndConditionsRepository,
    private val decideUpdateTermsAndConditionsUseCase: DecideUpdateTermsAndConditionsUseCase,
    private val markdown: MarkdownRenderer,
) : ViewModel(),
    ProgressViewModel {

    override val progress: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Fetched once, so the three mapped properties below all observe the same source.
     */
    private val termsAndConditions = termsAndConditionsRepository.termsAndConditions()
    /**
     * Null when either the terms or their html field is null; otherwise HtmlParser turns the html
     * into styled text.
     */
    val termsSpanned: LiveData<Spanned?> = termsAndConditions.map {
        it?.html?.let { html -> HtmlParser.parse(html) }
    }
    val termsMarkdown: LiveData<Spanned?> = termsAndConditions.map {
        it?.markdown?.let { text -> markdown.render(text) }
    }
    val updateRequired: LiveData<Boolean> = termsAndConditionsRepository.updateRequiredState().map {
        it!!
    }
    /**
     * True only when no update is required and showActionButtons is exactly true; a null
     * showActionButtons gives false.
     */
    val showDeclineButton = termsAndConditionsRepository.updateRequiredState().map {
        !it && showActionButtons == true
    }
    val actionTexts: LiveData<Pair<String?, String?>> = termsAndConditions.map {
        // A null or false showPopup yields (null, null) even when the terms carry accept and
        // decline texts.
        if (showPopup == true) {
            it?.acceptText to it?.declineText
        } else {
            null to null
        }
    }

    init {
        observeSources(
            termsAndConditionsRepository.loadingState(),
        )
        observeSources(
            decideUpdateTermsAndConditionsUseCase.progressState(),
        )
        // Loads the terms as soon as the view model is built; refreshTerms repeats this on demand.
        termsAndConditionsRepository.refresh()
    }

    fun decideUpdateTerms() {
        decideUpdateTermsAndConditionsUseCase.execute(
            DecideUpdateTermsAndConditionsUseCase.Input(
                accepted = true
            )
        ) { result ->
            when (result) {
                is DecideUpdateTermsAndConditionsUseCase.Result.Error -> {
                    Toaster.show(result.message)
                }

                is DecideUpdateTermsAndConditionsUseCase.Result.Success -> {
                    authNavigator.openMain()
                }
            }
        }
    }

    /** Refuses the terms (agreements/terms is revoked and the user signed out), then back to sign-in. */
    fun declineTerms() {
        decideUpdateTermsAndConditionsUseCase.execute(
            DecideUpdateTermsAndConditionsUseCase.Input(accepted = false)
        ) { result ->
            when (result) {
                is DecideUpdateTermsAndConditionsUseCase.Result.Error -> Toaster.show(result.message)
                is DecideUpdateTermsAndConditionsUseCase.Result.Success -> authNavigator.toSignIn()
            }
        }
    }

    fun refreshTerms() {
        termsAndConditionsRepository.refresh()
    }
}
