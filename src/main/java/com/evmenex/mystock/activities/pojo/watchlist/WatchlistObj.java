package com.evmenex.mystock.activities.pojo.watchlist;

import java.util.Map;

/**
 * The watchlist rows of one socket reply, keyed by stock code, with the reply's reference id.
 */
public class WatchlistObj {
    private int referenceId;
    private Map<String, WatchlistItem> watchlistResult;

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public Map<String, WatchlistItem> getWatchlistResult() {
        return watchlistResult;
    }

    public void setWatchlistResult(Map<String, WatchlistItem> watchlistResult) {
        this.watchlistResult = watchlistResult;
    }
}
