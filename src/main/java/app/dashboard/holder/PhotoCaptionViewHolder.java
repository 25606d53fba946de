/*
 * Binds a featured-item card from the first data item: its first image, its title and its
 * subtitle.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import featured.FeaturedItem;

import imageloading.CardImageLoader;
import imageloading.ImageOwner;

import kotlin.TuplesKt;

import resources.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.baseapp.domain.entity.Image;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class PhotoCaptionViewHolder extends BaseWidgetViewHolder {

    public PhotoCaptionViewHolder(View item) {
        super(item);

        Intrinsics.checkNotNullParameter(item, "item");
        this.titleText = (TextView) item.findViewById(R.id.txtTitle);
        this.subtitleText = (TextView) item.findViewById(R.id.txtDescription);
        this.photoImage = (ImageView) item.findViewById(R.id.imageViewPhoto);
        this.iconImage = (ImageView) item.findViewById(R.id.imageViewPlaceholder);
    }

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // Throws on an empty list or when the first item is not Featured.
        WidgetContent.Featured reservationCard = (WidgetContent.Featured) CollectionsKt.first(data);
        final FeaturedItem content = reservationCard.getData();

        // Next, load the image
        List images = content.getImages();
        // A null or empty image list passes null to the loader. The values 2 and 16/4.5 (about
        // 3.56) differ from the 0 and 16/9 the other cards pass, and the placeholder view goes in
        // paired with ImageOwner.OTHER.
        CardImageLoader.loadImage(this.photoImage, images != null ? (Image) CollectionsKt.firstOrNull(images) : null, null, 2.0f, 16.0f / 4.5f, TuplesKt.to(ImageOwner.OTHER, this.iconImage), null, null, 98, null);
        // The title goes to txtTitle and the subtitle to txtDescription.
        this.titleText.setText(content.getTitle());
        this.subtitleText.setText(content.getSubtitle());
    }

    private final TextView titleText;
    private final TextView subtitleText;
    private final ImageView photoImage;
    private final ImageView iconImage;
}
