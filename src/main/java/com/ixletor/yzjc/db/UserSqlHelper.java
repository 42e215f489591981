/*
 * Stores signed-in accounts in one SQLite table keyed by uid, where the is_login column marks the
 * current account; a single helper per process is reached through getInstance. addUser writes or
 * replaces an account, getLoginUser rebuilds a User from the marked row, and clear drops every
 * row.
 */
package com.ixletor.yzjc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixletor.yzjc.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

/** Keeps the users who signed in on this device, and which one is signed in now. */
public class UserSqlHelper extends SQLiteOpenHelper {
    private static UserSqlHelper instance;

    private UserSqlHelper(Context context) {
        // Uses the application context, so the long-lived singleton holds no reference to an
        // activity.
        super(context.getApplicationContext(), "user.db", null, 1);
    }

    public static synchronized UserSqlHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserSqlHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (uid INTEGER PRIMARY KEY, uname TEXT, oauth_token TEXT,"
                + " oauth_token_secret TEXT, is_login INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the user; when isLogin, it becomes the one signed in. */
    public void addUser(User user, boolean isLogin) {
        SQLiteDatabase db = getWritableDatabase();
        if (isLogin) {
            // Clears the flag on every row first, so at most one row has is_login = 1 after a
            // login.
            db.execSQL("UPDATE user SET is_login = 0");
        }
        ContentValues values = new ContentValues();
        values.put("uid", user.getUid());
        values.put("uname", user.getUname());
        values.put("oauth_token", user.getOauthToken());
        values.put("oauth_token_secret", user.getOauthTokenSecret());
        values.put("is_login", isLogin ? 1 : 0);
        // CONFLICT_REPLACE swaps out an existing row with the same uid, so signing in again
        // updates the tokens instead of failing.
        db.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The user signed in now, or null. */
    public User getLoginUser() {
        Cursor c = getReadableDatabase().query("user", null, "is_login = ?", new String[]{"1"}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            JSONObject data = new JSONObject();
            for (String column : new String[]{"uid", "uname", "oauth_token", "oauth_token_secret"}) {
                // Every column is read as text, uid included; User's getInt turns it back into a
                // number.
                data.put(column, c.getString(c.getColumnIndexOrThrow(column)));
            }
            return new User(data);
        } catch (JSONException e) {
            return null;
        } finally {
            c.close();
        }
    }

    /** Signs everyone out. */
    public void clear() {
        getWritableDatabase().delete("user", null, null);
    }
}
