package widgetdata

import androidx.lifecycle.LiveData

/**
 * What DashboardViewModel2 asks of each widget's repository: load() (re)loads the widget's items,
 * loading is true while that runs; the dashboard is rebuilt whenever a loading value changes.
 */
interface WidgetRepository {
    val loading: LiveData<Boolean>

    fun load()
}
