/*
 * Renders a list of contact rows inside one card. bind clears the container, then addContactRow
 * inflates an item_contact row for each Contact in data. It fills the name, role and photo, wires
 * the phone and email rows to the shared DashboardListener, and appends the row. An empty data
 * list leaves the card with no rows.
 */
package app.dashboard.holder;

import widget.Widget;
import widget.WidgetContent;

import imageloading.CardImageLoader;
import imageloading.ImageOwner;

import app.dashboard.R;

import dashboard.DashboardAdapter;

import aboutdata.ContactEntry;

import util.ViewUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ContactViewHolder extends BaseWidgetViewHolder {
    private final View itemView;
    private final DashboardAdapter.DashboardListener actionListener;
    private final LinearLayout contactContainer;

    public ContactViewHolder(@NonNull View item, @NonNull DashboardAdapter.DashboardListener actionListener) {
        super(item);
        itemView = item;
        this.actionListener = actionListener;
        contactContainer = item.findViewById(R.id.layout_contacts);
    }

    @Override
    public void bind(
            @NonNull Widget widget,
            @NonNull List data,
            @NonNull Function1 onHeaderClickListener
    ) {
        // Clearing first stops rows from an earlier bind of this recycled holder from piling up
        // next to the new ones.
        contactContainer.removeAllViews();

        // The unchecked cast is only checked as each element is read, so a non-Contact item throws
        // ClassCastException at that point in the loop.
        for (WidgetContent.Contact guest : (List<WidgetContent.Contact>) data) {
            addContactRow(guest.getContact());
        }
    }

    private void addContactRow(ContactEntry contact) {
        // With attachToRoot false the row itself is returned, and it is added to the container
        // explicitly at the end of this method.
        View contactView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_contact, contactContainer, false);

        ImageView photo = contactView.findViewById(R.id.image_view_photo);
        ImageView typeIcon = contactView.findViewById(R.id.image_view_placeholder);
        TextView title = contactView.findViewById(R.id.txt_name);
        TextView subtitle = contactView.findViewById(R.id.txt_role);
        LinearLayout phoneRow = contactView.findViewById(R.id.layout_phone);
        LinearLayout emailRow = contactView.findViewById(R.id.layout_email);

        title.setText(contact.getName());
        subtitle.setText(contact.getRole());

        CardImageLoader.load(photo, contact.getImage(), null, 4, 4, kotlin.TuplesKt.to(ImageOwner.USER, typeIcon), null, null, 98, null);

        final String phone = contact.getPhone();
        // Each of the phone and email rows is shown and made clickable only when its value is
        // non-null. Otherwise it keeps whatever visibility the item_contact layout gives it.
        if (phone != null) {
            phoneRow.setOnClickListener(v -> actionListener.onCallClicked(phone));
            ViewUtils.show(phoneRow);
        }

        final String email = contact.getEmail();
        if (email != null) {
            emailRow.setOnClickListener(v -> actionListener.onEmailClicked(email));
            ViewUtils.show(emailRow);
        }

        contactContainer.addView(contactView);
    }
}
