package screen

import analytics.AnalyticsName

/** A screen's identity for analytics (BaseFragment.screen): the name it is logged under. */
interface ScreenConfig : AnalyticsName
