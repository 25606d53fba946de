/*
 * ListAdapter base that makes rows clickable. On bind, the views listed in clickableIds get
 * transition names, and a click listener is installed. On click, a NavRequest is built from the
 * item, the label, the position and shared-element extras, then passed to clickListener. On
 * recycle, the listener is removed. The three fields are read only through their getters, which
 * subclasses can override.
 */
package app.ui.builders;

import android.view.View;

import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;
import kotlin.TuplesKt;

public abstract class ClickableListAdapter extends ListAdapter {
  private Function1 clickListener;
  private String label;
  /**
   * Child view ids that receive transition names and become shared elements.
   */
  private List clickableIds;

  public ClickableListAdapter(DiffUtil.ItemCallback diffCallback) {
    super(diffCallback);
  }

  /**
   * Runs on each click. The listener, label, ids, item and position are read at click time; the
   * bind-time item and position are used only while the row has no adapter position. A null
   * listener makes the click do nothing.
   */
  private static final void dispatchItemClick(ClickableListAdapter this$0, Pair selectedItem, RecyclerView.ViewHolder holder, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(selectedItem, "$selectedItem");
    Intrinsics.checkNotNullParameter(holder, "$holder");
    Function1 onClick = this$0.getClickListener();
    if (onClick != null) {
      // The current position reflects moves since bind. A row bound at 3 with two items inserted
      // above it reports item and position 5.
      int currentPosition = holder.getAdapterPosition();
      Object item = selectedItem.getFirst();
      String title = this$0.getLabel();
      Integer position = (Integer) selectedItem.getSecond();
      if (currentPosition != RecyclerView.NO_POSITION) {
        item = this$0.getItem(currentPosition);
        position = currentPosition;
      }
      List clickableIds = this$0.getClickableIds();
      FragmentNavigator.Extras extras = null;
      if (clickableIds != null) {
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // Extras are built only when ids are set; otherwise NavRequest gets null extras.
        extras = ViewTracker.buildTransitionExtras(clickableIds, itemView);
      }
      onClick.invoke(new NavRequest(item, title, position, extras));
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    super.onViewRecycled(holder);
    // Clears the listener so a recycled holder no longer reaches its old item until it is bound
    // again.
    holder.itemView.setOnClickListener(null);
  }

  public String getLabel() {
    return this.label;
  }

  public Function1 getClickListener() {
    return this.clickListener;
  }

  public List getClickableIds() {
    return this.clickableIds;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    List clickableIds = getClickableIds();
    if (clickableIds != null) {
      // Ids missing from this row's layout are skipped.
      for (Number number : (List<Number>) clickableIds) {
        View viewFindViewById = holder.itemView.findViewById(number.intValue());
        if (viewFindViewById != null) {
          Intrinsics.checkNotNull(viewFindViewById);
          // An id whose entry is avatar, with label users at position 2, gets the name
          // avatar_users_2. A null label gives avatar_null_2.
          ViewTracker.setViewNameWithSuffix(viewFindViewById, getLabel(), position);
        }
      }
    }
    try {
      // If getItem or anything after it throws, the exception is dropped and the row gets no new
      // listener.
      final Pair selectedItem = TuplesKt.to(getItem(position), position);
      View itemView = holder.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      final ClickableListAdapter adapter = this;
      // The item and position fixed here are used only while the row has no adapter position.
      itemView.setOnClickListener(view -> ClickableListAdapter.dispatchItemClick(adapter, selectedItem, holder, view));
    } catch (Exception unused) {
    }
  }
}
