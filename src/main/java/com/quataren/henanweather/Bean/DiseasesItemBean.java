/*
 * Stores one record as eleven text fields, whose meanings the field comments give. Nothing is
 * parsed or checked, and the no-argument constructor leaves every field null for the setters to
 * fill.
 */
package com.quataren.henanweather.Bean;

public class DiseasesItemBean {
	String disastername; // 病虫草害名称
	String byname;// 别名
	String maincrop;// 主要为害作物
	String othercrop;// 其他寄主植物作物
	String distributing;// 发生分布
	String harm;// 危害程度
	String characters;// 危害症状
	String disciplinarian;// 发生规律
	String countermeasure;// 防控防除规律
	/**
	 * Held only as a string; this class does not resolve or check it.
	 */
	String disasterPicture;// 图片病虫草害图
	String remark;// 备注

	public DiseasesItemBean() {
		super();
	}

	/**
	 * Every parameter is a String, so two swapped arguments still compile. Pass them in field
	 * declaration order, from disastername through remark, which is how the assignments below map
	 * them.
	 */
	public DiseasesItemBean(String disastername, String byname,
			String maincrop, String othercrop, String distributing,
			String harm, String characters, String disciplinarian,
			String countermeasure, String disasterPicture, String remark) {
		super();
		this.disastername = disastername;
		this.byname = byname;
		this.maincrop = maincrop;
		this.othercrop = othercrop;
		this.distributing = distributing;
		this.harm = harm;
		this.characters = characters;
		this.disciplinarian = disciplinarian;
		this.countermeasure = countermeasure;
		this.disasterPicture = disasterPicture;
		this.remark = remark;
	}

	/**
	 * The getters and setters below are plain field access with no copying or null checks, so a
	 * null given to a setter comes back unchanged.
	 */
	public String getDisastername() {
		return disastername;
	}

	public void setDisastername(String disastername) {
		this.disastername = disastername;
	}

	public String getByname() {
		return byname;
	}

	public void setByname(String byname) {
		this.byname = byname;
	}

	public String getMaincrop() {
		return maincrop;
	}

	public void setMaincrop(String maincrop) {
		this.maincrop = maincrop;
	}

	public String getOthercrop() {
		return othercrop;
	}

	public void setOthercrop(String othercrop) {
		this.othercrop = othercrop;
	}

	public String getDistributing() {
		return distributing;
	}

	public void setDistributing(String distributing) {
		this.distributing = distributing;
	}

	public String getHarm() {
		return harm;
	}

	public void setHarm(String harm) {
		this.harm = harm;
	}

	public String getCharacters() {
		return characters;
	}

	public void setCharacters(String characters) {
		this.characters = characters;
	}

	public String getDisciplinarian() {
		return disciplinarian;
	}

	public void setDisciplinarian(String disciplinarian) {
		this.disciplinarian = disciplinarian;
	}

	public String getCountermeasure() {
		return countermeasure;
	}

	public void setCountermeasure(String countermeasure) {
		this.countermeasure = countermeasure;
	}

	public String getDisasterPicture() {
		return disasterPicture;
	}

	public void setDisasterPicture(String disasterPicture) {
		this.disasterPicture = disasterPicture;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
