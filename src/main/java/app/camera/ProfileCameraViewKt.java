package app.camera;

import C0.Button;
import C0.ButtonColors;
import C0.ButtonDefaults;
import C0.MaterialTheme;
import C0.Surface;

import C9.SwpColorsRes;
import C9.ThemeKt;

import Df.Intrinsics;
import Df.Lambda;

import E0.Applier;
import E0.ComposablesKt;
import E0.CompositionLocalMap;
import E0.RecomposeScopeImplKt;
import E0.ScopeUpdateScope;
import E0.SkippableUpdater;
import E0.SnapshotStateKt;
import E0.Updater;

import E1.Dp;

import H1.ConstrainedLayoutReference;
import H1.ConstraintLayoutKt;
import H1.ConstraintLayoutScope;
import H1.Measurer;
import H1.y_2;

import M0.ComposableLambdaKt;

import R0.Alignment;

import U0.AlphaKt;

import X0.Color;

import android.content.res.Configuration;
import android.net.Uri;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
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

import k1.LayoutKt;
import k1.MeasurePolicy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import m1.ComposeUiNode;

import n0.Arrangement;
import n0.BoxScope;
import n0.ColumnKt;
import n0.ColumnScopeInstance;

import pf.Pair;
import pf.Unit;

import q1.SemanticsModifierKt;
import q1.SemanticsPropertyReceiver;

import sf.ComparisonsKt;

/**
 * Compose UI for taking a profile photo, plus a dimmed overlay that frames a central layout
 * reference.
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
        // Both references are dereferenced later inside lambdas, so null is rejected up front
        // rather than at first use.
        Intrinsics.h(viewModel, "viewModel");
        Intrinsics.h(onBackPressedCallback, "onBackPressedCallback");
        // Every start group opened here must be closed by a matching end call in the same order,
        // or the composer's slot table is corrupted.
        Composer composer = $composer.o(-1283120233);
        if (ComposerKt.G()) {
            ComposerKt.S(-1283120233, $changed, -1, "com.mitanix.component_access.ui.view.compose.ProfileCameraView (ProfileCameraView.kt:47)");
        }
        Modifier.Companion companion = Modifier.Companion;
        Modifier modifier = SizeKt.d(companion, 0.0F, 1, null);
        composer.e(733328855);
        MeasurePolicy boxPolicy = BoxKt.g(Alignment.Companion.o(), false, composer, 0);
        composer.e(-1323940314);
        // The compound key hash ties the node's saved state to its position in the composition.
        int keyHash = ComposablesKt.a(composer, 0);
        CompositionLocalMap localMap = composer.C();
        ComposeUiNode.Companion companion2 = ComposeUiNode.R;
        Function0 function0 = companion2.a();
        Function3 function3 = LayoutKt.b(modifier);
        // A layout node can only be emitted by a composer whose applier builds UI nodes; anything
        // else fails here.
        if (!(composer.t() instanceof Applier)) {
            ComposablesKt.c();
        }
        composer.q();
        // While inserting, the node is created with the factory; on recomposition the existing
        // node is reused.
        if (composer.l()) {
            composer.w(function0);
        } else {
            composer.E();
        }
        Composer $composer2 = Updater.a(composer);
        Updater.c(
                $composer2,
                boxPolicy,
                companion2.c()
        );
        Updater.c(
                $composer2,
                localMap,
                companion2.e()
        );
        Function2 function2 = companion2.b();
        // The key hash is written only when inserting or when it differs, to avoid redundant node
        // updates.
        if ($composer2.l() || !Intrinsics.c($composer2.f(), keyHash)) {
            $composer2.F(keyHash);
            $composer2.y(keyHash, function2);
        }
        function3.m(
                SkippableUpdater.a(SkippableUpdater.b(composer)),
                composer,
                0
        );
        composer.e(2058660585);
        BoxScopeInstance boxScope = BoxScopeInstance.a;
        // Read outside the surface lambda so the theme lookup happens in this scope and is
        // captured by value.
        long backgroundColor = MaterialTheme.INSTANCE.a(composer, MaterialTheme.b).a();
        final class SurfaceContent extends Lambda implements Function2 {
            SurfaceContent() {
                super(2);
            }

            public final void content(Composer composer3, int changed) {
                // Bits 0xb equal to 2 means nothing changed, so the whole body is skipped when the
                // composer allows it.
                if ((changed & 0xb) == 2 && composer3.r()) {
                    composer3.z();
                } else {
                    if (ComposerKt.G()) {
                        ComposerKt.S(1182673528, changed, -1,
                                "com.mitanix.component_access.ui.view.compose.ProfileCameraView.<anonymous>.<anonymous> (ProfileCameraView.kt:50)");
                    }
                    boolean skip = showSkip;
                    ProfileCameraDialogViewModel model = viewModel;
                    Function0 callback = onBackPressedCallback;
                    composer3.e(733328855);
                    Modifier.Companion innerCompanion = Modifier.Companion;
                    Alignment.Companion alignment = Alignment.Companion;
                    MeasurePolicy innerBoxPolicy = BoxKt.g(alignment.o(), false, composer3, 0);
                    composer3.e(-1323940314);
                    int innerKeyHash = ComposablesKt.a(composer3, 0);
                    CompositionLocalMap innerLocalMap = composer3.C();
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.R;
                    Function0 function02 = nodeCompanion.a();
                    Function3 function32 = LayoutKt.b(innerCompanion);
                    if (!(composer3.t() instanceof Applier)) {
                        ComposablesKt.c();
                    }
                    composer3.q();
                    if (composer3.l()) {
                        composer3.w(function02);
                    } else {
                        composer3.E();
                    }
                    Composer $composer3 = Updater.a(composer3);
                    Updater.c($composer3, innerBoxPolicy, nodeCompanion.c());
                    Updater.c($composer3, innerLocalMap, nodeCompanion.e());
                    Function2 function22 = nodeCompanion.b();
                    if ($composer3.l() || !Intrinsics.c($composer3.f(), innerKeyHash)) {
                        $composer3.F(innerKeyHash);
                        $composer3.y(innerKeyHash, function22);
                    }
                    function32.m(
                            SkippableUpdater.a(SkippableUpdater.b(composer3)),
                            composer3,
                            0
                    );
                    composer3.e(2058660585);
                    BoxScope innerBoxScope = BoxScopeInstance.a;
                    // Mode 6 and mask 2 mean the permission string is static and the second
                    // argument takes its default.
                    PermissionState permissionsState = PermissionStateKt.a(
                            "android.permission.CAMERA",
                            null,
                            composer3,
                            6,
                            2
                    );
                    // Only with camera permission granted is either the camera or the preview
                    // shown; otherwise a request button is shown.
                    if (PermissionsUtilKt.d(permissionsState.h())) {
                        composer3.e(-594800564);
                        // Placeholder for "no photo taken yet"
                        final Uri uri = Uri.parse("file://dev/null");
                        composer3.e(-594800457);
                        Object it$iv = composer3.f();
                        Composer.Companion this$iv = Composer.Companion;
                        // The state is created once and kept across recompositions, so a captured
                        // photo survives redraws.
                        if (it$iv == this$iv.a()) {
                            it$iv = SnapshotStateKt.j(uri, null, 2, null);
                            composer3.F(it$iv);
                        }
                        MutableState mutableState = (MutableState) it$iv;
                        composer3.L();
                        // Comparison is by equality with the marker, so a captured file's URI
                        // never matches and shows the preview.
                        if (!Intrinsics.c(uriState(mutableState), uri)) {
                            composer3.e(-594800362);
                            PhotoPreview.photoPreview(
                                    uriState(mutableState),
                                    skip,
                                    new CapturePhotoAction(uri, mutableState),
                                    new ConfirmSelectionAction(model, mutableState, callback),
                                    composer3,
                                    8
                            );
                            composer3.L();
                        } else {
                            composer3.e(-594800057);
                            composer3.e(-594800017);
                            Object fileCallback = composer3.f();
                            // The capture callback is remembered without keys because it only
                            // depends on the state, which never changes identity.
                            if (fileCallback == this$iv.a()) {
                                fileCallback = new FileCapturedCallback(mutableState);
                                composer3.F(fileCallback);
                            }
                            Function1 onFileCaptured = (Function1) fileCallback;
                            composer3.L();
                            CameraCapture.cameraCapture(onFileCaptured, composer3, 6);
                            composer3.L();
                        }
                        composer3.L();
                    } else {
                        composer3.e(-594799936);
                        Modifier modifier2 = PaddingKt.k(innerBoxScope.c(innerCompanion, alignment.e()), Dp.w(32), 0.0F, 2, null);
                        ButtonColors buttonColors = ButtonDefaults.INSTANCE.b(ThemeKt.getSwpColors(composer3, 0).color(
                                composer3,
                                SwpColorsRes.ZERO
                        ), 0L, 0L, 0L, composer3, ButtonDefaults.o << 12, 14);
                        composer3.e(-594799581);
                        // The request action is rebuilt when the permission state object changes,
                        // so it never requests through a stale state.
                        boolean z_ = composer3.P(permissionsState);
                        Object it$iv2 = composer3.f();
                        if (z_ || it$iv2 == Composer.Companion.a()) {
                            it$iv2 = new PermissionRequestAction(permissionsState);
                            composer3.F(it$iv2);
                        }
                        Function0 onRequestPermission = (Function0) it$iv2;
                        composer3.L();
                        Button.a(
                                onRequestPermission,
                                modifier2,
                                false,
                                null,
                                buttonColors,
                                null,
                                null,
                                null,
                                null,
                                ProfileCameraViewSingletons.INSTANCE.buttonContent(),
                                composer3,
                                805306368,
                                492
                        );
                        composer3.L();
                    }
                    composer3.L();
                    composer3.M();
                    composer3.L();
                    composer3.L();
                    if (ComposerKt.G()) {
                        ComposerKt.R();
                    }
                }
            }

            @Override
            public Object w(Object o, Object o1) {
                content((Composer) o, ((Number) o1).intValue());
                return Unit.a;
            }
        }
        Surface.a(SizeKt.d(companion, 0.0F, 1, null), null, backgroundColor, 0L, 0.0F, 0.0F, null,
                ComposableLambdaKt.b(composer, 1182673528, true, new SurfaceContent()), composer, 12582918, 122);
        composer.L();
        composer.M();
        composer.L();
        composer.L();
        if (ComposerKt.G()) {
            ComposerKt.R();
        }
        // A null scope means nothing read here can trigger recomposition, so no restart lambda is
        // registered.
        ScopeUpdateScope u = composer.v();
        if (u != null) {
            final class RestartProfileCameraView extends Lambda implements Function2 {
                RestartProfileCameraView() {
                    super(2);
                }

                public final void restart(Composer composer3, int force) {
                    ProfileCameraViewKt.profileCameraView(viewModel, showSkip, onBackPressedCallback, composer3,
                            RecomposeScopeImplKt.a($changed | 1));
                }

                @Override
                public Object w(Object o, Object o1) {
                    restart((Composer) o, ((Number) o1).intValue());
                    return Unit.a;
                }
            }
            u.a(new RestartProfileCameraView());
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
        Composer composer = $composer.o(-1731398957);
        int defaultModifier = i & 1;
        int dirty;
        if (defaultModifier != 0) {
            dirty = $changed | 6;
        } else if (($changed & 0xe) == 0) {
            // 4 marks the modifier as changed and 2 as unchanged, as seen by the composer's
            // equality check.
            dirty = (composer.P(modifier) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if ((dirty & 0xb) == 2 && composer.r()) {
            composer.z();
        } else {
            if (defaultModifier != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.G()) {
                ComposerKt.S(-1731398957, dirty, -1, "com.mitanix.component_access.ui.view.compose.DarkCameraOverview (ProfileCameraView.kt:79)");
            }
            Configuration configuration = (Configuration) composer.R(AndroidCompositionLocals_androidKt.f());
            // Shorter side of the screen
            float minSize = ((Dp) ComparisonsKt.f(Dp.k(Dp.w(configuration.screenWidthDp)),
                    Dp.k(Dp.w(configuration.screenHeightDp)))).D();
            // The result, 70% of the shorter side, is not stored, so it has no effect on the
            // layout.
            Dp.w(minSize - Dp.w(0.3F * minSize));
            Modifier modifier1 = SizeKt.d(modifier, 0.0F, 1, null);
            composer.e(-270267587);
            composer.e(-3687241);
            Object it$iv = composer.f();
            Composer.Companion companion = Composer.Companion;
            // The measurer, scope and remeasure flag are each remembered once so constraint
            // solving keeps its state between recompositions.
            if (it$iv == companion.a()) {
                it$iv = new Measurer();
                composer.F(it$iv);
            }
            composer.L();
            Measurer measurer = (Measurer) it$iv;
            composer.e(-3687241);
            Object scopeValue = composer.f();
            if (scopeValue == companion.a()) {
                scopeValue = new ConstraintLayoutScope();
                composer.F(scopeValue);
            }
            composer.L();
            ConstraintLayoutScope scope$iv = (ConstraintLayoutScope) scopeValue;
            composer.e(-3687241);
            Object remeasureState = composer.f();
            if (remeasureState == companion.a()) {
                remeasureState = SnapshotStateKt.j(Boolean.FALSE, null, 2, null);
                composer.F(remeasureState);
            }
            composer.L();
            // Returns the measure policy and a callback that forces a new layout when the
            // constraint set changes.
            Pair result$iv = ConstraintLayoutKt.f(257, scope$iv, (MutableState) remeasureState, measurer, composer, 4544);
            MeasurePolicy measurePolicy = (MeasurePolicy) result$iv.a();
            Function0 reLayout$iv = (Function0) result$iv.b();
            Modifier boxModifier = modifier;
            final class DesignInfoSemantics extends Lambda implements Function1 {
                public DesignInfoSemantics() {
                    super(1);
                }

                public final void apply(SemanticsPropertyReceiver $this$semantics) {
                    Intrinsics.h($this$semantics, "$this$semantics");
                    // Exposes the measurer's design info through semantics, which tooling can
                    // read.
                    y_2.a($this$semantics, measurer);
                }

                @Override
                public Object p(Object o) {
                    apply((SemanticsPropertyReceiver) o);
                    return Unit.a;
                }
            }
            final class ConstraintContent extends Lambda implements Function2 {
                public ConstraintContent() {
                    super(2);
                }

                public final void content(Composer composer2, int changed) {
                    if ((changed & 0xb ^ 2) == 0 && composer2.r()) {
                        composer2.z();
                    } else {
                        // The scope's help id is sampled before building so a change in
                        // constraints can be detected afterwards.
                        int id$iv$iv = scope$iv.b();
                        scope$iv.c();
                        ConstraintLayoutScope layoutScope = scope$iv;
                        ConstraintLayoutScope.b_2 refs = layoutScope.f();
                        ConstrainedLayoutReference center = refs.a();
                        ConstrainedLayoutReference startBox = refs.b();
                        ConstrainedLayoutReference endBox = refs.c();
                        ConstrainedLayoutReference topBox = refs.d();
                        ConstrainedLayoutReference bottomBox = refs.e();
                        // Each box gets the caller's modifier at half opacity over the companion's
                        // color.
                        Modifier alphaModifier = AlphaKt.a(boxModifier, 0.5F);
                        Color.a_2 colorCompanion = Color.b;
                        Modifier modifier3 = BackgroundKt.d(alphaModifier, colorCompanion.a(), null, 2, null);
                        composer2.e(-1363771149);
                        boolean centerChanged = composer2.P(center);
                        Object firstConstraints = composer2.f();
                        // Each constraint block is rebuilt only when the center reference changes.
                        if (centerChanged || firstConstraints == Composer.Companion.a()) {
                            firstConstraints = new ConstraintsFirst(center);
                            composer2.F(firstConstraints);
                        }
                        Function1 firstBlock = (Function1) firstConstraints;
                        composer2.L();
                        // First box: from the parent's start to the center's start, full height.
                        Modifier modifier4 = layoutScope.d(modifier3, startBox, firstBlock);
                        composer2.e(-483455358);
                        Arrangement arrangement = Arrangement.INSTANCE;
                        Arrangement.Vertical g = arrangement.g();
                        Alignment.Companion alignment = Alignment.Companion;
                        MeasurePolicy columnPolicy = ColumnKt.a(g, alignment.k(), composer2, 0);
                        composer2.e(-1323940314);
                        int keyHash = ComposablesKt.a(composer2, 0);
                        CompositionLocalMap localMap = composer2.C();
                        ComposeUiNode.Companion companion2 = ComposeUiNode.R;
                        Function0 function0 = companion2.a();
                        Function3 function3 = LayoutKt.b(modifier4);
                        if (!(composer2.t() instanceof Applier)) {
                            ComposablesKt.c();
                        }
                        composer2.q();
                        if (composer2.l()) {
                            composer2.w(function0);
                        } else {
                            composer2.E();
                        }
                        Composer $composer$iv$iv = Updater.a(composer2);
                        Updater.c($composer$iv$iv, columnPolicy, companion2.c());
                        Updater.c($composer$iv$iv, localMap, companion2.e());
                        Function2 function2 = companion2.b();
                        if ($composer$iv$iv.l() || !Intrinsics.c($composer$iv$iv.f(), keyHash)) {
                            $composer$iv$iv.F(keyHash);
                            $composer$iv$iv.y(keyHash, function2);
                        }
                        function3.m(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
                        composer2.e(2058660585);
                        ColumnScopeInstance columnScope = ColumnScopeInstance.a;
                        composer2.L();
                        composer2.M();
                        composer2.L();
                        composer2.L();

                        Modifier modifier5 = BackgroundKt.d(AlphaKt.a(boxModifier, 0.5F), colorCompanion.a(), null, 2, null);
                        composer2.e(-1363770672);
                        boolean centerChanged2 = composer2.P(center);
                        Object secondConstraints = composer2.f();
                        if (centerChanged2 || secondConstraints == Composer.Companion.a()) {
                            secondConstraints = new ConstraintsSecond(center);
                            composer2.F(secondConstraints);
                        }
                        Function1 secondBlock = (Function1) secondConstraints;
                        composer2.L();
                        // Second box: from the center's end to the parent's end, full height.
                        Modifier modifier6 = layoutScope.d(modifier5, endBox, secondBlock);
                        composer2.e(-483455358);
                        MeasurePolicy columnPolicy2 = ColumnKt.a(arrangement.g(), alignment.k(), composer2, 0);
                        composer2.e(-1323940314);
                        int keyHash2 = ComposablesKt.a(composer2, 0);
                        CompositionLocalMap localMap2 = composer2.C();
                        Function0 function02 = companion2.a();
                        Function3 function32 = LayoutKt.b(modifier6);
                        if (!(composer2.t() instanceof Applier)) {
                            ComposablesKt.c();
                        }
                        composer2.q();
                        if (composer2.l()) {
                            composer2.w(function02);
                        } else {
                            composer2.E();
                        }
                        Composer $composer$iv$iv2 = Updater.a(composer2);
                        Updater.c($composer$iv$iv2, columnPolicy2, companion2.c());
                        Updater.c($composer$iv$iv2, localMap2, companion2.e());
                        Function2 function22 = companion2.b();
                        if ($composer$iv$iv2.l() || !Intrinsics.c($composer$iv$iv2.f(), keyHash2)) {
                            $composer$iv$iv2.F(keyHash2);
                            $composer$iv$iv2.y(keyHash2, function22);
                        }
                        function32.m(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
                        composer2.e(2058660585);
                        composer2.L();
                        composer2.M();
                        composer2.L();
                        composer2.L();

                        Modifier modifier7 = BackgroundKt.d(AlphaKt.a(boxModifier, 0.5F), colorCompanion.a(), null, 2, null);
                        composer2.e(-1363770199);
                        boolean centerChanged3 = composer2.P(center);
                        Object thirdConstraints = composer2.f();
                        if (centerChanged3 || thirdConstraints == Composer.Companion.a()) {
                            thirdConstraints = new ConstraintsThird(center);
                            composer2.F(thirdConstraints);
                        }
                        Function1 thirdBlock = (Function1) thirdConstraints;
                        composer2.L();
                        // Third box: above the center, between its start and end.
                        Modifier modifier8 = layoutScope.d(modifier7, topBox, thirdBlock);
                        composer2.e(-483455358);
                        MeasurePolicy columnPolicy3 = ColumnKt.a(arrangement.g(), alignment.k(), composer2, 0);
                        composer2.e(-1323940314);
                        int keyHash3 = ComposablesKt.a(composer2, 0);
                        CompositionLocalMap localMap3 = composer2.C();
                        Function0 function03 = companion2.a();
                        Function3 function33 = LayoutKt.b(modifier8);
                        if (!(composer2.t() instanceof Applier)) {
                            ComposablesKt.c();
                        }
                        composer2.q();
                        if (composer2.l()) {
                            composer2.w(function03);
                        } else {
                            composer2.E();
                        }
                        Composer $composer$iv$iv3 = Updater.a(composer2);
                        Updater.c($composer$iv$iv3, columnPolicy3, companion2.c());
                        Updater.c($composer$iv$iv3, localMap3, companion2.e());
                        Function2 function23 = companion2.b();
                        if ($composer$iv$iv3.l() || !Intrinsics.c($composer$iv$iv3.f(), keyHash3)) {
                            $composer$iv$iv3.F(keyHash3);
                            $composer$iv$iv3.y(keyHash3, function23);
                        }
                        function33.m(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
                        composer2.e(2058660585);
                        composer2.L();
                        composer2.M();
                        composer2.L();
                        composer2.L();

                        Modifier modifier9 = BackgroundKt.d(AlphaKt.a(boxModifier, 0.5F), colorCompanion.a(), null, 2, null);
                        composer2.e(-1363769710);
                        boolean centerChanged4 = composer2.P(center);
                        Object fourthConstraints = composer2.f();
                        if (centerChanged4 || fourthConstraints == Composer.Companion.a()) {
                            fourthConstraints = new ConstraintsFourth(center);
                            composer2.F(fourthConstraints);
                        }
                        Function1 fourthBlock = (Function1) fourthConstraints;
                        composer2.L();
                        // Fourth box: below the center, between its start and end.
                        Modifier modifier10 = layoutScope.d(modifier9, bottomBox, fourthBlock);
                        composer2.e(-483455358);
                        MeasurePolicy columnPolicy4 = ColumnKt.a(arrangement.g(), alignment.k(), composer2, 0);
                        composer2.e(-1323940314);
                        int keyHash4 = ComposablesKt.a(composer2, 0);
                        CompositionLocalMap localMap4 = composer2.C();
                        Function0 function04 = companion2.a();
                        Function3 function34 = LayoutKt.b(modifier10);
                        if (!(composer2.t() instanceof Applier)) {
                            ComposablesKt.c();
                        }
                        composer2.q();
                        if (composer2.l()) {
                            composer2.w(function04);
                        } else {
                            composer2.E();
                        }
                        Composer $composer$iv$iv4 = Updater.a(composer2);
                        Updater.c($composer$iv$iv4, columnPolicy4, companion2.c());
                        Updater.c($composer$iv$iv4, localMap4, companion2.e());
                        Function2 function24 = companion2.b();
                        if ($composer$iv$iv4.l() || !Intrinsics.c($composer$iv$iv4.f(), keyHash4)) {
                            $composer$iv$iv4.F(keyHash4);
                            $composer$iv$iv4.y(keyHash4, function24);
                        }
                        function34.m(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
                        composer2.e(2058660585);
                        composer2.L();
                        composer2.M();
                        composer2.L();
                        composer2.L();
                        // If building changed the constraints, a new layout is requested so the
                        // boxes move to the new positions.
                        if (scope$iv.b() != id$iv$iv) {
                            reLayout$iv.invoke();
                        }
                    }
                }

                @Override
                public Object w(Object o, Object o1) {
                    content((Composer) o, ((Number) o1).intValue());
                    return Unit.a;
                }
            }
            LayoutKt.a(SemanticsModifierKt.d(modifier1, false, new DesignInfoSemantics(), 1, null),
                    ComposableLambdaKt.b(composer, -819894182, true, new ConstraintContent()), measurePolicy,
                    composer, 48, 0);
            composer.L();
            if (ComposerKt.G()) {
                ComposerKt.R();
            }
        }
        ScopeUpdateScope scopeUpdateScope = composer.v();
        if (scopeUpdateScope != null) {
            Modifier restartModifier = modifier;
            final class RestartDarkCameraOverview extends Lambda implements Function2 {
                RestartDarkCameraOverview() {
                    super(2);
                }

                public final void restart(Composer composer2, int force) {
                    ProfileCameraViewKt.darkCameraOverview(restartModifier, composer2, RecomposeScopeImplKt.a($changed | 1), i);
                }

                @Override
                public Object w(Object o, Object o1) {
                    restart((Composer) o, ((Number) o1).intValue());
                    return Unit.a;
                }
            }
            scopeUpdateScope.a(new RestartDarkCameraOverview());
        }
    }

    /**
     * Reads the photo URI held by the state.
     */
    static Uri uriState(MutableState<Uri> mutableState) {
        return (Uri) mutableState.getValue();
    }

    /**
     * Replaces the photo URI, which triggers recomposition of readers.
     */
    static void uriState(MutableState<Uri> mutableState, Uri value) {
        mutableState.setValue(value);
    }
}
