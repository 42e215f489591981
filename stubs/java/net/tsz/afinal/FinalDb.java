/*
 * Maps each class to a SQLite table named after the class name with dots replaced by underscores.
 * The table is created on every save or findAll. Each non-static, non-transient field becomes a
 * column with no declared type. Unlike afinal, which uses its @Table, @Id and @Transient
 * annotations to choose names, the key and the fields to skip, this stub never reads those
 * annotations.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for afinal's FinalDb (the library is not served anywhere reachable): keeps objects in
 * Android SQLite, one table per class, one column per field. A field named id or _id of type int
 * is the table's own key, numbered by the database as rows are saved.
 */
public class FinalDb {
    private static final Map<String, FinalDb> OPEN = new HashMap<String, FinalDb>();
    private final SQLiteDatabase db;

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /** The app's database afinal.db, opened once. */
    public static synchronized FinalDb create(Context context) {
        String path = context.getDatabasePath("afinal.db").getPath();
        if (!OPEN.containsKey(path)) {
            OPEN.put(path, new FinalDb(context.getApplicationContext().openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null)));
        }
        return OPEN.get(path);
    }

    public synchronized void save(Object entity) {
        Class<?> type = entity.getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(type)) {
                if (!isId(f)) {
                    Object value = f.get(entity);
                    values.put(f.getName(), value == null ? null : value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insert(table(type), null, values);
    }

    public synchronized <T> List<T> findAll(Class<T> type) {
        List<T> list = new ArrayList<T>();
        Cursor c = db.query(table(type), null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                T item = type.newInstance();
                for (Field f : fields(type)) {
                    int i = c.getColumnIndex(f.getName());
                    Class<?> t = f.getType();
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    } else if (t == int.class || t == Integer.class) {
                        f.set(item, c.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(item, c.getLong(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(item, c.getInt(i) != 0);
                    } else if (t == double.class || t == Double.class) {
                        f.set(item, c.getDouble(i));
                    } else if (t == float.class || t == Float.class) {
                        f.set(item, c.getFloat(i));
                    } else {
                        f.set(item, c.getString(i));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    /** The class's table, made on first use. */
    private String table(Class<?> type) {
        String name = type.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
        String sep = "";
        for (Field f : fields(type)) {
            sql.append(sep).append(f.getName()).append(isId(f) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : "");
            sep = ", ";
        }
        db.execSQL(sql.append(")").toString());
        return name;
    }

    private static boolean isId(Field f) {
        return (f.getName().equals("id") || f.getName().equals("_id")) && (f.getType() == int.class || f.getType() == Integer.class);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }
}
