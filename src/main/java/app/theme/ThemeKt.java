/*
 * Builds the app's Material 3 theme. SwpTheme wraps content in MaterialTheme with a color scheme
 * built from SwpColorsRes, a typography with a single text style, and the shared rounded shapes.
 * The font family and shapes are built once during class initialization and shared by every call.
 * The colors and typography are rebuilt on each composition because they read resources through
 * the composer. getSwpShapes and getSwpTypography return whatever MaterialTheme currently
 * provides, so they reflect SwpTheme's values only inside its content.
 */
package app.theme;

import res.FontResources;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class ThemeKt {

    /**
     * Normal and medium weights share primaryFont, semi-bold uses secondaryFont and bold uses
     * tertiaryFont.
     */
    private static final FontFamily fontFamily;
    /**
     * Small, medium and large corner shapes of 4, 8 and 16 dp; the extra-small and extra-large
     * shapes keep their defaults.
     */
    private static final Shapes shapes = ThemeInterop.shapes(ThemeInterop.roundedCornerShape(4), ThemeInterop.roundedCornerShape(8), ThemeInterop.roundedCornerShape(16));

    static {
        // Runs during class initialization, before any method, so fontFamily is set before
        // getTypography reads it.
        final int res = FontResources.primaryFont;
        FontWeight.Companion companion = FontWeight.Companion;
        fontFamily = FontFamilyKt.FontFamily(
                ThemeInterop.font(res, companion.getNormal()),
                ThemeInterop.font(res, companion.getMedium()),
                ThemeInterop.font(FontResources.secondaryFont, companion.getSemiBold()),
                ThemeInterop.font(FontResources.tertiaryFont, companion.getBold()));
    }

    public static final void SwpTheme(final Function2 content, Composer composer, final int changed) {
        // A null content throws here, before any group is opened on the composer.
        Intrinsics.checkNotNullParameter(content, "content");
        Composer restartComposer = composer.startRestartGroup(1635823674);
        int dirty = changed;
        // The low bits masked by 14 carry content's state from the caller. When they are zero, the
        // composer compares content itself and records 4 if it changed or 2 if it did not.
        if ((changed & 14) == 0) {
            dirty |= restartComposer.changed(content) ? 4 : 2;
        }
        // With content unchanged, dirty is 2 and 2 & 11 is 2, so a skipping composer skips the
        // body. A changed content gives 4, and 4 & 11 is 0, so the body runs.
        if ((dirty & 11) == 2 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1635823674, dirty, -1, "com.example.baseapp.app.theme.SwpTheme (Theme.kt:57)");
            }
            ColorScheme colorPalette = getColorPalette(restartComposer, 0);
            Typography typography = getTypography(restartComposer, 0);
            // The shift moves content's bits into the fourth parameter's slot; for example, dirty
            // 4 gives 4 << 9 = 2048, and 2048 & 7168 is 2048. The result is combined with the
            // constant 48.
            MaterialThemeKt.MaterialTheme(colorPalette, shapes, typography, content, restartComposer, 48 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Closes the group opened above on every path, including the skipped one.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Re-invokes this composable when the scope is recomposed.
            final class ThemeContent extends Lambda implements Function2 {

                ThemeContent() {
                    super(2);
                }

                public final void invoke(Composer composer2, int i) {
                    // Reruns with the caller's original flags plus bit 1, passed through
                    // updateChangedFlags, not with the computed dirty value.
                    ThemeKt.SwpTheme(content, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    // Adapts the generic two-argument call to the typed invoke. The cast expects
                    // the int to arrive boxed as a Number.
                    invoke((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.updateScope(new ThemeContent());
        }
    }

    /**
     * Built anew on each call because the signature color is resolved through the composer.
     */
    private static final ColorScheme getColorPalette(Composer composer, int i) {
        composer.startReplaceableGroup(794943688);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(794943688, i, -1, "com.example.baseapp.app.theme.<get-ColorPalette> (Theme.kt:18)");
        }

        SwpColorsRes colors = getSwpColors(composer, 0);
        // Only the primary color is set from the theme; every other slot keeps its default.
        ColorScheme colorPalette = ThemeInterop.lightColors(colors.getColorSignature(composer, 0));

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return colorPalette;
    }

    /**
     * Always returns SwpColorsRes.INSTANCE. The group around it only keeps the group calls paired.
     */
    public static final SwpColorsRes getSwpColors(Composer composer, int i) {
        composer.startReplaceableGroup(1929200170);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1929200170, i, -1, "com.example.baseapp.app.theme.<get-SwpColors> (Theme.kt:46)");
        }
        SwpColorsRes colors = SwpColorsRes.INSTANCE;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return colors;
    }

    public static final Shapes getSwpShapes(Composer composer, int i) {
        composer.startReplaceableGroup(2050971164);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2050971164, i, -1, "com.example.baseapp.app.theme.<get-SwpShapes> (Theme.kt:49)");
        }
        // Reads the shapes that MaterialTheme currently provides. Inside SwpTheme's content these
        // are the shared shapes field, and elsewhere they come from whatever theme encloses the
        // caller.
        Shapes shapes2 = MaterialTheme.INSTANCE.getShapes(composer, MaterialTheme.$stable);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return shapes2;
    }

    public static final Typography getSwpTypography(Composer composer, int i) {
        composer.startReplaceableGroup(-312843169);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-312843169, i, -1, "com.example.baseapp.app.theme.<get-SwpTypography> (Theme.kt:52)");
        }
        // Like getSwpShapes, this returns the typography currently provided, not the one built by
        // getTypography.
        Typography typography = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return typography;
    }

    private static final Typography getTypography(Composer composer, int i) {
        composer.startReplaceableGroup(-986407071);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-986407071, i, -1, "com.example.baseapp.app.theme.<get-Typography> (Theme.kt:23)");
        }

        FontFamily family = fontFamily;
        // Only the normal weight is used here, even though fontFamily also holds medium, semi-bold
        // and bold faces.
        FontWeight weight = FontWeight.Companion.getNormal();
        SwpColorsRes colors = getSwpColors(composer, 0);
        long color = colors.getColorText(composer, 0);
        // The size is passed to ThemeInterop.textStyle as the plain int 13.
        int fontSize = 13;
        TextStyle style = ThemeInterop.textStyle(color, fontSize, weight, family);
        // Only one text style slot (bodyMedium) is filled; all the other styles keep their
        // defaults.
        Typography typography = ThemeInterop.typography(style);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return typography;
    }
}
