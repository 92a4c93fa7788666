/*
 * Holds one user record whose fields the header comment names. Every value is a String except
 * chatRole, which is an int.
 */
package com.quataren.henanweather.Bean;

/*
 * 用户类 visitorid：用户id visitorname：用户名 phonenum：电话号码
 * chatRole：用户权限
 */
public class UserBean {
	String visitorid, visitorname, phonenum, password;
	/**
	 * Starts at 0, and the no-argument constructor leaves it there, so a bean built that way
	 * carries role 0 until setChatRole is called.
	 */
	int chatRole = 0;

	public UserBean() {
		super();
	}

	/**
	 * chatRole comes fourth here, ahead of password, which differs from the order in which the
	 * fields are declared.
	 */
	public UserBean(String visitorid, String visitorname, String phonenum,
			int chatRole, String password) {
		super();
		this.visitorid = visitorid;
		this.visitorname = visitorname;
		this.phonenum = phonenum;
		this.chatRole = chatRole;
		this.password = password;
	}

	public String getVisitorid() {
		return visitorid;
	}

	public void setVisitorid(String visitorid) {
		this.visitorid = visitorid;
	}

	public String getVisitorname() {
		return visitorname;
	}

	public void setVisitorname(String visitorname) {
		this.visitorname = visitorname;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public int getChatRole() {
		return chatRole;
	}

	public void setChatRole(int chatRole) {
		this.chatRole = chatRole;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
