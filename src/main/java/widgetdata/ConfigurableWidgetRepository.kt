package widgetdata

import androidx.lifecycle.LiveData

/**
 * A widget repository that also marks its widget: highlighted (true draws attention to it) and the
 * badge count shown beside its header.
 */
interface ConfigurableWidgetRepository : WidgetRepository {
    /**
     * Both are LiveData, so the dashboard follows their changes.
     */
    val highlighted: LiveData<Boolean>

    val badgeCount: LiveData<Int>
}
