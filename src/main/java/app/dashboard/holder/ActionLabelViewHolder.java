/*
 * Shows the label of the WhatNow action held by the first data item: the navigation action gets a
 * formatted string with the building's long name, and every other action gets its own title
 * resource.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import whatnow.WhatNowAction;

import app.config.BuildingConfig;

import resources.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class ActionLabelViewHolder extends BaseWidgetViewHolder {
   
    public ActionLabelViewHolder(View item) {
        super(item);

        Intrinsics.checkNotNullParameter(item, "item");
        this.label = (TextView) item.findViewById(R.id.txtAction);
    }

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // first throws on an empty list, and the cast throws if the first item is not WhatNow; a
        // null action fails at the switch.
        WhatNowAction action = ((WidgetContent.WhatNow) CollectionsKt.first(data)).getAction();
        switch (action) {
            case NAVIGATION:
                TextView labelView = this.label;
                Context context = labelView.getContext();
                labelView.setText(context.getString(R.string.actionNavigation, BuildingConfig.INSTANCE.getLongBuildingName()));
                break;
            default:
                Number title = action.getTitleRes();
                // With no title resource the text is left unchanged, so a recycled view keeps the
                // label from its previous bind.
                if (title != null) {
                    this.label.setText(title.intValue());
                }
        }
    }

    private final TextView label;
}
