/*
 * Loads the signed-in user's company detail. fetchData reads the current user from
 * SignedInUserRepository, queues a detail request for that company's id and returns whatever
 * CompanyDetailCallback has written into a shared holder by the time enqueue returns. The callback
 * is given this repository so it can convert the response with toEntity.
 */
package repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.api.CompanyApi;

import codec.CompanyDetailCodec;

import com.mitanix.baseapp.domain.entity.Company;
import com.mitanix.baseapp.domain.entity.CompanyDetail;
import com.mitanix.baseapp.domain.entity.User;

import base.BaseFetchRepository;

import network.ApiCallHelper;

/**
 * Loads the detail of the company that belongs to the signed-in user. Returns `null` when no
 * user or company is known.
 */
public final class CompanyDetailRepository extends BaseFetchRepository<CompanyDetail> {

    private final CompanyApi companyApi;
    private final SignedInUserRepository signedInUserRepository;

    public CompanyDetailRepository(final CompanyApi companyApi, final SignedInUserRepository signedInUserRepository) {
        super(CompanyDetailCodec.INSTANCE);
        Intrinsics.checkNotNullParameter(companyApi, "companyApi");
        Intrinsics.checkNotNullParameter(signedInUserRepository, "signedInUserRepository");
        this.companyApi = companyApi;
        this.signedInUserRepository = signedInUserRepository;
    }

    @Override
    public CompanyDetail fetchData() {
        // A fresh holder starts with element null, so the return is null unless the callback
        // stored an entity first.
        final ObjectRef result = new ObjectRef();
        // Reads the cached user value without fetching it; a missing user or a user with no
        // company skips the request entirely.
        final User value = this.signedInUserRepository.getLiveData().getValue();
        if (value != null) {
            final Company company = value.getCompany();
            if (company != null) {
                final long id = company.getId();
                ApiCallHelper.enqueue(this.companyApi.getCompanyDetail(id), new CompanyDetailCallback(result, this));
            }
        }
        return (CompanyDetail)result.element;
    }
}
