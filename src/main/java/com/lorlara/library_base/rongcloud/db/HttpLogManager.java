/*
 * Writes and reads HTTP log rows through the HttpLogDao of the session held by RongDbManager. Each
 * method first calls getDao and does nothing, or returns an empty list, when that yields null.
 * RongDbManager.init must run before the first getInstance here, because the constructor reads
 * RongDbManager.getInstance() only once.
 */
package com.lorlara.library_base.rongcloud.db;

import com.lorlara.library_base.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HttpLogManager {
    private static HttpLogManager instance;
    public static HttpLogManager getInstance() {
        if (instance == null) {
            synchronized (HttpLogManager.class) {
                if (instance == null) {
                    instance = new HttpLogManager();
                }
            }
        }
        return instance;
    }

    private RongDbManager dbManager;

    public HttpLogManager() {
        dbManager = RongDbManager.getInstance();
    }

    public void saveAll(List<HttpLog> list) {
        // Null or empty lists and a missing DAO return at once; each row is inserted with its own
        // insert call.
        if( getDao() == null || list == null || list.size() == 0 ) return;
        for (int i = 0; i < list.size(); i++)
        {
            getDao().insert(list.get(i));
        }
    }

    public HttpLogDao getDao() {
        return dbManager != null && dbManager.getDaoSession() != null ? dbManager.getDaoSession().getHttpLogDao() : null;
    }

    public List<HttpLog> loadAll() {
        List<HttpLog> list = new ArrayList<>();
        if( getDao() == null ) return list;
        if (getDao() != null) {
            org.greenrobot.greendao.query.QueryBuilder<HttpLog> qb = getDao().queryBuilder();
            // At most five rows come back, and no order is set, so which five depends on the
            // database.
            qb.limit(5);
            list = qb.list();
        }
        return list;
    }
    public void addLog(String  url, String request, String response){
         if( getDao() == null ) return;
        HttpLog temp =  new HttpLog();
                temp.setUrl(url);
                temp.setRequest(request);
                temp.setResponse(response);
                temp.setTimestamp(TimeUtils.currentTimeSeconds());
        getDao().insert(temp);
    }
}
