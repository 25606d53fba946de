/*
 * Binds the dashboard's header card from an About page: title, subtitle, the page's first image or
 * a placeholder, and the building logo in a squircle shape. Tapping the card opens the account
 * flow through the listener, passing the photo, title and subtitle views as shared elements keyed
 * by their transition names. Those three views come from a lazily built list that bind also hands
 * to ViewTracker, so tracking and transitions use the same set of views.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import widget.Widget;
import widget.WidgetContent;

import imageloading.CardImageLoader;
import imageloading.ImageShape;

import app.ui.builders.ViewTracker;

import app.config.BuildingConfig;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;

import dashboard.DashboardAdapter;

import resources.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.navigation.fragment.FragmentNavigator;

import com.google.android.material.card.MaterialCardView;
import com.mitanix.baseapp.domain.entity.Image;

import building.AboutContent;
import building.AboutPage;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class HeaderViewHolder extends BaseWidgetViewHolder {

    private final View itemView;
    private final DashboardAdapter.DashboardListener actionListener;

    private final MaterialCardView card;

    private final TextView titleText;
    private final TextView subtitleText;
    private final ImageView photoImage;
    private final ImageView logoImage;

    public HeaderViewHolder(View item, DashboardAdapter.DashboardListener onActionClickListener) {
        super(item);

        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onActionClickListener, "onActionClickListener");

        this.itemView = item;
        this.actionListener = onActionClickListener;

        // Each lookup is null-checked, so a layout missing any of these ids fails when the holder
        // is created.
        View cardView = item.findViewById(R.id.cardHeader);
        Intrinsics.checkNotNullExpressionValue(cardView, "findViewById(...)");
        this.card = (MaterialCardView) cardView;

        View titleTextView = item.findViewById(R.id.txtTitle);
        Intrinsics.checkNotNullExpressionValue(titleTextView, "findViewById(...)");
        this.titleText = (TextView) titleTextView;

        View subtitleTextView = item.findViewById(R.id.txtSubtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleTextView, "findViewById(...)");
        this.subtitleText = (TextView) subtitleTextView;

        View photoView = item.findViewById(R.id.imageViewPhoto);
        Intrinsics.checkNotNullExpressionValue(photoView, "findViewById(...)");
        this.photoImage = (ImageView) photoView;

        View logoView = item.findViewById(R.id.imageViewLogo);
        Intrinsics.checkNotNullExpressionValue(logoView, "findViewById(...)");
        this.logoImage = (ImageView) logoView;
    }

    /**
     * The list is created on the first call and reused afterwards, in the order photo, title,
     * subtitle.
     */
    private final List getClickableViews() {
        return (List) this.clickableViews.getValue();
    }

    private static final void onCardClick(HeaderViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(holder, "this$0");

        FragmentNavigator.Extras.Builder extras = new FragmentNavigator.Extras.Builder();

        // A view with no transition name is added under the empty string rather than skipped.
        for (View view : (List<View>) holder.getClickableViews()) {
            String stringValue = ViewCompat.getTransitionName(view);
            if (stringValue == null) {
                stringValue = "";
            }
            extras.addSharedElement(view, stringValue);
        }
        FragmentNavigator.Extras updatedExtras = extras.build();
        // The extras are rebuilt on each tap, so transition names set after bind are picked up.
        holder.actionListener.onAccountClicked(updatedExtras);
    }

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // firstOrNull accepts an empty list: with no content, the title and subtitle are cleared
        // and the placeholder image is shown. A first item of another type still fails the cast.
        WidgetContent.About header = (WidgetContent.About) CollectionsKt.firstOrNull(data);
        AboutPage page = header != null ? header.getData() : null;
        AboutContent content = page != null ? page.getContent() : null;
        this.titleText.setText(content != null ? content.getTitle() : null);
        this.subtitleText.setText(content != null ? content.getSubtitle() : null);
        // Non-null only when a first image was handed to the loader; otherwise the placeholder
        // drawable is set below.
        Unit contentLocation = null;
        if (content != null) {
            List images = content.getImages();
            if (images != null) {
                Image image = (Image) CollectionsKt.firstOrNull(images);
                if (image != null) {
                    CardImageLoader.loadImage(this.photoImage, image, null, 0.0f, 16.0f / 9.0f, null, null, null, 118, null);
                    contentLocation = Unit.INSTANCE;
                }
            }
        }
        if (contentLocation == null) {
            this.photoImage.setImageResource(R.drawable.imagePlaceholder);
        }
        // The logo comes from the building's configured about-logo image, not from the page
        // content, so it loads on every bind whatever the data holds.
        CardImageLoader.loadShapedImage(this.logoImage, Image.Companion.fromBuildingImage(BuildingConfig.BuildingImageType.BUILDING_LOGO_ABOUT), null, 0.0f, 0.0f, null, ImageShape.SQUIRCLE, 30, null);
        for (View view : (List<View>) getClickableViews()) {
            ViewTracker.track(view);
        }
        // The listener is set on the card, not on the three shared views, and the lambda calls the
        // listener stored at construction.
        this.card.setOnClickListener((it) -> onCardClick(this, it));
    }

    /**
     * The list is built only on first access. By then the constructor has assigned all three
     * non-null views, so the list holds no nulls.
     */
    private final Lazy clickableViews = LazyKt.lazy((kotlin.jvm.functions.Function0) (new ClickableViewsProvider()));

    private final class ClickableViewsProvider extends Lambda implements kotlin.jvm.functions.Function0 {

        ClickableViewsProvider() {
            super(0);
        }

        public final List invoke() {
            return CollectionsKt.listOf(new View[]{HeaderViewHolder.this.photoImage, HeaderViewHolder.this.titleText, HeaderViewHolder.this.subtitleText});
        }
    }
}
