/*
 * Builds one session from a shared map of DAO configs: for each of the two entity tables it copies
 * the config, gives the copy an identity scope of the requested type, builds the DAO on that copy
 * and registers it under its entity class. The session owns these copies, so clear() empties only
 * this session's cached entities.
 */
package com.seltenor.greenrobot.dao;

import android.database.sqlite.SQLiteDatabase;

import com.seltenor.greenrobot.model.CommonProAndAnswModel;
import com.seltenor.greenrobot.model.seltenorCircleModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding all DAOs and their identity scopes.
*/ 
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig seltenorCircleModelDaoConfig;
    private final DaoConfig commonProAndAnswModelDaoConfig;

    private final seltenorCircleModelDao seltenorCircleModelDao;
    private final CommonProAndAnswModelDao commonProAndAnswModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initializing the identity scope changes this session's copy, not the
        // config in the shared map that other sessions also read.
        seltenorCircleModelDaoConfig = daoConfigMap.get(seltenorCircleModelDao.class).clone();
        seltenorCircleModelDaoConfig.initIdentityScope(type);

        commonProAndAnswModelDaoConfig = daoConfigMap.get(CommonProAndAnswModelDao.class).clone();
        commonProAndAnswModelDaoConfig.initIdentityScope(type);

        // The DAOs are built only after both configs have their identity scopes, because each DAO
        // takes its scope from the config it is given.
        seltenorCircleModelDao = new seltenorCircleModelDao(seltenorCircleModelDaoConfig, this);
        commonProAndAnswModelDao = new CommonProAndAnswModelDao(commonProAndAnswModelDaoConfig, this);

        // Registering under the entity class lets the base session's generic entity methods find
        // the right DAO.
        registerDao(seltenorCircleModel.class, seltenorCircleModelDao);
        registerDao(CommonProAndAnswModel.class, commonProAndAnswModelDao);
    }
    
    public void clear() {
        seltenorCircleModelDaoConfig.getIdentityScope().clear();
        commonProAndAnswModelDaoConfig.getIdentityScope().clear();
    }

    public seltenorCircleModelDao getSeltenorCircleModelDao() {
        return seltenorCircleModelDao;
    }

    public CommonProAndAnswModelDao getCommonProAndAnswModelDao() {
        return commonProAndAnswModelDao;
    }

}
