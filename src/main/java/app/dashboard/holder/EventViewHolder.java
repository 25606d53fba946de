/*
 * Binds an event card from the first item of data. The first event image goes into the photo view
 * with an EVENT-owned placeholder, and the title and a context-dependent subtitle are set. The
 * author image comes from a drawable resource when there is one. When the event has no author, or
 * the author has no image, the building logo is loaded as a circle instead.
 */
package app.dashboard.holder;

import widget.Widget;
import widget.WidgetContent;

import imageloading.CardImageLoader;
import imageloading.ImageOwner;
import imageloading.ImageShape;

import app.dashboard.R;

import com.mitanix.feature_event.domain.entity.Event;
import event.EventAuthor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.BuildingConfig;

import com.mitanix.baseapp.domain.entity.Image;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class EventViewHolder extends BaseWidgetViewHolder {
    private final TextView titleText;
    private final TextView subtitleText;
    private final ImageView authorImage;
    private final ImageView photoView;
    private final ImageView iconView;

    public EventViewHolder(@NonNull View item) {
        super(item);
        titleText = item.findViewById(R.id.txt_title);
        subtitleText = item.findViewById(R.id.txt_subtitle);
        authorImage = item.findViewById(R.id.img_event_author);
        photoView = item.findViewById(R.id.image_view_photo);
        iconView = item.findViewById(R.id.image_view_placeholder);
    }

    @Override
    public void bind(
            @NonNull Widget widget,
            @NonNull List data,
            @NonNull Function1 onHeaderClickListener
    ) {
        // CollectionsKt.first throws on an empty list, and the cast requires an Event item. Only
        // the first item is used.
        final Event event = ((WidgetContent.Event) CollectionsKt.first(data)).getEvent();

        final List images = event.getImages();
        // A null image list and an empty one both give a null image, which is passed to the loader
        // along with the placeholder pair.
        final Image image = images != null ? (Image) CollectionsKt.firstOrNull(images) : null;

        CardImageLoader.load(photoView, image, null, 0f, 1.7777778f, kotlin.TuplesKt.to(ImageOwner.EVENT, iconView), null, null, 102, null);
        titleText.setText(event.getTitle());

        Context context = subtitleText.getContext();
        // getSubtitle takes a Context, so it is taken from the subtitle view itself.
        subtitleText.setText(event.getSubtitle(context));
        final EventAuthor author = event.getAuthor();
        // A missing author and an author with no image resource both lead to the else branch
        // below.
        final Number authorImageRes = author != null ? author.getImageRes() : null;

        if (authorImageRes != null) {
            authorImage.setImageResource(authorImageRes.intValue());
        } else {
            // Without an author image the building logo is shown instead
            final Image authorImageDinamic =
                    Image.Companion.from(BuildingConfig.BuildingImageType.BUILDING_LOGO_ABOUT);
            CardImageLoader.load(
                    authorImage, authorImageDinamic, null, 0f, 0f, null, ImageShape.CIRCLE, null, 94, null);
        }
    }
}
