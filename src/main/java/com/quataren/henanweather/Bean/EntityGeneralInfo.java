/*
 * Serializable pair of id and title. Every accessor is synchronized on the instance, so a value
 * written on one thread is seen by a read on another.
 */
package com.quataren.henanweather.Bean;

import java.io.Serializable;

/**
 * 一个栏目的标题和 id（TaskGetType 存入 code），随 EntityType 放进 intent
 */
public class EntityGeneralInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	String id;
	String title;

	public synchronized String getId() {
		return id;
	}
	public synchronized void setId(String id) {
		this.id = id;
	}
	public synchronized String getTitle() {
		return title;
	}
	public synchronized void setTitle(String title) {
		this.title = title;
	}
}
