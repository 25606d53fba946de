package post

import android.content.Context
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.swp.R
import postdata.ContentEntry

/** The kind of a community item: its label and icon on the dashboard card. */
enum class PostType(val labelRes: Int, val iconRes: Int) {
    /**
     * The server's kind maps onto these through of(); a kind it does not match gives no type,
     * label or icon.
     */
    MARKET(R.string.post_type_market, R.drawable.ic_market_grid),
    SPECIAL_OFFER(R.string.post_type_special_offer, R.drawable.ic_special_offers_grid),
    POST(R.string.post_type_post, R.drawable.ic_forum_grid),
    NEWS(R.string.post_type_news, R.drawable.ic_news_grid);

    companion object {
        /** The server's item type (posts, markets, special-offers, news; singular or plural); null when unknown. */
        fun of(kind: String?): PostType? = when (kind?.lowercase()?.removeSuffix("s")) {
            "market" -> MARKET
            "special-offer", "special_offer" -> SPECIAL_OFFER
            "post", "forum" -> POST
            "new" -> NEWS
            else -> null
        }
    }
}

/** A file attached to a post; the card shows the first one's image. */
class Attachment(val image: Image?)

/** A post's own content: its title, attachments and whether the card hides its text line. */
class Post(val title: String?, val attachments: List<Attachment>?, val hideSubtitle: Boolean?)

/** A community item as the dashboard's post card shows it: the post, its kind and its text line. */
class PostCard(val post: Post?, val type: PostType?, private val text: String?) {
    /**
     * Both are null when the kind was unknown.
     */
    val typeLabelRes: Int? get() = type?.labelRes
    val typeIconRes: Int? get() = type?.iconRes

    fun getSubtitle(context: Context): String? = text

    companion object {
        /**
         * A card built from an entry has no attachments and a null hideSubtitle.
         */
        fun of(entry: ContentEntry, type: PostType?) = PostCard(Post(entry.title, null, null), type, entry.text)
    }
}
