/*
 * Holds one view's PoolingContainerListener objects in the order they were added and releases them
 * all on request; duplicates are kept, and removal drops only the first match.
 */
package viewlisteners;

import androidx.customview.poolingcontainer.PoolingContainerListener;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 리스너를 관리해주는 클래스
 */
final class ListenerHolder {
    private final ArrayList listeners = new ArrayList();

    public final void addListener(PoolingContainerListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.add(listener);
    }

    public final void notifyListeners() {
        // Walks from the last index down to 0, so the newest listeners release first; an empty
        // list gives index -1 and makes no calls.
        for(int i = CollectionsKt.getLastIndex(this.listeners); 0 <= i; --i) {
            ((PoolingContainerListener)this.listeners.get(i)).onRelease();
        }

    }

    public final void removeListener(PoolingContainerListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }
}
