package app.theme;

import res.ColorTokens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import p1.b_2;

/**
 * Theme color set.
 *
 * Each value is a @Composable getter that resolves its color resource
 * at composition time.
 * Instance access substitutes for {@code object}-style access in Java.
 */
public final class SwpColorsRes {

    /**
     * Stability marker read by the Compose compiler; 0 declares the class stable, so calls that
     * pass it can be skipped when nothing else changed.
     */
    public static final int stable = 0;

    /**
     * Single shared instance; the private constructor below keeps it the only one, so reference
     * equality holds across recompositions.
     */
    public static final SwpColorsRes INSTANCE = new SwpColorsRes();

    private SwpColorsRes() {
    }

    /**
     * Every getter follows the same shape: open a replaceable group keyed by a fixed integer,
     * resolve one color token, close the group. The open and close calls must stay paired or the
     * slot table goes out of step.
     */
    public final long getColorBackground(Composer $composer, int $changed) {
        // The key must be unique among sibling groups; reusing another getter's key lets Compose
        // mistake one group's stored state for another's.
        $composer.e(-1080850781);
        // Tracing runs only while a trace is being recorded; start and end are both guarded by the
        // same check so they always pair up.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1080850781, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorBackground> (SwpColorRes.kt:62)");
        }
        // Resolved each time from the current composition, so a configuration change such as dark
        // mode yields the matching color without caching here. The flag 0 passes no change
        // information.
        long result = b_2.a(ColorTokens.colorBackground, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Closes the group opened at the top; it has to run before returning on every path.
        $composer.L();
        return result;
    }

    public final long getColorCardBackground(Composer $composer, int $changed) {
        $composer.e(-282328701);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-282328701, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorCardBackground> (SwpColorRes.kt:64)");
        }
        long result = b_2.a(ColorTokens.colorCardBackground, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    public final long getColorDisabled(Composer $composer, int $changed) {
        $composer.e(1949131135);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1949131135, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorDisabled> (SwpColorRes.kt:72)");
        }
        long result = b_2.a(ColorTokens.colorDisabled, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    public final long getColorDisabledText(Composer $composer, int $changed) {
        $composer.e(-467268391);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-467268391, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorDisabledText> (SwpColorRes.kt:74)");
        }
        long result = b_2.a(ColorTokens.colorDisabledText, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    public final long getColorDivider(Composer $composer, int $changed) {
        $composer.e(1257861357);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1257861357, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorDivider> (SwpColorRes.kt:70)");
        }
        long result = b_2.a(ColorTokens.colorDivider, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    /**
     * The info colors are read through the same token lookup as the rest, so their values come
     * only from the resource set and not from this class.
     */
    public final long getColorInfoGreen(Composer $composer, int $changed) {
        $composer.e(2147167213);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2147167213, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorInfoGreen> (SwpColorRes.kt:45)");
        }
        long result = b_2.a(ColorTokens.colorInfoGreen, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    public final long getColorInfoOrange(Composer $composer, int $changed) {
        $composer.e(709426239);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(709426239, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorInfoOrange> (SwpColorRes.kt:43)");
        }
        long result = b_2.a(ColorTokens.colorInfoOrange, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    public final long getColorInfoRed(Composer $composer, int $changed) {
        $composer.e(-1859223251);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1859223251, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorInfoRed> (SwpColorRes.kt:41)");
        }
        long result = b_2.a(ColorTokens.colorInfoRed, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    public final long getColorInputBackground(Composer $composer, int $changed) {
        $composer.e(2037413453);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2037413453, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorInputBackground> (SwpColorRes.kt:66)");
        }
        long result = b_2.a(ColorTokens.colorInputBackground, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    public final long getColorPrimary4(Composer $composer, int $changed) {
        $composer.e(311505387);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(311505387, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorPrimary4> (SwpColorRes.kt:15)");
        }
        long result = b_2.a(ColorTokens.colorPrimary4, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    public final long getColorSecond4Text(Composer $composer, int $changed) {
        $composer.e(-475906963);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-475906963, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorSecond4Text> (SwpColorRes.kt:30)");
        }
        long result = b_2.a(ColorTokens.colorSecond4Text, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    /**
     * Semi-transparent and transparent come from resources like every other color, so their alpha
     * is set there and not in code.
     */
    public final long getColorSemiTransparent(Composer $composer, int $changed) {
        $composer.e(1859152333);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1859152333, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorSemiTransparent> (SwpColorRes.kt:83)");
        }
        long result = b_2.a(ColorTokens.colorSemiTransparent, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    public final long getColorSignature(Composer $composer, int $changed) {
        $composer.e(-34808947);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-34808947, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorSignature> (SwpColorRes.kt:13)");
        }
        long result = b_2.a(ColorTokens.colorSignature, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    public final long getColorText(Composer $composer, int $changed) {
        $composer.e(1315642017);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1315642017, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorText> (SwpColorRes.kt:58)");
        }
        long result = b_2.a(ColorTokens.colorText, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    public final long getColorTransparent(Composer $composer, int $changed) {
        $composer.e(1190113549);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1190113549, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorTransparent> (SwpColorRes.kt:81)");
        }
        long result = b_2.a(ColorTokens.colorTransparent, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }

    /**
     * No value is hard-coded for white; the resource decides it.
     */
    public final long getColorWhite(Composer $composer, int $changed) {
        $composer.e(-1211248531);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1211248531, $changed, -1, "com.example.baseapp.app.theme.SwpColorsRes.<get-colorWhite> (SwpColorRes.kt:53)");
        }
        long result = b_2.a(ColorTokens.colorWhite, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.L();
        return result;
    }
}
