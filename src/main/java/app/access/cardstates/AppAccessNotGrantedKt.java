/*
 * Renders the notice card about application access. It observes the view model's app list and
 * picks one of two message and highlight string pairs, depending on whether any app is present.
 * The highlight is formatted into the message and then located again, so only that span is bolded
 * in the AnnotatedString passed as card text. No action is offered: the layout falls back to its
 * empty list.
 */
package app.access.cardstates;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.font.FontWeight;

import reservation3.ItemCategory;
import app.cards.CardProvider;
import app.resources.ActionIcons;
import app.resources.StringIds;

import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public abstract class AppAccessNotGrantedKt {

    public static final void AppAccessNotGranted(final AccessCardViewModel viewModel, Composer composer, final int i) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Composer composerStartRestartGroup = composer.startRestartGroup(-1184946232);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1184946232, i, -1, "com.mitanix.component_access.ui.view.cardview.cardstates.AppAccessNotGranted (AppAccessNotGranted.kt:15)");
        }
        // Observing the LiveData recomposes the card whenever a new app list is posted.
        State stateObserveAsState = LiveDataAdapterKt.observeAsState(viewModel.getApps(), composerStartRestartGroup, 8);
        Context context = (Context) composerStartRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        List apps = getApps(stateObserveAsState);
        // A null list, meaning no value has been posted yet, and an empty list both select the
        // no-access strings and the warning icon.
        boolean hasApps = apps != null && !((Collection) apps).isEmpty();
        int messageRes = hasApps ? StringIds.appAccessMessage : StringIds.noAppAccessMessage;
        String string = context.getString(hasApps ? StringIds.appAccessHighlight : StringIds.noAppAccessHighlight);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        CardProvider accessSession = viewModel.getAccessSession();
        // The notice icon is used when apps exist and the warning icon otherwise.
        ItemCategory.Header header = new ItemCategory.Header(hasApps ? ActionIcons.notice : ActionIcons.warning, null, null);
        AnnotatedString.Builder builder = new AnnotatedString.Builder(16);
        // The highlight is passed as the message's format argument, so it ends up inside the
        // formatted text.
        String string2 = context.getString(messageRes, string);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The highlighted part inside the formatted message is shown in bold
        int iIndexOf = string2.indexOf(string);
        int highlightEnd = string.length() + iIndexOf;
        String substring = string2.substring(0, iIndexOf);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        builder.append(substring);
        int iPushStyle = builder.pushStyle(AccessItemCardKt.getBoldSpanStyle());
        try {
            builder.append(string);
            Unit unit = Unit.INSTANCE;
        } finally {
            // Popping in finally keeps the style stack balanced even if the append throws, so the
            // trailing text is appended unbolded.
            builder.pop(iPushStyle);
        }
        String substring2 = string2.substring(highlightEnd);
        Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
        builder.append(substring2);
        // The default mask 96 (32 + 64) leaves the virtual flag false and replaces the null
        // actions argument with an empty list.
        SimpleActionCardLayoutKt.SimpleActionCardLayout(accessSession, header, null, null, builder.toAnnotatedString(), false, null, composerStartRestartGroup, 3456, 96);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Lets the runtime replay this composable alone on recomposition, with the same view
            // model and the low bit added to the flags.
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(Composer composer2, int i2) {
                    AppAccessNotGranted(viewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1));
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

    /**
     * Raw cast of the observed value; the element type of the list is not checked.
     */
    private static final List getApps(State state) {
        return (List) state.getValue();
    }
}
