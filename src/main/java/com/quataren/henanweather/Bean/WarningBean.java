/*
 * Data holder for one warning, with title, dj, content, img and type as strings. img has a setter
 * but no getter, while the other four have both.
 */
package com.quataren.henanweather.Bean;

/**
 * 一条预警（HttpUrl.XmlPurlWarning）
 */
public class WarningBean {
	String title;
	String dj;
	String content;
	String img;
	String type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDj() {
		return dj;
	}

	public void setDj(String dj) {
		this.dj = dj;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
