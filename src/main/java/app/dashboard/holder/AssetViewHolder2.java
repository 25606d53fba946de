/*
 * Fills one dashboard card from the first AssetContent in the bound list: a photo, three text
 * lines and an availability count. The constructor looks up the six child views once, and bind
 * writes into them on every call, so a recycled holder has each view overwritten rather than added
 * to. The asset's type decides whether the description or the availability line is shown.
 */
package app.dashboard.holder;

import resources.StringIds;
import resources.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import assets.AssetDetails;
import assets.AssetType;

import imageloading.CardImageLoader;
import imageloading.ImageOwner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.baseapp.domain.entity.Image;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

import util.ViewUtils;

public final class AssetViewHolder2 extends BaseWidgetViewHolder {
    private final ImageView assetIcon;
    private final TextView descriptionText;
    private final TextView availableText;
    private final ImageView photoView;
    private final TextView subtitleText;
    private final TextView titleText;

    public AssetViewHolder2(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "item");
        this.titleText = (TextView) itemView.findViewById(ViewIds.txtHeader);
        this.subtitleText = (TextView) itemView.findViewById(ViewIds.txtTitle);
        this.descriptionText = (TextView) itemView.findViewById(ViewIds.txtSubtitle);
        this.photoView = (ImageView) itemView.findViewById(ViewIds.imageViewPhoto);
        this.assetIcon = (ImageView) itemView.findViewById(ViewIds.imgPlaceholder);
        this.availableText = (TextView) itemView.findViewById(ViewIds.txtAvailableAsset);
    }

    @Override
    public void bind(Widget widget, List content, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(content, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // Kotlin's first throws NoSuchElementException on an empty list, so bind needs at least
        // one item, and the cast needs it to be an AssetContent. Any later items are ignored.
        WidgetContent.AssetContent assetContent = (WidgetContent.AssetContent) CollectionsKt.first(content);
        AssetDetails asset = assetContent.getAsset();
        ImageView imageViewPhoto = this.photoView;
        Intrinsics.checkNotNullExpressionValue(imageViewPhoto, "imageViewPhoto");
        List<Image> photos = asset.getPhotos();
        // Only the first photo is passed to the loader. With no photo list, or an empty one, the
        // image argument is null. The asset icon view is paired with ImageOwner.OTHER for the
        // loader.
        CardImageLoader.load(imageViewPhoto, photos != null ? (Image) CollectionsKt.firstOrNull(photos) : null, null, 0.0f, 1.7777778f, TuplesKt.to(ImageOwner.OTHER, this.assetIcon), null, null, 102, null);
        this.titleText.setText(asset.getTitle());
        this.subtitleText.setText(asset.getSubtitle());
        TextView textView = this.descriptionText;
        String description = asset.getDescription();
        // A null description falls back to the asset's fallback text.
        if (description == null) {
            description = asset.getFallbackDescription();
        }
        textView.setText(description);
        TextView textView2 = this.availableText;
        Context context = textView2.getContext();
        int availableRes = StringIds.availableAssets;
        Object[] formatArgs = new Object[1];
        Integer availableCount = asset.getAvailableCount();
        // A missing count is shown as 0, so the format argument becomes the string "0".
        if (availableCount == null) {
            availableCount = 0;
        }
        formatArgs[0] = String.valueOf(availableCount);
        textView2.setText(context.getString(availableRes, formatArgs));
        TextView textView3 = this.availableText;
        Intrinsics.checkNotNullExpressionValue(textView3, "txtAvailableAsset");
        // One test drives both lines in opposite senses. For AssetType.ASSET the availability text
        // is made visible and the description hidden, and for every other type the reverse, which
        // also resets views reused from an earlier card.
        ViewUtils.setVisible(textView3, asset.getType() == AssetType.ASSET);
        TextView textView4 = this.descriptionText;
        Intrinsics.checkNotNullExpressionValue(textView4, "txtSubtitle");
        ViewUtils.setHidden(textView4, asset.getType() == AssetType.ASSET);
    }

}
