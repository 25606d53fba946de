package list

/** The list adapter base, [app.ui.builders.BaseListAdapter], whatever its item and holder types. */
typealias BaseListAdapter = app.ui.builders.BaseListAdapter<*, *>
