/*
 * Holds log records in a local database and uploads them to an event-log endpoint. Construction
 * sends a GET request for a URL map. handleRecord takes that map's "eventlog" entry as the
 * endpoint and calls sendPendingLogs, which refreshes the token and posts every stored record. The
 * server's reply goes to handleSendResult, which sets status 1 on success or duplicated ids and
 * status 2 on failed ids. logStore stays null until start runs, and while enabled is false
 * updateLogStatus and saveLog do nothing and nextLogId writes nothing; subclasses supply
 * flushLogs.
 */
package app.logging;

import com.google.gson.Gson;

import com.fasterxml.jackson.databind.ObjectMapper;

import android.os.Handler;
import android.os.Looper;

import app.card.DataUtils;
import app.card.ServerTime;
import app.device.BuildConfig;
import app.device.CardPreferences;
import app.holder.CardHolderManager;
import app.holder.HttpClient;
import callback.LogCallback;
import persistence.IntelligentDatabaseHelper;
import app.task.LogStoreTask;

import com.google.gson.reflect.TypeToken;
import com.belrevo.android.libsupremaac.SupremaAc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AbstractLogManager {
    /**
     * This handler is bound to the main looper, and sendPendingLogs clears everything queued on it
     * before each send attempt.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public IntelligentDatabaseHelper logStore = null;
    public Boolean enabled = false;
    /**
     * Stays empty until handleRecord sets it. While it is null or empty, sendPendingLogs requests
     * the URLs again instead of sending.
     */
    public String endpoint = "";
    public abstract void flushLogs();

    public AbstractLogManager() {
        // Whenever this reply arrives, sending happens only if enabled is true at that moment.
        fetchUrls();
    }

    public static void postLogsFor(AbstractLogManager manager, HashMap logs) {
        manager.postLogs(logs);
    }

    public static void handleSendResultFor(AbstractLogManager manager, HashMap result) {
        manager.handleSendResult(result);
    }

    public static void handleRecordFor(AbstractLogManager manager, HashMap responseHeaders) {
        manager.handleRecord(responseHeaders);
    }

    /**
     * Takes the stored record count as the last id. Example: with 4 records it returns 5, inserts
     * a placeholder holding logId "5" stamped with server time, and saves 5 in CardPreferences.
     * When disabled, it returns 4 and writes nothing.
     */
    public int nextLogId() {
        // This runs before the enabled check, so it needs start first even when logging is
        // disabled.
        int lastId = logStore.count();
        if (!enabled) {
            return lastId;
        }
        lastId++;

        HashMap data = new HashMap();
        data.put("logId", "" + lastId);

        logStore.insertRecord(lastId, data, currentTime());
        CardPreferences.getInstance().setLastAcLogId(lastId);

        return lastId;
    }

    public void updateLogStatus(int logId, long status) {
        if (!enabled) {
            return;
        }
        logStore.updateRecord(logId, status);
    }

    public void saveLog(int logId, HashMap info) {
        if (!enabled) {
            return;
        }
        logStore.updateData(logId, info);
    }

    public void onLogsLoaded(LogCallback listener) {

    }

    public void start(IntelligentDatabaseHelper storage) {
        logStore = storage;

        // The task subclass reads the store and manager it was given. When run, it loads all
        // stored logs and calls flushLogs only if at least one exists.
        new LogStoreTask(this, storage) {
            @Override
            public void run() {
                IntelligentDatabaseHelper store = this.store;
                if (store == null) {
                    return;
                }

                HashMap[] logs = store.loadAll();
                int count = logs.length;
                if (logs.length > 0) {
                    AbstractLogManager mn = manager;
                    if (mn != null) {
                        mn.flushLogs();
                    }
                }
            }
        };
    }


    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * The "record" header holds a JSON object of strings. A non-empty one sets endpoint from its
     * "eventlog" key, which is null if the key is absent, and triggers a send. A null or empty map
     * changes nothing, and parse or cast errors are printed and dropped.
     */
    public final void handleRecord(HashMap responseHeaders) {
        try {
            // Obtiene el mapa de configuración del host de log
            String record = (String) responseHeaders.get("record");
            Gson gson = new Gson();
            HashMap<String, String> config = gson.fromJson(record, new TypeToken<HashMap<String, String>>() {
            }.getType());

            if (config != null && !config.isEmpty()) {
                endpoint = config.get("eventlog");
                sendPendingLogs();
            }
        } catch (Exception e) {
            String error = e.toString();
            e.printStackTrace();
        }
    }

    public final void handleSendResult(HashMap result) {
        try {
            // Obtiene a success, duplicate y failed en ArrayList
            ArrayList<String> success = (ArrayList<String>) result.get("success");
            ArrayList<String> duplicated = (ArrayList<String>) result.get("duplicated");
            ArrayList<String> failed = (ArrayList<String>) result.get("failed");

            // Actualiza los id en success y duplicated
            if (((success != null && !success.isEmpty()) || (duplicated != null && !duplicated.isEmpty()))) {
                // Merges the two lists in order, without repeats. Example: success [3,5] and
                // duplicated [5,7] give 3, 5, 7, and each is set to status 1.
                Set<String> set = new LinkedHashSet<>(success != null ? success : new ArrayList<String>());
                if (duplicated != null && !duplicated.isEmpty()) {
                    set.addAll(duplicated);
                }
                ArrayList<String> ids = new ArrayList<>(set);

                // procesa los id
                for (String v : ids) {
                    // A non-numeric id throws and jumps to the catch, which skips every remaining
                    // id, including all of the failed list.
                    int id = Integer.parseInt(v);
                    updateLogStatus(id, 1);
                }
            }

            // Actualiza los failed
            if (failed != null && !failed.isEmpty()) {
                // Obtiene las ids de fallo
                for (String v : failed) {
                    // Because this pass runs after the success pass, an id listed both as
                    // succeeded and as failed ends with status 2.
                    int id = Integer.parseInt(v);
                    updateLogStatus(id, 2);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on both the normal path and the exception path.
        getPendingLogs();
    }

    /**
     * Record timestamps come from the ServerTime singleton rather than from the device clock.
     */
    public final long currentTime() {
        ServerTime serverTime = ServerTime.getInstance();
        return serverTime.getServerTime();
    }

    public final void postLogs(HashMap logs) {
        String token = SupremaAc.getInstance().getUserViewModel().getUserSession().getAuthToken();

        HashMap config = new HashMap();
        config.put("Authorization", " Bearer " + token);

        // Failures are ignored. A text reply is parsed into a map and a JSON reply passes its
        // header map; either one goes to handleSendResult.
        HttpClient.getInstance().post(endpoint, config, logs, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onTextResponse(Object jsonResult, String accessToken) {
                ObjectMapper m = new ObjectMapper();
                HashMap info = null;
                try {
                    // The second argument is parsed as the reply. If parsing fails, info stays
                    // null, so handleSendResult's lookups throw inside its try and only
                    // getPendingLogs runs.
                    info = m.readValue(accessToken, HashMap.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handleSendResult(info);
            }

            @Override
            public void onJsonResponse(Object httpResult, HashMap responseHeaders) {
                handleSendResult(responseHeaders);
            }
        });
    }

    /**
     * Any exception while loading becomes null, which sendPendingLogs treats the same as no
     * records.
     */
    public HashMap[] getPendingLogs() {
        try {
            return logStore.loadAll();
        } catch (Exception e) {
            return null;
        }

    }

    public final void fetchUrls() {
        HashMap config = new HashMap();
        // The host depends on the build environment. Failed and text replies are ignored, so
        // endpoint stays unset until a JSON reply arrives.
        String url = "https://" + BuildConfig.environment() + ".service.example/v1/urls";

        HttpClient.getInstance().get(url, config, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String error) {}

            @Override
            public void onTextResponse(Object jsonResult, String accessToken) {

            }

            @Override
            public void onJsonResponse(Object httpResult, HashMap responseHeaders) {
                handleRecord(responseHeaders);
            }
        });
    }

    public void sendPendingLogs() {
        if (!enabled) {
            return;
        }
        // A null token removes every queued callback and message from this handler.
        handler.removeCallbacksAndMessages(null);
        final HashMap[] pendingLogs = getPendingLogs();
        if ((pendingLogs == null) || (pendingLogs.length <= 0)) {
            return;
        }

        if ((endpoint == null || endpoint.isEmpty())) {
            // Returns without sending. A reply with a non-empty URL map goes through handleRecord,
            // which calls this method again.
            fetchUrls();
            return;
        }
        // The records are captured before the refresh. Only result code 0 posts them, as a JSON
        // array under "logs"; any other code drops this attempt.
        CardHolderManager.getInstance().refreshToken(new CardHolderManager.TokenCallback() {
            @Override
            public void onResult(int code, String errorMessage) {
                if (code == 0) {
                    HashMap params = new HashMap();
                    params.put("logs", DataUtils.toJsonArrayFromMaps(pendingLogs));
                    AbstractLogManager.this.postLogs(params);
                }
            }
        });
    }
}
