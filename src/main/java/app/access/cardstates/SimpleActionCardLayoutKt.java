/*
 * Lays out a simple access card from a card provider, a header category, optional title and
 * summary string ids or a ready text, an optional virtual flag and a list of actions, then hands
 * the result to AccessItemCard as an AccessItem. Arguments whose bit is set in the default mask i2
 * fall back to null, false or an empty list. When no text is given, the title and summary are
 * looked up through the local context and joined into one annotated string with a bold title.
 * Change bits are reported to the runtime so a recomposition can be skipped, and a restart lambda
 * replays the resolved arguments.
 */
package app.access.cardstates;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.font.FontWeight;

import reservation3.AccessItem;
import reservation3.AccessItemAction;
import reservation3.ItemCategory;
import app.asset.model.AssetType;
import app.cards.CardProvider;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class SimpleActionCardLayoutKt {

    public static final void SimpleActionCardLayout(final CardProvider accessCardProvider, final ItemCategory actionMessageState, Integer num, Integer num2, AnnotatedString annotatedString, boolean z, List<AccessItemAction> actions, Composer composer, final int i, final int i2) {
        int i3;
        List<AccessItemAction> listEmptyList;
        Intrinsics.checkNotNullParameter(accessCardProvider, "accessCardProvider");
        Intrinsics.checkNotNullParameter(actionMessageState, "actionMessageState");
        Composer composerStartRestartGroup = composer.startRestartGroup(762841224);
        // Bits 1 to 64 of i2 mark the seven arguments in order as left out by the caller. A
        // left-out argument is recorded as static; a supplied one is compared with changed()
        // unless the caller already set its bits in i.
        int i4 = i2 & 1;
        if (i4 != 0) {
            i3 = i | 6;
        } else {
            i3 = i;
            if ((i & 14) == 0) {
                i3 |= composerStartRestartGroup.changed(accessCardProvider) ? 4 : 2;
            }
        }
        int i5 = i2 & 2;
        if (i5 != 0) {
            i3 |= 48;
        } else if ((i & 112) == 0) {
            i3 |= composerStartRestartGroup.changed(actionMessageState) ? 32 : 16;
        }
        int i6 = i2 & 4;
        if (i6 != 0) {
            i3 |= 384;
        } else if ((i & 896) == 0) {
            i3 |= composerStartRestartGroup.changed(num) ? 256 : 128;
        }
        int i7 = i2 & 8;
        if (i7 != 0) {
            i3 |= 3072;
        } else if ((i & 7168) == 0) {
            i3 |= composerStartRestartGroup.changed(num2) ? 2048 : 1024;
        }
        int i8 = i2 & 16;
        if (i8 != 0) {
            i3 |= 24576;
        } else if ((i & 57344) == 0) {
            i3 |= composerStartRestartGroup.changed(annotatedString) ? 16384 : 8192;
        }
        int i9 = i2 & 32;
        if (i9 != 0) {
            i3 |= 196608;
        } else if ((i & 458752) == 0) {
            i3 |= composerStartRestartGroup.changed(z) ? 131072 : 65536;
        }
        int i10 = i2 & 64;
        // The actions list is never passed to changed(); its slot is filled only when the argument
        // was defaulted.
        int i11 = i10 != 0 ? i3 | 524288 : i3;
        // Skipping is possible only when actions was defaulted, the combined change bits match the
        // pattern tested here, and the composer is skipping. Every caller that passes its own list
        // re-runs the body.
        if (i10 != 64 || (2995931 & i11) != 599186 || !composerStartRestartGroup.getSkipping()) {
            Integer num3 = i6 != 0 ? null : num;
            Integer num4 = i7 != 0 ? null : num2;
            AnnotatedString annotatedString2 = i8 != 0 ? null : annotatedString;
            boolean z2 = i9 != 0 ? false : z;
            if (i10 != 0) {
                listEmptyList = CollectionsKt.emptyList();
            } else {
                listEmptyList = actions;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(762841224, i11, -1, "com.mitanix.component_access.ui.view.cardview.cardstates.SimpleActionCardLayout (SimpleActionCardLayout.kt:25)");
            }
            Context context = (Context) composerStartRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // With the flag set, the card gets a Virtual asset that wraps the provider; otherwise
            // AccessItemCard receives null.
            AssetType.Virtual virtual = z2 ? new AssetType.Virtual(accessCardProvider, null) : null;
            // Without a given text, the title is shown in bold and the summary on the next line
            if (annotatedString2 == null) {
                AnnotatedString.Builder builder = new AnnotatedString.Builder(16);
                // Example: a title alone gives only the bold title; a summary alone gives a text
                // starting with a line break; neither, as for an approved user, gives an empty
                // string.
                if (num3 != null) {
                    int iIntValue = num3.intValue();
                    int iPushStyle = builder.pushStyle(AccessItemCardKt.getBoldSpanStyle());
                    try {
                        String string = context.getString(iIntValue);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        builder.append(string);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        // Popping in finally closes the bold span even if the lookup throws, so
                        // the summary appended next stays plain.
                        builder.pop(iPushStyle);
                    }
                }
                if (num4 != null) {
                    builder.append("\n" + context.getString(num4.intValue()));
                }
                Unit unit2 = Unit.INSTANCE;
                annotatedString2 = builder.toAnnotatedString();
            }
            // The AccessItem carries the header category, the text and the actions, and its other
            // slots are null.
            AccessItemCardKt.AccessItemCard(virtual, new AccessItem(actionMessageState, annotatedString2, null, listEmptyList, null), null, composerStartRestartGroup, 64, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The resolved values are written back so the restart lambda captures what was
            // actually used.
            num = num3;
            num2 = num4;
            z = z2;
            actions = listEmptyList;
        } else {
            // On a skip the previous output stays in place and the arguments are captured as
            // passed.
            composerStartRestartGroup.skipToGroupEnd();
        }
        final Integer num5 = num;
        final Integer num6 = num2;
        // The restart gets the caller's text, not the one built above, so a replay with no text
        // rebuilds it from the string ids under the current context.
        final AnnotatedString annotatedString3 = annotatedString;
        final boolean z3 = z;
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            final List<AccessItemAction> list = actions;
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(Composer composer2, int i12) {
                    // i2 is passed again, so the same arguments count as defaulted on replay.
                    SimpleActionCardLayoutKt.SimpleActionCardLayout(accessCardProvider, actionMessageState, num5, num6, annotatedString3, z3, list, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((Composer) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScopeEndRestartGroup.updateScope(new Restart());
        }
    }
}
