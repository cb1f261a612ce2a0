package com.telvonia.browser.rosemary.entity.dao;

import OooO0O0.OooOOOo.OooO0o_2;
import OooO0O0.OooOOOo.OooOOO;
import OooO0O0.OooOOOo.OooOo00;
import OooO0O0.OooOOo.OooO00o.OooO;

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
    public volatile NavigationDao helper;

    @Override
    public OooO OooO0Oo(OooO0o_2 DatabaseConfiguration) {
        final OooOo00 _openCallback = new OooOo00(DatabaseConfiguration, new OooOo00.OooO00o(1) {
            @Override
            public void OooO00o(OooO0O0.OooOOo.OooO00o.OooO0o_2 db) {
                db.OooO0o(Keys.decode(""));
                db.OooO0o(Keys.decode(""));
                db.OooO0o(Keys.decode(""));
                db.OooO0o(Keys.decode(""));
            }

            @Override
            public OooOo00.OooO0O0_2 OooO0O0(OooO0O0.OooOOo.OooO00o.OooO0o_2 db) {
                final HashMap<String, OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o> _columnsrecord_marker = new HashMap<String, OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o>(4);
                _columnsrecord_marker.put(Keys.decode(""), new OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o(Keys.decode(""), Keys.decode(""), false, 1, null, 1));
                _columnsrecord_marker.put(Keys.decode(""), new OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o(Keys.decode(""), Keys.decode(""), false, 0, null, 1));
                _columnsrecord_marker.put(Keys.decode(""), new OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o(Keys.decode(""), Keys.decode(""), false, 0, null, 1));
                _columnsrecord_marker.put(Keys.decode(""), new OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o(Keys.decode(""), Keys.decode(""), true, 0, null, 1));
                final HashSet<OooO0O0.OooOOOo.Oooo00o.OooO.OooO0O0_2> _foreignKeysrecord_marker = new HashSet<OooO0O0.OooOOOo.Oooo00o.OooO.OooO0O0_2>(0);
                final HashSet<OooO0O0.OooOOOo.Oooo00o.OooO.OooO0o_2> _indicesrecord_marker = new HashSet<OooO0O0.OooOOOo.Oooo00o.OooO.OooO0o_2>(0);
                final OooO0O0.OooOOOo.Oooo00o.OooO _inforecord_marker = new OooO0O0.OooOOOo.Oooo00o.OooO(Keys.decode(""), _columnsrecord_marker, _foreignKeysrecord_marker, _indicesrecord_marker);
                final OooO0O0.OooOOOo.Oooo00o.OooO _existingrecord_marker = OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o(db, Keys.decode(""));
                if (!_inforecord_marker.equals(_existingrecord_marker)) {
                    return new OooOo00.OooO0O0_2(false, Keys.decode("") + _inforecord_marker + Keys.decode("") + _existingrecord_marker);
                }
                final HashMap<String, OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o> _columnsnavigation = new HashMap<String, OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o>(4);
                _columnsnavigation.put(Keys.decode(""), new OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o(Keys.decode(""), Keys.decode(""), false, 1, null, 1));
                _columnsnavigation.put(Keys.decode(""), new OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o(Keys.decode(""), Keys.decode(""), false, 0, null, 1));
                _columnsnavigation.put(Keys.decode(""), new OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o(Keys.decode(""), Keys.decode(""), false, 0, null, 1));
                _columnsnavigation.put(Keys.decode(""), new OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o(Keys.decode(""), Keys.decode(""), false, 0, null, 1));
                final HashSet<OooO0O0.OooOOOo.Oooo00o.OooO.OooO0O0_2> _foreignKeysnavigation = new HashSet<OooO0O0.OooOOOo.Oooo00o.OooO.OooO0O0_2>(0);
                final HashSet<OooO0O0.OooOOOo.Oooo00o.OooO.OooO0o_2> _indicesnavigation = new HashSet<OooO0O0.OooOOOo.Oooo00o.OooO.OooO0o_2>(0);
                final OooO0O0.OooOOOo.Oooo00o.OooO _infonavigation = new OooO0O0.OooOOOo.Oooo00o.OooO(Keys.decode(""), _columnsnavigation, _foreignKeysnavigation, _indicesnavigation);
                final OooO0O0.OooOOOo.Oooo00o.OooO _existingnavigation = OooO0O0.OooOOOo.Oooo00o.OooO.OooO00o(db, Keys.decode(""));
                if (!_infonavigation.equals(_existingnavigation)) {
                    return new OooOo00.OooO0O0_2(false, Keys.decode("") + _infonavigation + Keys.decode("") + _existingnavigation);
                }
                return new OooOo00.OooO0O0_2(true, null);
            }
        }, Keys.decode(""), Keys.decode(""));
        final Context context = DatabaseConfiguration.OooO0O0;
        final String name = DatabaseConfiguration.OooO0OO;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory is expected to be the framework implementation
        final OooO0O0.OooOOo.OooO00o.OooOOO.OooO0OO_2 factory = (OooO0O0.OooOOo.OooO00o.OooOOO.OooO0OO_2) DatabaseConfiguration.OooO00o;
        return new OooO0O0.OooOOo.OooO00o.OooOOO.OooO0O0_2(context, name, _openCallback, false);
    }

    @Override
    public OooOOO OooO0OO() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new OooOOO(this, _shadowTablesMap, _viewTables, Keys.decode(""), Keys.decode(""));
    }

    @Override
    public Set<Class<? extends OooO0O0.OooOOOo.Oooo00O.OooO00o>> OooO0o() {
        final HashSet<Class<? extends OooO0O0.OooOOOo.Oooo00O.OooO00o>> _autoMigrationSpecs = new HashSet<Class<? extends OooO0O0.OooOOOo.Oooo00O.OooO00o>>();
        return _autoMigrationSpecs;
    }

    @Override
    public List<OooO0O0.OooOOOo.Oooo00O.OooO0O0_2> OooO0o0(
            Map<Class<? extends OooO0O0.OooOOOo.Oooo00O.OooO00o>, OooO0O0.OooOOOo.Oooo00O.OooO00o> autoMigrationSpecsMap) {
        return Arrays.asList(new OooO0O0.OooOOOo.Oooo00O.OooO0O0_2[0]);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> OooO0oO() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NavigationDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(RecordMarker.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public NavigationDao getHelper() {
        if (helper != null) {
            return helper;
        } else {
            synchronized (this) {
                if (helper == null) {
                    helper = new NavigationDaoImpl(this);
                }
                return helper;
            }
        }
    }
}
