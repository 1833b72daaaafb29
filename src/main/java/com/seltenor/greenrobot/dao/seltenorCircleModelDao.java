/*
 * Persists seltenorCircleModel objects in a twenty-column SQLite table through greenDAO's
 * AbstractDao, storing every field except the id as TEXT. bindValues copies an entity into a
 * reused prepared statement, and readKey and readEntity rebuild one from a cursor at a column
 * offset. attachEntity gives each entity passed to it this DAO's session. Properties, the CREATE
 * statement, the bind indexes and the read offsets list the fields in the same order, so a field
 * added or moved must change in all four places.
 */
package com.seltenor.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.seltenor.greenrobot.model.seltenorCircleModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SELTENOR_CIRCLE_MODEL (本地缓存的圈子动态). Column i+1 holds the i-th text field of
 * seltenorCircleModel, column 0 the id.
 */
public class seltenorCircleModelDao extends AbstractDao<seltenorCircleModel, Long> {

    public static final String TABLENAME = "SELTENOR_CIRCLE_MODEL";

    /** Properties of entity seltenorCircleModel; also used by DaoConfig to build the statements. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key _id; ordinals 1 to 19 are the text columns in CREATE order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Depiction = new Property(1, String.class, "Depiction", false, "DEPICTION");
        /**
         * AgreeCount is stored as TEXT, so SQL ordering on it compares strings: "10" sorts before
         * "9".
         */
        public final static Property AgreeCount = new Property(2, String.class, "AgreeCount", false, "AGREE_COUNT");
        public final static Property CreateName = new Property(3, String.class, "CreateName", false, "CREATE_NAME");
        public final static Property Sex = new Property(4, String.class, "Sex", false, "SEX");
        public final static Property IsAgree = new Property(5, String.class, "IsAgree", false, "IS_AGREE");
        public final static Property ImageModels = new Property(6, String.class, "ImageModels", false, "IMAGE_MODELS");
        public final static Property ReplyModels = new Property(7, String.class, "ReplyModels", false, "REPLY_MODELS");
        public final static Property AgreeModels = new Property(8, String.class, "AgreeModels", false, "AGREE_MODELS");
        public final static Property IsManager = new Property(9, String.class, "IsManager", false, "IS_MANAGER");
        public final static Property Key_Id = new Property(10, String.class, "Key_Id", false, "KEY_ID");
        public final static Property IsDeleted = new Property(11, String.class, "IsDeleted", false, "IS_DELETED");
        public final static Property CreatedBy = new Property(12, String.class, "CreatedBy", false, "CREATED_BY");
        /**
         * The date columns are TEXT as well, so ordering by them follows string comparison of
         * whatever format the values have.
         */
        public final static Property CreatedOn = new Property(13, String.class, "CreatedOn", false, "CREATED_ON");
        public final static Property UpdatedBy = new Property(14, String.class, "UpdatedBy", false, "UPDATED_BY");
        public final static Property UpdatedOn = new Property(15, String.class, "UpdatedOn", false, "UPDATED_ON");
        public final static Property DeletedBy = new Property(16, String.class, "DeletedBy", false, "DELETED_BY");
        public final static Property DeletedOn = new Property(17, String.class, "DeletedOn", false, "DELETED_ON");
        public final static Property Timestamp = new Property(18, String.class, "Timestamp", false, "TIMESTAMP");
        public final static Property SysteDateTime = new Property(19, String.class, "SysteDateTime", false, "SYSTE_DATE_TIME");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity hands entities null.
     */
    private DaoSession daoSession;

    public seltenorCircleModelDao(DaoConfig config) {
        super(config);
    }

    public seltenorCircleModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // '_id' INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with no id bound gets the
        // next row id.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" //
                + "'_id' INTEGER PRIMARY KEY ," // 0: id
                + "'DEPICTION' TEXT," // 1: Depiction
                + "'AGREE_COUNT' TEXT," // 2: AgreeCount
                + "'CREATE_NAME' TEXT," // 3: CreateName
                + "'SEX' TEXT," // 4: Sex
                + "'IS_AGREE' TEXT," // 5: IsAgree
                + "'IMAGE_MODELS' TEXT," // 6: ImageModels
                + "'REPLY_MODELS' TEXT," // 7: ReplyModels
                + "'AGREE_MODELS' TEXT," // 8: AgreeModels
                + "'IS_MANAGER' TEXT," // 9: IsManager
                + "'KEY_ID' TEXT," // 10: Key_Id
                + "'IS_DELETED' TEXT," // 11: IsDeleted
                + "'CREATED_BY' TEXT," // 12: CreatedBy
                + "'CREATED_ON' TEXT," // 13: CreatedOn
                + "'UPDATED_BY' TEXT," // 14: UpdatedBy
                + "'UPDATED_ON' TEXT," // 15: UpdatedOn
                + "'DELETED_BY' TEXT," // 16: DeletedBy
                + "'DELETED_ON' TEXT," // 17: DeletedOn
                + "'TIMESTAMP' TEXT," // 18: Timestamp
                + "'SYSTE_DATE_TIME' TEXT);"); // 19: SysteDateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, the statement throws when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, seltenorCircleModel entity) {
        // The statement is reused, so clearing first keeps a now-null field from inheriting the
        // last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Each bind index is the property ordinal plus one: Depiction (ordinal 1) binds at 2,
            // and SysteDateTime (ordinal 19) binds at 20.
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getDepiction());
        bindString(stmt, 3, entity.getAgreeCount());
        bindString(stmt, 4, entity.getCreateName());
        bindString(stmt, 5, entity.getSex());
        bindString(stmt, 6, entity.getIsAgree());
        bindString(stmt, 7, entity.getImageModels());
        bindString(stmt, 8, entity.getReplyModels());
        bindString(stmt, 9, entity.getAgreeModels());
        bindString(stmt, 10, entity.getIsManager());
        bindString(stmt, 11, entity.getKey_Id());
        bindString(stmt, 12, entity.getIsDeleted());
        bindString(stmt, 13, entity.getCreatedBy());
        bindString(stmt, 14, entity.getCreatedOn());
        bindString(stmt, 15, entity.getUpdatedBy());
        bindString(stmt, 16, entity.getUpdatedOn());
        bindString(stmt, 17, entity.getDeletedBy());
        bindString(stmt, 18, entity.getDeletedOn());
        bindString(stmt, 19, entity.getTimestamp());
        bindString(stmt, 20, entity.getSysteDateTime());
    }

    /**
     * Null fields are left unbound so they are stored as NULL, because SQLiteStatement.bindString
     * does not accept null.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Reads one text column and returns null for SQL NULL, so an absent value is not turned into
     * an empty string.
     */
    private static String str(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected void attachEntity(seltenorCircleModel entity) {
        super.attachEntity(entity);
        // Uses the session given at construction, which is null for the one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so a query may place them
        // after other columns.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public seltenorCircleModel readEntity(Cursor cursor, int offset) {
        // The entity is filled by the three-argument readEntity, so both read paths share one
        // column mapping.
        seltenorCircleModel entity = new seltenorCircleModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, seltenorCircleModel entity, int offset) {
        // Column offset+n holds property n: with offset 0, column 19 is SysteDateTime.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDepiction(str(cursor, offset + 1));
        entity.setAgreeCount(str(cursor, offset + 2));
        entity.setCreateName(str(cursor, offset + 3));
        entity.setSex(str(cursor, offset + 4));
        entity.setIsAgree(str(cursor, offset + 5));
        entity.setImageModels(str(cursor, offset + 6));
        entity.setReplyModels(str(cursor, offset + 7));
        entity.setAgreeModels(str(cursor, offset + 8));
        entity.setIsManager(str(cursor, offset + 9));
        entity.setKey_Id(str(cursor, offset + 10));
        entity.setIsDeleted(str(cursor, offset + 11));
        entity.setCreatedBy(str(cursor, offset + 12));
        entity.setCreatedOn(str(cursor, offset + 13));
        entity.setUpdatedBy(str(cursor, offset + 14));
        entity.setUpdatedOn(str(cursor, offset + 15));
        entity.setDeletedBy(str(cursor, offset + 16));
        entity.setDeletedOn(str(cursor, offset + 17));
        entity.setTimestamp(str(cursor, offset + 18));
        entity.setSysteDateTime(str(cursor, offset + 19));
    }

    @Override
    protected Long updateKeyAfterInsert(seltenorCircleModel entity, long rowId) {
        // Writes the SQLite row id back so later updates and deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(seltenorCircleModel entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
