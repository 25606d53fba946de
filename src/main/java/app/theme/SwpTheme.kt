@file:JvmName("SwpThemeKt")

package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * The app's theme for Kotlin callers: runs [content] inside ThemeKt.SwpTheme (compiled Compose
 * code kept in Java), which a composable lambda reaches as a (Composer, Int) function.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SwpTheme(content: @Composable () -> Unit) {
    ThemeKt.SwpTheme(content as Function2<Composer, Int, Unit>, currentComposer, 0)
}
