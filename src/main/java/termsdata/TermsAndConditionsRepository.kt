package termsdata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.api.AuthApi
import base.BaseFetchRepository
import com.mitanix.feature_auth.data.json.entity.AgreementJson
import converter.Converter
import network.ApiCallHelper

/** The terms and conditions as the terms screen shows them, with its dialog's button texts. */
data class TermsAndConditions(
    val html: String?,
    val markdown: String?,
    val acceptText: String?,
    val declineText: String?,
    val accepted: Boolean,
)

/** AgreementJson -> TermsAndConditions (the terms are only read). */
object TermsAndConditionsCodec : Converter<TermsAndConditions, AgreementJson> {
    override fun toJson(entity: TermsAndConditions): AgreementJson =
        AgreementJson(type = "terms", text = entity.html, markdownText = entity.markdown, acceptText = entity.acceptText,
            declineText = entity.declineText, isValid = entity.accepted)

    /**
     * A null isValid counts as not accepted.
     */
    override fun fromJson(json: AgreementJson): TermsAndConditions =
        TermsAndConditions(json.text, json.markdownText, json.acceptText, json.declineText, json.isValid == true)
}

/**
 * The terms and conditions (agreements/terms). Besides the terms it tells whether loading failed,
 * which the screen shows as its offline view.
 */
class TermsAndConditionsRepository(private val authApi: AuthApi) : BaseFetchRepository<TermsAndConditions>(TermsAndConditionsCodec) {
    /**
     * loading starts false. failed holds no value until the first fetch ends, so its observers
     * hear nothing before then.
     */
    private val loading = MutableLiveData(false)
    private val failed = MutableLiveData<Boolean>()

    fun termsAndConditions(): LiveData<TermsAndConditions?> = liveData

    /** True when the last fetch failed (the terms could not be shown), false once they are loaded. */
    fun updateRequiredState(): LiveData<Boolean> = failed

    fun loadingState(): LiveData<Boolean> = loading

    override fun fetchData(): TermsAndConditions? {
        // postValue works from any thread; observers get the value later, on the main thread.
        loading.postValue(true)
        var terms: TermsAndConditions? = null
        // terms stays null unless the success callback has run before the next line reads it.
        ApiCallHelper.execute(authApi.fetchTermsAgreement()) { terms = toEntity(it.agreement) }
        failed.postValue(terms == null)
        loading.postValue(false)
        return terms
    }
}
