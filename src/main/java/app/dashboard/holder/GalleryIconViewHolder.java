/*
 * Binds an amenity card from the first data item: its first image when there is one, otherwise its
 * category icon, plus its tags and title. After bind exactly one of the photo and icon views is
 * shown. The tag names are joined into a single string through TagNameMapper.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import imageloading.CardImageLoader;
import imageloading.ImageOwner;

import building.Amenity;

import kotlin.TuplesKt;
import kotlin.Unit;

import resources.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.baseapp.domain.entity.Image;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import util.ViewUtils;

public final class GalleryIconViewHolder extends BaseWidgetViewHolder {
  
    public GalleryIconViewHolder(View item) {
        super(item);

        Intrinsics.checkNotNullParameter(item, "item");
        this.titleText = (TextView) item.findViewById(R.id.txtSubtitle);
        this.subtitleText = (TextView) item.findViewById(R.id.txtTitle);
        this.photoImage = (ImageView) item.findViewById(R.id.imageViewPhoto);
        this.placeholderImage = (ImageView) item.findViewById(R.id.imageViewPlaceholder);
        this.iconImage = (ImageView) item.findViewById(R.id.imageViewIcon);
    }

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // Throws on an empty list or when the first item is not an Amenity.
        WidgetContent.Amenity content = (WidgetContent.Amenity) CollectionsKt.first(data);
        Amenity gallery = content.getData();

        // This is set on every bind, so the photo view's scale type is the same whichever branch
        // runs.
        this.photoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        List images = gallery.getImages();
        // Stays null unless an image load was started; the branch below uses it as the fallback
        // flag.
        Unit contentLoaded = null;
        if (images != null) {
            Image image = (Image) CollectionsKt.firstOrNull(images);
            if (image != null) {
                CardImageLoader.loadShapedImage(this.photoImage, image, null, 0.0f, 0.0f, TuplesKt.to(ImageOwner.OTHER, this.placeholderImage), null, 46, null);
                ViewUtils.hide(this.iconImage);
                ViewUtils.show(this.photoImage);
                contentLoaded = Unit.INSTANCE;
            }
        }
        // This is the fallback for a missing image list, an empty list or a null first image. A
        // null icon resource keeps the icon view's previous drawable, and that drawable is still
        // shown.
        if (contentLoaded == null) {
            Number number = gallery.getCategory().getIconRes();
            if (number != null) {
                this.iconImage.setImageResource(number.intValue());
            }
            ViewUtils.show(this.iconImage);
            ViewUtils.hide(this.photoImage);
        }
        // Tag names go to the txtSubtitle view (field titleText), and the title goes to txtTitle
        // (field subtitleText).
        this.titleText.setText(CollectionsKt.joinToString((Iterable) gallery.getTags(), (CharSequence) null, (CharSequence) null, (CharSequence) null, 0, (CharSequence) null, TagNameMapper.INSTANCE, 31, null));
        this.subtitleText.setText(gallery.getTitle());
    }

    private final TextView titleText;
    private final TextView subtitleText;
    private final ImageView photoImage;
    private final ImageView placeholderImage;
    private final ImageView iconImage;
}
