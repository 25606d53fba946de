@file:JvmName("BaseListCompose")

package app.ui.builders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.swpColors
import coil.compose.AsyncImage
import com.mitanix.baseapp.data.json.entity.ImageJson

/**
 * The frame of the Compose screens: a top bar (back arrow, the optional [appbarIconDrawable]
 * image, the [title] and the [actions]) above the screen's [content], a padded column that
 * scrolls when it is taller than the screen.
 *
 * Each action is a Triple of its face, whether it is enabled, and what a tap runs: a [Painter]
 * face is an icon button, any other face (a text) a text button showing it.
 * (Java callers, compiled Compose code, reach it as `BaseListCompose.BaseComposeLayout(...,
 * Composer, int)`.)
 */
@Composable
fun BaseComposeLayout(
    title: String,
    appbarIconDrawable: ImageJson?,
    actions: List<Triple<Any, Boolean, () -> Unit>>?,
    onBackButton: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The outer column fills the screen. The bar has a fixed 56dp height, and the content column
    // below takes the rest through its weight.
    Column(Modifier.fillMaxSize().background(swpColors.colorBackground)) {
        Row(
            Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBackButton) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = swpColors.colorText)
            }
            // The image and its spacer show only when the ImageJson has a url. A null image or a
            // null url puts the title right after the back arrow.
            appbarIconDrawable?.url?.let { url ->
                AsyncImage(model = url, contentDescription = null, modifier = Modifier.size(32.dp).clip(CircleShape))
                Spacer(Modifier.width(8.dp))
            }
            // The title's weight gives it all the width the other items leave, which keeps the
            // actions at the right end. A long title is cut to one line with an ellipsis.
            Text(
                text = title,
                color = swpColors.colorText,
                style = MaterialTheme.typography.titleLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // Actions appear in list order. A null or empty list shows none.
            actions?.forEach { (face, enabled, onClick) ->
                if (face is Painter) {
                    IconButton(onClick = onClick, enabled = enabled) {
                        // The tint is set explicitly, so a disabled icon is drawn in
                        // colorDisabled.
                        Icon(face, contentDescription = null, tint = if (enabled) swpColors.colorText else swpColors.colorDisabled)
                    }
                } else {
                    // Any face that is not a Painter shows its toString(), so a String shows as
                    // itself.
                    TextButton(onClick = onClick, enabled = enabled) { Text(face.toString()) }
                }
            }
        }
        // The weight comes before verticalScroll, so the column is bounded by the space under the
        // bar and scrolls inside it. The padding comes after, so it scrolls with the content.
        Column(
            Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
            content = content,
        )
    }
}
