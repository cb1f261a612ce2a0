package app.addressbar.data;

import OooO0O0.OooOOOo.OooOO0;
import OooO0O0.OooOOOo.OooOOOO;
import OooO0O0.OooOOOo.OooOo;

import app.resources.Keys;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class NavigationDaoImpl implements NavigationDao {
    public final OooOO0<NavigationRecord> recordDao;

    public final OooOOOO database;


    @Override
    public List<NavigationRecord> queryRecent(int page, int pageSize) {
        Keys.decode("");
        String _sql = Keys.decode("");
        // 优先从语句池中取出可复用的语句，没有则新建
        TreeMap<Integer, OooOo> _pool = OooOo.OooOO0o;
        OooOo _statement;
        acquire:
        {
            synchronized (_pool) {
                Map.Entry<Integer, OooOo> _entry = _pool.ceilingEntry(3);
                if (_entry != null) {
                    _pool.remove(_entry.getKey());
                    _statement = _entry.getValue();
                    _statement.OooO0Oo = _sql;
                    _statement.OooOO0O = 3;
                    break acquire;
                }
            }
            _statement = new OooOo(3);
            _statement.OooO0Oo = _sql;
            _statement.OooOO0O = 3;
        }
        int _argIndex = 1;
        _statement.OooO0oo(_argIndex, page);
        long _pageSize = pageSize;
        _argIndex = 2;
        _statement.OooO0oo(_argIndex, _pageSize);
        _argIndex = 3;
        _statement.OooO0oo(_argIndex, _pageSize);
        database.OooO0O0();
        Cursor _cursor = database.OooOO0o(_statement, null);
        try {
            int _cursorIndexOfId = OooO0O0.OooO0oo.OooO0OO.OooO.OooOo(_cursor, Keys.decode(""));
            int _cursorIndexOfUrl = OooO0O0.OooO0oo.OooO0OO.OooO.OooOo(_cursor, Keys.decode(""));
            int _cursorIndexOfTitle = OooO0O0.OooO0oo.OooO0OO.OooO.OooOo(_cursor, Keys.decode(""));
            int _cursorIndexOfVisitTime = OooO0O0.OooO0oo.OooO0OO.OooO.OooOo(_cursor, Keys.decode(""));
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
                _item.visitTime = _cursor.getLong(_cursorIndexOfVisitTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.OooOo0o();
        }
    }

    @Override
    public Long insert(NavigationRecord record) {
        database.OooO0O0();
        database.OooO00o();
        database.OooO();
        try {
            long _result = recordDao.OooO0OO(record);
            database.OooO0OO.OooOOo0().OooO();
            return _result;
        } finally {
            database.OooOO0();
        }
    }

    public NavigationDaoImpl(final OooOOOO __db) {
        database = __db;
        recordDao = new OooOO0<NavigationRecord>(__db) {
        };
    }
}
