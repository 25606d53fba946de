package repository;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import model.LoadingStatus;
import model.PreferenceKey;

import android.content.SharedPreferences;

import com.mitanix.baseapp.domain.entity.AppState;

import converter.Converter;

import base.AnalyticsEventSender;
import base.BaseStateRepository;

/**
 * Holds the application-wide [AppState]. The state is never fetched; [fetchData] always
 * returns `null` and the default state is used instead.
 */
public final class AppStateRepository extends BaseStateRepository<AppState> {

    private final String storageKey = "AppState";
    /**
     * Every constructor argument is left out, so each takes its declared default.
     */
    private final AppState defaultState = new AppState();
    private final AnalyticsEventSender refreshTrigger = new AnalyticsEventSender();

    public AppStateRepository() {
        // The codec throws in both directions, so this state must never be written to or read from
        // storage as JSON.
        super(RejectingCodec.INSTANCE, AppState.class);
    }

    public final AppState getCurrentState() {
        final AppState state = (AppState) super.getLiveData().getValue();
        if (state == null) {
            // The checked exception escapes undeclared; callers must not read the state before the
            // live data holds a value.
            throw sneakyThrow(new Exception("appstate = null"));
        }
        return state;
    }

    public final AnalyticsEventSender getRefreshTrigger() {
        return this.refreshTrigger;
    }

    public final boolean readBoolean(final PreferenceKey preferenceKey) {
        Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
        // A key that was never written reads as false.
        return this.getPreferences().getBoolean(preferenceKey.getKey(), false);
    }

    /** Whether the flag was set; the same as {@link #readBoolean}. */
    public final boolean isFlagSet(final PreferenceKey preferenceKey) {
        return this.readBoolean(preferenceKey);
    }

    /** Replaces the app state; the same as the base's setState. */
    public final void updateState(final AppState state) {
        this.setState(state);
    }

    public final void writeBoolean(final PreferenceKey preferenceKey, final boolean value) {
        Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
        final SharedPreferences.Editor edit = this.getPreferences().edit();
        edit.putBoolean(preferenceKey.getKey(), value);
        // apply() writes asynchronously; a read straight after still sees the new value in memory.
        edit.apply();
    }

    public final void markFinished() {
        // Mask 29 leaves only the second argument set, so only the loading status changes and
        // every other field is copied.
        final AppState state = this.getCurrentState();
        this.setState(new AppState(state.getToken(), LoadingStatus.FINISHED, state.getDeviceToken(), state.getApprovalState()));
    }

    @Override
    public String getStorageKey() {
        return this.storageKey;
    }

    @Override
    public AppState getDefaultState() {
        return this.defaultState;
    }

    @Override
    public AppState fetchData() {
        // Returning null means the default state stays in place.
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    // [AppState] is never converted to or from JSON; both directions throw.
    private static final class RejectingCodec implements Converter<AppState, Void> {
        public static final RejectingCodec INSTANCE = new RejectingCodec();

        @Override
        public Void toJson(final AppState entity) {
            Intrinsics.checkNotNullParameter(entity, "entity");
            throw new NotImplementedError();
        }

        @Override
        public AppState fromJson(final Void json) {
            Intrinsics.checkNotNullParameter(json, "json");
            throw new NotImplementedError();
        }
    }
}
