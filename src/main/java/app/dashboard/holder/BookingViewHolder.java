/*
 * Binds a booking card from the first data item: the booked asset's first gallery image, its
 * location name, its name, and the booking's start and end dates. The asset is read through
 * getBookingAsset separately for the image, the location and the name, with a null check each
 * time. A booking without an asset still binds, with a null image and cleared location and name
 * texts.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import imageloading.CardImageLoader;
import imageloading.ImageOwner;

import kotlin.TuplesKt;

import mapping.ImageMapper;

import resources.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.baseapp.data.json.entity.ImageJson;
import com.mitanix.baseapp.domain.entity.Image;
import com.mitanix.component_about.data.json.entity.GalleryJson;
import com.mitanix.component_booking.data.json.entity.BookingAsset;
import com.mitanix.component_booking.data.json.entity.Location;
import com.mitanix.component_booking.data.json.response.Booking;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import app.work.DateTimeUtils;

public final class BookingViewHolder extends BaseWidgetViewHolder {
    
    public BookingViewHolder(View item) {
        super(item);

        Intrinsics.checkNotNullParameter(item, "item");
        this.locationText = (TextView) item.findViewById(R.id.txtSubtitle);
        this.nameText = (TextView) item.findViewById(R.id.txtTitle);
        this.datesText = (TextView) item.findViewById(R.id.txtCaption);
        this.photoImage = (ImageView) item.findViewById(R.id.imageViewPhoto);
        this.iconImage = (ImageView) item.findViewById(R.id.imageViewPlaceholder);
    }

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // Throws on an empty list or when the first item is not a BookingItem.
        Booking content = ((WidgetContent.BookingItem) CollectionsKt.first(data)).getData();

        BookingAsset bookingAsset = content.getBookingAsset();
        List<GalleryJson> images;
        GalleryJson json;
        ImageJson file;
        Image image;
        // Any missing link (asset, images, first entry, file) leaves image null, and the loader is
        // still called with that null.
        if (bookingAsset != null && (images = bookingAsset.getImages()) != null
                && (json = (GalleryJson) CollectionsKt.firstOrNull(images)) != null && (file = json.getFile()) != null) {
            image = ImageMapper.INSTANCE.map(file);
        } else {
            image = null;
        }
        // Same loader call as the asset card: the photo view, the 16/9 value, and the placeholder
        // icon paired with ImageOwner.OTHER.
        CardImageLoader.loadImage(this.photoImage, image, null, 0.0f, 16.0f / 9.0f, TuplesKt.to(ImageOwner.OTHER, this.iconImage), null, null, 102, null);
        BookingAsset locationAsset = content.getBookingAsset();
        Location location;
        String locationName;
        // The location name falls back to null, which clears the text, when either the asset or
        // its location is missing.
        if (locationAsset != null && (location = locationAsset.getLocation()) != null) {
            locationName = location.getName();
        } else {
            locationName = null;
        }
        this.locationText.setText(locationName);
        BookingAsset nameAsset = content.getBookingAsset();
        this.nameText.setText(nameAsset != null ? nameAsset.getName() : null);
        // Each date is formatted on its own and the two are joined with " - ", so the text always
        // contains that separator, even when a formatted date is empty.
        this.datesText.setText(DateTimeUtils.formatDate(content.getFromDate()) + " - " + DateTimeUtils.formatDate(content.getToDate()));
    }

    private final TextView locationText;
    private final TextView nameText;
    private final TextView datesText;
    private final ImageView photoImage;
    private final ImageView iconImage;
}
