/*
 * Singleton converter from tutorial config JSON to the domain TutorialConfig. It parses the name
 * string into a TutorialName and defaults a missing enabled flag.
 */
package tutorial.mapper;

import com.mitanix.feature_tutorial.data.json.entity.TutorialConfigJson;
import com.mitanix.feature_tutorial.domain.entity.TutorialConfig;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import mapping.Converter;

import org.jetbrains.annotations.NotNull;

import tutorial.model.TutorialName;

import util.PermissionChecks;

public final class TutorialConfigMapper implements Converter<TutorialConfigJson, TutorialConfig> {
    public static final TutorialConfigMapper INSTANCE = new TutorialConfigMapper();

    private TutorialConfigMapper() {
    }

    @NotNull
    @Override
    public TutorialConfig toEntity(@NotNull TutorialConfigJson json) {
        Intrinsics.checkNotNullParameter(json, "json");
        // The name string is parsed by the shared parseEnum helper against TutorialName's Kotlin
        // class, with null passed as its last argument.
        TutorialName name = (TutorialName) PermissionChecks.parseEnum(Reflection.getOrCreateKotlinClass(TutorialName.class), json.getName(), null);
        // A null enabled field becomes false, so a config whose JSON omits the flag is treated as
        // disabled.
        boolean enabled = json.getEnabled() != null ? json.getEnabled() : false;
        return new TutorialConfig(name, enabled);
    }

    @NotNull
    @Override
    public TutorialConfigJson toJson(@NotNull TutorialConfig entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        throw new NotImplementedError();
    }
}
