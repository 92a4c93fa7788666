/*
 * Stores one question record as ten String fields with no parsing or checks. Ids, state, the pass
 * flag and the creation date are all text, so any comparison on them is a string comparison.
 */
package com.quataren.henanweather.Bean;

public class QuestionsBean {
	/**
	 * Declared together, so all ten fields are package-private Strings, and code in this package
	 * can set them without the setters.
	 */
	String  visitorid,areaid, questioncontent, questiontypeid, state,issPass,remark,questionid,createdate,questiontitle;

	public QuestionsBean() {
		super();
	}

	/**
	 * With ten String parameters, a swapped argument still compiles. Pass them in the field
	 * declaration order, visitorid first and questiontitle last, as the assignments below map
	 * them.
	 */
	public QuestionsBean(String visitorid, String areaid,
			String questioncontent, String questiontypeid, String state,
			String issPass, String remark, String questionid,
			String createdate, String questiontitle) {
		super();
		this.visitorid = visitorid;
		this.areaid = areaid;
		this.questioncontent = questioncontent;
		this.questiontypeid = questiontypeid;
		this.state = state;
		this.issPass = issPass;
		this.remark = remark;
		this.questionid = questionid;
		this.createdate = createdate;
		this.questiontitle = questiontitle;
	}

	/**
	 * Each accessor reads or writes one field directly and yields null for a field never set.
	 */
	public String getVisitorid() {
		return visitorid;
	}

	public void setVisitorid(String visitorid) {
		this.visitorid = visitorid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getQuestioncontent() {
		return questioncontent;
	}

	public void setQuestioncontent(String questioncontent) {
		this.questioncontent = questioncontent;
	}

	public String getQuestiontypeid() {
		return questiontypeid;
	}

	public void setQuestiontypeid(String questiontypeid) {
		this.questiontypeid = questiontypeid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIssPass() {
		return issPass;
	}

	public void setIssPass(String issPass) {
		this.issPass = issPass;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getQuestionid() {
		return questionid;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getQuestiontitle() {
		return questiontitle;
	}

	public void setQuestiontitle(String questiontitle) {
		this.questiontitle = questiontitle;
	}

	
}
