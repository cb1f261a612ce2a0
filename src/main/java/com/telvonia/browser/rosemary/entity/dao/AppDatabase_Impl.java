/*
 * Room database implementation for two tables, record_marker and navigation, at schema version 1.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates or drops both tables and, on
 * each open, stores the database and starts invalidation tracking. It also checks the stored
 * schema against the expected table definitions. clearAllTables empties both tables in one
 * transaction. getNavigationDao lazily creates one NavigationDaoImpl, shared through a volatile
 * field with double-checked locking.
 */
package com.telvonia.browser.rosemary.entity.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.addressbar.data.NavigationDao;
import app.addressbar.data.NavigationDaoImpl;
import app.addressbar.data.RecordMarker;

import app.resources.Keys;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that a DAO assigned inside the synchronized block in getNavigationDao is seen by
     * threads that read it on the unlocked fast path.
     */
    public volatile NavigationDao navigationDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version that RoomOpenHelper checks against
        // the version stored in the database file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The id column is AUTOINCREMENT here, so SQLite never reuses ids of deleted rows;
                // visitTime is the only NOT NULL column in either table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `record_marker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `url` TEXT, `title` TEXT, `visitTime` INTEGER NOT NULL)");
                // This id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may
                // reuse the ids of deleted rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `navigation` (`id` INTEGER, `url` TEXT, `title` TEXT, `icon` TEXT, PRIMARY KEY(`id`))");
                // Creates the master table and inserts the identity hash, which later opens
                // compare to detect schema changes.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(Keys.decode("")));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Neither table has foreign keys, so the drop order does not matter.
                db.execSQL("DROP TABLE IF EXISTS `record_marker`");
                db.execSQL("DROP TABLE IF EXISTS `navigation`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before the tracker is initialised so that the tracker
                // works on this same connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column takes a name, type, not-null flag, primary-key position (1 for the
                // key column, 0 otherwise), default value and origin. The expected TableInfo built
                // from them is compared with the one read from the database.
                final HashMap<String, TableInfo.Column> _columnsrecord_marker = new HashMap<String, TableInfo.Column>(4);
                _columnsrecord_marker.put(Keys.decode(""), new TableInfo.Column(Keys.decode(""), Keys.decode(""), false, 1, null, 1));
                _columnsrecord_marker.put(Keys.decode(""), new TableInfo.Column(Keys.decode(""), Keys.decode(""), false, 0, null, 1));
                _columnsrecord_marker.put(Keys.decode(""), new TableInfo.Column(Keys.decode(""), Keys.decode(""), false, 0, null, 1));
                _columnsrecord_marker.put(Keys.decode(""), new TableInfo.Column(Keys.decode(""), Keys.decode(""), true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysrecord_marker = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesrecord_marker = new HashSet<TableInfo.Index>(0);
                final TableInfo _inforecord_marker = new TableInfo(Keys.decode(""), _columnsrecord_marker, _foreignKeysrecord_marker, _indicesrecord_marker);
                final TableInfo _existingrecord_marker = TableInfo.read(db, Keys.decode(""));
                // TableInfo equality covers the columns, foreign keys and indices. The first
                // mismatch returns a failure that carries both the expected and the found
                // definitions, so navigation is only checked once record_marker matches.
                if (!_inforecord_marker.equals(_existingrecord_marker)) {
                    return new RoomOpenHelper.ValidationResult(false, Keys.decode("") + _inforecord_marker + Keys.decode("") + _existingrecord_marker);
                }
                final HashMap<String, TableInfo.Column> _columnsnavigation = new HashMap<String, TableInfo.Column>(4);
                _columnsnavigation.put(Keys.decode(""), new TableInfo.Column(Keys.decode(""), Keys.decode(""), false, 1, null, 1));
                _columnsnavigation.put(Keys.decode(""), new TableInfo.Column(Keys.decode(""), Keys.decode(""), false, 0, null, 1));
                _columnsnavigation.put(Keys.decode(""), new TableInfo.Column(Keys.decode(""), Keys.decode(""), false, 0, null, 1));
                _columnsnavigation.put(Keys.decode(""), new TableInfo.Column(Keys.decode(""), Keys.decode(""), false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysnavigation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesnavigation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infonavigation = new TableInfo(Keys.decode(""), _columnsnavigation, _foreignKeysnavigation, _indicesnavigation);
                final TableInfo _existingnavigation = TableInfo.read(db, Keys.decode(""));
                if (!_infonavigation.equals(_existingnavigation)) {
                    return new RoomOpenHelper.ValidationResult(false, Keys.decode("") + _infonavigation + Keys.decode("") + _existingnavigation);
                }
                // Reached only when both tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, Keys.decode(""), Keys.decode(""));
        final Context context = configuration.context;
        final String name = configuration.name;
        // The context is checked here, before the factory receives it.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Factory factory = configuration.sqliteOpenHelperFactory;
        // The name may be null; SQLiteOpenHelper-based factories then open an in-memory database.
        return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps stay empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, Keys.decode(""), Keys.decode(""));
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are needed, so an empty set is returned.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecs;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations are supplied.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither type declares any type converters.
        _typeConvertersMap.put(NavigationDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(RecordMarker.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            // Both deletes run in one transaction: if either throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back, so the tables are cleared together or not at
            // all.
            db.execSQL("DELETE FROM `record_marker`");
            db.execSQL("DELETE FROM `navigation`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public NavigationDao getNavigationDao() {
        // Fast path that avoids locking once the DAO exists.
        if (navigationDao != null) {
            return navigationDao;
        } else {
            synchronized (this) {
                // Checked again under the lock, so two threads that both passed the first check
                // still create only one instance.
                if (navigationDao == null) {
                    navigationDao = new NavigationDaoImpl(this);
                }
                return navigationDao;
            }
        }
    }
}
