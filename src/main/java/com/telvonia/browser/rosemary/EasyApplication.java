package com.telvonia.browser.rosemary;

import lib.arch.core.executor.ArchExecutors;
import lib.persistence.AutoClosingOpenHelper;
import lib.persistence.BaseDatabase;
import lib.persistence.CopyingOpenHelper;
import lib.persistence.DatabaseConfig;
import lib.persistence.migration.SchemaMigration;
import lib.sqlite.db.framework.FrameworkHelperFactory;

import common.ui.base.core.prefs.PreferenceUtils;

import app.resources.Keys;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telvonia.browser.rosemary.entity.dao.AppDatabase;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public class EasyApplication extends Application {

    public AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharedPreferences = PreferenceUtils.getPreferences(this);
        if (sharedPreferences != null) {
            boolean checked = sharedPreferences.contains(Keys.decode(""));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(Keys.decode(""), !checked).apply();
        }
        Context applicationContext = getApplicationContext();
        String string = Keys.decode("");
        {
            if (string.trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or" + " empty name."
                        + " If you are trying to create an in memory" + " database, use Room"
                        + ".inMemoryDatabaseBuilder");
            }
            BaseDatabase.MigrationRegistry migrationRegistry = new BaseDatabase.MigrationRegistry();
            BaseDatabase.JournalMode journalMode = BaseDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            if (applicationContext == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            Executor executor = ArchExecutors.ioExecutor;
            FrameworkHelperFactory openHelperFactory = new FrameworkHelperFactory();
            // If the journal mode is configured to write-ahead logging and we are running on a low
            // end devices, we change the journal mode to the recommended truncate journal, this is
            // done to reduce disk usage as well as improve performance on low end device.
            if (journalMode == BaseDatabase.JournalMode.WRITE_AHEAD_LOGGING) {
                ActivityManager activityManager =
                        (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager == null || activityManager.isLowRamDevice()) {
                    journalMode = BaseDatabase.JournalMode.TRUNCATE;
                }
            }
            DatabaseConfig configuration = new DatabaseConfig(applicationContext, string, openHelperFactory,
                    migrationRegistry, null, false, journalMode, executor, executor,
                    false, true, false, null, null, null, null, null, null);
            String fullPackage = AppDatabase.class.getPackage().getName();
            String name = AppDatabase.class.getCanonicalName();
            String postPackageName = fullPackage.isEmpty()
                    ? name
                    : (name.substring(fullPackage.length() + 1));
            String implName = postPackageName.replace('.', '_') + "_Impl";
            try {
                String fullClassName = fullPackage.isEmpty()
                        ? implName
                        : (fullPackage + "." + implName);
                @SuppressWarnings("unchecked")
                Class<AppDatabase> implClass = (Class<AppDatabase>) Class.forName(fullClassName, true,
                        AppDatabase.class.getClassLoader());
                AppDatabase db = implClass.newInstance();
                db.openHelper = db.createOpenHelper(configuration);

                // Match every required auto migration spec with one supplied in the configuration
                Set requiredSpecs = db.getRequiredAutoMigrationSpecs();
                BitSet usedSpecs = new BitSet();
                for (Object required : requiredSpecs) {
                    Class specClass = (Class) required;
                    int foundIndex = -1;
                    for (int i = configuration.autoMigrationSpecs.size() - 1; i >= 0; i--) {
                        if (specClass.isAssignableFrom(configuration.autoMigrationSpecs.get(i).getClass())) {
                            usedSpecs.set(i);
                            foundIndex = i;
                            break;
                        }
                    }
                    if (foundIndex < 0) {
                        throw new IllegalArgumentException("A required auto migration spec ("
                                + specClass.getCanonicalName() + ") is missing in the database configuration.");
                    }
                    db.autoMigrationSpecs.put(specClass, configuration.autoMigrationSpecs.get(foundIndex));
                }
                for (int i = configuration.autoMigrationSpecs.size() - 1; i >= 0; i--) {
                    if (!usedSpecs.get(i)) {
                        throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                    }
                }

                // Auto migrations are registered under version 0 unless one is already there
                for (SchemaMigration autoMigration : db.getAutoMigrations(db.autoMigrationSpecs)) {
                    Map<Integer, TreeMap<Integer, SchemaMigration>> registered =
                            Collections.unmodifiableMap(configuration.migrationRegistry.migrations);
                    Objects.requireNonNull(autoMigration);
                    if (!registered.containsKey(0)) {
                        BaseDatabase.MigrationRegistry registry = configuration.migrationRegistry;
                        Integer version = 0;
                        TreeMap<Integer, SchemaMigration> targets = registry.migrations.get(version);
                        if (targets == null) {
                            targets = new TreeMap<>();
                            registry.migrations.put(version, targets);
                        }
                        SchemaMigration existing = targets.get(version);
                        if (existing != null) {
                            Log.w("ROOM", "Overriding migration " + existing + " with " + autoMigration);
                        }
                        targets.put(version, autoMigration);
                    }
                }

                CopyingOpenHelper copyingHelper = db.unwrapOpenHelper(CopyingOpenHelper.class, db.openHelper);
                if (copyingHelper != null) {
                    copyingHelper.configuration = configuration;
                }
                if (db.unwrapOpenHelper(AutoClosingOpenHelper.class, db.openHelper) != null) {
                    Objects.requireNonNull(db.invalidationTracker);
                    // Reaching this point always fails with a NullPointerException
                    throw null;
                }
                boolean wal = configuration.journalMode == BaseDatabase.JournalMode.WRITE_AHEAD_LOGGING;
                db.openHelper.setWriteAheadLoggingEnabled(wal);
                db.callbacks = null;
                db.queryExecutor = configuration.queryExecutor;
                new ArrayDeque<>();
                db.allowMainThreadQueries = false;

                // Match every required type converter with one supplied in the configuration
                Map requiredConverters = db.getRequiredTypeConverters();
                BitSet usedConverters = new BitSet();
                for (Object item : requiredConverters.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    Class daoClass = (Class) entry.getKey();
                    for (Object converterItem : (List) entry.getValue()) {
                        Class converterClass = (Class) converterItem;
                        int foundIndex = -1;
                        for (int i = configuration.typeConverters.size() - 1; i >= 0; i--) {
                            if (converterClass.isAssignableFrom(configuration.typeConverters.get(i).getClass())) {
                                usedConverters.set(i);
                                foundIndex = i;
                                break;
                            }
                        }
                        if (foundIndex < 0) {
                            throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
                                    + daoClass.getCanonicalName() + " is missing in the database configuration.");
                        }
                        db.typeConverters.put(converterClass, configuration.typeConverters.get(foundIndex));
                    }
                }
                for (int i = configuration.typeConverters.size() - 1; i >= 0; i--) {
                    if (!usedConverters.get(i)) {
                        Object converter = configuration.typeConverters.get(i);
                        throw new IllegalArgumentException("Unexpected type converter " + converter
                                + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                    }
                }
                database = db;
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("cannot find implementation for "
                        + AppDatabase.class.getCanonicalName() + ". " + implName
                        + " does not exist");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access the constructor"
                        + AppDatabase.class.getCanonicalName());
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to create an instance of "
                        + AppDatabase.class.getCanonicalName());
            }
        }
    }
}
