/*
 * Supplies application settings to the Dst base class. It provides a fixed cache key, a cache
 * duration from PermissionChecks.durationOf(5), a built-in default Settings value, and a fetch
 * that loads settings from SettingsApi. fetch runs the API call through ApiCallHelper.execute and
 * converts the response data inside the success callback.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import settingscache.DstTime;

import com.mitanix.component_settings.data.json.response.GetSettingsResponseJson;
import com.mitanix.component_settings.domain.entity.BaseSettingsModule;
import com.mitanix.component_settings.domain.entity.CommunitySettingsModule;
import com.mitanix.component_settings.domain.entity.Settings;
import com.mitanix.component_settings.domain.entity.SettingsModules;

import network.ApiCallHelper;

import settingsapi.SettingsApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import checks.PermissionChecks;

import base.Dst;

public final class SettingsRepository extends Dst<Settings> {

    //region Properties
    private final SettingsApi settingsApi;
    private final Settings defaultSettings;
    private final long cacheDuration;
    private final String cacheKey;
    //endregion


    //region Constructor
    public SettingsRepository(SettingsApi settingsApi) {
        // The base receives DstTime.INSTANCE and the Settings class; the key, duration and default
        // reach it through the overrides below.
        super(DstTime.INSTANCE, Settings.class);
        Intrinsics.checkNotNullParameter(settingsApi, "settingsApi");
        this.settingsApi = settingsApi;

        this.cacheDuration = PermissionChecks.durationOf(5);
        this.cacheKey = "Settings";
        // The default passes true to a CommunitySettingsModule and to two BaseSettingsModule
        // slots; every other module slot and both outer Settings fields are null.
        this.defaultSettings = new Settings(null, null, new SettingsModules(null, new CommunitySettingsModule(true), new BaseSettingsModule(true), null, null, null, null, null, null, null, new BaseSettingsModule(true), null));
    }
    //endregion

    @Override
    public Settings getDefaultValue() {
        return defaultSettings;
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }

    @Override
    public long getCacheDuration() {
        return cacheDuration;
    }

    @Override
    public Settings fetch() {
        // A Ref holder lets the callback store a value that the method then returns. fetch returns
        // whatever the callback stored by the time execute returns, or null if the callback was
        // not invoked.
        Ref.ObjectRef<Settings> result = new Ref.ObjectRef<>();
        ApiCallHelper.execute(
                this.settingsApi.getSettings(),
                new Function1<GetSettingsResponseJson, Unit>() {

                    @Override
                    public Unit invoke(GetSettingsResponseJson response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        // convert turns the response's data into the Settings object that fetch
                        // returns.
                        result.element = convert(response.getData());
                        return Unit.INSTANCE;
                    }
                }
        );
        return result.element;
    }
}
