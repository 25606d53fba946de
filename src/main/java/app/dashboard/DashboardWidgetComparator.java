/*
 * Sort rule for the dashboard's widget/content pairs, keyed on each pair's widget.
 */
package app.dashboard;

import widget.Widget;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

// Orders dashboard entries by widget position, highest first.
public final class DashboardWidgetComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        // The swapped arguments give descending order: positions 5 and 3 put 5 first.
        return ComparisonsKt.compareValues(((Widget) ((Pair) o1).getFirst()).getPosition(), ((Widget) ((Pair) o).getFirst()).getPosition());
    }
}
