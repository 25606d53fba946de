/*
 * Receives a company-detail response, converts its company through the owning repository's
 * toEntity and stores the entity in a shared holder, which CompanyDetailRepository.fetchData reads
 * back after queuing the request.
 */
package repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.mitanix.baseapp.data.json.response.GetCompanyDetailResponseJson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class CompanyDetailCallback extends Lambda implements Function1 {

    final ObjectRef result;
    final CompanyDetailRepository repository;

    CompanyDetailCallback(final ObjectRef result, final CompanyDetailRepository repository) {
        // Declares an arity of one to Kotlin's Lambda base, matching the single response argument.
        super(1);
        this.result = result;
        this.repository = repository;
    }

    public final void onResponse(final GetCompanyDetailResponseJson response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.result.element = repository.toEntity(response.getCompany());
    }

    /**
     * Function1 entry point: the cast fails for any object that is not a company-detail response,
     * and the Unit return is what Kotlin callers expect.
     */
    @Override
    public Object invoke(final Object o) {
        this.onResponse((GetCompanyDetailResponseJson)o);
        return Unit.INSTANCE;
    }
}
