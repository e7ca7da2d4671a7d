package app.settings2;

/**
 * Element of AdConfig's Promo list; no caller reads its fields yet.
 */
public class PromoItem {
}
