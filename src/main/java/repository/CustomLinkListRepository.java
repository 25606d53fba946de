/*
 * Loads every custom link for the current user in one request. fetchData queues the request and
 * returns the list that CustomLinkListResponseCallback has placed in a shared holder by the time
 * enqueue returns, or null if nothing was placed.
 */
package repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import codec.CustomLinkCodec;

import com.mitanix.baseapp.data.json.entity.CustomLinkJson;

import java.util.List;

import app.api.CustomerLinkApi;
import base.BaseListRepository;
import model.CustomLink;
import network.ApiCallHelper;

/**
 * All custom links available to the current user, loaded with a single request.
 */
public final class CustomLinkListRepository extends BaseListRepository<CustomLink> {

    private final CustomerLinkApi customLinkApi;
    private final String storageKey;

    public CustomLinkListRepository(final CustomerLinkApi customLinkApi) {
        super(CustomLinkCodec.INSTANCE, CustomLinkJson.class);
        Intrinsics.checkNotNullParameter(customLinkApi, "customLinkApi");
        this.customLinkApi = customLinkApi;
        this.storageKey = "customLinks";
    }

    @Override
    public List<CustomLink> fetchData() {
        // A new holder for each call, so a response to an earlier fetch writes into that fetch's
        // holder and cannot change this call's return value.
        final ObjectRef result = new ObjectRef();
        ApiCallHelper.enqueue(this.customLinkApi.getCustomerLinks(), new CustomLinkListResponseCallback(result, this));
        return (List<CustomLink>)result.element;
    }

    @Override
    public String getStorageKey() {
        return this.storageKey;
    }
}
