/*
 * Binds a post card from the first PostCard in data. The photo is the first attachment's image,
 * with a placeholder chosen by post type. The type text gets a label and an icon, and the title
 * and subtitle come from the inner post. An optional badge shows the type icon. photoView and
 * badgeView are null-checked, so layouts without those views can still use this holder.
 */
package app.dashboard.holder;

import widget.Widget;
import widget.WidgetContent;

import imageloading.CardImageLoader;
import imageloading.ImageOwner;

import app.dashboard.R;

import post.Attachment;
import post.PostCard;
import post.Post;
import post.PostType;

import util.ViewUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitanix.baseapp.domain.entity.Image;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class PostViewHolder extends BaseWidgetViewHolder {
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView detailText;
    private final ImageView photoView;
    private final ImageView badgeView;
    private final ImageView iconView;

    public PostViewHolder(@NonNull View item) {
        super(item);
        titleText = item.findViewById(R.id.txt_type);
        subtitleText = item.findViewById(R.id.txt_title);
        detailText = item.findViewById(R.id.txt_subtitle);
        photoView = item.findViewById(R.id.image_view_photo);
        badgeView = item.findViewById(R.id.image_view_type);
        iconView = item.findViewById(R.id.image_view_placeholder);
    }

    @Override
    public void bind(
            @NonNull Widget widget,
            @NonNull List data,
            @NonNull Function1 onHeaderClickListener
    ) {
        // CollectionsKt.first throws when data is empty, and the cast requires a PostItem.
        PostCard post = ((WidgetContent.PostItem) CollectionsKt.first(data)).getData();

        if (photoView != null) {
            Post details = post.getPost();
            List attachments;
            Attachment attachment;
            Image image;
            // A missing post, attachment list or first attachment each fall back to a null image
            // instead of failing.
            if (details != null && (attachments = details.getAttachments()) != null
                    && (attachment = (Attachment) CollectionsKt.firstOrNull(attachments)) != null) {
                image = attachment.getImage();
            } else {
                image = null;
            }

            // The placeholder image follows the post type
            PostType type = post.getType();
            // OTHER stays in place for a null type and for any type outside the four cases below.
            ImageOwner owner = ImageOwner.OTHER;
            if (type != null) {
                switch (type) {
                    case MARKET:
                        owner = ImageOwner.MARKET;
                        break;
                    case SPECIAL_OFFER:
                        owner = ImageOwner.SPECIAL_OFFER;
                        break;
                    case POST:
                        owner = ImageOwner.FORUM;
                        break;
                    case NEWS:
                        owner = ImageOwner.NEWS;
                        break;
                    default:
                        break;
                }
            }
            CardImageLoader.load(photoView, image, null, 0f, 1.7777778f, kotlin.TuplesKt.to(owner, iconView), null, null, 102, null);
        }

        Number typeLabelRes = post.getTypeLabelRes();
        // With no label resource the text is set to null, so a recycled holder does not keep the
        // previous post's label.
        titleText.setText(typeLabelRes != null ? titleText.getContext().getString(typeLabelRes.intValue()) : null);
        // The type icon goes on the start side for either layout direction
        TextView typeText = titleText;
        Integer iconId = post.getTypeIconRes();
        // A null icon id becomes 0, which setCompoundDrawablesWithIntrinsicBounds treats as no
        // drawable.
        int i = iconId == null ? 0 : iconId;
        // Layout direction 0 is left-to-right, so the icon id fills the left slot there and the
        // right slot otherwise. For example, an id of 5 gives (5,0,0,0) in LTR and (0,0,5,0) in
        // RTL.
        typeText
                .setCompoundDrawablesWithIntrinsicBounds(
                        typeText
                                .getLayoutDirection() == 0
                                ? i
                                : 0,
                        0,
                        (
                                typeText
                                        .getLayoutDirection() == 0)
                                == false
                                ? i
                                : 0,
                        0);
        subtitleText.setText(post.getPost() != null ? post.getPost().getTitle() : null);

        detailText.setText(post.getSubtitle(detailText.getContext()));
        // The subtitle stays visible when there is no inner post or its hideSubtitle is null or
        // false. Only an explicit TRUE hides it.
        ViewUtils.setVisible(detailText, post.getPost() == null || !Boolean.TRUE.equals(post.getPost().getHideSubtitle()));

        if (badgeView != null)
            badgeView.setImageResource(post.getType() != null ? post.getType().getIconRes() : R.drawable.ic_post_type);
    }
}
