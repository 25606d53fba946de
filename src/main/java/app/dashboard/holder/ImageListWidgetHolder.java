/*
 * Shows one fixed gallery picture as a card. When tapped, it opens the gallery with the images
 * taken from the first Gallery item in the widget's data. bind filters the image items down to
 * those that carry an Image and captures that list in the click lambda. openGallery then starts
 * the gallery at the first element of that list.
 */
package app.dashboard.holder;

import widgetres.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import imageloading.CardImageLoader;

import android.view.View;
import android.widget.ImageView;

import app.config.BuildingConfig;

import com.mitanix.baseapp.domain.entity.Image;

import dashboard.DashboardAdapter;

import gallery.ImageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class ImageListWidgetHolder extends BaseWidgetViewHolder {


    //region Properties
    private final DashboardAdapter.DashboardListener actionListener;
    private final ImageView imageView;
    //endregion

    //region Constructor
    public ImageListWidgetHolder(View item, DashboardAdapter.DashboardListener onActionClickListener) {
        super(item);
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onActionClickListener, "onActionClickListener");
        this.actionListener = onActionClickListener;
        this.imageView = (ImageView) item.findViewById(ViewIds.gallery);
    }

    //endregion

    //region Helpers

    private static final void openGallery(List<Image> list, ImageListWidgetHolder holder, View view) {
        Image image;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // Nothing opens when the data held no Gallery item, so the list is null, or when no item
        // carried an image, so the list is empty; firstOrNull returns null in both cases.
        if (list == null || (image = (Image) CollectionsKt.firstOrNull(list)) == null) {
            return;
        }
        holder.actionListener.onShowGallery(WidgetContent.Gallery.class, image, list);
    }
    //endregion

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");

        List arrayList = null;
        // firstOrNull keeps an empty data list from throwing, but a non-empty list must start with
        // a Gallery for the cast to succeed.
        WidgetContent.Gallery listContent = (WidgetContent.Gallery) CollectionsKt.firstOrNull(data);
        List items = listContent != null ? listContent.getImages() : null;
        if (items != null) {
            // Only items that actually carry an image are passed on
            Collection arrayList2 = new ArrayList();
            for (Object item : items) {
                ImageItem imageItem = (ImageItem) item;
                Image image = imageItem.getImage();
                if (image != null) {
                    arrayList2.add(image);
                }
            }
            arrayList = (List) arrayList2;
        }
        // The picture on the card comes from Image.from with BuildingConfig's GALLERY type, not
        // from the images found in the data.
        CardImageLoader.loadImage(this.imageView, Image.from(BuildingConfig.BuildingImageType.GALLERY), null, 0f, 0f, null, null, null, 126, null);
        // arrayList is reassigned above, so it is not effectively final; the lambda needs this
        // separate local to capture it. The value may be null.
        List images = arrayList;
        this.imageView.setOnClickListener(view -> {
            openGallery(images, ImageListWidgetHolder.this, view);
        });
    }
}
