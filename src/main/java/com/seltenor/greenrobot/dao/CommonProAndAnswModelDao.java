/*
 * Maps CommonProAndAnswModel objects to a four-column SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the table, and bindValues writes an entity into an insert or
 * update statement. readKey and readEntity rebuild an entity from a cursor, starting at a given
 * column offset. The column order in Properties, the CREATE statement, the 1-based bind indexes
 * and the read offsets must stay in step; changing one alone shifts values into the wrong fields.
 */
package com.seltenor.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.seltenor.greenrobot.model.CommonProAndAnswModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table COMMON_PRO_AND_ANSW_MODEL. Columns are in the order id, Key_id, Problem, Answer
 * (CommonProAnswModelDaoImpl.queryLike reads them by position).
 */
public class CommonProAndAnswModelDao extends AbstractDao<CommonProAndAnswModel, Long> {

    public static final String TABLENAME = "COMMON_PRO_AND_ANSW_MODEL";

    /** Properties of entity CommonProAndAnswModel; also used by DaoConfig to build the statements. */
    public static class Properties {
        /**
         * Marked as the primary key on _id, an INTEGER PRIMARY KEY column, so SQLite fills it with
         * the row id when it is left unbound.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key_id = new Property(1, String.class, "Key_id", false, "KEY_ID");
        public final static Property Problem = new Property(2, String.class, "Problem", false, "PROBLEM");
        public final static Property Answer = new Property(3, String.class, "Answer", false, "ANSWER");
    }

    public CommonProAndAnswModelDao(DaoConfig config) {
        super(config);
    }

    public CommonProAndAnswModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the call succeeds against a database that already has the table
        // instead of throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" //
                + "'_id' INTEGER PRIMARY KEY ," // 0: id
                + "'KEY_ID' TEXT," // 1: Key_id
                + "'PROBLEM' TEXT," // 2: Problem
                + "'ANSWER' TEXT);"); // 3: Answer
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CommonProAndAnswModel entity) {
        // The statement is reused across entities, so clearing stops a field that is null now from
        // keeping the previous entity's value; unbound parameters are NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Statement indexes are 1-based, so column 0 binds at 1 and Answer (column 3) at 4. A
            // null id on a new entity stays unbound and SQLite assigns it.
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getKey_id());
        bindString(stmt, 3, entity.getProblem());
        bindString(stmt, 4, entity.getAnswer());
    }

    /**
     * Null strings are skipped so they stay NULL after clearBindings, since
     * SQLiteStatement.bindString rejects null.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns start in the row, not necessarily
        // column 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CommonProAndAnswModel readEntity(Cursor cursor, int offset) {
        CommonProAndAnswModel entity = new CommonProAndAnswModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommonProAndAnswModel entity, int offset) {
        // Each column is null-checked so SQL NULL stays null instead of becoming 0 or an empty
        // string.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setKey_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProblem(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(CommonProAndAnswModel entity, long rowId) {
        // The new row id becomes the entity's id, so later update or delete calls on the same
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonProAndAnswModel entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
