/*
 * Checks a user's email against the backend through AuthApi and reports the answer as a
 * CompanyCheckOutput. The action builds the request, hands the call to ApiCallHelper.execute, and
 * each of its three callbacks turns the result into either Success or ErrorMessage.
 */
package auth.verification

import app.auth.api.AuthApi
import app.compose.slot.BaseUseCase
import com.mitanix.feature_auth.data.json.request.CompanyRequestJson
import mapper.CompanyCheckMapper
import model.CompanyCheck
import network.ApiCallHelper
import network.execute
import resources.R
import app.core.AppContext

class CompanyCheckUseCase(private val authApi: AuthApi): BaseUseCase<CompanyCheckUseCase.Input, CompanyCheckUseCase.CompanyCheckOutput>() {
    data class Input(val userEmail:String)

    sealed class CompanyCheckOutput{
        data class Success(val companyCheck: CompanyCheck):CompanyCheckOutput()
        data class ErrorMessage(val errorMessage:String):CompanyCheckOutput()
    }

    /**
     * The request is sent even when output is null; only the reporting is skipped.
     */
    override val action: (Input, ((CompanyCheckOutput) -> Unit)?) -> Unit = {inputRaw, output ->

        val request =  CompanyRequestJson(inputRaw.userEmail,
                AppContext.instance().clientInfo())
        ApiCallHelper.execute(
                authApi.checkCompany(request),
                onSuccess = { result ->
                    output?.let{
                        val companyCheck = CompanyCheckMapper.map(result.body()!!)
                        it.invoke(CompanyCheckOutput.Success(companyCheck))
                    }
                },
                onError = { result ->
                    output?.let{
                        // A server-supplied user_message is preferred; without one, the result's
                        // own toString text is shown.
                        it.invoke(CompanyCheckOutput.ErrorMessage(result.user_message?:
                        result.toString()))
                    }
                },onShouldRetry = {
            output?.let{
                // The retry path sends a generic localized error message rather than retrying
                // here.
                val string = AppContext.instance().getString(R.string.generic_error)
                it.invoke(CompanyCheckOutput.ErrorMessage(string))
            }
        })
    }

}
