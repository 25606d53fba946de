package entity

import com.mitanix.feature_dashboard.data.json.entity.ContentBlockAttachmentJson

/**
 * One content block: a text card of a dashboard (dashboard is its DashboardType key), grouped into
 * categories; the dashboard shows one CONTENT_BLOCK widget per category.
 */
data class ContentBlock(
    val id: Long,
    val uuid: String,
    val title: String?,
    val category: String?,
    val perex: String?,
    val body: String?,
    val phoneNumber: String?,
    val website: String?,
    val email: String?,
    val facebook: String?,
    val dashboard: String,
    val attachments: List<ContentBlockAttachmentJson>,
    val images: List<com.mitanix.baseapp.domain.entity.Image>? = null,
) {
    /** The line under the title on the dashboard's card: the perex. */
    val subtitle: String? get() = perex
}
