/*
 * Copies a forum comment's id, message, author name and creation time from its JSON model into the
 * domain entity.
 */
package mapper

import com.mitanix.component_forum.data.json.entity.ForumCommentJson
import com.mitanix.component_forum.domain.entity.ForumComment

object ForumCommentMapper {
    fun toDomain(json: ForumCommentJson): ForumComment =
        ForumComment(id = json.id, message = json.message, authorName = json.authorName, createdAt = json.createdAt)
}
