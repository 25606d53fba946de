/*
 * Shows a captured photo filling the space above a row of two buttons, retake and confirm, each
 * disabled while busy is true. The button labels are not built here: each comes from a shared
 * singleton as a compiled composable lambda, which the private content helper casts and invokes
 * with the row scope and the current composer.
 */
package app.camera

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * The photo just taken: shown over two buttons, retake ([onRetake]) and use it ([onConfirm]);
 * both are off while [busy] (an upload runs).
 */
object PhotoPreview {
    @JvmStatic
    @Composable
    fun photoPreview(uri: Uri?, busy: Boolean, onRetake: () -> Unit, onConfirm: () -> Unit) {
        Column(Modifier.fillMaxSize()) {
            // Weight 1 gives the image all the column height the button row leaves; Crop fills
            // that box and trims what overflows.
            AsyncImage(model = uri, contentDescription = null, modifier = Modifier.weight(1f).fillMaxWidth(), contentScale = ContentScale.Crop)
            Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Both buttons take weight 1 in the row, so they split its width evenly after the
                // 16 dp gap.
                OutlinedButton(onClick = onRetake, enabled = !busy, modifier = Modifier.weight(1f)) {
                    content(CapturedImagePreviewSingletons.INSTANCE.getPreviousDateLambda())
                }
                Button(onClick = onConfirm, enabled = !busy, modifier = Modifier.weight(1f)) {
                    content(CapturedImagePreviewSingletons.INSTANCE.getButtonTextLambda())
                }
            }
        }
    }

    /** A button's content kept as a compiled composable lambda (RowScope, Composer, changed). */
    @Composable
    private fun RowScope.content(lambda: Any) {
        (lambda as ComposableLambda).invoke(this, currentComposer, 0)
    }
}
