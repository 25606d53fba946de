/*
 * Lets a view model merge several Boolean LiveData sources into its one progress LiveData.
 * DefaultImpls holds the shared logic as static methods that take the view model as an explicit
 * argument. observeProgress attaches one observer per source, and isProgressing reads the merged
 * value. A source turning true raises progress at once, while a source turning false clears it
 * only when no source still reports TRUE.
 */
package com.mitanix.baseapp.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public interface ProgressViewModel extends DefaultLifecycleObserver {

    Companion COMPANION = Companion.INSTANCE;

    MutableLiveData getProgress();

    final class Companion {
        static final Companion INSTANCE = new Companion();
        private Companion() {
        }
    }

    abstract class DefaultImpls {
        /**
         * Only an exact Boolean.TRUE counts, so a null or false value gives false.
         */
        public static boolean isProgressing(ProgressViewModel progressViewModel) {
            return Intrinsics.areEqual(progressViewModel.getProgress().getValue(), Boolean.TRUE);
        }

        public static void observeProgress(ProgressViewModel progressViewModel, LiveData... progressLiveDataArgs) {
            Intrinsics.checkNotNullParameter(progressLiveDataArgs, "progressLiveDataArgs");
            for (LiveData progressLiveData : progressLiveDataArgs) {
                final class ProgressChangedLambda extends Lambda implements Function1 {
                    ProgressChangedLambda() {
                        super(1);
                    }

                    /**
                     * Example: sources A and B are both true and A turns false; the scan finds B
                     * still true, so progress stays true. When B then turns false, no source is
                     * true and false is written.
                     */
                    public final void progressChanged(Boolean progress) {
                        // A null value takes this branch like false and, if no source is true, is
                        // written as null.
                        if (!Intrinsics.areEqual(progress, Boolean.TRUE)) {
                            // Only report the end of progress once no other source is still in progress.
                            int length = progressLiveDataArgs.length;
                            int i = 0;
                            // Holds the first source still reporting TRUE, or null when the scan
                            // finds none; the scan also covers the source that just changed.
                            LiveData progressNoTrue;
                            while (true) {
                                if (i >= length) {
                                    progressNoTrue = null;
                                    break;
                                } else {
                                    LiveData other = progressLiveDataArgs[i];
                                    if (Intrinsics.areEqual(other.getValue(), Boolean.TRUE)) {
                                        progressNoTrue = other;
                                        break;
                                    }
                                    ++i;
                                }
                            }

                            if (progressNoTrue == null) {
                                progressViewModel.getProgress().setValue(progress);
                                Unit unit = Unit.INSTANCE;
                            }
                        } else {
                            progressViewModel.getProgress().setValue(progress);
                        }

                    }

                    @Override
                    public Object invoke(Object value) {
                        this.progressChanged((Boolean) value);
                        return Unit.INSTANCE;
                    }
                }
                // Registered with no lifecycle owner, so the observer is never removed.
                progressLiveData.observeForever(new FunctionObserver(new ProgressChangedLambda()));
            }

        }
    }
}
