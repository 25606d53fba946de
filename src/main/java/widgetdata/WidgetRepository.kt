package widgetdata

import androidx.lifecycle.LiveData

/**
 * What DashboardViewModel2 asks of each widget's repository: refresh() (re)loads the widget's items
 * (the repositories' own refresh), loading is true while that runs; the dashboard is rebuilt
 * whenever a loading value turns false.
 */
interface WidgetRepository {
    /**
     * The dashboard rebuilds each time this turns false.
     */
    val loading: LiveData<Boolean>

    fun refresh()
}
