/*
 * Holds app-wide mutable state as public static fields that any class can read and overwrite, such
 * as contact details, update info, the selected station and cached bean lists. Fields without an
 * initializer start as null. The fields next, selectedStationNo, selectedStationName and
 * relevant_index_name start as empty strings.
 */
package com.quataren.henanweather.util;

import com.quataren.henanweather.Bean.MeteorologicalDataBean;
import com.quataren.henanweather.Bean.RelevantIndexBean;
import com.quataren.henanweather.Bean.StationBean;

import java.util.Map;
import java.util.Vector;

/**
 * 相关参数存放 
 */
public class WeatherStatic {
	public static String phone;//客服电话
	public static String online_help;//在线帮助
	public static String agricultural_meteorological_disasters_id;//农业气象灾害id
	public static String agricultural_meteorological_disasters_item;//农业气象灾害条目
	public static String system_andriodUpdURL;//系统版本跟新路径
	public static String newtime;//系统最后更新时间
	public static String type_id;//站点优先级
	public static Vector<MeteorologicalDataBean> vector;
	public static Vector<StationBean> vector_city;//地址
	public static Vector<RelevantIndexBean> vector_relevant_index;//相关指数
	public static String next="";//农气查询带入的参数
	public static String selectedStationNo="";//	获取站的编号
	public static String selectedStationName="";//	获取站的名字
	public static String relevant_index_name="";//	相关指数返回页面状态
	public static String get_city_address;//	获取查询下拉站列表信息
	public static Map<String,String> map=null;

}
