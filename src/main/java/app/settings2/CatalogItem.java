package app.settings2;

/**
 * Element of AdConfig's Catalog list; no caller reads its fields yet.
 */
public class CatalogItem {
}
