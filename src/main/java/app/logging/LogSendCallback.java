/*
 * Handles the reply to a LogSendTask upload. A failure is passed to the task's listener, while a
 * text reply removes the sent entries and reports success.
 */
package app.logging;

import app.holder.HttpClient;
import persistence.AppDatabaseHelper;

import java.util.HashMap;

public class LogSendCallback implements HttpClient.HttpCallback {
    public final LogSendTask task;

    public LogSendCallback(LogSendTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(String error) {
        task.listener.onFailure(error);
    }

    @Override
    public void onTextResponse(Object jsonResult, String accessToken) {
        // Only the entries that were sent leave the local log store; any saved meanwhile stay.
        AppDatabaseHelper store = AcLogManager.getLogStore(task.logManager);
        store.removeSent(task.logs);

        task.listener.onSuccess();
    }

    /**
     * A JSON reply neither removes entries nor notifies the listener.
     */
    @Override
    public void onJsonResponse(Object httpResult, HashMap responseHeaders) {
    }
}
