/*
 * Wraps the problem-and-answer DAO with helpers to filter, list, delete, insert and search rows.
 * Each instance takes its DAO from a new session opened on the application's DaoMaster. The filter
 * query builds equality conditions and optional ordering. deleteByKeyId reuses that query to find
 * the rows it deletes, and UpdateOne chains that delete with an insert. queryLike skips the query
 * builder and reads the table through a raw cursor.
 */
package com.seltenor.greenrobot.dao.impl;

import android.database.Cursor;

import com.seltenor.greenrobot.dao.CommonProAndAnswModelDao;
import com.seltenor.greenrobot.model.CommonProAndAnswModel;
import com.seltenor.jobhunter.application.Myapplication;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommonProAnswModelDaoImpl {

    private CommonProAndAnswModelDao dao = Myapplication.daoMaster.newSession().getCommonProAndAnswModelDao();

    public List<CommonProAndAnswModel> query(Property[] whereColoums, Object[] whereColoumValues, Property orderby, boolean isDESC) {
        QueryBuilder<CommonProAndAnswModel> queryBuild = dao.queryBuilder();
        // Column i is matched with value i, so the values array needs at least as many entries. An
        // empty columns array adds no condition and returns every row, and repeated where calls
        // are joined with AND.
        for (int i = 0; i < whereColoums.length; i++) {
            queryBuild.where(whereColoums[i].eq(whereColoumValues[i]));
        }
        // With a null orderby, isDESC is ignored and the database decides the row order.
        if (orderby != null) {
            if (isDESC) {
                queryBuild.orderDesc(orderby);
            } else {
                queryBuild.orderAsc(orderby);
            }
        }
        Query<CommonProAndAnswModel> query = queryBuild.build();
        return query.list();
    }


    public List<CommonProAndAnswModel> queryAll() {
        QueryBuilder<CommonProAndAnswModel> queryBuild = dao.queryBuilder();
        Query<CommonProAndAnswModel> query = queryBuild.build();
        return query.list();
    }


    public void deleteByKeyId(String Key_Id) {
        // Deletes every row whose Key_id equals the argument in one transaction; if no row
        // matches, nothing is deleted.
        List<CommonProAndAnswModel> list = query(new Property[]{CommonProAndAnswModelDao.Properties.Key_id},
                new String[]{Key_Id}, null, false);
        dao.deleteInTx(list);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public void insertAll(List<CommonProAndAnswModel> list) {
        dao.insertInTx(list);
    }

    public void insertOne(CommonProAndAnswModel entity) {
        dao.insert(entity);
    }

    public void UpdateOne(String key_id, CommonProAndAnswModel entity) {
        // Rows with key_id are removed first so the inserted entity takes their place; the two
        // steps are separate database calls.
        deleteByKeyId(key_id);
        insertOne(entity);
    }

    public List<CommonProAndAnswModel> queryLike(String inputstr){
        List<CommonProAndAnswModel> list = new ArrayList<>();
        // A null projection selects all columns. The pattern wraps the input in %, so "pay"
        // matches any Problem containing "pay", and any % or _ in the input also act as wildcards.
        Cursor cursor =Myapplication.daoMaster.newSession().getDatabase().query(
                dao.getTablename(), null, "Problem like ?", new String[]{"%" + inputstr + "%"},null,null,null);
        while (cursor.moveToNext()) {
            CommonProAndAnswModel cModel=new CommonProAndAnswModel();
            // Columns are read by position, so this depends on the table order being id, key,
            // problem, answer; the id is read as an int and widened to long.
            long id = cursor.getInt(0);
            String keyId = cursor.getString(1);
            String problem= cursor.getString(2);
            String answer= cursor.getString(3);
            cModel.setId(id);
            cModel.setKey_id(keyId);
            cModel.setProblem(problem);
            cModel.setAnswer(answer);
            list.add(cModel);
        }
        cursor.close();
        return list;
    }
}
