package forums

import app.forum.model.ForumItemType
import forum.ForumType
import navigation.NavigationRequest

/** The forum: its lists (7xx), items (9xx, 32 from the widget or a list); app.navigation.DashboardNavigator opens them by their destination codes. */
interface ForumsNavigator {
    fun navigateTo904()
    /**
     * This takes app.forum.model.ForumItemType, not the entity enum of the same name.
     */
    fun navigateTo905(forumItemType: ForumItemType, forumItemId: Long)
    fun navigateTo909()
    fun navigateToForum32(forum: NavigationRequest)
    fun navigateTo701()
    fun navigateToForumListItem32(forumListItem: NavigationRequest)
    fun navigateTo902()
    /**
     * The forum list type may be null.
     */
    fun navigateToForumList705(forumListType: ForumType?)
    fun navigateTo907()
    fun navigateTo903()
    fun navigateTo702()
}
