@file:JvmName("AccessDialogCompose")

package access.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.mitanix.swp.R
import app.theme.swpColors
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_access.ui.viewmodel.SubmitAccessAssetsDialogViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/*
 * Kotlin entries to the access dialogs' compiled-Compose Java (AccessDialogComposables), and the
 * Compose calls that Java cannot write (their Color/Dp/TextUnit parameters are value classes).
 */

/** Icon, title and body with back and continue buttons (AccessDialogComposables.AccessAssetRequired). */
@Composable
fun AccessAssetRequired(title: Int, subtitle: Int, onDismiss: () -> Unit, onRequest: () -> Unit) =
    AccessDialogComposables.AccessAssetRequired(title, subtitle, onDismiss, onRequest, currentComposer, 0)

/** The PIN boxes and field; [buttonText] is the body above them, [subtitleId] the continue action. */
@Composable
fun SetUpYourPin(
    accessViewModel: SubmitAccessAssetsDialogViewModel,
    titleId: Int,
    subtitleId: Int,
    buttonText: AnnotatedString,
    onClose: () -> Unit,
) = AccessDialogComposables.accessSetUpYourPinLayout(accessViewModel, titleId, subtitleId, buttonText, onClose, currentComposer, 0)

/** The back and continue buttons' labels. */
object AccessDialogSingletons {
    private val back: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.access_dialog_back), color = swpColors.colorText) }
    private val next: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.access_dialog_continue)) }
    fun backButtonContent() = back
    fun continueButtonContent() = next
}

/** A view model's progress flag as a StateFlow (one per view model, kept in its scope). */
fun ProgressViewModel.getProgress(): StateFlow<Boolean?> {
    val vm = this as ViewModel
    vm.getCloseable<ProgressFlow>(ProgressFlow.KEY)?.let { return it.flow }
    return ProgressFlow(progress.asFlow().stateIn(vm.viewModelScope, SharingStarted.Eagerly, progress.value))
        .also { vm.addCloseable(ProgressFlow.KEY, it) }.flow
}

private class ProgressFlow(val flow: StateFlow<Boolean?>) : AutoCloseable {
    override fun close() = Unit
    companion object { const val KEY = "access.dialog.progress" }
}

/** Material divider in one colour. */
@Composable
fun divider(modifier: Modifier, color: Long) = Divider(modifier, Color(color.toULong()))

/** Filled button colours; a colour of 0 keeps the default. */
@Composable
fun buttonColors(containerColor: Long, contentColor: Long): ButtonColors {
    val default = ButtonDefaults.buttonColors()
    return ButtonDefaults.buttonColors(
        containerColor = if (containerColor == 0L) default.containerColor else Color(containerColor.toULong()),
        contentColor = if (contentColor == 0L) default.contentColor else Color(contentColor.toULong()),
    )
}

/** Text field colours whose text, container, cursor and indicator are all [color]. */
@Composable
fun textFieldColors(color: Long): TextFieldColors {
    val c = Color(color.toULong())
    return TextFieldDefaults.colors(
        focusedTextColor = c, unfocusedTextColor = c, focusedContainerColor = c, unfocusedContainerColor = c,
        cursorColor = c, focusedIndicatorColor = c, unfocusedIndicatorColor = c,
    )
}

/** A single-line text field. */
@Composable
fun pinTextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier, keyboardOptions: KeyboardOptions, colors: TextFieldColors) =
    TextField(value, onValueChange, modifier, singleLine = true, colors = colors, keyboardOptions = keyboardOptions)

/** Keyboard options of the number-password keyboard. */
fun numberPasswordKeyboard() = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)

/** Material 3 Text of an annotated string, centred, in [style]. */
@Composable
fun centeredText(text: AnnotatedString, style: TextStyle) = Text(text, textAlign = TextAlign.Center, style = style)
