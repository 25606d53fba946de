/*
 * Renders a list of document rows inside one card. bind clears the container, then addDocumentRow
 * inflates item_document for each Document in data and sets its title and description. A row is
 * clickable only when the document has a state with a URL, and a click passes that URL to
 * DashboardListener.onDocumentClicked.
 */
package app.dashboard.holder;

import widget.Widget;
import widget.WidgetContent;

import app.dashboard.R;

import dashboard.DashboardAdapter;

import aboutdata.DocumentEntry;
import aboutdata.DocumentState;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DocumentViewHolder extends BaseWidgetViewHolder {
    private final View itemView;
    private final DashboardAdapter.DashboardListener actionListener;
    private final LinearLayout documentContainer;

    public DocumentViewHolder(@NonNull View item, @NonNull DashboardAdapter.DashboardListener actionListener) {
        super(item);
        itemView = item;
        this.actionListener = actionListener;
        documentContainer = item.findViewById(R.id.layout_documents);
    }

    @Override
    public void bind(
            @NonNull Widget widget,
            @NonNull List data,
            @NonNull Function1 onHeaderClickListener
    ) {
        // Removing the old rows first means a rebind replaces the previous list rather than
        // appending to it.
        documentContainer.removeAllViews();

        for (WidgetContent.Document item : (List<WidgetContent.Document>) data) {
            addDocumentRow(item.getDocument());
        }
    }

    private void addDocumentRow(final DocumentEntry document) {
        View documentView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_document, documentContainer, false);

        // This lookup runs inside the inflated row, so it finds the row's own layout, not the
        // card's container that shares the id.
        ConstraintLayout row = documentView.findViewById(R.id.layout_documents);
        TextView title = documentView.findViewById(R.id.txt_name);
        TextView subtitle = documentView.findViewById(R.id.txt_description);

        title.setText(document.getTitle());
        subtitle.setText(document.getDescription());

        final DocumentState state = document.getState();
        if (state != null) {
            final String url = state.getUrl();
            if (url != null)
                row.setOnClickListener(view -> actionListener.onDocumentClicked(url));
        }

        // A row without a URL loses its background and is made neither clickable nor focusable, so
        // it shows no press feedback. For example, a state with a null URL gets no click listener
        // and a bare row.
        if (document.getState() == null || document.getState().getUrl() == null) {
            row.setBackground(null);
        }

        row.setClickable(document.getState() != null && document.getState().getUrl() != null);
        row.setFocusable(document.getState() != null && document.getState().getUrl() != null);

        documentContainer.addView(documentView);
    }
}
