/*
 * Room-style data access for the `record_marker` table: queryRecent reads one page of records,
 * newest first, and insert writes one record inside a transaction. The constructor stores the
 * database and builds the insertion adapter that insert relies on to bind each record field to the
 * INSERT statement. Both methods assert they are not inside a suspending transaction, and insert
 * also refuses to run on the main thread.
 */
package app.addressbar.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.resources.Keys;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class NavigationDaoImpl implements NavigationDao {
    /**
     * Binds a NavigationRecord to the INSERT OR ABORT statement; it is built once in the
     * constructor and reused by every insert.
     */
    public final EntityInsertionAdapter<NavigationRecord> insertionAdapter;

    public final RoomDatabase database;


    @Override
    public List<NavigationRecord> queryRecent(int page, int pageSize) {
        Keys.decode("");
        // Pages are 1-based: the offset is (page - 1) * pageSize, so page 3 with pageSize 20 skips
        // 40 rows and returns up to 20.
        String _sql = "SELECT * FROM `record_marker` ORDER BY `visitTime` DESC LIMIT (? - 1) * ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, page);
        long _pageSize = pageSize;
        // pageSize is bound twice, once for the offset product and once for the LIMIT count.
        _argIndex = 2;
        _statement.bindLong(_argIndex, _pageSize);
        _argIndex = 3;
        _statement.bindLong(_argIndex, _pageSize);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = database.query(_statement, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTime");
            // The cursor's row count presizes the list, and an empty result gives an empty list
            // rather than null.
            List<NavigationRecord> _result = new ArrayList<NavigationRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                NavigationRecord _item;
                _item = new NavigationRecord();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _item.url = null;
                } else {
                    _item.url = _cursor.getString(_cursorIndexOfUrl);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                // visitTime is a primitive long, so unlike the other columns it has no null
                // branch.
                _item.visitTime = _cursor.getLong(_cursorIndexOfVisitTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a column lookup throws, so the cursor and the pooled statement are
            // always released.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long insert(NavigationRecord record) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        // setTransactionSuccessful must come before endTransaction for the row to commit; if
        // insertAndReturnId throws, endTransaction runs without it and the insert is rolled back.
        database.beginTransaction();
        try {
            long _result = insertionAdapter.insertAndReturnId(record);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    public NavigationDaoImpl(final RoomDatabase __db) {
        database = __db;
        insertionAdapter = new EntityInsertionAdapter<NavigationRecord>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement, which surfaces as an
                // exception from insert.
                return "INSERT OR ABORT INTO `record_marker` (`id`,`url`,`title`,`visitTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NavigationRecord value) {
                // Placeholders 1 to 4 follow the column order in createQuery, and null fields bind
                // SQL NULL.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.url);
                }
                if (value.title == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.title);
                }
                stmt.bindLong(4, value.visitTime);
            }
        };
    }
}
