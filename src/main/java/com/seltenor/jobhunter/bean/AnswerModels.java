/*
 * Serializable string record with audit fields, a title, content, a platform type, a recruit info
 * id and a question name. It also holds a list of AnswerModel entries and a boolean flag.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerModels implements Serializable{
	/**
	 * Fixed so the serialized form keeps the same id while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String QuestionName;
	private String Id;
	/**
	 * IsDeleted is a string, not a boolean, so callers must compare its text.
	 */
	private String IsDeleted;
	private String CreatedBy;
	/**
	 * CreatedOn and UpdatedOn are kept as strings, so no date parsing or format check happens in
	 * this class.
	 */
	private String CreatedOn;
	private String UpdatedBy;
	private String UpdatedOn;
	private String Title;
	private String EContent;
	private String PlatformType;
	private String RecruitInfoId;
	/**
	 * Java serialization of this object also writes this list, so it succeeds only if the list and
	 * its elements are serializable.
	 */
	private List<AnswerModel> AnswerModels;
	/**
	 * The only primitive field. It starts false and is not derived from any other field here.
	 */
	private boolean flag;
	
	public String getRecruitInfoId() {
		return RecruitInfoId;
	}
	public void setRecruitInfoId(String recruitInfoId) {
		RecruitInfoId = recruitInfoId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getEContent() {
		return EContent;
	}
	public void setEContent(String eContent) {
		EContent = eContent;
	}
	public String getQuestionName() {
		return QuestionName;
	}
	public void setQuestionName(String questionName) {
		QuestionName = questionName;
	}
	public String getPlatformType() {
		return PlatformType;
	}
	public void setPlatformType(String platformType) {
		PlatformType = platformType;
	}
	
	public List<AnswerModel> getAnswerModels() {
		return AnswerModels;
	}
	public void setAnswerModels(List<AnswerModel> answerModels) {
		AnswerModels = answerModels;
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
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	
	
}
