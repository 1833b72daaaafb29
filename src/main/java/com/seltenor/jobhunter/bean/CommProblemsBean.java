/*
 * A serializable record of one common question and its answer, plus an id. All three are strings,
 * stored and returned exactly as given.
 */
package com.seltenor.jobhunter.bean;

import java.io.Serializable;

/**
 * 常见问题及答案
 */
public class CommProblemsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Problem;
	private String Answer;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getProblem() {
		return Problem;
	}

	public void setProblem(String problem) {
		Problem = problem;
	}

	public String getAnswer() {
		return Answer;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}
}
