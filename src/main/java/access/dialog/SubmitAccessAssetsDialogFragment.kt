/*
 * Hosts a Compose dialog that shows an introductory prompt and, once the user continues, a PIN
 * setup screen bound to the same view model. The continue action only flips a remembered flag; no
 * system permission is launched here. A LaunchedEffect keyed on the view model calls refresh when
 * the content first composes, whichever screen is showing.
 */
package access.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import app.resources.StringIds
import app.resources.StyleIds
import app.theme.SwpTheme
import app.ui.toolbar.ToolbarTitles
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel.Companion.viewModel2
import com.mitanix.component_access.ui.viewmodel.SubmitAccessAssetsDialogViewModel

class SubmitAccessAssetsDialogFragment : AppCompatDialogFragment() {
    private val viewModel: SubmitAccessAssetsDialogViewModel by viewModel2<SubmitAccessAssetsDialogViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SwpTheme {
                    viewModel.getProgress().collectAsState()
                    // Held with plain remember, so a recreated view goes back to the prompt.
                    var permissionRequested by remember { mutableStateOf(false) }
                    if (!permissionRequested) {
                        AccessAssetRequired(
                            title = StringIds.submitAssetsTitle,
                            subtitle = StringIds.submitAssetsSubtitle,
                            onDismiss = { dismiss() },
                            onRequest = { permissionRequested = true }
                        )
                    } else {
                        // Closing the PIN screen dismisses the whole dialog rather than returning
                        // to the prompt.
                        SetUpYourPin(
                            accessViewModel = viewModel,
                            titleId = StringIds.pinTitle,
                            subtitleId = StringIds.pinSubtitle,
                            buttonText = ToolbarTitles.format(stringResource(StringIds.pinButtonText)),
                            onClose = { dismiss() }
                        )
                    }
                    // Keyed on the view model, so refresh runs once per composition of this
                    // view, not again on recomposition or when the prompt gives way to the PIN
                    // screen.
                    LaunchedEffect(viewModel) {
                        viewModel.refresh()
                    }
                }
            }
        }
    }

    /**
     * Uses the same window style as the camera dialog.
     */
    override fun getTheme(): Int {
        return StyleIds.styleTwo
    }
}
