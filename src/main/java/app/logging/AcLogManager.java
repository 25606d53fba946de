/*
 * Keeps per-site log entries in an app database and uploads them to a log server whose host is
 * looked up once and then cached. getInstance lazily creates one shared manager, and init must run
 * before the store methods. Payloads combine app, SDK, OS and device details with a site id and an
 * info map. Uploads go through fetchLogServer, which resolves the host and then calls a
 * ServerReadyCallback: LogSendTask posts the batch, and LogSendCallback removes the sent entries
 * on a text reply.
 */
package app.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.card.CsvLogger;
import app.card.DeviceUtils;
import app.device.BuildConfig;
import callback.LogCallback;
import entity.EntryRecord;
import app.holder.HttpClient;
import persistence.AppDatabaseHelper;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AcLogManager {
    public static AcLogManager instance = null;
    public String appVersion = "";
    public String logServerHost = "";
    public AppDatabaseHelper logStore;

    /**
     * Used by fetchLogServer, which calls onReady once a host is known and onFailure only when the
     * HTTP request itself fails.
     */
    public interface ServerReadyCallback {
        void onReady();

        /** The log server's host could not be asked for. */
        default void onFailure(String error) {}
    }

    public static AcLogManager getInstance() {
        // The first call creates the instance, and later calls return that same instance.
        if (instance == null) {
            instance = new AcLogManager();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Example: versionName "2.1" with versionCode 40 gives "2.1.40". If the package lookup
            // fails, appVersion stays empty.
            appVersion = pkg.versionName + "." + pkg.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The store is created even when the version lookup fails, and every store method below
        // depends on it.
        logStore = new AppDatabaseHelper(context);
    }

    public static String getLogServerHost(AcLogManager manager) {
        return manager.logServerHost;
    }

    public static String setLogServerHost(AcLogManager manager, String host) {
        manager.logServerHost = host;
        return host;
    }

    public static HashMap buildPayloadFor(AcLogManager manager, String siteId, int logId, HashMap info) {
        return manager.buildPayload(siteId, logId, info);
    }

    /**
     * issuedAt is the device clock in milliseconds, written as a string, whereas
     * AbstractLogManager stamps its records with server time.
     */
    public final HashMap buildPayload(String siteId, int logId, HashMap info) {
        HashMap map = new HashMap();
        map.put("appVersion", appVersion);
        map.put("sdkVersion", "2.3.24");
        map.put("osVersion", DeviceUtils.getSdkInfo());
        map.put("model", DeviceUtils.getDeviceName());
        map.put("issuedAt", "" + System.currentTimeMillis());

        map.put("siteId", siteId);
        map.put("info", info);

        return map;
    }

    public void removeLog(int logId, String siteId) {
        logStore.removeEntry(logId, siteId);
    }

    public void updateLog(int logId, String siteId, HashMap info) {
        HashMap payload = buildPayload(siteId, logId, info);
        logStore.saveEntry(logId, siteId, payload);
    }

    public void saveLog(int logId, String siteId, HashMap info) {
        // Loads what is already stored for this log and site, adds the new info to it, and inserts
        // the combined record.
        HashMap arrayInfo = logStore.loadEntries(logId, siteId);
        EntryRecord log = new EntryRecord(logId, siteId, arrayInfo);
        log.addInfo(info);

        logStore.insert(log);
    }

    public void uploadAllLogs(LogCallback listener) {
        // Sends every stored entry as one batch; if the store is empty, sendLogs reports "no logs"
        // to the listener.
        HashMap[] logs = logStore.loadAll();
        for (int i = 0; i < logs.length; i++) {

        }

        sendLogs(logs, listener);
    }

    public final void fetchLogServer(ServerReadyCallback callback) {
        // When a host is already cached, this skips the request and calls onReady immediately, on
        // the caller's thread.
        if (logServerHost.isEmpty()) {
            HashMap config = new HashMap();

            String url = BuildConfig.API_URL + "/v1/urls";

            HttpClient.getInstance().get(url, config, new HttpClient.HttpCallback() {
                @Override
                public void onFailure(String error) {
                    callback.onFailure(error);
                }

                @Override
                public void onTextResponse(Object jsonResult, String accessToken) {

                }

                @Override
                public void onJsonResponse(Object httpResult, HashMap responseHeaders) {
                    // The "record" header carries a JSON map of strings; its "host" value is
                    // cached, and then onReady is called.
                    try {
                        HashMap config = null;

                        // 1. Acceso a la respuesta
                        String record = (String) responseHeaders.get("record");
                        // 2. Deserializar el registro JSON en un HashMap
                        Gson gson = new Gson();
                        // Definimos el tipo real que queremos obtener

                        Type configType = new TypeToken<HashMap<String, String>>() {
                        }.getType();

                        config = gson.fromJson(record, configType);

                        // With a null or empty config, neither onReady nor onFailure is called.
                        // The host stays empty, so the next call asks again.
                        if (config == null || config.isEmpty()) {
                            return;
                        }
                        // 3. Obtener el valor de "host"
                        logServerHost = (String) config.get("host");

                        callback.onReady();
                    } catch (Exception e) {
                        // Parse or cast errors are written to the CSV log and also skip both
                        // callbacks.
                        CsvLogger.logCsvEntry("AcLogManager", "gett log server error :" + e.toString());

                        e.printStackTrace();
                    }
                }
            });
        } else {
            callback.onReady();
        }
    }

    public void sendDebugLog(String siteId, HashMap info) {
        fetchLogServer(new ServerReadyCallback() {
            @Override
            public void onReady() {
                // Builds a single payload, passing 9 as the log id, and posts it to the debug
                // path; every reply is ignored.
                HashMap log = buildPayload(siteId, 9, info);
                HashMap[] logs = {log};

                HashMap postParams = new HashMap();
                String url = getLogServerHost(AcLogManager.this) + "/v1/debug/app-logs";

                HttpClient.getInstance().postArray(url, postParams, logs, new HttpClient.HttpCallback() {
                    @Override
                    public void onFailure(String error) {

                    }

                    @Override
                    public void onTextResponse(Object jsonResult, String accessToken) {

                    }

                    @Override
                    public void onJsonResponse(Object httpResult, HashMap responseHeaders) {
                    }
                });
            }
        });

    }

    public void sendLogs(HashMap[] logs, LogCallback listener) {
        // Empty input fails at once, with no request made; otherwise LogSendTask waits for the
        // host and then posts the batch.
        if (logs.length > 0) {
            fetchLogServer(new LogSendTask(this, logs, listener));
        } else {
            listener.onFailure("no logs");
        }
    }

    /**
     * Gives LogSendCallback access to the store so it can remove the entries that were sent.
     */
    public static AppDatabaseHelper getLogStore(AcLogManager manager) {
        return manager.logStore;
    }


}
