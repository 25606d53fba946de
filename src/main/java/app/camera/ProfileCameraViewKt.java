/*
 * Builds the profile photo screen in Compose, with each layout written out as explicit composer
 * groups and nodes. profileCameraView fills the screen with a surface whose content reads the
 * camera permission. Without the permission, a button launches the request; with it, a remembered
 * Uri state that starts at a placeholder chooses between CameraCapture and PhotoPreview. The
 * callback classes in this package read or write that one state through the uriState pair, which
 * keeps capture, retake and confirm in step. darkCameraOverview is separate: a ConstraintLayout
 * with a centre window and four half-transparent black boxes around it.
 */
package app.camera;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonKt;

import app.theme.ThemeKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;

import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutKt;
import androidx.constraintlayout.compose.ConstraintLayoutScope;
import androidx.constraintlayout.compose.Measurer;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.Alignment;

import androidx.compose.ui.draw.AlphaKt;

import androidx.compose.ui.graphics.ColorKt;

import android.content.res.Configuration;
import android.net.Uri;

import booking.ui.components.JavaCompose;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.google.accompanist.permissions.PermissionState;
import com.google.accompanist.permissions.PermissionStateKt;
import com.google.accompanist.permissions.PermissionsUtilKt;
import com.mitanix.component_access.ui.viewmodel.ProfileCameraDialogViewModel;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;

import kotlin.Pair;
import kotlin.Unit;

import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/**
 * Only static members. The local classes inside the methods capture parameters and locals, so
 * those must stay effectively final or be copied first, as darkCameraOverview does with its
 * modifier.
 */
public abstract class ProfileCameraViewKt {

    /**
     * Shows the camera, the taken photo or a button requesting the camera permission.
     * @param viewModel receives the taken photo
     * @param showSkip passed on to the photo preview
     * @param onBackPressedCallback passed to the view model together with the photo
     */
    public static final void profileCameraView(
            ProfileCameraDialogViewModel viewModel,
            boolean showSkip,
            Function0<Unit> onBackPressedCallback,
            Composer $composer,
            int $changed
    ){
        // Both checks throw NullPointerException naming the parameter; showSkip is a primitive and
        // needs no check.
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        // Opens the restart group closed at the end of the method. Every start group below has an
        // end in reverse order, and a missing or reordered pair breaks the composer's group
        // structure.
        Composer composer = $composer.startRestartGroup(-1283120233);
        // Tracing runs only while a trace is in progress, and traceEventEnd below is guarded the
        // same way so start and end stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1283120233, $changed, -1, "com.mitanix.component_access.ui.view.compose.ProfileCameraView (ProfileCameraView.kt:47)");
        }
        Modifier.Companion companion = Modifier.Companion;
        Modifier modifier = SizeKt.fillMaxSize(companion, 1.0F);
        // Inline Box: a replaceable group, then a remembered measure policy that aligns children
        // top-start without propagating minimum constraints, then one layout node.
        composer.startReplaceableGroup(733328855);
        MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, composer, 0);
        composer.startReplaceableGroup(-1323940314);
        // The key hash and current composition locals are read before the node exists so they can
        // be set on it right after it is created or reused.
        int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
        // The node constructor and the modifier materializer are both fetched before the node
        // starts.
        Function0 function0 = companion2.getConstructor();
        Function3 function3 = LayoutKt.modifierMaterializerOf(modifier);
        // invalidApplier fails at once if the composer does not carry an Applier, before any node
        // is created.
        if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        // On first composition the composer is inserting and creates a new node from the
        // constructor; on recomposition it reuses the node already in place.
        if (composer.getInserting()) {
            composer.createNode(function0);
        } else {
            composer.useNode();
        }
        Composer $composer2 = composer;
        // The measure policy and composition locals are handed to JavaCompose.updaterSet with the
        // matching node setter.
        JavaCompose.updaterSet(
                $composer2,
                boxPolicy,
                (Function2) companion2.getSetMeasurePolicy()
        );
        JavaCompose.updaterSet(
                $composer2,
                localMap,
                (Function2) companion2.getSetResolvedCompositionLocals()
        );
        Function2 function2 = companion2.getSetCompositeKeyHash();
        // The key hash is written only when inserting or when it differs from the remembered one,
        // so a recomposition with an unchanged hash does no node work here.
        if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), keyHash)) {
            $composer2.updateRememberedValue(keyHash);
            $composer2.apply(keyHash, function2);
        }
        // Applies the fillMaxSize modifier to the node through the materializer, passing a
        // skippable updater for this composer.
        function3.invoke(
                JavaCompose.skippableUpdater(composer),
                composer,
                0
        );
        composer.startReplaceableGroup(2058660585);
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        // Background colour for the surface built at the end of this box, read from CameraCompose
        // with the outer composer.
        long backgroundColor = CameraCompose.backgroundColor(composer, 0);
        // The surface content is a local class so it can read showSkip, viewModel and
        // onBackPressedCallback; it is wrapped with composableLambda below and run by the surface
        // with its own composer.
        final class SurfaceContent extends Lambda implements Function2 {
            SurfaceContent() {
                super(2);
            }

            public final void content(Composer composer3, int changed) {
                // Skips the whole body when the changed flags masked with 0xb equal 2 and the
                // composer reports that it may skip.
                if ((changed & 0xb) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1182673528, changed, -1,
                                "com.mitanix.component_access.ui.view.compose.ProfileCameraView.<anonymous>.<anonymous> (ProfileCameraView.kt:50)");
                    }
                    // Local copies of the captured parameters, used inside the branches below.
                    boolean skip = showSkip;
                    ProfileCameraDialogViewModel model = viewModel;
                    Function0 callback = onBackPressedCallback;
                    // A second inline Box, built like the outer one but with a plain Modifier
                    // instead of fillMaxSize; its BoxScope is what the permission button aligns
                    // against.
                    composer3.startReplaceableGroup(733328855);
                    Modifier.Companion innerCompanion = Modifier.Companion;
                    Alignment.Companion alignment = Alignment.Companion;
                    MeasurePolicy innerBoxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer3, 0);
                    composer3.startReplaceableGroup(-1323940314);
                    int innerKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer3, 0);
                    CompositionLocalMap innerLocalMap = composer3.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0 function02 = nodeCompanion.getConstructor();
                    Function3 function32 = LayoutKt.modifierMaterializerOf(innerCompanion);
                    if (!(composer3.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(function02);
                    } else {
                        composer3.useNode();
                    }
                    Composer $composer3 = composer3;
                    JavaCompose.updaterSet($composer3, innerBoxPolicy, (Function2) nodeCompanion.getSetMeasurePolicy());
                    JavaCompose.updaterSet($composer3, innerLocalMap, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
                    Function2 function22 = nodeCompanion.getSetCompositeKeyHash();
                    if ($composer3.getInserting() || !Intrinsics.areEqual($composer3.rememberedValue(), innerKeyHash)) {
                        $composer3.updateRememberedValue(innerKeyHash);
                        $composer3.apply(innerKeyHash, function22);
                    }
                    function32.invoke(
                            JavaCompose.skippableUpdater(composer3),
                            composer3,
                            0
                    );
                    // Content group of the inner box; everything up to its matching end is that
                    // box's children.
                    composer3.startReplaceableGroup(2058660585);
                    BoxScope innerBoxScope = BoxScopeInstance.INSTANCE;
                    // Remembers the camera permission state across compositions. Its status is
                    // read on every composition, so granting or denying the permission switches
                    // between the two branches below.
                    PermissionState permissionsState = PermissionStateKt.rememberPermissionState(
                            "android.permission.CAMERA",
                            null,
                            composer3,
                            6,
                            2
                    );
                    if (PermissionsUtilKt.isGranted(permissionsState.getStatus())) {
                        composer3.startReplaceableGroup(-594800564);
                        // Placeholder for "no photo taken yet"
                        final Uri uri = Uri.parse("file://dev/null");
                        // Remembers one MutableState created with structural equality. Later
                        // compositions get the same object, so a captured photo Uri survives
                        // recomposition, and writing an equal Uri causes no recomposition.
                        composer3.startReplaceableGroup(-594800457);
                        Object it$iv = composer3.rememberedValue();
                        Composer.Companion this$iv = Composer.Companion;
                        if (it$iv == this$iv.getEmpty()) {
                            it$iv = SnapshotStateKt.mutableStateOf(uri, SnapshotStateKt.structuralEqualityPolicy());
                            composer3.updateRememberedValue(it$iv);
                        }
                        MutableState mutableState = (MutableState) it$iv;
                        composer3.endReplaceableGroup();
                        // Uri equality decides the screen: the placeholder means no photo yet and
                        // shows the camera, and any other Uri shows the preview. For example,
                        // after a capture the state holds Uri.fromFile of the photo file, a file
                        // Uri with a real path that does not equal the placeholder, so the preview
                        // branch runs.
                        if (!Intrinsics.areEqual(uriState(mutableState), uri)) {
                            // Each branch has its own replaceable group so the composer can swap
                            // the preview and camera content when the Uri changes.
                            composer3.startReplaceableGroup(-594800362);
                            // The preview gets the current Uri and showSkip. Retake is a
                            // CapturePhotoAction holding the placeholder, which sends the screen
                            // back to the camera, and confirm is a ConfirmSelectionAction that
                            // uploads the Uri. Both actions are built anew on every composition.
                            PhotoPreview.photoPreview(
                                    uriState(mutableState),
                                    skip,
                                    new CapturePhotoAction(uri, mutableState),
                                    new ConfirmSelectionAction(model, mutableState, callback),
                                    composer3,
                                    8
                            );
                            composer3.endReplaceableGroup();
                        } else {
                            composer3.startReplaceableGroup(-594800057);
                            // The capture callback is remembered once, with no changed key. It
                            // holds only mutableState, which is itself remembered, so the stored
                            // instance stays valid.
                            composer3.startReplaceableGroup(-594800017);
                            Object fileCallback = composer3.rememberedValue();
                            if (fileCallback == this$iv.getEmpty()) {
                                fileCallback = new FileCapturedCallback(mutableState);
                                composer3.updateRememberedValue(fileCallback);
                            }
                            Function1 onFileCaptured = (Function1) fileCallback;
                            composer3.endReplaceableGroup();
                            // CameraCapture receives that callback; once the callback runs with a
                            // file, the state no longer equals the placeholder and the next
                            // composition shows the preview.
                            CameraCapture.cameraCapture(onFileCaptured, composer3, 6);
                            composer3.endReplaceableGroup();
                        }
                        composer3.endReplaceableGroup();
                    } else {
                        composer3.startReplaceableGroup(-594799936);
                        // Permission branch: the button is centred in the inner box through
                        // BoxScope.align, then padded through JavaCompose.padding with 32 and 0.
                        Modifier modifier2 = JavaCompose.padding(innerBoxScope.align(innerCompanion, alignment.getCenter()), 32.0F, 0.0F);
                        // Button colours are built by CameraCompose.buttonColors from the theme's
                        // getColorPrimary4 colour.
                        ButtonColors buttonColors = CameraCompose.buttonColors(ThemeKt.getSwpColors(composer3, 0).getColorPrimary4(composer3, 0), composer3, 0);
                        composer3.startReplaceableGroup(-594799581);
                        // The request action is rebuilt when composer.changed reports a different
                        // permissionsState; otherwise it is reused from the remembered slot.
                        boolean z_ = composer3.changed(permissionsState);
                        Object it$iv2 = composer3.rememberedValue();
                        if (z_ || it$iv2 == Composer.Companion.getEmpty()) {
                            it$iv2 = new PermissionRequestAction(permissionsState);
                            composer3.updateRememberedValue(it$iv2);
                        }
                        Function0 onRequestPermission = (Function0) it$iv2;
                        composer3.endReplaceableGroup();
                        // The button's label content is the shared lambda from
                        // ProfileCameraViewSingletons.
                        ButtonKt.Button(
                                onRequestPermission,
                                modifier2,
                                false,
                                null,
                                buttonColors,
                                null,
                                null,
                                null,
                                null,
                                ProfileCameraViewSingletons.INSTANCE.getProfileButtonLambda(),
                                composer3,
                                805306368,
                                492
                        );
                        composer3.endReplaceableGroup();
                    }
                    // Closes the inner box in reverse order: its content group, the node, then the
                    // two replaceable groups opened before the node.
                    composer3.endReplaceableGroup();
                    composer3.endNode();
                    composer3.endReplaceableGroup();
                    composer3.endReplaceableGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object o, Object o1) {
                content((Composer) o, ((Number) o1).intValue());
                return Unit.INSTANCE;
            }
        }
        // The surface fills the screen with the background colour. Its content is wrapped by
        // composableLambda under its own key, so it can recompose apart from this function.
        CameraCompose.surface(SizeKt.fillMaxSize(companion, 1.0F), backgroundColor,
                (Function2) ComposableLambdaKt.composableLambda(composer, 1182673528, true, new SurfaceContent()), composer, 0);
        // Closes the outer box in the same reverse order as the inner one.
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns null when nothing in this call can trigger a restart; otherwise
        // the scope gets a lambda that reruns this function with the same arguments.
        ScopeUpdateScope u = composer.endRestartGroup();
        if (u != null) {
            final class RestartProfileCameraView extends Lambda implements Function2 {
                RestartProfileCameraView() {
                    super(2);
                }

                public final void restart(Composer composer3, int force) {
                    // Bit 0 is ORed into the original changed flags before updateChangedFlags, and
                    // the arguments captured at the first call are passed unchanged.
                    ProfileCameraViewKt.profileCameraView(viewModel, showSkip, onBackPressedCallback, composer3,
                            RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    restart((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            u.updateScope(new RestartProfileCameraView());
        }
    }

    /**
     * Covers the area around a central layout reference with four half-transparent black boxes.
     * @param modifier Modifier applied to the layout and to each box
     */
    public static final void darkCameraOverview(
            Modifier modifier,
            Composer $composer,
            int $changed,
            int i
    ){
        // Restart group closed after the layout; both the skip path and the full path reach
        // endRestartGroup.
        Composer composer = $composer.startRestartGroup(-1731398957);
        // Bit 0 of i marks the modifier as not supplied by the caller.
        int defaultModifier = i & 1;
        int dirty;
        // Change flags for the modifier: a defaulted modifier adds 6. If the caller left bits 0xe
        // clear, composer.changed gives 4 for a new modifier and 2 for the same one. For example,
        // $changed 0 with an unchanged modifier gives dirty 2, and 2 & 0xb equals 2, so a skipping
        // composer jumps to the group end.
        if (defaultModifier != 0) {
            dirty = $changed | 6;
        } else if (($changed & 0xe) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if ((dirty & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The default is substituted only after the skip test, so a skipped call never touches
            // modifier.
            if (defaultModifier != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1731398957, dirty, -1, "com.mitanix.component_access.ui.view.compose.DarkCameraOverview (ProfileCameraView.kt:79)");
            }
            // Screen size comes from LocalConfiguration in dp, read through the composer so that
            // configuration changes recompose this function. For example, a 360 by 640 dp screen
            // gives a shorter side of 360 and a window of 360 − 108 = 252 dp.
            Configuration configuration = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
            // Shorter side of the screen
            float minSize = Math.min((float) configuration.screenWidthDp, (float) configuration.screenHeightDp);
            // The window the boxes frame: 70% of the shorter side.
            final float windowSize = minSize - 0.3F * minSize;
            // The layout itself fills the available size, on top of the caller's modifier.
            Modifier modifier1 = SizeKt.fillMaxSize(modifier, 1.0F);
            // Inline ConstraintLayout: a Measurer, a ConstraintLayoutScope and a Boolean remeasure
            // state are each remembered once in their own group, so all three persist across
            // recompositions.
            composer.startReplaceableGroup(-270267587);
            composer.startReplaceableGroup(-3687241);
            Object it$iv = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (it$iv == companion.getEmpty()) {
                it$iv = new Measurer();
                composer.updateRememberedValue(it$iv);
            }
            composer.endReplaceableGroup();
            Measurer measurer = (Measurer) it$iv;
            composer.startReplaceableGroup(-3687241);
            Object scopeValue = composer.rememberedValue();
            if (scopeValue == companion.getEmpty()) {
                scopeValue = new ConstraintLayoutScope();
                composer.updateRememberedValue(scopeValue);
            }
            composer.endReplaceableGroup();
            ConstraintLayoutScope scope$iv = (ConstraintLayoutScope) scopeValue;
            composer.startReplaceableGroup(-3687241);
            Object remeasureState = composer.rememberedValue();
            if (remeasureState == companion.getEmpty()) {
                remeasureState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(remeasureState);
            }
            composer.endReplaceableGroup();
            // The measure policy is built from the remembered scope, state and measurer. The
            // second element of the pair triggers a relayout and is called when the helpers hash
            // changes.
            Pair result$iv = ConstraintLayoutKt.rememberConstraintLayoutMeasurePolicy(257, scope$iv, (MutableState) remeasureState, measurer, composer, 4544);
            MeasurePolicy measurePolicy = (MeasurePolicy) result$iv.getFirst();
            Function0 reLayout$iv = (Function0) result$iv.getSecond();
            // modifier is reassigned above, so the local classes below capture this copy, which
            // already holds the default when none was given; every box is drawn on it.
            Modifier boxModifier = modifier;
            // Adds the measurer as design info to the layout's semantics through
            // ConstraintLayoutKt.designInfoProvider.
            final class DesignInfoSemantics extends Lambda implements Function1 {
                public DesignInfoSemantics() {
                    super(1);
                }

                public final void apply(SemanticsPropertyReceiver $this$semantics) {
                    Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
                    ConstraintLayoutKt.designInfoProvider($this$semantics, measurer);
                }

                @Override
                public Object invoke(Object o) {
                    apply((SemanticsPropertyReceiver) o);
                    return Unit.INSTANCE;
                }
            }
            // Layout content: on each composition it creates the five references and emits the
            // window plus four boxes.
            final class ConstraintContent extends Lambda implements Function2 {
                public ConstraintContent() {
                    super(2);
                }

                public final void content(Composer composer2, int changed) {
                    // Java binds & before ^, so this is the same skip test as (changed & 0xb) == 2
                    // elsewhere.
                    if ((changed & 0xb ^ 2) == 0 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                    } else {
                        // The helpers hash is taken before reset so it can be compared after all
                        // children are added.
                        int id$iv$iv = scope$iv.getHelpersHashCode();
                        // reset runs before createRefs on every composition, so references are
                        // handed out afresh rather than added to those from the previous pass.
                        scope$iv.reset();
                        ConstraintLayoutScope layoutScope = scope$iv;
                        // The destructuring order fixes the roles: first the centre, then the
                        // left, right, top and bottom boxes. Reordering these lines changes which
                        // constraint block each box gets.
                        ConstraintLayoutScope.ConstrainedLayoutReferences refs = layoutScope.createRefs();
                        ConstrainedLayoutReference center = refs.component1();
                        ConstrainedLayoutReference startBox = refs.component2();
                        ConstrainedLayoutReference endBox = refs.component3();
                        ConstrainedLayoutReference topBox = refs.component4();
                        ConstrainedLayoutReference bottomBox = refs.component5();
                        // The centre is the window in the middle (unconstrained, it sat empty at the
                        // top-left, and the boxes dimmed the whole picture).
                        CameraCompose.window(layoutScope, center, windowSize, composer2, 0);
                        // Each box is the caller's modifier at alpha 0.5 over black. The side
                        // boxes span the full height and the top and bottom boxes only the
                        // centre's width, so every dimmed point is covered once.
                        Modifier alphaModifier = AlphaKt.alpha(boxModifier, 0.5F);
                        long black = ColorKt.Color(0xFF000000);
                        Modifier modifier3 = JavaCompose.background(alphaModifier, black);
                        composer2.startReplaceableGroup(-1363771149);
                        // The constraint block is remembered and rebuilt only when
                        // composer.changed reports a different centre reference.
                        boolean centerChanged = composer2.changed(center);
                        Object firstConstraints = composer2.rememberedValue();
                        if (centerChanged || firstConstraints == Composer.Companion.getEmpty()) {
                            firstConstraints = new ConstraintsFirst(center);
                            composer2.updateRememberedValue(firstConstraints);
                        }
                        Function1 firstBlock = (Function1) firstConstraints;
                        composer2.endReplaceableGroup();
                        // Binds the first box to startBox with ConstraintsFirst, placing it left
                        // of the centre.
                        Modifier modifier4 = layoutScope.constrainAs(modifier3, startBox, firstBlock);
                        // The box itself is an empty Column laid out inline; with no children, its
                        // size comes only from its fill-to-constraints block.
                        composer2.startReplaceableGroup(-483455358);
                        Arrangement arrangement = Arrangement.INSTANCE;
                        Arrangement.Vertical g = arrangement.getTop();
                        Alignment.Companion alignment = Alignment.Companion;
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(g, alignment.getStart(), composer2, 0);
                        composer2.startReplaceableGroup(-1323940314);
                        int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                        CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
                        ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
                        Function0 function0 = companion2.getConstructor();
                        Function3 function3 = LayoutKt.modifierMaterializerOf(modifier4);
                        if (!(composer2.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer2.startReusableNode();
                        if (composer2.getInserting()) {
                            composer2.createNode(function0);
                        } else {
                            composer2.useNode();
                        }
                        Composer $composer$iv$iv = composer2;
                        JavaCompose.updaterSet($composer$iv$iv, columnPolicy, (Function2) companion2.getSetMeasurePolicy());
                        JavaCompose.updaterSet($composer$iv$iv, localMap, (Function2) companion2.getSetResolvedCompositionLocals());
                        Function2 function2 = companion2.getSetCompositeKeyHash();
                        if ($composer$iv$iv.getInserting() || !Intrinsics.areEqual($composer$iv$iv.rememberedValue(), keyHash)) {
                            $composer$iv$iv.updateRememberedValue(keyHash);
                            $composer$iv$iv.apply(keyHash, function2);
                        }
                        // Materializes the constrained modifier onto the Column node; the
                        // constraint and the dimming both travel on that modifier.
                        function3.invoke(JavaCompose.skippableUpdater(composer2), composer2, 0);
                        composer2.startReplaceableGroup(2058660585);
                        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                        composer2.endReplaceableGroup();
                        composer2.endNode();
                        composer2.endReplaceableGroup();
                        composer2.endReplaceableGroup();

                        // Right box: the same pattern, with ConstraintsSecond bound to endBox.
                        Modifier modifier5 = JavaCompose.background(AlphaKt.alpha(boxModifier, 0.5F), black);
                        composer2.startReplaceableGroup(-1363770672);
                        boolean centerChanged2 = composer2.changed(center);
                        Object secondConstraints = composer2.rememberedValue();
                        if (centerChanged2 || secondConstraints == Composer.Companion.getEmpty()) {
                            secondConstraints = new ConstraintsSecond(center);
                            composer2.updateRememberedValue(secondConstraints);
                        }
                        Function1 secondBlock = (Function1) secondConstraints;
                        composer2.endReplaceableGroup();
                        Modifier modifier6 = layoutScope.constrainAs(modifier5, endBox, secondBlock);
                        composer2.startReplaceableGroup(-483455358);
                        MeasurePolicy columnPolicy2 = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer2, 0);
                        composer2.startReplaceableGroup(-1323940314);
                        int keyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                        CompositionLocalMap localMap2 = composer2.getCurrentCompositionLocalMap();
                        Function0 function02 = companion2.getConstructor();
                        Function3 function32 = LayoutKt.modifierMaterializerOf(modifier6);
                        if (!(composer2.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer2.startReusableNode();
                        if (composer2.getInserting()) {
                            composer2.createNode(function02);
                        } else {
                            composer2.useNode();
                        }
                        Composer $composer$iv$iv2 = composer2;
                        JavaCompose.updaterSet($composer$iv$iv2, columnPolicy2, (Function2) companion2.getSetMeasurePolicy());
                        JavaCompose.updaterSet($composer$iv$iv2, localMap2, (Function2) companion2.getSetResolvedCompositionLocals());
                        Function2 function22 = companion2.getSetCompositeKeyHash();
                        if ($composer$iv$iv2.getInserting() || !Intrinsics.areEqual($composer$iv$iv2.rememberedValue(), keyHash2)) {
                            $composer$iv$iv2.updateRememberedValue(keyHash2);
                            $composer$iv$iv2.apply(keyHash2, function22);
                        }
                        function32.invoke(JavaCompose.skippableUpdater(composer2), composer2, 0);
                        composer2.startReplaceableGroup(2058660585);
                        composer2.endReplaceableGroup();
                        composer2.endNode();
                        composer2.endReplaceableGroup();
                        composer2.endReplaceableGroup();

                        // Top box: ConstraintsThird on topBox, spanning the centre's width above
                        // it.
                        Modifier modifier7 = JavaCompose.background(AlphaKt.alpha(boxModifier, 0.5F), black);
                        composer2.startReplaceableGroup(-1363770199);
                        boolean centerChanged3 = composer2.changed(center);
                        Object thirdConstraints = composer2.rememberedValue();
                        if (centerChanged3 || thirdConstraints == Composer.Companion.getEmpty()) {
                            thirdConstraints = new ConstraintsThird(center);
                            composer2.updateRememberedValue(thirdConstraints);
                        }
                        Function1 thirdBlock = (Function1) thirdConstraints;
                        composer2.endReplaceableGroup();
                        Modifier modifier8 = layoutScope.constrainAs(modifier7, topBox, thirdBlock);
                        composer2.startReplaceableGroup(-483455358);
                        MeasurePolicy columnPolicy3 = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer2, 0);
                        composer2.startReplaceableGroup(-1323940314);
                        int keyHash3 = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                        CompositionLocalMap localMap3 = composer2.getCurrentCompositionLocalMap();
                        Function0 function03 = companion2.getConstructor();
                        Function3 function33 = LayoutKt.modifierMaterializerOf(modifier8);
                        if (!(composer2.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer2.startReusableNode();
                        if (composer2.getInserting()) {
                            composer2.createNode(function03);
                        } else {
                            composer2.useNode();
                        }
                        Composer $composer$iv$iv3 = composer2;
                        JavaCompose.updaterSet($composer$iv$iv3, columnPolicy3, (Function2) companion2.getSetMeasurePolicy());
                        JavaCompose.updaterSet($composer$iv$iv3, localMap3, (Function2) companion2.getSetResolvedCompositionLocals());
                        Function2 function23 = companion2.getSetCompositeKeyHash();
                        if ($composer$iv$iv3.getInserting() || !Intrinsics.areEqual($composer$iv$iv3.rememberedValue(), keyHash3)) {
                            $composer$iv$iv3.updateRememberedValue(keyHash3);
                            $composer$iv$iv3.apply(keyHash3, function23);
                        }
                        function33.invoke(JavaCompose.skippableUpdater(composer2), composer2, 0);
                        composer2.startReplaceableGroup(2058660585);
                        composer2.endReplaceableGroup();
                        composer2.endNode();
                        composer2.endReplaceableGroup();
                        composer2.endReplaceableGroup();

                        // Bottom box: ConstraintsFourth on bottomBox, spanning the centre's width
                        // below it.
                        Modifier modifier9 = JavaCompose.background(AlphaKt.alpha(boxModifier, 0.5F), black);
                        composer2.startReplaceableGroup(-1363769710);
                        boolean centerChanged4 = composer2.changed(center);
                        Object fourthConstraints = composer2.rememberedValue();
                        if (centerChanged4 || fourthConstraints == Composer.Companion.getEmpty()) {
                            fourthConstraints = new ConstraintsFourth(center);
                            composer2.updateRememberedValue(fourthConstraints);
                        }
                        Function1 fourthBlock = (Function1) fourthConstraints;
                        composer2.endReplaceableGroup();
                        Modifier modifier10 = layoutScope.constrainAs(modifier9, bottomBox, fourthBlock);
                        composer2.startReplaceableGroup(-483455358);
                        MeasurePolicy columnPolicy4 = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer2, 0);
                        composer2.startReplaceableGroup(-1323940314);
                        int keyHash4 = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                        CompositionLocalMap localMap4 = composer2.getCurrentCompositionLocalMap();
                        Function0 function04 = companion2.getConstructor();
                        Function3 function34 = LayoutKt.modifierMaterializerOf(modifier10);
                        if (!(composer2.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer2.startReusableNode();
                        if (composer2.getInserting()) {
                            composer2.createNode(function04);
                        } else {
                            composer2.useNode();
                        }
                        Composer $composer$iv$iv4 = composer2;
                        JavaCompose.updaterSet($composer$iv$iv4, columnPolicy4, (Function2) companion2.getSetMeasurePolicy());
                        JavaCompose.updaterSet($composer$iv$iv4, localMap4, (Function2) companion2.getSetResolvedCompositionLocals());
                        Function2 function24 = companion2.getSetCompositeKeyHash();
                        if ($composer$iv$iv4.getInserting() || !Intrinsics.areEqual($composer$iv$iv4.rememberedValue(), keyHash4)) {
                            $composer$iv$iv4.updateRememberedValue(keyHash4);
                            $composer$iv$iv4.apply(keyHash4, function24);
                        }
                        function34.invoke(JavaCompose.skippableUpdater(composer2), composer2, 0);
                        composer2.startReplaceableGroup(2058660585);
                        composer2.endReplaceableGroup();
                        composer2.endNode();
                        composer2.endReplaceableGroup();
                        composer2.endReplaceableGroup();
                        // A changed helpers hash means the constraint helpers differ from the last
                        // measure, so the layout is asked to relayout.
                        if (scope$iv.getHelpersHashCode() != id$iv$iv) {
                            reLayout$iv.invoke();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    content((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            // The root layout gets the full-size modifier plus the design-info semantics, the
            // content lambda under its own key, and the remembered measure policy.
            LayoutKt.MultiMeasureLayout(SemanticsModifierKt.semantics(modifier1, false, new DesignInfoSemantics()),
                    (Function2) ComposableLambdaKt.composableLambda(composer, -819894182, true, new ConstraintContent()), measurePolicy,
                    composer, 48, 0);
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            // A copy of the resolved modifier for the restart lambda, since modifier itself is
            // reassigned.
            Modifier restartModifier = modifier;
            final class RestartDarkCameraOverview extends Lambda implements Function2 {
                RestartDarkCameraOverview() {
                    super(2);
                }

                public final void restart(Composer composer2, int force) {
                    // Reruns with the resolved modifier and the original i, so the default bit is
                    // still set and the default is picked again.
                    ProfileCameraViewKt.darkCameraOverview(restartModifier, composer2, RecomposeScopeImplKt.updateChangedFlags($changed | 1), i);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    restart((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.updateScope(new RestartDarkCameraOverview());
        }
    }

    /**
     * Unchecked read of the shared photo Uri; profileCameraView and ConfirmSelectionAction use it.
     */
    static Uri uriState(MutableState<Uri> mutableState) {
        return (Uri) mutableState.getValue();
    }

    /**
     * Writes the shared Uri. With the structural policy used in profileCameraView, readers
     * recompose only when the new Uri is not equal to the old one. CapturePhotoAction and
     * FileCapturedCallback call it.
     */
    static void uriState(MutableState<Uri> mutableState, Uri value) {
        mutableState.setValue(value);
    }
}
