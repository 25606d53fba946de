/*
 * Synchronous wrapper around the AppDatabase's bug-report DAO for entry records keyed by a
 * database id and an entry id. Each public method wraps its DAO call in a Callable, submits it to
 * a new single-thread executor and blocks on the Future, so the caller waits while the query runs
 * on a worker thread. A null database makes every operation do nothing, and reads then return null
 * or false. Execution and interruption errors are printed and swallowed, which gives the same
 * null, false or silent result.
 */
package persistence;

import android.content.Context;

import com.belrevo.android.libsupremaac.db.room.AppDatabase;

import entity.EntryRecord;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AppDatabaseHelper {

    /**
     * Set once from AppDatabase.getInstance; it is public, so callers may read or replace it
     * directly.
     */
    public AppDatabase database;

    public AppDatabaseHelper(Context context) {
        database = AppDatabase.getInstance(context);
    }

    /**
     * Clears the entries through the DAO's deleteAll and waits for it to finish before returning.
     */
    public void clearAll() {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
            if (database != null)
                database.bugReportDao().deleteAll();
            return null;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Void> future = service.submit(task);

        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /** Removes the stored entries that equal one of the uploaded logs; entries saved since stay. */
    public void removeSent(HashMap[] logs) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null)
                    database.bugReportDao().deleteSent(logs);
                return null;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Void> future = service.submit(task);

        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by the same dbId and entryId pair that saveEntry and loadEntries use.
     */
    public void removeEntry(int dbId, String entryId) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null)
                    database.bugReportDao().delete(dbId, entryId);
                return null;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Void> future = service.submit(task);

        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any stored entry with the same dbId and entryId is deleted before the new EntryRecord is
     * added, so saving a pair twice replaces its data instead of adding a second record.
     */
    public void saveEntry(int dbId, String entryId, HashMap entryData) {

        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    // exists submits its own task to another executor and blocks this worker until
                    // the check returns; if that check fails it yields false, and no delete
                    // happens.
                    if (exists(dbId, entryId))
                        database.bugReportDao().delete(dbId, entryId);

                    EntryRecord newEntry = new EntryRecord(dbId, entryId, entryData);
                    database.bugReportDao().add(newEntry);
                }
                return null;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Void> future = service.submit(task);

        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the record to the DAO's insert unchanged, with no existence check, unlike saveEntry.
     */
    public void insert(EntryRecord record) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null)
                    database.bugReportDao().insert(record);
                return null;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Void> future = service.submit(task);

        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the database is null or the task fails, so a null result does not by
     * itself mean that no entry is stored.
     */
    public HashMap loadEntries(final int dbKey, final String entryId) {

        Callable<HashMap> task = new Callable<HashMap>() {
            @Override
            public HashMap call() {
                HashMap toLoad = null;
                if (database != null)
                    toLoad = database.bugReportDao().load(dbKey, entryId);
                return toLoad;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<HashMap> future = service.submit(task);

        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Returns the DAO's array of entry maps, or null if the database is null or the task fails, so
     * callers must check for null before iterating.
     */
    public HashMap[] loadAll() {
        Callable<HashMap[]> task = new Callable<HashMap[]>() {
            @Override
            public HashMap[] call() {
                HashMap[] toLoad = null;
                if (database != null)
                    toLoad = database.bugReportDao().loadAll();
                return toLoad;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<HashMap[]> future = service.submit(task);

        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Returns false on a null database or a failed task as well as when the entry is absent, so
     * saveEntry treats all of these as nothing to delete.
     */
    public boolean exists(final int dbKey, final String param) {
        Callable<Boolean> task = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean toLoad = false;
                if (database != null)
                    toLoad = database.bugReportDao().exists(dbKey, param);
                return toLoad;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Boolean> future = service.submit(task);

        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }
}
