/*
 * Groups a type title and a type code with a list of EntityGeneralInfo entries; TaskGetType fills
 * one per element of its JSON reply. Accessors lock the instance, and getTitles returns the stored
 * list itself.
 */
package com.quataren.henanweather.Bean;

import java.io.Serializable;
import java.util.List;

public class EntityType implements Serializable {
	private static final long serialVersionUID = 1L;
	
	String typeTitle;
	String type;
	List<EntityGeneralInfo> titles;
	
	public synchronized String getTypeTitle() {
		return typeTitle;
	}
	public synchronized void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}
	public synchronized String getType() {
		return type;
	}
	public synchronized void setType(String type) {
		this.type = type;
	}
	public synchronized List<EntityGeneralInfo> getTitles() {
		return titles;
	}
	public synchronized void setTitles(List<EntityGeneralInfo> titles) {
		this.titles = titles;
	}
}
