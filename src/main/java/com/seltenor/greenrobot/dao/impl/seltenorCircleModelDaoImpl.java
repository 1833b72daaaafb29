/*
 * Offers the same helpers as the problem-and-answer wrapper for seltenorCircleModel rows, without
 * text search. These are an equality filter with optional ordering, a full listing, deletion by
 * Key_Id through that filter, bulk and single inserts, and replacement by delete-then-insert. Its
 * DAO comes from a new session opened on the application's DaoMaster when the instance is created.
 */
package com.seltenor.greenrobot.dao.impl;

import com.seltenor.greenrobot.dao.seltenorCircleModelDao;
import com.seltenor.greenrobot.model.seltenorCircleModel;
import com.seltenor.jobhunter.application.Myapplication;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class seltenorCircleModelDaoImpl {

    private seltenorCircleModelDao dao = Myapplication.daoMaster.newSession().getSeltenorCircleModelDao();

    public List<seltenorCircleModel> query(Property[] whereColoums, Object[] whereColoumValues, Property orderby, boolean isDESC) {
        QueryBuilder<seltenorCircleModel> queryBuild = dao.queryBuilder();
        // Column i is matched against value i and all conditions are joined with AND; an empty
        // columns array returns every row.
        for (int i = 0; i < whereColoums.length; i++) {
            queryBuild.where(whereColoums[i].eq(whereColoumValues[i]));
        }
        if (orderby != null) {
            if (isDESC) {
                queryBuild.orderDesc(orderby);
            } else {
                queryBuild.orderAsc(orderby);
            }
        }
        Query<seltenorCircleModel> query = queryBuild.build();
        return query.list();
    }


    public List<seltenorCircleModel> queryAll() {
        QueryBuilder<seltenorCircleModel> queryBuild = dao.queryBuilder();
        Query<seltenorCircleModel> query = queryBuild.build();
        return query.list();
    }


    public void deleteByKeyId(String Key_Id) {
        // Matches on Key_Id and deletes all hits in one transaction.
        List<seltenorCircleModel> list = query(new Property[]{seltenorCircleModelDao.Properties.Key_Id},
                new String[]{Key_Id}, null, false);
        dao.deleteInTx(list);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public void insertAll(List<seltenorCircleModel> list) {
        dao.insertInTx(list);
    }

    public void insertOne(seltenorCircleModel entity) {
        dao.insert(entity);
    }

    public void UpdateOne(String key_id, seltenorCircleModel entity) {
        // The delete runs before the insert, so older rows with key_id do not remain beside the
        // new one.
        deleteByKeyId(key_id);
        insertOne(entity);
    }
}
