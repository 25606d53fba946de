/*
 * Keeps the signed-in user as state. setUser stores it after sign-in, fetchData requests the
 * current user again and decodes it through UserResponseCallback, and getUserId and getUserName
 * read the cached value, giving null when no user is held. It also exposes a loading flag for the
 * widget interface and the card provider named by a configured URL override.
 */
package repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref.ObjectRef;

import codec.UserCodec;

import com.mitanix.baseapp.domain.entity.User;

import app.api.UserApi;
import app.cards.CardProvider;
import app.config.BuildingConfig;
import network.ApiCallHelper;
import util.PermissionChecks;
import base.BaseStateRepository;

/** Holds the signed-in [User]. */
public final class SignedInUserRepository extends BaseStateRepository<User> implements widgetdata.WidgetRepository {

    // the PROFILE widget (its content is the user, which refresh fetches again)
    private final androidx.lifecycle.MutableLiveData<Boolean> loading = new androidx.lifecycle.MutableLiveData<>(false);

    /**
     * The flag starts false and nothing in this class sets it.
     */
    @Override
    public androidx.lifecycle.LiveData<Boolean> getLoading() {
        return loading;
    }


    public static final int CACHE_SIZE;
    private final UserApi authApi;
    private final String storageKey;
    private final long cacheDuration;

    static {
        CACHE_SIZE = 8;
    }

    public SignedInUserRepository(final UserApi authApi) {
        super(UserCodec.INSTANCE, User.class);
        Intrinsics.checkNotNullParameter(authApi, "authApi");
        this.authApi = authApi;
        this.storageKey = "SignedInUser";
        // Computed once at construction; getCacheDuration returns this same value on every call.
        this.cacheDuration = PermissionChecks.toDuration(10);
    }

    /**
     * Reads the current LiveData value without fetching, so the id is null until a user has been
     * set or loaded.
     */
    public final Long getUserId() {
        final User value = this.getLiveData().getValue();
        Long value2;
        if (value != null) {
            value2 = value.getId();
        } else {
            value2 = null;
        }
        return value2;
    }

    /** Stores the signed-in user (after a sign-in). */
    public final void setUser(final User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        // Replaces the held user directly, without a network request.
        this.setState(user);
    }

    public final String getUserName() {
        String name;
        final User value = this.getLiveData().getValue();
        if (value != null) {
            name = value.getName();
        } else {
            name = null;
        }
        return name;
    }

    /**
     * Null when no URL override is configured; otherwise whatever PermissionChecks.resolve returns
     * for the override string.
     */
    public final CardProvider getStoredEntity() {
        final String currentUrlOverride = BuildingConfig.INSTANCE.getCurrentUrlOverride();
        CardProvider resolve = null;
        if (currentUrlOverride != null) {
            // The third argument is the default: none.
            resolve = (CardProvider)PermissionChecks.resolve(Reflection.getOrCreateKotlinClass(CardProvider.class), currentUrlOverride, null);
        }
        return resolve;
    }

    @Override
    public String getStorageKey() {
        return this.storageKey;
    }

    @Override
    public long getCacheDuration() {
        return this.cacheDuration;
    }

    @Override
    public User fetchData() {
        // A new holder for each call; the return is null unless UserResponseCallback stored a
        // decoded user before enqueue returned.
        final ObjectRef result = new ObjectRef();
        ApiCallHelper.enqueue(this.authApi.getCurrentUser(), new UserResponseCallback(result));
        return (User)result.element;
    }
}
