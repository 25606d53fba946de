package app.logging;

import app.holder.HttpClient;
import app.store.AcLogStore;

import java.util.HashMap;

/**
 * Handles the response to a batch upload from LogSendTask.
 */
public class LogSendCallback implements HttpClient.HttpCallback {
    public final LogSendTask task;

    public LogSendCallback(LogSendTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(String error) {
        throw new NullPointerException();
    }

    @Override
    public void onTextResponse(Object jsonResult, String accessToken) {
        // A text response empties the whole local log store, not only the entries that were sent.
        AcLogStore store = AcLogManager.getLogStore(task.logManager);
        store.clear();

        throw new NullPointerException();
    }

    @Override
    public void onJsonResponse(Object httpResult, HashMap responseHeaders) {
    }
}
