package com.telvonia.browser.rosemary.entity.dao;

import OooO0O0.OooOOOo.OooOOOO;

import app.addressbar.data.NavigationDao;

public abstract class AppDatabase extends OooOOOO {
    public abstract NavigationDao getHelper();
}
