/*
 * Plain holder for one cached question-and-answer row; CommonProAndAnswModelDao reads and writes
 * it through the getters and setters.
 */
package com.seltenor.greenrobot.model;

/**
 * 常见问题的本地缓存（一问一答），Key_id 为服务器上的问题 Id。
 */
public class CommonProAndAnswModel {

    /**
     * Null until the entity is inserted; the DAO then sets it to the SQLite row id.
     */
    private Long id;
    private String Key_id;
    private String Problem;
    private String Answer;

    /**
     * Used by the DAO's readEntity, which creates an empty object and then fills each field by
     * setter.
     */
    public CommonProAndAnswModel() {
    }

    /**
     * Takes the fields in the table's column order: id, Key_id, Problem, Answer.
     */
    public CommonProAndAnswModel(Long id, String Key_id, String Problem, String Answer) {
        this.id = id;
        this.Key_id = Key_id;
        this.Problem = Problem;
        this.Answer = Answer;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey_id() {
        return Key_id;
    }

    public void setKey_id(String Key_id) {
        this.Key_id = Key_id;
    }

    public String getProblem() {
        return Problem;
    }

    public void setProblem(String Problem) {
        this.Problem = Problem;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

}
