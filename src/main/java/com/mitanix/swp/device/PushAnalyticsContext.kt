/*
 * Supplies the fixed screen name that push-notification analytics events report as their source.
 */
package com.mitanix.swp.device

import analytics.AnalyticsName

class PushAnalyticsContext : AnalyticsName {
    private val analyticsName = "Push_Notification"
    override fun screenName(): String {
        return analyticsName
    }
}
