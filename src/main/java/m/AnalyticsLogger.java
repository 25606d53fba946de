package m;

import android.content.Context;

import app.logging.AbstractLogManager;
import callback.LogCallback;

import java.util.HashMap;

import persistence.IntelligentDatabaseHelper;

/**
 * The access library's event log: each event (an NFC or BLE session's states, an access error) is
 * a payload stored in the ac_log table under the next log id and uploaded to the event-log server.
 */
public class AnalyticsLogger extends AbstractLogManager {
    public static AnalyticsLogger instance;
    public static final int LOG_TYPE = 4;
    public HashMap payload = new HashMap();
    public LogCallback logCallback;

    public static synchronized AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = new AnalyticsLogger();
        }
        return instance;
    }

    public void init(Context context) {
        start(new IntelligentDatabaseHelper(context, LOG_TYPE));
    }

    public void newPayload() {
        payload = new HashMap();
    }

    public void put(String key, Object value) {
        payload.put(key, value);
    }

    /** Stores the current payload under a new log id with the event code; returns the id. */
    public int send(int code) {
        HashMap data = payload;
        newPayload();
        data.put("code", code);
        int logId = nextLogId();
        saveLog(logId, data);
        return logId;
    }

    public void recordError(int code) {
        newPayload();
        send(code);
    }

    public void setNfcState(HashMap nfcState) {
        newPayload();
        payload.putAll(nfcState);
        send(2);
    }

    public void logBleStates(HashMap bleStates) {
        newPayload();
        payload.putAll(bleStates);
        send(1);
    }

    public void flush() {
        sendPendingLogs();
    }

    @Override
    public void flushLogs() {
        sendPendingLogs();
    }

    public void uploadLogs() {
        sendPendingLogs();
    }

    public void setServerUrl(String url) {
        setEndpoint(url);
    }

    public void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }
}
