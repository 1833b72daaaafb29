/*
 * The payload of the message-list reply: MessageBean items under result, left null when the reply
 * has no result key.
 */
package com.seltenor.jobhunter.json.data.bean;

import com.seltenor.jobhunter.bean.MessageBean;

import java.util.List;

/**
 * 消息列表 (/Member/GetMessages)
 */
public class MessageDataJsonBean {

	private List<MessageBean> result;

	public List<MessageBean> getResult() {
		return result;
	}

	public void setResult(List<MessageBean> result) {
		this.result = result;
	}
}
