/*
 * Three boxed float sizes: small 20, medium 30, large 55.
 */
package app.ui.layout;

public interface DimensionConstants {

    Float SIZE_SMALL = 20f;

    Float SIZE_MEDIUM = 30f;

    Float SIZE_LARGE = 55f;
}
