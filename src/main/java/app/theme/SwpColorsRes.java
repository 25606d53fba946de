/*
 * Provides the theme colors as packed long values, each read from a resource id in ColorTokens
 * through Compose's colorResource while a composable runs. Callers reach the getters through the
 * single INSTANCE, because the constructor is private. Every getter takes the same steps in the
 * same order: open a replaceable group with its own key, start a trace event only if tracing is
 * active, resolve the color, end the trace, close the group, then return the color. Each group
 * must be closed on the same composer that opened it before the getter returns, so the start and
 * end calls stay paired.
 */
package app.theme;

import res.ColorTokens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.res.ColorResources_androidKt;

/**
 * Theme color set.
 *
 * Each value is a @Composable getter that resolves its color resource
 * at composition time.
 * Instance access substitutes for {@code object}-style access in Java.
 */
public final class SwpColorsRes {

    public static final int stable = 0;

    /**
     * The one shared instance, which ThemeKt.getSwpColors hands out. The class holds no state, so
     * every caller can use this same object.
     */
    public static final SwpColorsRes INSTANCE = new SwpColorsRes();

    /**
     * Private, so INSTANCE is the only way in.
     */
    private SwpColorsRes() {
    }

    /**
     * Returns the background color as the long that colorResource yields. $changed goes only to
     * the trace call and never changes the result, so any value gives the same color.
     */
    public final long getColorBackground(Composer $composer, int $changed) {
        // Opens a replaceable group under a key that no other getter here uses, so the composer
        // can track this call's slot. The group must be matched by endReplaceableGroup before the
        // return, or the composer's group nesting is left unbalanced for the caller.
        $composer.startReplaceableGroup(-1080850781);
        // Tracing is optional. The start and end events run only while a trace is in progress, and
        // the end event is checked again so the two calls stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1080850781, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorBackground> (SwpColorRes.kt:62)");
        }
        // Resolves the resource on the caller's composer. The trailing 0 is the changed-flags
        // value passed to colorResource.
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorBackground, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Closed after the trace ends so the trace event nests inside the group.
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Card background color. It takes the same steps as getColorBackground under a different group
     * key, so calling both from one composable keeps them as separate groups.
     */
    public final long getColorCardBackground(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-282328701);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-282328701, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorCardBackground> (SwpColorRes.kt:64)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorCardBackground, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Color for disabled elements. It has its own group key and does the same resolve-and-close
     * sequence.
     */
    public final long getColorDisabled(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1949131135);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1949131135, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorDisabled> (SwpColorRes.kt:72)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorDisabled, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Text color for the disabled state. It is separate from getColorDisabled, each with its own
     * ColorTokens id and group key.
     */
    public final long getColorDisabledText(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-467268391);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-467268391, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorDisabledText> (SwpColorRes.kt:74)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorDisabledText, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Divider color. $changed only reaches the trace event here too.
     */
    public final long getColorDivider(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1257861357);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1257861357, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorDivider> (SwpColorRes.kt:70)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorDivider, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Green info color, resolved through ColorTokens.colorInfoGreen inside its own replaceable
     * group.
     */
    public final long getColorInfoGreen(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(2147167213);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2147167213, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorInfoGreen> (SwpColorRes.kt:45)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorInfoGreen, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Orange info color. The group opened below must close before the return, as in every getter
     * here.
     */
    public final long getColorInfoOrange(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(709426239);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(709426239, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorInfoOrange> (SwpColorRes.kt:43)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorInfoOrange, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Red info color. Its group key is negative, like several others here; the key only needs to
     * differ from the other getters' keys.
     */
    public final long getColorInfoRed(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-1859223251);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1859223251, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorInfoRed> (SwpColorRes.kt:41)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorInfoRed, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Background color for input fields, read through the composer passed in.
     */
    public final long getColorInputBackground(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(2037413453);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2037413453, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorInputBackground> (SwpColorRes.kt:66)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorInputBackground, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Reads ColorTokens.colorPrimary4 under its own group key.
     */
    public final long getColorPrimary4(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(311505387);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(311505387, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorPrimary4> (SwpColorRes.kt:15)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorPrimary4, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Reads ColorTokens.colorSecond4Text. It takes the same steps as the other getters.
     */
    public final long getColorSecond4Text(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-475906963);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-475906963, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorSecond4Text> (SwpColorRes.kt:30)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorSecond4Text, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Semi-transparent color. Any alpha comes from the resource itself, because the getter applies
     * no alpha of its own.
     */
    public final long getColorSemiTransparent(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1859152333);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1859152333, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorSemiTransparent> (SwpColorRes.kt:83)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorSemiTransparent, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * ThemeKt.getColorPalette passes this color to ThemeInterop.lightColors, so changing the
     * resource changes the scheme that SwpTheme installs.
     */
    public final long getColorSignature(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-34808947);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-34808947, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorSignature> (SwpColorRes.kt:13)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorSignature, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * ThemeKt.getTypography uses this as the color of its single text style, so it sets the
     * default text color inside SwpTheme.
     */
    public final long getColorText(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1315642017);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1315642017, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorText> (SwpColorRes.kt:58)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorText, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * Transparent color. As with the others, the value comes entirely from the resource.
     */
    public final long getColorTransparent(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1190113549);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1190113549, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorTransparent> (SwpColorRes.kt:81)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorTransparent, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }

    /**
     * White color, resolved like the rest. It has no fixed value, so the resource decides what it
     * returns.
     */
    public final long getColorWhite(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-1211248531);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1211248531, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorWhite> (SwpColorRes.kt:53)");
        }
        long result = ColorResources_androidKt.colorResource(ColorTokens.colorWhite, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return result;
    }
}
