package app.logging;

import app.holder.HttpClient;

import java.util.HashMap;

/**
 * Callback that posts a prepared batch of logs once the log server host is known.
 */
public class LogSendTask implements AcLogManager.ServerReadyCallback {
    public final HashMap[] logs;
    public final AcLogManager logManager;

    /**
     * The listener argument is not stored.
     */
    public LogSendTask(AcLogManager manager, HashMap[] logs, Se.b_2 listener) {
        this.logManager = manager;
        this.logs = logs;
    }

    @Override
    public void onReady() {
        final AcLogManager manager = logManager;

        HashMap postParams = new HashMap();

        // URL is built when the host is ready, so it uses the value fetchLogServer just cached.
        String url = AcLogManager.getLogServerHost(manager) + "/v1/debug/app-logs";
        HttpClient.getInstance().postArray(url, postParams, logs, new LogSendCallback(this));
    }
}
