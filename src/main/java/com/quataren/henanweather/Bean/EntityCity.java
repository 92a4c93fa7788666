package com.quataren.henanweather.Bean;

/**
 * 城市名称和代码，由 TaskGetCitys 从 "name"、"code" 读出
 */
public class EntityCity {
	/**
	 * Gson fills these by field name, so renaming a field breaks the mapping.
	 */
	String name;
	String code;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
