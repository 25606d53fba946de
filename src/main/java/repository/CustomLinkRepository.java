/*
 * Loads the custom links attached to one entity and target type. fetchData builds a two-argument
 * query that queues a by-target request and passes it to PermissionChecks.invokeQuery together
 * with the entity uuid and the current filter target. CustomLinkListCallback then fills the shared
 * holder that fetchData returns. Changing the filter target calls refresh.
 */
package repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.api.CustomerLinkApi;

import codec.CustomLinkCodec;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import base.BaseViewModel;

import model.CustomLink;

import network.ApiCallHelper;

import util.PermissionChecks;

/**
 * Custom links for a single target. The request is only sent when both the target values are
 * present.
 */
public final class CustomLinkRepository extends BaseViewModel<CustomLink, List<CustomLink>> {

    private final CustomerLinkApi customLinkApi;
    /**
     * Mutable and initially null; only setFilterTarget changes it.
     */
    private String filterTarget;
    private final String entityUuid;

    public CustomLinkRepository(final String entityUuid, final CustomerLinkApi customLinkApi) {
        super(CustomLinkCodec.INSTANCE);
        Intrinsics.checkNotNullParameter(customLinkApi, "customLinkApi");
        this.entityUuid = entityUuid;
        this.customLinkApi = customLinkApi;
    }

    public final void setFilterTarget(final String filterTarget) {
        // Assigned before refresh so that any fetch started by refresh reads the new target.
        this.filterTarget = filterTarget;
        this.refresh();
    }

    @Override
    public List<CustomLink> fetchData() {
        // Captured by the query below; it stays null when the query is not invoked or the response
        // has not been stored.
        final ObjectRef result = new ObjectRef();
        final Function2<String, String, Unit> function2 = new Function2<String, String, Unit>() {

            @Override
            public Unit invoke(final String safeTargetType, final String safeCustomLinkEntityUuid) {
                Intrinsics.checkNotNullParameter(safeTargetType, "safeTargetType");
                Intrinsics.checkNotNullParameter(safeCustomLinkEntityUuid, "safeCustomLinkEntityUuid");
                // The callback gets this repository so it can convert each record with
                // toEntityOrNull and skip the ones that fail.
                ApiCallHelper.enqueue(CustomLinkRepository.this.customLinkApi.getCustomerLinksByTarget(safeTargetType, safeCustomLinkEntityUuid), new CustomLinkListCallback(result, CustomLinkRepository.this));
                return Unit.INSTANCE;
            }
        };
        PermissionChecks.invokeQuery(this.entityUuid, this.filterTarget, function2);
        return (List<CustomLink>)result.element;
    }
}
