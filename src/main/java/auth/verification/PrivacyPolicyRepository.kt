package auth.verification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.api.AuthApi
import base.BaseFetchRepository
import com.mitanix.feature_auth.data.json.entity.AgreementJson
import converter.Converter
import network.ApiCallHelper

/** The privacy policy as the privacy screen shows it. */
data class PrivacyPolicy(
    val id: Long?,
    val version: Int?,
    val text: String?,
    val markdownText: String?,
    val popupTitle: String?,
    val popupText: String?,
    val accepted: Boolean,
)

/** AgreementJson -> PrivacyPolicy (the policy is only read). */
object PrivacyPolicyCodec : Converter<PrivacyPolicy, AgreementJson> {
    /**
     * The type is always written as "privacy", and accepted goes into isValid.
     */
    override fun toJson(entity: PrivacyPolicy): AgreementJson =
        AgreementJson(id = entity.id, type = "privacy", version = entity.version, text = entity.text,
            markdownText = entity.markdownText, popupTitle = entity.popupTitle, popupText = entity.popupText,
            isValid = entity.accepted)

    /**
     * A missing isValid counts as not accepted.
     */
    override fun fromJson(json: AgreementJson): PrivacyPolicy =
        PrivacyPolicy(json.id, json.version, json.text, json.markdownText, json.popupTitle, json.popupText, json.isValid == true)
}

/**
 * The privacy policy of the company and floor being signed up for (agreements/privacy). Besides the
 * policy it tells whether loading failed, which the screen shows as its offline view.
 */
class PrivacyPolicyRepository(private val authApi: AuthApi) : BaseFetchRepository<PrivacyPolicy>(PrivacyPolicyCodec) {
    /**
     * Starts false. fetch() sets it before the request, and fetchData clears it afterwards.
     */
    private val loading = MutableLiveData(false)
    /**
     * Has no value until the first fetch finishes.
     */
    private val failed = MutableLiveData<Boolean>()

    /** The company and floor whose policy is fetched (0 when not known yet: the building's policy). */
    var content: privacy.PrivacyPolicyContent = privacy.PrivacyPolicyContent(0L, 0L)

    fun privacyPolicy(): LiveData<PrivacyPolicy?> = liveData

    /** True when the last fetch failed (the policy could not be shown), false once it is loaded. */
    fun isAccepted(): LiveData<Boolean> = failed

    fun loading(): LiveData<Boolean> = loading

    fun fetch() {
        // setValue must run on the main thread. fetchData uses postValue, so it works from any
        // thread.
        loading.value = true
        refresh()
    }

    fun policyId(): Long? = liveData.value?.id

    fun policyVersion(): Int? = liveData.value?.version

    override fun fetchData(): PrivacyPolicy? {
        var policy: PrivacyPolicy? = null
        // content is read at fetch time, so set it before calling fetch(). policy stays null when
        // the call errors or fails.
        ApiCallHelper.execute(authApi.fetchPrivacyAgreement(content.companyId, content.floorId)) { policy = toEntity(it.agreement) }
        // Both flags are posted after every fetch, whether it succeeded or not.
        failed.postValue(policy == null)
        loading.postValue(false)
        return policy
    }
}
