package com.calldorado.manual_search;

/**
 * Hears how a manual caller search goes.
 */
public interface CDOSearchProcessListener {

    void onSearchSent();

    void onSearchSuccess();

    /**
     * message is the error text passed to ManualSearchManager.onSearchError.
     */
    void onSearchFailed(String message);
}
