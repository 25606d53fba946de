/*
 * Six layout modes as constants; their declared order sets their ordinals.
 */
package layout;

public enum LayoutMode {
    VERTICAL_FULL,
    HORIZONTAL,
    HORIZONTAL_FULL,
    HORIZONTAL_SMALL,
    GROUPED,
    CUSTOM
}
