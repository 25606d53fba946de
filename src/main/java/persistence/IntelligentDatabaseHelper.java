/*
 * Blocking wrapper around IntelligentDatabase's access-level DAO that stores Record rows tagged
 * with the device id given at construction. Each method runs its DAO work as a Callable on a new
 * single-thread executor and waits on the Future, so results arrive synchronously while the
 * queries run off the calling thread. The update methods read the row by its database id, change
 * one field and write the record back. A null database or a failed task yields 0, null or no
 * change, and the stack trace is printed.
 */
package persistence;

import android.content.Context;

import com.belrevo.android.libsupremaac.db.room.IntelligentDatabase;

import entity.Record;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class IntelligentDatabaseHelper {

    public IntelligentDatabase database;
    /**
     * Written into each record that insertRecord creates; changing it later affects only records
     * inserted afterwards.
     */
    public int deviceId;

    public IntelligentDatabaseHelper(Context context, int deviceId) {
        this.deviceId = deviceId;
        this.database = IntelligentDatabase.getDatabase(context);
    }

    /**
     * Returns the DAO's row count, or 0 if the database is null or the task fails, so 0 does not
     * prove the table is empty.
     */
    public int count() {
        Callable<Integer> task = new Callable<Integer>() {
            @Override
            public Integer call() {
                int toReturn = 0;
                if (database != null)
                    toReturn = database.getAccessLevelDao().count();
                return toReturn;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Integer> future = service.submit(task);

        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) { e.printStackTrace();}

        return 0;
    }

    public void updateRecord(final int dbId, final long lastUpdate) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    // Read-modify-write: the upload status (1 sent, 2 refused) goes to the row's
                    // uploaded column, and every other stored field is written back as read.
                    Record record = database.getAccessLevelDao().get(dbId);
                    // The long is narrowed to int and keeps only its low 32 bits; for example, 2L
                    // becomes 2.
                    record.uploaded = (int) lastUpdate;
                    database.getAccessLevelDao().update(record);
                }
                return null;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Void> future = service.submit(task);

        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {e.printStackTrace();}
    }

    public void updateData(final int dbId, final HashMap data) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    // If no row exists for dbId, record is null and setData throws; that error
                    // comes out of future.get as an ExecutionException, is printed, and nothing is
                    // written.
                    Record record = database.getAccessLevelDao().get(dbId);
                    record.setData(data);
                    database.getAccessLevelDao().update(record);
                }
                return null;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Void> future = service.submit(task);

        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {e.printStackTrace();}

    }

    public void insertRecord(final int accessLevelId, final HashMap data, final long lastUpdate) {
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                if (database != null) {
                    // The new row takes the caller's id, data and timestamp, the fixed value 0 in
                    // the fourth slot, and this helper's deviceId.
                    Record record = new Record(accessLevelId, data, lastUpdate,0, deviceId);
                    database.getAccessLevelDao().insert(record);
                }
                return null;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<Void> future = service.submit(task);

        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {e.printStackTrace();}
    }

    /**
     * Returns the maps from the DAO's loadAll, or null on a null database or a failed task.
     */
    public HashMap[] loadAll() {
        Callable<HashMap[]> task = new Callable<HashMap[]>() {
            @Override
            public HashMap[] call() {
                HashMap[] toLoad = null;
                if (database != null)
                    toLoad = database.getAccessLevelDao().loadAll();
                return toLoad;
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<HashMap[]> future = service.submit(task);

        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {e.printStackTrace();}


        return null;
    }
}
