package app.theme;

import res.FontResources;

import C0.M0_2;
import C0.p1_2;
import C0.s0_2;
import C0.t0_2;
import C0.x_2;
import C0.y_2;

import Df.s_2;
import Df.u_2;

import E0.E0_2;
import E0.u0_2;

import E1.h_2;
import E1.w_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.j_2;

import kotlin.jvm.functions.Function2;

import pf.L_2;

import app.ui.typeface.d_2;

public abstract class ThemeKt {

    /**
     * Built once in the static block and shared by every typography call, so font loading is not
     * repeated per composition.
     */
    private static final FontFamily fontFamily;
    /**
     * Small, medium and large corner shapes of 4, 8 and 16 dp. The mask 17 keeps the default for
     * the first and last arguments, which are passed as null.
     */
    private static final M0_2 shapes = new M0_2(null, t0.g_2.c(h_2.w(4)), t0.g_2.c(h_2.w(8)), t0.g_2.c(h_2.w(16)), null, 17, null);

    static {
        // The primary font is registered twice, once per weight, so both weights resolve to the
        // same file while the other two weights use their own fonts.
        final int res = FontResources.primaryFont;
        FontWeight.Companion companion = FontWeight.Companion;
        fontFamily = d_2.a(
                j_2.b(res, companion.c(), 0, 0, 12, null),
                j_2.b(res, companion.b(), 0, 0, 12, null),
                j_2.b(FontResources.secondaryFont, companion.d(), 0, 0, 12, null),
                j_2.b(FontResources.tertiaryFont, companion.a(), 0, 0, 12, null));
    }

    /**
     * Root theme composable; content is placed inside the Material theme built from this palette,
     * these shapes and this typography.
     */
    public static final void SwpTheme(final Function2 content, Composer composer, final int changed) {
        s_2.h(content, "content");
        Composer restartComposer = composer.o(1635823674);
        int dirty = changed;
        // Bits 1–3 of changed describe content; when they are 0 the caller knows nothing, so
        // content is compared here: 4 means changed, 2 means same.
        if ((changed & 14) == 0) {
            dirty |= restartComposer.k(content) ? 4 : 2;
        }
        // Skips the whole body only when content is known unchanged and the composer allows
        // skipping, e.g. dirty 2 with skipping on.
        if ((dirty & 11) == 2 && restartComposer.r()) {
            restartComposer.z();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1635823674, dirty, -1, "com.example.baseapp.app.theme.SwpTheme (Theme.kt:57)");
            }
            x_2 colorPalette = getColorPalette(restartComposer, 0);
            p1_2 typography = getTypography(restartComposer, 0);
            // 48 marks shapes as static; shifting dirty left by 9 and masking with 7168 moves
            // content's bits into the fourth parameter's slot.
            t0_2.a(colorPalette, shapes, typography, content, restartComposer, 48 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // A null scope means nothing here can trigger recomposition, so no restart lambda is
        // registered.
        E0_2 scope = restartComposer.v();
        if (scope != null) {
            // Re-invokes this composable when the scope is recomposed.
            final class ThemeContent extends u_2 implements Function2 {

                ThemeContent() {
                    super(2);
                }

                public final void invoke(Composer composer2, int i) {
                    // Or-ing 1 forces a fresh comparison on restart instead of reusing the old
                    // change state.
                    ThemeKt.SwpTheme(content, composer2, u0_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((Composer) o, ((Number) o1).intValue());
                    return L_2.a;
                }
            }
            scope.a(new ThemeContent());
        }
    }

    private static final x_2 getColorPalette(Composer composer, int i) {
        composer.e(794943688);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(794943688, i, -1, "com.example.baseapp.app.theme.<get-ColorPalette> (Theme.kt:18)");
        }

        SwpColorsRes colors = getSwpColors(composer, 0);
        // Only the primary color is set from the theme; every other slot is passed 0 and left to
        // defaults through the masks -2 and 15.
        x_2 colorPalette = y_2.h(
                colors.getColorSignature(composer, 0),
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                -2,
                15,
                null);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.L();
        return colorPalette;
    }

    public static final SwpColorsRes getSwpColors(Composer composer, int i) {
        composer.e(1929200170);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1929200170, i, -1, "com.example.baseapp.app.theme.<get-SwpColors> (Theme.kt:46)");
        }
        SwpColorsRes colors = SwpColorsRes.INSTANCE;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.L();
        return colors;
    }

    public static final M0_2 getSwpShapes(Composer composer, int i) {
        composer.e(2050971164);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2050971164, i, -1, "com.example.baseapp.app.theme.<get-SwpShapes> (Theme.kt:49)");
        }
        // Reads shapes from the current Material theme rather than the local constant, so an inner
        // theme override is reflected.
        M0_2 shapes2 = s0_2.a.b(composer, s0_2.b);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.L();
        return shapes2;
    }

    public static final p1_2 getSwpTypography(Composer composer, int i) {
        composer.e(-312843169);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-312843169, i, -1, "com.example.baseapp.app.theme.<get-SwpTypography> (Theme.kt:52)");
        }
        // Reads typography from the current Material theme for the same reason as the shapes
        // getter.
        p1_2 typography = s0_2.a.c(composer, s0_2.b);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.L();
        return typography;
    }

    private static final p1_2 getTypography(Composer composer, int i) {
        composer.e(-986407071);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-986407071, i, -1, "com.example.baseapp.app.theme.<get-Typography> (Theme.kt:23)");
        }

        FontFamily family = fontFamily;
        FontWeight weight = FontWeight.Companion.c();
        SwpColorsRes colors = getSwpColors(composer, 0);
        long color = colors.getColorText(composer, 0);
        // 13 sp body size.
        long fontSize = w_2.f(13);
        TextStyle style = new TextStyle(color, fontSize, weight, null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null);
        // Only one text style slot is filled; mask 31743 leaves all the other styles at their
        // defaults.
        p1_2 typography = new p1_2(null, null, null, null, null, null, null, null, null, null, style, null, null, null, null, 31743, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.L();
        return typography;
    }
}
