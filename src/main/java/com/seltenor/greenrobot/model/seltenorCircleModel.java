/*
 * Holds one row of the seltenorCircleModel table as a plain object: a Long id plus nineteen text
 * fields, including counts, flags and dates, all kept as strings. __setDaoSession attaches the
 * entity to a session and caches that session's DAO. delete, update and refresh forward to the
 * cached DAO, and they throw DaoException while the entity is detached. That is the state after
 * any constructor, until __setDaoSession is called with a session.
 */
package com.seltenor.greenrobot.model;

import com.seltenor.greenrobot.dao.DaoSession;
import com.seltenor.greenrobot.dao.seltenorCircleModelDao;

import de.greenrobot.dao.DaoException;

public class seltenorCircleModel {

    /**
     * A boxed Long, so null is possible, for example on objects built with the no-argument
     * constructor.
     */
    private Long id;
    private String Depiction;
    /**
     * Counts and flags such as AgreeCount and IsAgree are stored as text; any numeric or yes/no
     * meaning is left to the code that reads them.
     */
    private String AgreeCount;
    private String CreateName;
    private String Sex;
    private String IsAgree;
    private String ImageModels;
    private String ReplyModels;
    private String AgreeModels;
    private String IsManager;
    /**
     * Key_Id is the column seltenorCircleModelDaoImpl filters on when it deletes or replaces rows.
     */
    private String Key_Id;
    private String IsDeleted;
    private String CreatedBy;
    private String CreatedOn;
    private String UpdatedBy;
    private String UpdatedOn;
    private String DeletedBy;
    private String DeletedOn;
    private String Timestamp;
    private String SysteDateTime;

    /**
     * transient keeps the session and DAO out of Java serialization; both stay null until
     * __setDaoSession receives a session.
     */
    private transient DaoSession daoSession;
    private transient seltenorCircleModelDao myDao;

    public seltenorCircleModel() {
    }

    /**
     * Sets only the id; every other field stays null.
     */
    public seltenorCircleModel(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order, and since every parameter but id is a String,
     * the compiler cannot catch two swapped values.
     */
    public seltenorCircleModel(Long id, String Depiction, String AgreeCount, String CreateName, String Sex, String IsAgree, String ImageModels, String ReplyModels, String AgreeModels, String IsManager, String Key_Id, String IsDeleted, String CreatedBy, String CreatedOn, String UpdatedBy, String UpdatedOn, String DeletedBy, String DeletedOn, String Timestamp, String SysteDateTime) {
        this.id = id;
        this.Depiction = Depiction;
        this.AgreeCount = AgreeCount;
        this.CreateName = CreateName;
        this.Sex = Sex;
        this.IsAgree = IsAgree;
        this.ImageModels = ImageModels;
        this.ReplyModels = ReplyModels;
        this.AgreeModels = AgreeModels;
        this.IsManager = IsManager;
        this.Key_Id = Key_Id;
        this.IsDeleted = IsDeleted;
        this.CreatedBy = CreatedBy;
        this.CreatedOn = CreatedOn;
        this.UpdatedBy = UpdatedBy;
        this.UpdatedOn = UpdatedOn;
        this.DeletedBy = DeletedBy;
        this.DeletedOn = DeletedOn;
        this.Timestamp = Timestamp;
        this.SysteDateTime = SysteDateTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getSeltenorCircleModelDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDepiction() {
        return Depiction;
    }

    public void setDepiction(String Depiction) {
        this.Depiction = Depiction;
    }

    public String getAgreeCount() {
        return AgreeCount;
    }

    public void setAgreeCount(String AgreeCount) {
        this.AgreeCount = AgreeCount;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String CreateName) {
        this.CreateName = CreateName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getIsAgree() {
        return IsAgree;
    }

    public void setIsAgree(String IsAgree) {
        this.IsAgree = IsAgree;
    }

    public String getImageModels() {
        return ImageModels;
    }

    public void setImageModels(String ImageModels) {
        this.ImageModels = ImageModels;
    }

    public String getReplyModels() {
        return ReplyModels;
    }

    public void setReplyModels(String ReplyModels) {
        this.ReplyModels = ReplyModels;
    }

    public String getAgreeModels() {
        return AgreeModels;
    }

    public void setAgreeModels(String AgreeModels) {
        this.AgreeModels = AgreeModels;
    }

    public String getIsManager() {
        return IsManager;
    }

    public void setIsManager(String IsManager) {
        this.IsManager = IsManager;
    }

    public String getKey_Id() {
        return Key_Id;
    }

    public void setKey_Id(String Key_Id) {
        this.Key_Id = Key_Id;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    public void setUpdatedOn(String UpdatedOn) {
        this.UpdatedOn = UpdatedOn;
    }

    public String getDeletedBy() {
        return DeletedBy;
    }

    public void setDeletedBy(String DeletedBy) {
        this.DeletedBy = DeletedBy;
    }

    public String getDeletedOn() {
        return DeletedOn;
    }

    public void setDeletedOn(String DeletedOn) {
        this.DeletedOn = DeletedOn;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public String getSysteDateTime() {
        return SysteDateTime;
    }

    public void setSysteDateTime(String SysteDateTime) {
        this.SysteDateTime = SysteDateTime;
    }

    /** Convenient call for {@link seltenorCircleModelDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The check turns a missing DAO into a clear DaoException instead of a
        // NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link seltenorCircleModelDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes this object's current field values to the stored row with the same key.
        myDao.update(this);
    }

    /** Convenient call for {@link seltenorCircleModelDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the stored row, so any changes not yet saved are
        // lost.
        myDao.refresh(this);
    }

}
