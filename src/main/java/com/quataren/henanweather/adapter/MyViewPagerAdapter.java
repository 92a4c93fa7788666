package com.quataren.henanweather.adapter;

/**
 * ViewPager 的适配器（界面只声明了此类型的字段）
 */
public class MyViewPagerAdapter {
}
