/*
 * Record for one circle entry. It holds a text, image and reply lists, agreement entries with a
 * separate count, the creator's name and sex, and string audit fields for creation, update and
 * deletion. Every field is plain state with a getter and setter; nothing is checked or derived.
 */
package com.seltenor.jobhunter.bean;

import java.util.List;

public class SeltenorCircleBean {
	private String Id;
	/**
	 * IsDeleted, DeletedBy and DeletedOn are separate strings, and nothing keeps them in step.
	 */
	private String IsDeleted;
	private String CreatedBy;
	private String CreatedOn;
	private String UpdatedBy;
	private String UpdatedOn;
	private String DeletedBy;
	private String DeletedOn;
	private String Depiction;
	/**
	 * The list fields start as null and the getters return whatever was last set, so callers must
	 * handle null as well as empty lists.
	 */
	private List<ImageModel> ImageModels;
	/**
	 * Timestamp and SysteDateTime are both strings and are never parsed here. Callers must convert
	 * them before comparing or ordering entries.
	 */
	private String Timestamp;
	private List<ReplyModel> ReplyModels;
	/**
	 * A string flag, not a boolean, so callers must compare its text.
	 */
	private String IsAgree;
	private List<AgreeModel> AgreeModels;
	/**
	 * Stored independently of AgreeModels and defaults to 0. A count of 5 with a three-entry list
	 * is kept exactly as set.
	 */
	private int AgreeCount;
	private String CreateName;
	private String Sex;
	/**
	 * The accessors keep this exact spelling: getSysteDateTime and setSysteDateTime.
	 */
	private String SysteDateTime;
	
	public String getDepiction() {
		return Depiction;
	}
	public void setDepiction(String depiction) {
		Depiction = depiction;
	}
	public int getAgreeCount() {
		return AgreeCount;
	}
	public void setAgreeCount(int agreeCount) {
		AgreeCount = agreeCount;
	}
	
	public String getCreateName() {
		return CreateName;
	}
	public void setCreateName(String createName) {
		CreateName = createName;
	}
	
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public List<ImageModel> getImageModels() {
		return ImageModels;
	}
	public void setImageModels(List<ImageModel> imageModels) {
		ImageModels = imageModels;
	}
	public List<ReplyModel> getReplyModels() {
		return ReplyModels;
	}
	public void setReplyModels(List<ReplyModel> replyModels) {
		ReplyModels = replyModels;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(String isDeleted) {
		IsDeleted = isDeleted;
	}
	public String getCreatedBy() {
		return CreatedBy;
	}
	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}
	public String getCreatedOn() {
		return CreatedOn;
	}
	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}
	public String getUpdatedBy() {
		return UpdatedBy;
	}
	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}
	public String getUpdatedOn() {
		return UpdatedOn;
	}
	public void setUpdatedOn(String updatedOn) {
		UpdatedOn = updatedOn;
	}
	public String getDeletedBy() {
		return DeletedBy;
	}
	public void setDeletedBy(String deletedBy) {
		DeletedBy = deletedBy;
	}
	public String getDeletedOn() {
		return DeletedOn;
	}
	public void setDeletedOn(String deletedOn) {
		DeletedOn = deletedOn;
	}
	public String getTimestamp() {
		return Timestamp;
	}
	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}
	public String getIsAgree() {
		return IsAgree;
	}
	public void setIsAgree(String isAgree) {
		IsAgree = isAgree;
	}
	public List<AgreeModel> getAgreeModels() {
		return AgreeModels;
	}
	public void setAgreeModels(List<AgreeModel> agreeModels) {
		AgreeModels = agreeModels;
	}
	public String getSysteDateTime() {
		return SysteDateTime;
	}
	public void setSysteDateTime(String systeDateTime) {
		SysteDateTime = systeDateTime;
	}
	
}
