/*
 * Binds an article card from the first item of data. The first of the block's images is loaded
 * into the photo view, with the placeholder icon paired with the OTHER owner, and the title and
 * subtitle text views are then filled. The views are looked up once in the constructor and reused
 * on every bind.
 */
package app.dashboard.holder;

import entity.ContentBlock;
import widget.Widget;
import widget.WidgetContent;

import imageloading.CardImageLoader;
import imageloading.ImageOwner;

import app.dashboard.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitanix.baseapp.domain.entity.Image;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class ArticleViewHolder extends BaseWidgetViewHolder {
    private final TextView titleText;
    private final TextView subtitleText;
    private final ImageView imageView;
    private final ImageView iconView;

    public ArticleViewHolder(@NonNull View item) {
        super(item);
        this.titleText = item.findViewById(R.id.txt_title);
        this.subtitleText = item.findViewById(R.id.txt_subtitle);
        this.imageView = item.findViewById(R.id.image_view_photo);
        this.iconView = item.findViewById(R.id.image_view_placeholder);
    }

    @Override
    public void bind(
            @NonNull Widget widget,
            @NonNull List data,
            @NonNull Function1 onHeaderClickListener
    ) {
        // CollectionsKt.first throws on an empty list, so data must hold at least one item. The
        // cast requires that item to be a WidgetContent.ContentBlock, and any later items are
        // ignored.
        final ContentBlock article = ((WidgetContent.ContentBlock) CollectionsKt.first(data)).getBlock();

        final List images = article.getImages();
        CardImageLoader.load(imageView, images != null ? (Image) CollectionsKt.firstOrNull(images) : null, null, 0f, 1.7777778f, kotlin.TuplesKt.to(ImageOwner.OTHER, iconView), null, null, 102, null);
        titleText.setText(article.getTitle());
        subtitleText.setText(article.getSubtitle());
    }
}
