/*
 * Lets Kotlin composables call theme code written in the Compose compiler's lowered form, passing
 * the current composer and 0 as the changed-flags argument by hand. SwpTheme wraps content in
 * ThemeKt's theme. Each SwpColors getter asks SwpColorsRes again on every read, so colours follow
 * the current composition, and swpColors returns that same object. The JvmName gives Java callers
 * the class name SwpThemeKt.
 */
@file:JvmName("SwpThemeKt")

package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

/**
 * The app's theme for Kotlin callers: runs [content] inside ThemeKt.SwpTheme (compiled Compose
 * code kept in Java), which a composable lambda reaches as a (Composer, Int) function.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SwpTheme(content: @Composable () -> Unit) {
    // A composable lambda with no parameters is compiled as a function of (Composer, Int), which
    // is why this cast holds; passing 0 marks no argument as known to be unchanged, so ThemeKt
    // checks its arguments itself.
    ThemeKt.SwpTheme(content as Function2<Composer, Int, Unit>, currentComposer, 0)
}

/**
 * The theme's colours for Kotlin callers, each read from its colour resource in the current
 * composition (through SwpColorsRes, compiled Compose code kept in Java).
 */
object SwpColors {
    val colorBackground: Color
        /**
         * The getter's packed result is turned into the ULong that Color's constructor takes as a
         * packed colour value; every colour below converts the same way.
         */
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorBackground(currentComposer, 0).toULong())
    val colorCardBackground: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorCardBackground(currentComposer, 0).toULong())
    val colorDisabled: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorDisabled(currentComposer, 0).toULong())
    val colorDisabledText: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorDisabledText(currentComposer, 0).toULong())
    val colorDivider: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorDivider(currentComposer, 0).toULong())
    val colorInfoGreen: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorInfoGreen(currentComposer, 0).toULong())
    val colorInfoOrange: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorInfoOrange(currentComposer, 0).toULong())
    val colorInfoRed: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorInfoRed(currentComposer, 0).toULong())
    val colorInputBackground: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorInputBackground(currentComposer, 0).toULong())
    val colorPrimary4: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorPrimary4(currentComposer, 0).toULong())
    val colorSecond4Text: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorSecond4Text(currentComposer, 0).toULong())
    val colorSemiTransparent: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorSemiTransparent(currentComposer, 0).toULong())
    val colorSignature: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorSignature(currentComposer, 0).toULong())
    val colorText: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorText(currentComposer, 0).toULong())
    val colorTransparent: Color
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorTransparent(currentComposer, 0).toULong())
    val colorWhite: Color
        /**
         * Like the others, colorWhite is re-read on each access and never cached, and its
         * composable getter can only be read inside a composition.
         */
        @Composable get() = Color(SwpColorsRes.INSTANCE.getColorWhite(currentComposer, 0).toULong())
}

/** The theme's colours, e.g. `swpColors.colorText`. */
val swpColors: SwpColors
    get() = SwpColors
