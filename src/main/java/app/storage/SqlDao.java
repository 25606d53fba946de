/*
 * Gives subclasses query helpers that read a cursor's first column as a long, string or array and
 * then close the cursor, plus exec for UPDATE or DELETE, replace for insert-or-overwrite, and Gson
 * conversions in which null stays null both ways.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Shared plumbing of the hand-written DAO implementations (the place of Room's generated
 * *_Impl DAOs): every statement goes through the database's open helper, values as bind
 * arguments.
 */
public abstract class SqlDao {
    public final RoomDatabase db;
    /**
     * One Gson instance is shared by every DAO; a Gson object can be used from several threads at
     * once.
     */
    public static final Gson gson = new Gson();

    public SqlDao(RoomDatabase db) {
        this.db = db;
    }

    /** Room's getRequiredConverters(): these DAOs need no type converters. */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }

    public SupportSQLiteDatabase writable() {
        return db.getOpenHelper().getWritableDatabase();
    }

    public Cursor query(String sql, Object... args) {
        return db.query(new SimpleSQLiteQuery(sql, args));
    }

    public long queryLong(String sql, Object... args) {
        try (Cursor c = query(sql, args)) {
            // No row and a NULL column both give 0; for example, SELECT MAX(id) on an empty table
            // returns one NULL row, so the result is 0. queryLongOrNull returns null in those
            // cases instead.
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
        }
    }

    public Long queryLongOrNull(String sql, Object... args) {
        try (Cursor c = query(sql, args)) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : null;
        }
    }

    public String queryString(String sql, Object... args) {
        try (Cursor c = query(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public String[] queryStrings(String sql, Object... args) {
        ArrayList<String> out = new ArrayList<>();
        try (Cursor c = query(sql, args)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out.toArray(new String[0]);
    }

    public long[] queryLongs(String sql, Object... args) {
        try (Cursor c = query(sql, args)) {
            // The array is sized from getCount before reading, so it holds exactly one slot per
            // row.
            long[] out = new long[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                out[i] = c.getLong(0);
            }
            return out;
        }
    }

    /** Runs an UPDATE or DELETE and returns the number of rows changed. */
    public long exec(String sql, Object... args) {
        // The statement is compiled on every call, and the args are bound in order, one for each ?
        // placeholder.
        androidx.sqlite.db.SupportSQLiteStatement st = writable().compileStatement(sql);
        SimpleSQLiteQuery.bind(st, args);
        return st.executeUpdateDelete();
    }

    public void replace(String table, ContentValues values) {
        // With CONFLICT_REPLACE, a row that clashes with a unique key is deleted and the new one
        // inserted; the returned row id is dropped.
        writable().insert(table, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    public static String toJson(Object value) {
        return value == null ? null : gson.toJson(value);
    }

    public static HashMap mapFromJson(String json) {
        // The TypeToken makes Gson build a string-keyed map; numbers in it come back as Double.
        return json == null ? null : gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
    }

    public static ArrayList listFromJson(String json) {
        return json == null ? null : gson.fromJson(json, ArrayList.class);
    }
}
