package viewlisteners;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;
import androidx.customview.poolingcontainer.PoolingContainerListener;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewListeners {
    private static final int holderTagId = ViewIds.holderTagId;
    private static final int flagTagId = ViewIds.flagTagId;

    /**
     * ViewListener를 추가해줍니다.
     * @param listener 추가할 ViewListener 값
     */
    public static final void addListener(View view, PoolingContainerListener listener) {
        // "<this>" is the Kotlin name of the extension receiver, which here is the view.
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(listener, "listener");
        getOrCreateHolder(view).addListener(listener);
    }

    /**
     * Notifies the holder of every view this sequence yields, creating an empty holder on any view
     * that has none.
     */
    public static final void invokeAllListeners(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Iterator iterator = ViewKt.getAllViews(view).iterator();

        while(iterator.hasNext()) {
            View it = (View)iterator.next();
            getOrCreateHolder(it).notifyListeners();
        }

    }

    public static final void invokeAllListenersInGroup(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        Iterator iterator = ViewGroupKt.getDescendants(viewGroup).iterator();

        while(iterator.hasNext()) {
            View it = (View)iterator.next();
            getOrCreateHolder(it).notifyListeners();
        }

    }

    /**
     * View의 holderTagId 태그에 저장된 ListenerHolder를 가져옵니다.
     * @return 저장된 ListenerHolder가 없다면 새로 생성해서 태그에 저장한 뒤 return 합니다.
     */
    private static final ListenerHolder getOrCreateHolder(View view) {
        // The holder is stored in a view tag, so it lives and dies with the view. It is created on
        // first access, including from removeListener and invoke.
        int tagId = holderTagId;
        ListenerHolder holder = (ListenerHolder) view.getTag(tagId);
        if (holder == null) {
            holder = new ListenerHolder();
            view.setTag(tagId, holder);
        }

        return holder;
    }

    /**
     * View의 flagTagId 태그에 저장된 FLAG 값을 확인하는 메서드입니다.
     * @return 태그 값이 Boolean이면 그 값을, 아니면 false를 반환합니다.
     */
    public static final boolean getFlag(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");

        // A missing tag or one that is not a Boolean reads as false.
        Object tag = view.getTag(flagTagId);
        Boolean flag;
        if (tag instanceof Boolean) {
            flag = (Boolean)tag;
        } else {
            flag = null;
        }

        return flag != null ? flag : false;
    }

    /**
     * Flag 값의 부모 View를 가진다면 그 값을 return 합니다.
     * @return Flag 값의 부모 View를 가진다면 return true, 가지지 않다면 return false
     */
    public static final boolean hasFlaggedParent(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Iterator iterator = ViewKt.getAncestors(view).iterator();

        ViewParent it;
        while(iterator.hasNext()) {
            it = (ViewParent)iterator.next();
            // Only parents that are Views are checked; other ViewParent types in the chain are
            // skipped.
            if (it instanceof View && getFlag((View)it)) {
                return true;
            }
        }

        return false;
    }

    public static final void removeListener(View view, PoolingContainerListener listener) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(listener, "listener");
        getOrCreateHolder(view).removeListener(listener);
    }

    /**
     * 해당 View에 FLAG 값을 set 합니다.
     * @param set 저장할 FLAG 값
     */
    public static final void setFlag(View view, boolean set) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // setFlag and getFlag share flagTagId, so a non-Boolean value stored under that tag
        // elsewhere reads back as false.
        view.setTag(flagTagId, Boolean.valueOf(set));
    }
}
