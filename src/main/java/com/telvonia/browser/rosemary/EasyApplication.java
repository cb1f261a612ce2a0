/*
 * At process start, flips a boolean preference and then builds the Room database by hand, keeping
 * it in a public field for the rest of the app. The build follows Room's builder steps in order:
 * check the name and context, choose a journal mode, assemble a DatabaseConfiguration, then load
 * the generated implementation class by reflection and initialise it. If that class cannot be
 * found or created, startup aborts with a RuntimeException.
 */
package com.telvonia.browser.rosemary;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import common.ui.base.core.prefs.PreferenceUtils;

import app.resources.Keys;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.telvonia.browser.rosemary.entity.dao.AppDatabase;

import java.util.concurrent.Executor;

public class EasyApplication extends Application {

    /**
     * Stays null until onCreate completes, and is assigned only after init has run on the new
     * instance.
     */
    public AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharedPreferences = PreferenceUtils.getPreferences(this);
        // Stores the negation of whether the decoded key already existed: true when it was absent,
        // false when it was present. apply() saves asynchronously, so the write may still be
        // pending when the database build starts.
        if (sharedPreferences != null) {
            boolean checked = sharedPreferences.contains(Keys.decode(""));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(Keys.decode(""), !checked).apply();
        }
        Context applicationContext = getApplicationContext();
        String databaseName = "rosemary.db";
        {
            // Rejects blank names, including names made only of whitespace.
            if (databaseName.trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or" + " empty name."
                        + " If you are trying to create an in memory" + " database, use Room"
                        + ".inMemoryDatabaseBuilder");
            }
            RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
            RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            if (applicationContext == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            Executor executor = ArchTaskExecutor.getIOThreadExecutor();
            FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
            // If the journal mode is configured to write-ahead logging and we are running on a low
            // end devices, we change the journal mode to the recommended truncate journal, this is
            // done to reduce disk usage as well as improve performance on low end device.
            if (journalMode == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING) {
                ActivityManager activityManager =
                        (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
                // A missing ActivityManager is handled like a low-RAM device, so it also falls
                // back to TRUNCATE.
                if (activityManager == null || activityManager.isLowRamDevice()) {
                    journalMode = RoomDatabase.JournalMode.TRUNCATE;
                }
            }
            // The same IO executor is passed for both executor arguments.
            DatabaseConfiguration configuration = new DatabaseConfiguration(applicationContext, databaseName, openHelperFactory,
                    migrationContainer, null, false, journalMode, executor, executor,
                    false, true, false, null, null, null, null, null, null);
            // Derives the generated class name as Room does: drop the package, turn nested-class
            // dots into underscores, and append _Impl. For example,
            // com.telvonia.browser.rosemary.entity.dao.AppDatabase gives AppDatabase_Impl in the
            // same package, and a nested Outer.Db would give Outer_Db_Impl.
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
                // Loads and initialises the class through AppDatabase's own class loader. init
                // must run before the instance is stored in the field.
                @SuppressWarnings("unchecked")
                Class<AppDatabase> implClass = (Class<AppDatabase>) Class.forName(fullClassName, true,
                        AppDatabase.class.getClassLoader());
                AppDatabase db = implClass.newInstance();
                db.init(configuration);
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
