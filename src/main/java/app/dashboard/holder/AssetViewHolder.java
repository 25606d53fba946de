/*
 * Binds a booking asset card from the first data item: the asset's first gallery image goes to the
 * photo view, and its location name and its name go to two text views. The image is resolved
 * through a chain of nullable lookups and handed to CardImageLoader together with the placeholder
 * view. A missing image therefore still produces a load call, with null as the image.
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

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class AssetViewHolder extends BaseWidgetViewHolder {

    public AssetViewHolder(View item) {
        super(item);

        Intrinsics.checkNotNullParameter(item, "item");
        this.locationText = (TextView) item.findViewById(R.id.txtSubtitle);
        this.nameText = (TextView) item.findViewById(R.id.txtTitle);
        this.subtitleText = (TextView) item.findViewById(R.id.txtCaption);
        this.photoImage = (ImageView) item.findViewById(R.id.imageViewPhoto);
        this.iconImage = (ImageView) item.findViewById(R.id.imageViewPlaceholder);
        this.detailText = (TextView) item.findViewById(R.id.txtDetail);
    }

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // The list must start with a BookingAssetItem; an empty list or an item of another type
        // throws.
        BookingAsset content = ((WidgetContent.BookingAssetItem) CollectionsKt.first(data)).getData();

        List<GalleryJson> images = content.getImages();
        GalleryJson json;
        ImageJson file;
        Image image;
        // Null images, an empty list or a first entry without a file all give a null image;
        // otherwise ImageMapper converts the first entry's file.
        if (images != null && (json = (GalleryJson) CollectionsKt.firstOrNull(images)) != null && (file = json.getFile()) != null) {
            image = ImageMapper.INSTANCE.map(file);
        } else {
            image = null;
        }
        // The photo view and the placeholder icon are passed together, with the icon paired with
        // ImageOwner.OTHER and 16/9 (about 1.78) among the arguments.
        CardImageLoader.loadImage(this.photoImage, image, null, 0.0f, 16.0f / 9.0f, TuplesKt.to(ImageOwner.OTHER, this.iconImage), null, null, 102, null);
        Location location = content.getLocation();
        // No location means setText(null), which clears any text left from an earlier bind.
        this.locationText.setText(location != null ? location.getName() : null);
        this.nameText.setText(content.getName());
    }

    private final TextView locationText;
    private final TextView nameText;
    private final TextView subtitleText;
    private final ImageView photoImage;
    private final ImageView iconImage;
    private final TextView detailText;
}
