/*
 * Holds fixed integer identifiers for the dashboard header, item and footer layouts.
 */
package app.resource;

public abstract class DashboardLayoutIds {
    public static final int dashboardHeaderLayout = 2131558462;
    public static final int dashboardItemLayout = 2131558461;
    public static final int dashboardFooterLayout = 2131558464;
}
