/*
 * Fills a gallery view with three images from app resources and routes two actions back to the
 * dashboard listener. bind builds the same three-image list on each call and picks the third
 * picture with BuildingConfig's alternative-images switch. Tapping an image asks the listener to
 * open the building gallery with the tapped image and the gallery's current images. The action
 * button asks for updated times.
 */
package app.dashboard.holder;

import widgetres.ResourceIds;
import widgetres.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import android.content.Context;
import android.view.View;

import androidx.navigation.fragment.FragmentNavigator;

import app.config.BuildingConfig;

import com.google.android.material.button.MaterialButton;
import com.mitanix.baseapp.domain.entity.Image;
import com.mitanix.component_gallery.ui.view.ImageGalleryView;

import dashboard.DashboardAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;

import viewutils.PermissionUtils;

public final class ImageGalleryWidgetHolder extends BaseWidgetViewHolder {

    //region Properties
    private final DashboardAdapter.DashboardListener actionListener;
    private final ImageGalleryView galleryView;
    private final MaterialButton actionButton;
    //endregion

    //region Constructor
    public ImageGalleryWidgetHolder(final View item, DashboardAdapter.DashboardListener onActionClickListener) {
        super(item);
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onActionClickListener, "onActionClickListener");
        // Kept so that both click handlers set in bind can reach the dashboard listener later.
        this.actionListener = onActionClickListener;

        this.galleryView = (ImageGalleryView) item.findViewById(ViewIds.gallery);
        this.actionButton = (MaterialButton) item.findViewById(ViewIds.btnAction);
    }
    //endregion

    //region Listener

    private static final void onActionButtonClicked(ImageGalleryWidgetHolder holder, View v) {
        // This is the target of the action button's click lambda; it only forwards to
        // onUpdateTimesRequested.
        Intrinsics.checkNotNullParameter(holder, "this$0");
        holder.actionListener.onUpdateTimesRequested();
    }

    /**
     * A static accessor that lets the anonymous image-click callback reach the enclosing holder's
     * private listener field.
     */
    public static final DashboardAdapter.DashboardListener getActionListener(ImageGalleryWidgetHolder imageGalleryWidgetHolder) {
        return imageGalleryWidgetHolder.actionListener;
    }

    //endregion

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");


        ImageGalleryView imageGalleryView = this.galleryView;
        // Each Image is given only a resource URI from PermissionUtils.getResourceUri; every other
        // constructor argument is null.
        Image[] imageArr = new Image[3];
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

        imageArr[0] = new Image(null, null, null, null, null, PermissionUtils.getResourceUri(context, ResourceIds.galleryFirst), null, null, null, 479, null);
        Context context2 = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");

        imageArr[1] = new Image(null, null, null, null, null, PermissionUtils.getResourceUri(context2, ResourceIds.gallerySecond), null, null, null, 479, null);
        Context context3 = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");

        // Only this third slot varies: usesAlternativeImages() chooses galleryThirdAlternative
        // over galleryThird.
        imageArr[2] = new Image(null, null, null, null, null, PermissionUtils.getResourceUri(context3, (BuildingConfig.INSTANCE.usesAlternativeImages()) ? ResourceIds.galleryThirdAlternative : ResourceIds.galleryThird), null, null, null, 479, null);
        List images = CollectionsKt.listOf(imageArr);
        // The images are set before the click listener. The listener reads galleryView.getImages()
        // at tap time, so it passes whatever list the view holds when it is tapped.
        imageGalleryView.setImages(images);
        this.galleryView.setOnImageClickListener(new Function2<Image, FragmentNavigator.Extras, Unit>() {
            public void onImageClicked(Image image, FragmentNavigator.Extras ext1) {
                Intrinsics.checkNotNullParameter(image, "image");
                Intrinsics.checkNotNullParameter(ext1, "<anonymous parameter 1>");
                // The Extras argument is ignored; the listener receives the content class, the
                // tapped image and the full image list.
                ImageGalleryWidgetHolder.getActionListener(ImageGalleryWidgetHolder.this).onShowBuildingGallery(WidgetContent.ImageGalleryContent.class, image, galleryView.getImages());
            }

            @Override
            public Unit invoke(Image image, FragmentNavigator.Extras extras) {
                onImageClicked(image, extras);
                return Unit.INSTANCE;
            }
        });

        // Both listeners are replaced on every bind, so a recycled holder keeps only the latest
        // ones.
        this.actionButton.setOnClickListener(view -> {
            onActionButtonClicked(ImageGalleryWidgetHolder.this, view);
        });
    }
}
