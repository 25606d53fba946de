package app.booking.assetdetail

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.swpColors
import com.mitanix.component_booking.data.json.entity.AssetInstance
import com.mitanix.feature_booking.R

/**
 * The instances of a multi-instance asset that carry the chosen tags, one row each with its name and
 * tags; the chosen one is framed and ticked, and a tap hands the instance to [onSelect] (the view
 * model chooses it, or clears the choice when it was chosen). No instance shows [AssetListEmpty].
 */
@Composable
fun showAssetItemList(instances: List<AssetInstance>, selected: AssetInstance?, onSelect: (AssetInstance) -> Unit) {
    // An empty list shows only the message and returns before any row is laid out.
    if (instances.isEmpty()) {
        AssetListEmpty()
        return
    }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        instances.forEach { instance ->
            val chosen = instance == selected
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .border(1.dp, if (chosen) swpColors.colorSignature else swpColors.colorDivider, RoundedCornerShape(8.dp))
                    .clickable { onSelect(instance) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight lets the text take the spare width, which keeps the tick at the row's
                // end.
                Column(Modifier.weight(1f)) {
                    Text(instance.name.orEmpty(), fontSize = 16.sp, color = swpColors.colorText)
                    // Null or empty tags add no line, rather than an empty one.
                    instance.tags?.takeIf { it.isNotEmpty() }?.let { tags ->
                        Text(tags.joinToString { it.name }, fontSize = 12.sp, color = swpColors.colorSecond4Text)
                    }
                }
                if (chosen) Icon(Icons.Default.Check, contentDescription = null, tint = swpColors.colorSignature)
            }
        }
    }
}

/** Said where no instance of the asset fits the chosen time and tags. */
@Composable
fun AssetListEmpty() {
    Text(
        stringResource(R.string.booking_no_instances),
        Modifier.fillMaxWidth().padding(16.dp),
        color = swpColors.colorSecond4Text,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    )
}
