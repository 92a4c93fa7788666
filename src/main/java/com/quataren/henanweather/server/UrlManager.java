/*
 * Builds full request URLs by joining the SERVER base, a fixed path and the caller's values,
 * appended exactly as given. SERVER is read from the henanweather.server system property when the
 * class loads, with a built-in default. Every field is public and non-final, so assigning a new
 * value changes all URLs built afterwards.
 */
package com.quataren.henanweather.server;

public class UrlManager {
	// 服务端地址
	public static String SERVER = System.getProperty("henanweather.server", "http://203.0.113.10:8003");
	// 入参：设备唯一标识
	// 出参：各个市以及站点信息
	public static String GET_STATIONS = "/hnny/mobile_service.jsp";
	// 入参：站点编号、站点二级城市名
	// 出参：土壤湿度数值以及分析
	public static String GET_SOIL_MOISTURE_STATUS = "/hnny/soil.jsp";
	// 入参：站点编号、站点二级城市名
	// 出参：未来的一周预报数值
	public static String GET_WEEK_WEATHER_FORECAST = "/hnny/weekyb.jsp";
	// 入参：站点号对应的今天xml文件
	// 出参：今天的天气数据
	public static String GET_TODAY_WEATHER = "/resource/weather/weather/station/";
	// 入参：站点号对应的未来xml文件
	// 出参：未来的天气数据
	public static String GET_WEEK_WEATHER = "/resource/weather/weather/station/";
	// 入参：站点编号
	// 出参：农业指数
	public static String GET_AGRICULTURE_EXPONENT = "/hnny/resources/agrlevel/";
	// 入参：x、y
	// 出参：农业指数
	public static String GET_AGRICULTURE_EXPONENT_WITH_LOCATION = "/hnny/AgrGrid_getAgrGrid";
	//更新app版本信息
	public static String GET_UPDATE_INFO = "/hnny/app/version.xml";
	//上传手机信息
	public static String UPDATE_DEVICE_INFO = "/hnny/MobileService_saveAppInstall";

	public static String getStationsUrl(String deviceId) {
		return SERVER + GET_STATIONS + "?uid=" + deviceId;
	}

	public static String getSoilMoistureStatus(String stationNo,String stationName) {
		return SERVER + GET_SOIL_MOISTURE_STATUS + "?sno=" + stationNo+"&city="+stationName;
	}
	public static String geWeekWeatherForecast(String stationNo,String stationName) {
		return SERVER + GET_WEEK_WEATHER_FORECAST + "?sno=" + stationNo+"&city="+stationName;
	}
	public static String getTodayWeather(String stationNo) {
		// Example: station 12345 gives SERVER + "/resource/weather/weather/station/12345.xml".
		// getWeekWeather uses the same path but with a "_weekyb.xml" suffix.
		return SERVER + GET_TODAY_WEATHER + stationNo + ".xml";
	}
	public static String getWeekWeather(String stationNo) {
		return SERVER + GET_WEEK_WEATHER + stationNo + "_weekyb.xml";
	}
	public static String getAgricultureExponent(String stationNo) {
		return SERVER + GET_AGRICULTURE_EXPONENT + stationNo + "_zhishu.xml";
	}
	public static String getAgricultureExponentWithLocation(String x,String y) {
		// Example: x "113.6" and y "34.7" give the path followed by "?x=113.6&y=34.7".
		return SERVER + GET_AGRICULTURE_EXPONENT_WITH_LOCATION + "?x=" + x +"&y="+y;
	}
	public static String getUpdateInfo() {
		return SERVER + GET_UPDATE_INFO;
	}
	public static String getUploadDeviceInfoUrl(String deviceId,String brand,String model,String osVersion) {
		return SERVER+UPDATE_DEVICE_INFO+"?deviceId="+deviceId+"&brand="+brand+"&model="+model+"&osVersion="+osVersion;
	}
}
