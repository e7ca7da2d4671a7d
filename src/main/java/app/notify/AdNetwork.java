package app.notify;

/**
 * The ad networks and ad kinds that the engine's listeners report on.
 */
public enum AdNetwork {
    /**
     * The ADS_ values name networks, and the FULL_ values name full-screen ad kinds.
     */
    ADS_ADMOB,
    ADS_FACEBOOK,
    ADS_INHOUSE,
    ADS_APPLOVIN,
    FULL_OPEN_ADS_ADMOB,
    FULL_ADS_UNITY,
    FULL_ADS_VUNGLE
}
