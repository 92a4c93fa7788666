/*
 * Carries a public level code and a dates string, and turns the code into display text.
 */
package com.quataren.henanweather.Bean;

public class WeatherzhishuBean2Days {

	public String agtilevel;
	public String dates;

	// 将等级代码转换为适宜程度文字
	public String agtilevel() {

		// Any code other than 1, 2 or 3 returns "--"; agtilevel must not be null.
		String level1 = "--";
		if (agtilevel.equals("1")) {
			level1 = "适宜";
		} else if (agtilevel.equals("2")) {
			level1 = "较适宜";
		} else if (agtilevel.equals("3")) {
			level1 = "不适宜";
		}
		return level1;
	}

}
