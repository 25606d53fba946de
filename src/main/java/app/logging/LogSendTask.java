/*
 * Holds one batch of logs and its listener until fetchLogServer has a host. It then posts the
 * batch to that host's debug log path, with a LogSendCallback handling the reply.
 */
package app.logging;

import app.holder.HttpClient;
import callback.LogCallback;

import java.util.HashMap;

public class LogSendTask implements AcLogManager.ServerReadyCallback {
    public final HashMap[] logs;
    public final AcLogManager logManager;
    public final LogCallback listener;

    public LogSendTask(AcLogManager manager, HashMap[] logs, LogCallback listener) {
        this.logManager = manager;
        this.listener = listener;
        this.logs = logs;
    }

    @Override
    public void onReady() {
        final AcLogManager manager = logManager;

        HashMap postParams = new HashMap();

        String url = AcLogManager.getLogServerHost(manager) + "/v1/debug/app-logs";
        HttpClient.getInstance().postArray(url, postParams, logs, new LogSendCallback(this));
    }

    /**
     * If the host lookup fails, the error goes to the listener and nothing is posted.
     */
    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }
}
