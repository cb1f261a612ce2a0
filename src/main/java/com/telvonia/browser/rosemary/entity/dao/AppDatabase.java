/*
 * Declares the database type whose only accessor hands out the navigation DAO.
 */
package com.telvonia.browser.rosemary.entity.dao;

import androidx.room.RoomDatabase;

import app.addressbar.data.NavigationDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract NavigationDao getNavigationDao();
}
