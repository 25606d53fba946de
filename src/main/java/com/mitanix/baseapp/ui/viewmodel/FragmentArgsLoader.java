package com.mitanix.baseapp.ui.viewmodel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

public final class FragmentArgsLoader extends Lambda implements Function0 {
    final Fragment fragment;

    public FragmentArgsLoader(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ParametersHolder invoke() {
        // Prefer params built from the fragment arguments, fall back to default params.
        Bundle args = fragment.getArguments();
        // A missing arguments bundle skips straight to the default params instead of reaching
        // parametersOf(args).
        if (args != null) {
            ParametersHolder p = ParametersHolderKt.parametersOf(args);
            // A bundle that yields no params also falls through to the default, so the loader
            // never returns null from this path.
            if (p != null) return p;
        }

        return ParametersHolderKt.parametersOf();
    }
}
