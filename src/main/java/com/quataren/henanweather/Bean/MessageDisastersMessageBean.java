/*
 * Data holder for one expert answer, stored as plain strings: the answer text, the answerer's name
 * and address, and the creation date, each with a getter and setter. userid has only a setter
 * here.
 */
package com.quataren.henanweather.Bean;

/**
 * 一条专家回答（HttpUrl.XmlPurlMessageDisastersMessage），userid 为所答问题的 id
 */
public class MessageDisastersMessageBean {
	String userid;
	String answerContent;
	String username;
	String address;
	String createdate;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
}
