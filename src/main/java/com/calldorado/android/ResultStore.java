/*
 * Holds the most recent server reply and the result and extra data taken from it, as public fields
 * that the setters overwrite. Each setter replaces the previous value, null included, and nothing
 * here ties hasExtraData to extraData.
 */
package com.calldorado.android;

import com.calldorado.data.ExtraData;
import com.calldorado.data.ResultData;
import com.calldorado.data.ServerResponse;

/**
 * The latest result objects of the server's replies.
 */
public final class ResultStore {
    public ResultData resultData;
    public ExtraData extraData;
    public boolean hasExtraData;
    public ServerResponse serverResponse;

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public void setHasExtraData(boolean hasExtraData) {
        this.hasExtraData = hasExtraData;
    }

    public void setServerResponse(ServerResponse serverResponse) {
        this.serverResponse = serverResponse;
    }
}
