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
		String url = SERVER + GET_STATIONS + "?uid=" + deviceId;
		return url;
	}

	public static String getSoilMoistureStatus(String stationNo,String stationName) {
		String url = SERVER + GET_SOIL_MOISTURE_STATUS + "?sno=" + stationNo+"&city="+stationName;
		return url;
	}
	public static String geWeekWeatherForecast(String stationNo,String stationName) {
		String url = SERVER + GET_WEEK_WEATHER_FORECAST + "?sno=" + stationNo+"&city="+stationName;
		return url;
	}
	public static String getTodayWeather(String stationNo) {
		String url = SERVER + GET_TODAY_WEATHER + stationNo + ".xml";
		return url;
	}
	public static String getWeekWeather(String stationNo) {
		String url = SERVER + GET_WEEK_WEATHER + stationNo + "_weekyb.xml";
		return url;
	}
	public static String getAgricultureExponent(String stationNo) {
		String url = SERVER + GET_AGRICULTURE_EXPONENT + stationNo + "_zhishu.xml";
		return url;
	}
	public static String getAgricultureExponentWithLocation(String x,String y) {
		String url = SERVER + GET_AGRICULTURE_EXPONENT_WITH_LOCATION + "?x=" + x +"&y="+y;
		return url;
	}
	public static String getUpdateInfo() {
		String url = SERVER + GET_UPDATE_INFO;
		return url;
	}
	public static String getUploadDeviceInfoUrl(String deviceId,String brand,String model,String osVersion) {
		String url = SERVER+UPDATE_DEVICE_INFO+"?deviceId="+deviceId+"&brand="+brand+"&model="+model+"&osVersion="+osVersion;
		return url;
	}
}
