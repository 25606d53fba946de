package app.access.cardstates

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.cards.CardProvider
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.toArgb
import androidx.compose.material3.IconButton
import app.resources.AccessIcons
import app.asset.model.AssetType
import app.resources.StringIds
import reservation3.AccessItem

/** One child's place on an access card, named by [AccessCardScope.createRefs]. */
class CardRef internal constructor()

/** An edge of the card or of a child, as a constraint names it. */
class CardAnchor internal constructor(internal val side: Int)

/** The constraints of one child: which of its edges are linked to the card's edges. */
class CardConstraints internal constructor() {
    /**
     * Indices of the sides linked by this child's constraints, using the START to BOTTOM
     * constants.
     */
    internal val linked = mutableSetOf<Int>()
    /**
     * Margin in dp per side, indexed START, TOP, END, BOTTOM. Only linkTo writes one, so unlinked
     * sides keep 0.
     */
    internal val margins = FloatArray(4)
    val parent = Edges()
    val start = Link(START)
    val top = Link(TOP)
    val end = Link(END)
    val bottom = Link(BOTTOM)

    class Edges internal constructor() {
        val start = CardAnchor(START)
        val top = CardAnchor(TOP)
        val end = CardAnchor(END)
        val bottom = CardAnchor(BOTTOM)
    }

    inner class Link internal constructor(private val side: Int) {
        fun linkTo(anchor: CardAnchor, margin: Dp = 0.dp) {
            linked += side
            // Stores the raw dp number; constrainAs turns it back into dp for padding.
            margins[side] = margin.value
        }
    }

    /** Linked on both sides: centred; on one: against that edge. */
    internal fun alignment(): Alignment {
        // Both sides linked give 0 (centred), and only the far side gives 1. Only the near side,
        // or neither, gives -1, which is the start or top edge.
        fun bias(from: Int, to: Int) = when {
            from in linked && to in linked -> 0f
            to in linked -> 1f
            else -> -1f
        }
        // Horizontal bias comes from START/END, vertical from TOP/BOTTOM; BiasAlignment spreads
        // -1..1 across the card's box.
        return androidx.compose.ui.BiasAlignment(bias(START, END), bias(TOP, BOTTOM))
    }

    private companion object {
        const val START = 0
        const val TOP = 1
        const val END = 2
        const val BOTTOM = 3
    }
}

/** The content of an access card: children placed against the card's edges by their constraints. */
class AccessCardScope internal constructor(internal val box: BoxScope) {
    /**
     * Always eight new refs.
     */
    fun createRefs(): List<CardRef> = List(8) { CardRef() }

    /**
     * Aligns the child in the card's box first, then pads it by each side's margin. Example: start
     * linked with 8 dp gives 8 dp of start padding and 0 on the other sides.
     */
    fun Modifier.constrainAs(ref: CardRef, constraints: CardConstraints.() -> Unit): Modifier =
        CardConstraints().apply(constraints).let { c ->
            with(box) { align(c.alignment()) }.padding(c.margins[0].dp, c.margins[1].dp, c.margins[2].dp, c.margins[3].dp)
        }
}

/**
 * The access card's face: a rounded card in the colour resource [backgroundColor] (dimmed when
 * [expired]), an optional [icon] at its top end, tappable when [onClick] is given.
 */
@Composable
fun AccessCardBackground(
    backgroundColor: Int,
    expired: Boolean = false,
    icon: Int? = null,
    onClick: (() -> Unit)?,
    clipContent: Boolean = true,
    content: @Composable AccessCardScope.() -> Unit,
) {
    // Order matters. Clip before background keeps drawing inside the 16 dp corners when
    // clipContent is set. Alpha after background applies to the icon and content drawn inside it.
    // Clickable before padding keeps the padded edge tappable too.
    Box(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 180.dp)
            .let { if (clipContent) it.clip(RoundedCornerShape(16.dp)) else it }
            .background(colorResource(backgroundColor), RoundedCornerShape(16.dp))
            .alpha(if (expired) 0.5f else 1f)
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(16.dp)
    ) {
        // Drawn before the content, so children placed at the top end draw over this icon.
        if (icon != null) DrawableIcon(icon, Modifier.align(Alignment.TopEnd).size(24.dp))
        // The scope wraps this BoxScope so constrainAs can use its align.
        AccessCardScope(this).content()
    }
}

/** The card's title: the asset's header text, else the access card's. */
@Composable
fun AccessCardScope.HeaderText(color: Color, acessGranted: AssetType, constrainAs: CardRef) {
    Text(
        stringResource(acessGranted.headerTextResId ?: StringIds.accessCardTitle),
        Modifier.constrainAs(constrainAs) {
            // Start and top only: bias (-1, -1), the top start corner.
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        },
        color = color,
        fontWeight = FontWeight.Bold,
    )
}

/** A drawable resource of any kind (shapes and colours too, which painterResource cannot draw). */
@Composable
internal fun DrawableIcon(res: Int, modifier: Modifier, tint: Color? = null) {
    val context = LocalContext.current
    // mutate keeps setTint from changing the drawable other users of the same resource share. The
    // drawable is remembered per res and tint. A missing resource returns before anything is
    // drawn.
    val drawable = remember(res, tint) { ContextCompat.getDrawable(context, res)?.mutate()?.apply { tint?.let { setTint(it.toArgb()) } } } ?: return
    Canvas(modifier) {
        drawIntoCanvas {
            // Bounds follow the canvas size on every draw, so the drawable scales to whatever size
            // the modifier gives.
            drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
            drawable.draw(it.nativeCanvas)
        }
    }
}

/** The bold part of a card's message. */
val BoldSpanStyle = SpanStyle(fontWeight = FontWeight.Bold)

/** A message text as items hold it: a string resource, an annotated string or plain text. */
@Composable
internal fun messageText(message: Any?): AnnotatedString = when (message) {
    is Int -> AnnotatedString(stringResource(message))
    is AnnotatedString -> message
    else -> AnnotatedString(message?.toString().orEmpty())
}

/**
 * An access item as a card: the category's colour and icon, the item's text and description, its
 * actions as buttons and its close button; a tap on the card hands the item to [onClick].
 */
@Composable
fun AccessItemCard(assetType: AssetType?, item: AccessItem, onClick: ((AccessItem) -> Unit)? = null) {
    // expired is always false here; onClick, when given, receives this item.
    AccessCardBackground(item.style.background, false, item.iconResId, onClick?.let { { it(item) } }) {
        // Top only: bias (-1, -1), the top start corner.
        Column(Modifier.constrainAs(CardRef()) { top.linkTo(parent.top) }, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Without an assetType, no header is shown.
            if (assetType != null) Text(stringResource(assetType.headerTextResId ?: StringIds.accessCardTitle), fontWeight = FontWeight.Bold)
            Text(messageText(item.text))
            item.description?.let { Text(stringResource(it)) }
            Row {
                // A null action list shows no buttons.
                item.actions.orEmpty().forEach { action -> TextButton(onClick = action.onClick) { Text(stringResource(action.label)) } }
                // The close action is labelled with the platform's cancel text.
                item.iconAction?.let { close -> TextButton(onClick = close) { Text(stringResource(android.R.string.cancel)) } }
            }
        }
    }
}

/** The asset's icon (a car for parking, else a card) in [tint], at the card's start. */
@Composable
fun AccessCardScope.AssetIcon(tint: Color, assetType: AssetType, ref: CardRef) {
    // Only AssetType.Parking gets the vehicle icon; every other type gets the card icon.
    val icon = if (assetType is AssetType.Parking) AccessIcons.vehicle else AccessIcons.card
    // The tint is part of DrawableIcon's remember key, so a new tint builds a new drawable.
    DrawableIcon(icon, Modifier.constrainAs(ref) { start.linkTo(parent.start); top.linkTo(parent.top) }.size(24.dp), tint)
}

/** The card's icon button [icon] at its top end; a tap runs [onClick]. */
@Composable
fun AccessCardScope.IconActionButton(icon: Int, ref: CardRef, onClick: () -> Unit) {
    // Top and end: bias (1, -1), the top end corner, where AccessCardBackground also draws its
    // icon.
    IconButton(onClick, Modifier.constrainAs(ref) { top.linkTo(parent.top); end.linkTo(parent.end) }) {
        DrawableIcon(icon, Modifier.size(24.dp))
    }
}

/** The wallet card while the user lacks access permissions: [label] as a card; a tap hands the card's provider to [onCardClicked]. */
@Composable
fun MissingAccessPermissionLayout(assetType: AssetType.Virtual, label: AccessItem, onCardClicked: (CardProvider) -> Unit) =
    AccessItemCard(assetType, label) { onCardClicked(assetType.cardProvider) }
