/*
 * Maps warning names and farming-activity words to drawable resource ids for display. The
 * constructor fills a single lookup map once. getImageRes then either reduces a free-text key to
 * the first farming word it contains or looks the key up verbatim. Warning keys are a weather name
 * joined directly to a colour level, and only the combinations registered in putData resolve.
 */
package com.quataren.henanweather.util;

import android.text.TextUtils;

import com.quataren.henanweather.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 预警资源图片的封装
 */
public class WeatherEarlingWarnRes {

	private static WeatherEarlingWarnRes instance;

	/**
	 * Weather names; putData concatenates each with a level, e.g. weather[1] + level[1] gives
	 * "暴雨橙色", which maps to baoyu_orange.
	 */
	private final String[] weather = new String[] { "暴雪", "暴雨", "冰雹", "大风",
			"道路结冰", "大雾", "干旱", "高温", "寒潮", "火险", "雷电", "霾", "沙尘暴", "霜冻", "台风" };
	private final String[] level = new String[] { "蓝色", "橙色", "红色", "黄色" };
	/**
	 * Farming activities, checked in this order by getImageRes, so the first contained word wins
	 * when a key holds several.
	 */
	private final String[] params = new String[] { "播种","储藏","灌溉","施肥","喷药","收获","晾晒","机耕" };
	
	private final HashMap<String, Integer> data = new LinkedHashMap<String, Integer>();

	/**
	 * Created on the first call; the constructor's putData runs then, so the map is built a single
	 * time.
	 */
	public static WeatherEarlingWarnRes getInstance() {
		if (instance == null) {
			instance = new WeatherEarlingWarnRes();
		}
		return instance;
	}

	private WeatherEarlingWarnRes() {
		putData();
	}

	/**
	 * Returns null for a null or empty key and for any key not registered, including unregistered
	 * colour combinations such as "冰雹蓝色".
	 */
	public Integer getImageRes(String key) {
		if (!TextUtils.isEmpty(key)) {
			for(String param: params){
				// A substring match lets sentences work, e.g. "今日适宜灌溉" becomes "灌溉" and resolves
				// to guangai; registered warning keys contain none of these words and pass through
				// unchanged.
				if(key.contains(param)){
					key = param;
					break;
				}
			}
			// Exact lookup: the key must equal a weather name followed by a level with nothing
			// between them, e.g. "大风黄色".
			return data.get(key);
		} else {
			return null;
		}
	}

	private void putData() {
		data.put(weather[0] + level[0], R.drawable.baoxue_blue);
		data.put(weather[0] + level[1], R.drawable.baoxue_orange);
		data.put(weather[0] + level[2], R.drawable.baoxue_red);
		data.put(weather[0] + level[3], R.drawable.baoxue_yellow);
		
		data.put(weather[1] + level[0], R.drawable.baoyu_blue);
		data.put(weather[1] + level[1], R.drawable.baoyu_orange);
		data.put(weather[1] + level[2], R.drawable.baoyu_red);
		data.put(weather[1] + level[3], R.drawable.baoyu_yellow);
		
		// Hail has only orange and red entries; several weather types below likewise register only
		// some of the four levels.
		data.put(weather[2] + level[1], R.drawable.bingbao_orange);
		data.put(weather[2] + level[2], R.drawable.bingbao_red);
		
		data.put(weather[3] + level[0], R.drawable.dafeng_blue);
		data.put(weather[3] + level[1], R.drawable.dafeng_orange);
		data.put(weather[3] + level[2], R.drawable.dafeng_red);
		data.put(weather[3] + level[3], R.drawable.dafeng_yellow);
		
		data.put(weather[4] + level[1], R.drawable.daolu_orange);
		data.put(weather[4] + level[2], R.drawable.daolu_red);
		data.put(weather[4] + level[3], R.drawable.daolu_yellow);
		
		data.put(weather[5] + level[1], R.drawable.dawu_orange);
		data.put(weather[5] + level[2], R.drawable.dawu_red);
		data.put(weather[5] + level[3], R.drawable.dawu_yellow);
		
		data.put(weather[6] + level[1], R.drawable.ganhan_orange);
		data.put(weather[6] + level[2], R.drawable.ganhan_red);
		
		data.put(weather[7] + level[1], R.drawable.gaowen_orange);
		data.put(weather[7] + level[2], R.drawable.gaowen_red);
		data.put(weather[7] + level[3], R.drawable.gaowen_yellow);
		
		data.put(weather[8] + level[0], R.drawable.hanchao_blue);
		data.put(weather[8] + level[1], R.drawable.hanchao_orange);
		data.put(weather[8] + level[2], R.drawable.hanchao_red);
		data.put(weather[8] + level[3], R.drawable.hanchao_yellow);
		
		data.put(weather[9] + level[1], R.drawable.huoxian_orange);
		data.put(weather[9] + level[2], R.drawable.huoxian_red);
		data.put(weather[9] + level[3], R.drawable.huoxian_yellow);
		
		data.put(weather[10] + level[1], R.drawable.leidian_orange);
		data.put(weather[10] + level[2], R.drawable.leidian_red);
		data.put(weather[10] + level[3], R.drawable.leidian_yellow);
		
		data.put(weather[11] + level[1], R.drawable.mai_orange);
		data.put(weather[11] + level[3], R.drawable.mai_yellow);
		
		data.put(weather[12] + level[1], R.drawable.shachenbao_orange);
		data.put(weather[12] + level[2], R.drawable.shachenbao_red);
		data.put(weather[12] + level[3], R.drawable.shachenbao_yellow);
		
		data.put(weather[13] + level[0], R.drawable.shuangdong_blue);
		data.put(weather[13] + level[1], R.drawable.shuangdong_orange);
		data.put(weather[13] + level[3], R.drawable.shuangdong_yellow);
		
		data.put(weather[14] + level[0], R.drawable.taifeng_blue);
		data.put(weather[14] + level[1], R.drawable.taifeng_orange);
		data.put(weather[14] + level[2], R.drawable.taifeng_red);
		data.put(weather[14] + level[3], R.drawable.taifeng_yellow);
		
		//农事
		data.put(params[0], R.drawable.bozhong);
		// Farming keys are bare words, matching the word that getImageRes reduces a containing key
		// to.
		data.put(params[1], R.drawable.chucang);
		data.put(params[2], R.drawable.guangai);
		data.put(params[3], R.drawable.shifei);
		data.put(params[4], R.drawable.penyao);
		data.put(params[5], R.drawable.shouhuo);
		data.put(params[6], R.drawable.liangshai);
		data.put(params[7], R.drawable.jigeng);
	}

}
