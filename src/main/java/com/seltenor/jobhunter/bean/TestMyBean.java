/*
 * Has public fields only and no accessors; urls is stored by reference, and id defaults to 0.
 */
package com.seltenor.jobhunter.bean;

public class TestMyBean {

	 public String content;
     public String name;
     public String time;
     public String avator;
     public int id;
     public String[] urls;
}
