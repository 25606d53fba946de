/*
 * Keeps a process-wide store of encrypted maps, key-value settings and per-tag timestamp records
 * in a local database, and mirrors the current user id into CardPreferences. A map is written by
 * turning it into JSON with JsonConverter, encrypting it with CryptoHelper, Base64-encoding it and
 * saving it as a StoredItem under an id and a numeric type from 0 to 3. Reads run those steps in
 * reverse. Every query and write is wrapped in a Callable, submitted to a new single-thread
 * executor, and the caller blocks on the Future. The calls are therefore synchronous but run off
 * the calling thread. init must run first: until then database is null, so lookups return null or
 * false and writes do nothing.
 */
package app.device;

import android.content.Context;
import android.util.Base64;

import app.card.CryptoHelper;
import app.card.CsvLogger;
import app.json.JsonConverter;
import app.model.SettingEntry;
import app.model.StoredItem;
import app.model.TimestampEntry;
import com.belrevo.android.libsupremaac.db.room.AppDatabase;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LocalStore {

    /**
     * Created lazily by getInstance. It is never set back to null here, so every caller shares one
     * store and one userId.
     */
    public static LocalStore instance;
    /**
     * Assigned only by init. Each task checks it for null before touching a DAO.
     */
    public AppDatabase database;

    /**
     * The current user id. setUserId and the two type-1 save methods set it. loadUserIdIfEmpty
     * fills it from the last-used card preference when it is null or empty.
     */
    public String userId;
    /**
     * Used as the log tag for CsvLogger entries. The getTimestamp and setTimestamp methods take a
     * parameter of the same name that hides this field, so inside them tag means the argument.
     */
    public String tag = LocalStore.class.getSimpleName();

    // Static method to get the instance
    public static synchronized LocalStore getInstance() {
        if (instance == null) {
            instance = new LocalStore();
        }
        return instance;
    }

    /**
     * Sets database first, then restores userId from preferences. A userId that is already
     * non-empty, for example one set by setUserId before init, is kept.
     */
    public void init(Context context) {
        database = AppDatabase.getInstance(context);
        loadUserIdIfEmpty();
    }

    /**
     * Clears only the network disconnect time held by CardPreferences. Nothing in the database is
     * touched.
     */
    public void clearPreferences(){
        CardPreferences.getInstance().clearNetworkDisconnectTime();
    }

    /**
     * Writes the value that getStoredTimeMillis later reads back through CardPreferences.
     */
    public void setPreferenceTime(long value) {
        CardPreferences.getInstance().setNetworkDisconnectTimeValue(value);
    }

    /**
     * Returns a boxed Boolean with three outcomes: true when a row with this id and type exists,
     * false when none exists or database is null, and null when the task throws or the wait is
     * interrupted.
     */
    public final Boolean containsItem(String id, int type) {
        Callable<Boolean> task = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (database != null) {
                    StoredItem item = database.cardTemplateDao().findBySiteAndType(id, type);
                    return item != null;
                }
                return false;
            }
        };

        // Each call creates its own executor, and get() blocks the caller until the lookup has
        // finished.
        Future<Boolean> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null either when JsonConverter gives back null or when encryption throws. Callers
     * cannot tell these two cases apart.
     */
    public final String encodeMapToBase64(HashMap map) {
        String compact = JsonConverter.getInstance().toJson(map);
        return compact != null ? encryptToBase64(compact) : null;
    }

    /**
     * Same pipeline as encodeMapToBase64, except that the maps are serialised as one JSON array,
     * so a one-element input still produces an array.
     */
    public final String encodeMapsToBase64(HashMap[] maps) {
        String compact = JsonConverter.getInstance().toJsonArray(maps);
        return compact != null ? encryptToBase64(compact) : null;
    }

    /**
     * Reverses encryptToBase64. The Base64 text is decoded with flag 0, the same as
     * Base64.DEFAULT, and the bytes are then AES-decrypted to a string. Any decryption error is
     * printed, logged to the CSV log under this class's tag, and turned into null.
     */
    public final String decryptItem(StoredItem item) {
        // Decoding happens outside the try, so malformed Base64 in the stored data throws
        // IllegalArgumentException to the caller instead of returning null.
        byte[] encrypted = Base64.decode(item.getData(),0);
        try {
            return CryptoHelper.aesDecryptToString(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            CsvLogger.logCsvEntry(tag, "Failed to decrypted data: "+ex.getMessage());
            return null;
        }
    }

    /**
     * Encrypts first and then Base64-encodes with DEFAULT flags. For long input that inserts line
     * breaks, which decryptItem's decode accepts. On failure the error is logged and null is
     * returned, and every save method then skips the write.
     */
    public final String encryptToBase64(String data) {
        try {
            return Base64.encodeToString(
                    CryptoHelper.encryptAes(data), Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
            CsvLogger.logCsvEntry(tag, "Failed to encrypt data: "+ex.getMessage());
            return null;
        }
    }

    /**
     * Upserts one map as a type-0 item. Unlike the other save methods, this one takes the id first
     * and the map second.
     */
    public void saveMapType0(String id, HashMap map) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    // Encoding runs on the worker thread, so JSON conversion and encryption stay
                    // off the caller's thread.
                    String encBase64 = encodeMapToBase64(map);
                    if (encBase64 != null) {
                        // The same StoredItem object is passed to either insert or update,
                        // depending on whether a row for this id and type already exists.
                        StoredItem item = new StoredItem(id, encBase64, 0);
                        // containsItem submits its own task to a further executor and blocks on
                        // it. The existence check therefore runs on a third thread while this
                        // worker waits for it.
                        if (!containsItem(id, 0)) database.cardTemplateDao().insert(item);
                        else database.cardTemplateDao().update(item);
                    }
                }
                return null;
            }
        };

        // The caller waits until the write is done. Errors are printed but not rethrown, so the
        // method returns normally whether or not the row was saved.
        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one map under type 2. The map is stored as a single JSON object, which getMapType2
     * and getMapsType2 read back with fromJson.
     */
    public void saveMapType2(HashMap map, String id) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    String encBase64 = encodeMapToBase64(map);
                    if (encBase64 != null) {
                        StoredItem item = new StoredItem(id, encBase64, 2);
                        if (!containsItem(id, 2)) database.cardTemplateDao().insert(item);
                        else database.cardTemplateDao().update(item);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one map under type 1. It also records the id as the current user.
     */
    public void saveMapType1(HashMap map, String id) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    // The map is wrapped in a one-element array, so type-1 rows always hold a JSON
                    // array. That matches getMapsByKeyType1, which parses them with fromJsonArray.
                    HashMap[] maps = new HashMap[1];
                    maps[0] = map;
                    String encBase64 = encodeMapsToBase64(maps);
                    if (encBase64 != null) {
                        // Runs only after encoding has succeeded and before the row is written. It
                        // updates both the userId field and the last-used card preference, and it
                        // does so from the worker thread.
                        setUserId(id);
                        StoredItem item = new StoredItem(id, encBase64, 1);
                        if (!containsItem(id, 1)) database.cardTemplateDao().insert(item);
                        else database.cardTemplateDao().update(item);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Array form of saveMapType1. The whole array replaces whatever was stored for this id under
     * type 1, and the id becomes the current user.
     */
    public void saveMapsType1(HashMap[] maps, String id){
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    String encBase64 = encodeMapsToBase64(maps);
                    if (encBase64 != null) {
                        setUserId(id);
                        StoredItem item = new StoredItem(id, encBase64, 1);
                        if (!containsItem(id, 1)) database.cardTemplateDao().insert(item);
                        else database.cardTemplateDao().update(item);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the setting table by key and returns the stored value as it is, without going through
     * decryptItem. It returns null for a missing key, a missing database or a failed task.
     */
    public String getSettingValue(String key) {
        Callable<String> task = new Callable<String>() {
            @Override
            public String call() {
                if (database != null) {
                    SettingEntry settingItem = database.encryptedDataDao().findByKey(key);
                    return settingItem != null ? settingItem.getValue() : null;
                }
                return null;
            }
        };

        Future<String> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Looks up the row first and deletes it only when it exists, so an unknown key does nothing.
     */
    public void removeSetting(String key) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    SettingEntry settingItem = database.encryptedDataDao().findByKey(key);
                    if (settingItem != null) {
                        database.encryptedDataDao().delete(settingItem);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the key of each type-1 row, in the order the DAO returns them.
     */
    public String[] getAllKeys() {
        Callable<String[]> task = new Callable<String[]>() {
            @Override
            public String[] call() {
                if (database != null) {
                    StoredItem[] items = database.cardTemplateDao().findByType(1);
                    if (items != null) {
                        // The keys array has exactly as many slots as there are rows. With no
                        // type-1 rows the result is an empty array, not null.
                        String[] keys = new String[items.length];

                        for (int i = 0; i < items.length; i++) {
                            keys[i] = items[i].getKey();
                        }

                        return keys;
                    }

                    return null;
                } else return null;
            }
        };

        // Errors are dropped without being printed, so a failed query and a missing database both
        // look like a null result.
        Future<String[]> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException ignored) {
        }

        return null;
    }

    /**
     * Returns the in-memory value only. It is null until init, setUserId or a type-1 save has set
     * it.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Finds the type-0 row for this id, decrypts it and parses it as one JSON object. It returns
     * null when the row is missing, decryption fails or the task fails.
     */
    public HashMap getMapType0(String id) {
        Callable<HashMap> task = new Callable<HashMap>() {
            @Override
            public HashMap call() {
                if (database != null) {
                    StoredItem item = database.cardTemplateDao().findBySiteAndType(id, 0);
                    if (item != null) {
                        String decoded = decryptItem(item);
                        return decoded != null ? JsonConverter.getInstance().fromJson(decoded) : null;
                    } else return null;
                } else return null;
            }
        };

        Future<HashMap> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getMapType0, but for type 2.
     */
    public HashMap getMapType2(String id) {
        Callable<HashMap> task = new Callable<HashMap>() {
            @Override
            public HashMap call() {
                if (database != null) {
                    StoredItem item = database.cardTemplateDao().findBySiteAndType(id, 2);
                    if (item != null) {
                        String decoded = decryptItem(item);
                        return decoded != null ? JsonConverter.getInstance().fromJson(decoded) : null;
                    } else return null;
                } else return null;
            }
        };

        Future<HashMap> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getMapType0, but for type 3. Type-3 rows are parsed as a single JSON object.
     */
    public HashMap getMapType3(String id) {
        Callable<HashMap> task = new Callable<HashMap>() {
            @Override
            public HashMap call() {
                if (database != null) {
                    StoredItem item = database.cardTemplateDao().findBySiteAndType(id, 3);
                    if (item != null) {
                        String decoded = decryptItem(item);
                        return decoded != null ? JsonConverter.getInstance().fromJson(decoded) : null;
                    } else return null;
                } else return null;
            }
        };

        Future<HashMap> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the JSON array stored for this id under type 1, as written by saveMapType1 or
     * saveMapsType1.
     */
    public HashMap[] getMapsByKeyType1(String id) {
        Callable<HashMap[]> task = new Callable<HashMap[]>() {
            @Override
            public HashMap[] call() {
                if (database != null) {
                    StoredItem item = database.cardTemplateDao().findBySiteAndType(id, 1);
                    if (item != null) {
                        String decoded = decryptItem(item);
                        return decoded != null ? JsonConverter.getInstance().fromJsonArray(decoded) : null;
                    } else return null;
                } else return null;
            }
        };

        // The executor is created inside the try. Errors from the task are ignored without being
        // printed, and the method returns null.
        try {
            Future<HashMap[]> future = Executors.newSingleThreadExecutor().submit(task);
            return future.get();
        } catch (ExecutionException | InterruptedException ignored) {
        }
        return null;
    }

    /**
     * Decrypts every type-0 row into one array whose indexes line up with the DAO's rows.
     */
    public HashMap[] getAllMapsType0() {
        Callable<HashMap[]> task = new Callable<HashMap[]>() {
            @Override
            public HashMap[] call() {
                if (database != null) {
                    StoredItem[] items = database.cardTemplateDao().findByType(0);
                    if (items != null) {
                        HashMap[] maps = new HashMap[items.length];
                        for (int i = 0; i < items.length; i++) {
                            StoredItem item = items[i];
                            String decoded = decryptItem(item);
                            // A row that fails to decrypt leaves its slot null instead of
                            // shortening the array. For example, three rows where the second fails
                            // give [map, null, map], so callers must check each element.
                            if (decoded != null) {
                                maps[i] = JsonConverter.getInstance().fromJson(decoded);
                            }
                        }
                        return maps;
                    }
                }
                return null;
            }
        };

        Future<HashMap[]> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the row at index 0 of the DAO's type-0 result, so which map counts as first depends
     * on the order the DAO returns.
     */
    public HashMap getFirstMapType0() {
        Callable<HashMap> task = new Callable<HashMap>() {
            @Override
            public HashMap call() {
                if (database != null) {
                    StoredItem[] items = database.cardTemplateDao().findByType(0);
                    // Unlike the other array reads, this one has no null check on items before
                    // reading its length.
                    if (items.length > 0) {
                        String decoded = decryptItem(items[0]);
                        return decoded != null ? JsonConverter.getInstance().fromJson(decoded) : null;
                    } else return null;
                } else return null;
            }
        };

        Future<HashMap> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same per-row decoding as getAllMapsType0, applied to type 2. A slot is null for each row
     * that fails to decrypt.
     */
    public HashMap[] getMapsType2() {
        Callable<HashMap[]> task = new Callable<HashMap[]>() {
            @Override
            public HashMap[] call() {
                if (database != null) {
                    StoredItem[] items = database.cardTemplateDao().findByType(2);
                    if (items != null) {
                        HashMap[] ret = new HashMap[items.length];
                        for (int i = 0; i < items.length; i++) {
                            StoredItem item = items[i];
                            String decoded = decryptItem(item);
                            if (decoded != null) {
                                ret[i] = JsonConverter.getInstance().fromJson(decoded);
                            }
                        }
                        return ret;
                    }
                }
                return null;
            }
        };

        Future<HashMap[]> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a primitive boolean. A failed or interrupted task counts as false, the same as
     * having no type-1 rows.
     */
    public boolean hasMapsType1() {
        Callable<Boolean> task = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (database != null) {
                    StoredItem[] items = database.cardTemplateDao().findByType(1);
                    // The answer is true once at least one type-1 row exists. For example, one
                    // stored row gives length 1 and true.
                    return items.length > 0;
                } else return false;
            }
        };

        try {
            Future<Boolean> future = Executors.newSingleThreadExecutor().submit(task);
            return future.get();
        } catch (ExecutionException | InterruptedException ignored) {
        }
        return false;
    }

    /**
     * Same per-row decoding as getAllMapsType0, applied to type 3.
     */
    public HashMap[] getMapsType3() {
        Callable<HashMap[]> task = new Callable<HashMap[]>() {
            @Override
            public HashMap[] call() {
                if (database != null) {
                    StoredItem[] items = database.cardTemplateDao().findByType(3);
                    if (items != null) {
                        HashMap[] maps = new HashMap[items.length];
                        for (int i = 0; i < items.length; i++) {
                            StoredItem item = items[i];
                            String decoded = decryptItem(item);
                            if (decoded != null) {
                                maps[i] = JsonConverter.getInstance().fromJson(decoded);
                            }
                        }
                        return maps;
                    }
                }
                return null;
            }
        };

        Future<HashMap[]> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the field and the last-used card preference in step, so that loadUserIdIfEmpty can
     * later restore this id.
     */
    public void   setUserId(String userId) {
        this.userId = userId;
        CardPreferences.getInstance().setLastUsedCard(userId);
    }

    /**
     * Deletes only the type-1 row for this key. Rows of other types that share the key are left
     * alone.
     */
    public void removeTypeOneItem(String key) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    StoredItem item = database.cardTemplateDao().findBySiteAndType(key, 1);
                    if (item != null) {
                        database.cardTemplateDao().delete(item);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the type-2 row for this key. A missing row does nothing.
     */
    public void removeTypeTwoItem(String key) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    StoredItem item = database.cardTemplateDao().findBySiteAndType(key, 2);
                    if (item != null) {
                        database.cardTemplateDao().delete(item);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the type-3 row for this key. A missing row does nothing.
     */
    public void removeTypeThreeItem(String key) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    StoredItem item = database.cardTemplateDao().findBySiteAndType(key, 3);
                    if (item != null) {
                        database.cardTemplateDao().delete(item);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The count covers all type-0 rows, not just rows matching key. For example, with rows A and
     * B, removing A leaves B, and a later call to remove B does nothing because the count is 1.
     */
    public void removeTypeZeroItem(String key) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                // The last remaining type-0 item is never removed
                if (database != null) {
                    StoredItem[] all = database.cardTemplateDao().findByType(0);
                    if (all.length > 1) {
                        // The count and the lookup are two separate queries made on the same
                        // worker thread.
                        StoredItem item = database.cardTemplateDao().findBySiteAndType(key, 0);
                        if (item != null) {
                            database.cardTemplateDao().delete(item);
                        }
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the network disconnect time stored by setPreferenceTime, through CardPreferences.
     */
    public long getStoredTimeMillis() {
        return CardPreferences.getInstance().getNetworkDisconnectTime();
    }

    /**
     * Reads the first timestamp field of the entry for this tag, which is the field that
     * setTimestampB writes. It returns null when no entry exists.
     */
    public Long getTimestampFirst(String tag) {
        Callable<Long> task = new Callable<Long>() {
            @Override
            public Long call() {
                if (database != null) {
                    TimestampEntry timestampEntry = database.timestampDataDao().findByTag(tag);
                    return timestampEntry != null ? timestampEntry.getFirstTimestamp() : null;
                }
                return null;
            }
        };

        Future<Long> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the second timestamp field, which is the field that setTimestampC writes.
     */
    public Long getTimestampSecond(String tag) {
        Callable<Long> task = new Callable<Long>() {
            @Override
            public Long call() {
                if (database != null) {
                    TimestampEntry timestampEntry = database.timestampDataDao().findByTag(tag);
                    return timestampEntry != null ? timestampEntry.getSecondTimestamp() : null;
                }
                return null;
            }
        };

        Future<Long> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Despite its name, this reads the fourth timestamp field, which is the field that
     * setTimestampE writes.
     */
    public Long getTimestampThird(String tag) {
        Callable<Long> task = new Callable<Long>() {
            @Override
            public Long call() {
                if (database != null) {
                    TimestampEntry timestampEntry = database.timestampDataDao().findByTag(tag);
                    return timestampEntry != null ? timestampEntry.getFourthTimestamp() : null;
                }
                return null;
            }
        };

        Future<Long> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the fifth timestamp field, which is the field that setTimestampA writes.
     */
    public Long getTimestampFourth(String tag) {
        Callable<Long> task = new Callable<Long>() {
            @Override
            public Long call() {
                if (database != null) {
                    TimestampEntry timestampEntry = database.timestampDataDao().findByTag(tag);
                    return timestampEntry != null ? timestampEntry.getFifthTimestamp() : null;
                }
                return null;
            }
        };

        Future<Long> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the sixth timestamp field of the entry. None of the setTimestamp methods here write
     * that field.
     */
    public Long getTimestampFifth(String tag) {
        Callable<Long> task = new Callable<Long>() {
            @Override
            public Long call() {
                if (database != null) {
                    TimestampEntry timestampEntry = database.timestampDataDao().findByTag(tag);
                    return timestampEntry != null ? timestampEntry.getSixthTimestamp() : null;
                }
                return null;
            }
        };

        Future<Long> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Upserts the entry for this tag and sets only its fifth timestamp field. getTimestampFourth
     * reads that value back.
     */
    public void setTimestampA(String tag, long timestamp) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    TimestampEntry timestampEntry = database.timestampDataDao().findByTag(tag);
                    if (timestampEntry != null) {
                        timestampEntry.setFifthTimestamp(timestamp);
                        database.timestampDataDao().update(timestampEntry);
                    } else {
                        // When no entry exists yet, a new one is created for the tag with only
                        // this field set. Its other fields keep whatever TimestampEntry gives them
                        // by default.
                        TimestampEntry newTimestampEntry = new TimestampEntry(tag);
                        newTimestampEntry.setFifthTimestamp(timestamp);
                        database.timestampDataDao().insert(newTimestampEntry);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the first timestamp field, the one getTimestampFirst reads. A missing entry is
     * inserted first.
     */
    public void setTimestampB(String tag, long timestamp) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    TimestampEntry timestampEntry = database.timestampDataDao().findByTag(tag);
                    if (timestampEntry != null) {
                        timestampEntry.setFirstTimestamp(timestamp);
                        database.timestampDataDao().update(timestampEntry);
                    } else {
                        TimestampEntry newTimestampEntry = new TimestampEntry(tag);
                        newTimestampEntry.setFirstTimestamp(timestamp);
                        database.timestampDataDao().insert(newTimestampEntry);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the second timestamp field, the one getTimestampSecond reads. A missing entry is
     * inserted first.
     */
    public void setTimestampC(String tag, long timestamp) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    TimestampEntry timestampEntry = database.timestampDataDao().findByTag(tag);
                    if (timestampEntry != null) {
                        timestampEntry.setSecondTimestamp(timestamp);
                        database.timestampDataDao().update(timestampEntry);
                    } else {
                        TimestampEntry newTimestampEntry = new TimestampEntry(tag);
                        newTimestampEntry.setSecondTimestamp(timestamp);
                        database.timestampDataDao().insert(newTimestampEntry);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the third timestamp field of the entry. A missing entry is inserted first.
     */
    public void setTimestampD(String tag, long timestamp) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    TimestampEntry timestampEntry = database.timestampDataDao().findByTag(tag);
                    if (timestampEntry != null) {
                        timestampEntry.setThirdTimestamp(timestamp);
                        database.timestampDataDao().update(timestampEntry);
                    } else {
                        TimestampEntry newTimestampEntry = new TimestampEntry(tag);
                        newTimestampEntry.setThirdTimestamp(timestamp);
                        database.timestampDataDao().insert(newTimestampEntry);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the fourth timestamp field, the one getTimestampThird reads. A missing entry is
     * inserted first.
     */
    public void setTimestampE(String tag, long timestamp) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    TimestampEntry timestampEntry = database.timestampDataDao().findByTag(tag);
                    if (timestampEntry != null) {
                        timestampEntry.setFourthTimestamp(timestamp);
                        database.timestampDataDao().update(timestampEntry);
                    } else {
                        TimestampEntry newTimestampEntry = new TimestampEntry(tag);
                        newTimestampEntry.setFourthTimestamp(timestamp);
                        database.timestampDataDao().insert(newTimestampEntry);
                    }
                }
                return null;
            }
        };

        Future<Void> future = Executors.newSingleThreadExecutor().submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both null and an empty string count as no user. In either case the last-used card preference
     * is copied in. A non-empty id is never overwritten here.
     */
    public final void loadUserIdIfEmpty() {
        if (userId == null || userId.isEmpty()) {
            userId = CardPreferences.getInstance().getLastUsedCard();
        }
    }

}
