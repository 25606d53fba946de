/*
 * Binds a company card from the first item of data. The company image goes into the photo view,
 * with the type icon as its OTHER placeholder, and three text views show the company's type, name
 * and description. The field names do not match their ids: titleText is bound to txt_type,
 * subtitleText to txt_title and detailText to txt_subtitle.
 */
package app.dashboard.holder;

import widget.Widget;
import widget.WidgetContent;

import imageloading.CardImageLoader;
import imageloading.ImageOwner;

import app.dashboard.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitanix.baseapp.domain.entity.Company;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class CompanyViewHolder extends BaseWidgetViewHolder {
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView detailText;
    private final ImageView photoView;
    private final ImageView typeIcon;

    public CompanyViewHolder(@NonNull View item) {
        super(item);
        titleText = item.findViewById(R.id.txt_type);
        subtitleText = item.findViewById(R.id.txt_title);
        detailText = item.findViewById(R.id.txt_subtitle);
        photoView = item.findViewById(R.id.image_view_photo);
        typeIcon = item.findViewById(R.id.image_view_placeholder);
    }

    @Override
    public void bind(
            @NonNull Widget widget,
            @NonNull List data,
            @NonNull Function1 onHeaderClickListener
    ) {
        // Only the company from the item that CollectionsKt.first picks out of data is shown. The cast assumes
        // that item is a CompanyItem.
        final Company company = ((WidgetContent.CompanyItem) CollectionsKt.first(data)).getCompany();

        // The trailing mask and marker leave the loader's other arguments at their defaults
        CardImageLoader.load(photoView, company.getImage(), null, 2f, 16f / 4.5f, kotlin.TuplesKt.to(ImageOwner.OTHER, typeIcon), null, () -> kotlin.Unit.INSTANCE, 34, null);
        // These three calls follow the id order type, title, subtitle. Unlike the other cards
        // here, the load call above passes a no-op callback returning Unit where they pass null.
        titleText.setText(company.getType());
        subtitleText.setText(company.getName());
        detailText.setText(company.getDescription());
    }
}
