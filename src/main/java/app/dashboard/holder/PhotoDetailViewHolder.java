/*
 * Binds a reservation card from the first data item: the image, title and subtitle from its card
 * details, plus a caption translated from the reservation type. The card details are fetched
 * separately for each use and may be null. In that case the image is null and both texts are
 * cleared, while the caption is still set.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import reservation.ReservationDetails;
import reservation.ReservationItem;
import reservation.ReservationTypeKeys;

import imageloading.CardImageLoader;
import imageloading.ImageOwner;

import kotlin.TuplesKt;

import localization.Translations;

import resources.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.baseapp.domain.entity.Image;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class PhotoDetailViewHolder extends BaseWidgetViewHolder {
 
    public PhotoDetailViewHolder(View item) {
        super(item);

        Intrinsics.checkNotNullParameter(item, "item");
        // The title field reads txtTitle and the subtitle field reads txtSubtitle, so each text
        // lands in its own view.
        this.titleText = (TextView) item.findViewById(R.id.txtTitle);
        this.subtitleText = (TextView) item.findViewById(R.id.txtSubtitle);
        // txtCaption holds the translated reservation type, not a field of the card details.
        this.captionText = (TextView) item.findViewById(R.id.txtCaption);
        this.photoImage = (ImageView) item.findViewById(R.id.imageViewPhoto);
        this.iconImage = (ImageView) item.findViewById(R.id.imageViewPlaceholder);
    }

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // Throws on an empty list or when the first item is not a Reservation.
        WidgetContent.Reservation reservationCard = (WidgetContent.Reservation) CollectionsKt.first(data);
        final ReservationItem content = reservationCard.getData();

        ReservationDetails details = content.getReservationCardDetails();
        // Null details, a null list or an empty list all pass a null image to the loader along
        // with the placeholder view.
        List images = details != null ? details.getImages() : null;
        // Uses the same 16/9 value and ImageOwner.OTHER placeholder pairing as the booking and
        // asset cards.
        CardImageLoader.loadImage(this.photoImage, images != null ? (Image) CollectionsKt.firstOrNull(images) : null, null, 0.0f, 16.0f / 9.0f, TuplesKt.to(ImageOwner.OTHER, this.iconImage), null, null, 102, null);
        ReservationDetails titleDetails = content.getReservationCardDetails();
        this.titleText.setText(titleDetails != null ? titleDetails.getTitle() : null);
        ReservationDetails subtitleDetails = content.getReservationCardDetails();
        this.subtitleText.setText(subtitleDetails != null ? subtitleDetails.getSubtitle() : null);
        TextView textView = this.captionText;
        // The type is first turned into a translation key, and the caption view's own context is
        // used for the lookup.
        String typeKey = ReservationTypeKeys.Companion.keyOf(content.getType());
        Context context = this.captionText.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        textView.setText(Translations.translate(typeKey, context));
    }

    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView captionText;
    private final ImageView photoImage;
    private final ImageView iconImage;
}
