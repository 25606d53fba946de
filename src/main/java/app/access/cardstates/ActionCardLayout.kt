/*
 * Renders an access message as a card: a clickable background, an optional asset icon, an optional
 * corner action icon, the message text and a bottom row of action buttons. The children are placed
 * with constraint references created inside the background's content block. The text's start
 * margin depends on whether an asset type was passed. Each button's label and icon are tinted with
 * the message's background color, set against a white button.
 */
package app.access.cardstates

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.access.R
import app.asset.model.AssetType
import reservation3.AccessItem

@Composable
fun ActionCardLayout(assetType : AssetType? = null, message: AccessItem, onClick : ((it: Any?) -> Unit)? = null) {

    AccessCardBackground(
    backgroundColor = message.style.background,
    clipContent = false,
    onClick = onClick?.let { { it(message) } },
    ) {

        // Each child links to its own reference, and the text and buttons link to the parent's
        // edges.
        val (assetIconRef, iconButtonRef, extraRef, textRef, buttonsRef) = createRefs()

        // The asset icon is drawn only when an asset type is passed.
        assetType?.let {
            AssetIcon(colorResource(R.color.asset_icon_tint), it, assetIconRef)
        }

        message.iconAction?.let {
            // The corner icon appears only when the message carries an icon action, which is
            // handed to the button.
            IconActionButton(R.drawable.ic_card_action, iconButtonRef, it)
        }

        // The message may be a string resource, an annotated string or a plain string.
        val text = (message.text as? Int)?.let { AnnotatedString(stringResource(it)) }
            ?: message.text as? AnnotatedString
            ?: AnnotatedString(message.text as String)

        // Short text gets a taller line: a 45-character message has a 28sp line height, while a
        // 61-character one has 24sp.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .constrainAs(textRef) {
                    // The 36dp start margin leaves room for the asset icon when one is drawn.
                    start.linkTo(parent.start, if (assetType != null) 36.dp else 0.dp)
                    end.linkTo(parent.end, 0.dp)
                    top.linkTo(parent.top)
                }
                .padding(start = 0.dp, end = 24.dp)
                .fillMaxWidth(),
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = if (text.length <= 60) 28.sp else 24.sp,
        )

        // The buttons sit at the card's bottom end, 12dp above the bottom edge, in the order the
        // message lists them.
        Row(Modifier.constrainAs(buttonsRef) {
            bottom.linkTo(parent.bottom, 12.dp)
            end.linkTo(parent.end, 0.dp)
        }) {
            message.actions?.forEach {
                button ->
                Button(
                    colors = ButtonDefaults.buttonColors(Color.White, Color.Black),
                    elevation = ButtonDefaults.buttonElevation(0.dp, 2.dp),
                    shape = MaterialTheme.shapes.medium,
                    modifier = Modifier.padding(end = 4.dp),
                    onClick = { button.onClick.invoke() },
                ) {

                    // An icon appears before the label only for START gravity with a non-null
                    // icon. Any other gravity shows no icon on that side.
                    if (button.iconGravity == Gravity.START) {
                        val actionIcon = button.icon
                        if (actionIcon != null) {
                            Image(
                                painterResource(actionIcon),
                                null,
                                Modifier.padding(end = 8.dp),
                                colorFilter = ColorFilter.tint(colorResource(message.style.background)),
                            )
                        }
                    }

                    // The label uses the card's background color, so it matches the card on the
                    // white button.
                    Text(text = stringResource(button.label), color = colorResource(message.style.background) ,modifier = Modifier.padding(8.dp), fontSize = 12.sp,style = MaterialTheme.typography.bodyMedium)

                    // END gravity puts the icon after the label, padded on its start side.
                    if (button.iconGravity == Gravity.END) {
                        val actionIcon = button.icon
                        if (actionIcon != null) {
                            Image(
                                painterResource(actionIcon),
                                null,
                                Modifier.padding(start = 8.dp),
                                colorFilter = ColorFilter.tint(colorResource(message.style.background)),
                            )
                        }
                    }
                }
            }
        }
    }

}
