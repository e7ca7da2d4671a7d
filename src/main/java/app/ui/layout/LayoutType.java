/*
 * Three layout choices: vertical list, horizontal list, or grid.
 */
package app.ui.layout;

public enum LayoutType {
    LINEAR_VERTICAL,
    LINEAR_HORIZONTAL,
    GRID
}
