/*
 * Data holder for one help question that can be passed between screens. It is Serializable, so it
 * can travel in an intent extra. Besides the server strings, it keeps two list-only fields:
 * whether the answer box is open and the text typed into it.
 */
package com.quataren.henanweather.Bean;

import java.io.Serializable;

/**
 * 在线求助的一条问题（HttpUrl.XmlPurlMessageDisasters），随 intent 传给问答详情页
 */
public class AgriculturalMeteorologicalDisastersBean implements Serializable {
	/**
	 * A fixed version id lets a serialized copy read back while the field layout stays the same.
	 */
	private static final long serialVersionUID = 1L;
	String group_name;
	String type_id;
	String id;
	String QuestionTitle;
	String QuestionContent;
	String CreateDate;
	/** 列表中是否展开回答框 */
	boolean answering;
	/**
	 * Draft answer text for this row, kept in the bean next to answering rather than in the row
	 * view.
	 */
	String inputContent;

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestionTitle() {
		return QuestionTitle;
	}

	public void setQuestionTitle(String questionTitle) {
		QuestionTitle = questionTitle;
	}

	public String getQuestionContent() {
		return QuestionContent;
	}

	public void setQuestionContent(String questionContent) {
		QuestionContent = questionContent;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public boolean isAnswering() {
		return answering;
	}

	public void setAnswering(boolean answering) {
		this.answering = answering;
	}

	public void setInputContent(String inputContent) {
		this.inputContent = inputContent;
	}
}
