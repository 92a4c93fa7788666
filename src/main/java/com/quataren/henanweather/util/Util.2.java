package com.quataren.henanweather.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

	public static String[] number = { "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19" };

	public static String message_nineteen = "1.适宜气象条件\n水稻抽穗开花期最适宜的温度为25-30℃，空气相对湿度为70-80%。晴暖微风的天气最有利于水稻开花授粉。\n"
			+ "2.不利气象条件\n抽穗开花期低于23℃（籼稻、杂交稻）或20℃（粳稻）连续3天以上易形成空壳和瘪谷，35℃高温持续2天，不实率显著增加；连阴雨对开花授粉不利；籼、糯(粳)稻最低气温低于17℃(15℃)，不实率显著增加；风速达4m／s以上时，就会影响正常的开花授粉，6m／s以上时影响更大。\n"
			+ "3.田间管理 \n（1）孕穗扬花期灌深水：灌3cm以上的深水，而且不能断水。\n（2）抽穗后白叶枯病、稻瘟病、纹枯病，稻飞虱、纵卷叶虫等病虫害，必须加强预测，及时做好防治工作，以获得丰产丰收。";
	public static String message_twenty = "1.适宜气象条件\n开花后3-16天灌浆最好，积累的干物质最多，昼夜温差大对灌浆结实有利。乳熟期最适23-28℃，黄熟期16-19℃为宜。\n"
			+ "2.不利气象条件\n15℃以下停止灌浆；灌浆期若受35℃以上高温危害，千粒重下降，稻米品质变劣，产量降低，这就是通常所说的高温逼熟。\n"
			+ "3.田间管理\n（1）灌浆到腊熟期实行间歇灌溉，干干湿湿，以湿为主，黄熟初期开始排水，适当早排水。收获前7天及时排水。\n"
			+ "（2）当90%稻株达到成熟即开始收获。 ";

	/*** 以标题为键存放对应的说明文字 **/
	public static HashMap<String, String> message = new HashMap<String, String>();

	/**
	 * Each call refills the map from the title array. put overwrites keys that already exist, so
	 * repeated calls keep one entry per title. If two titles were equal, the later text would
	 * replace the earlier one.
	 */
	public static void setMessage() {

		message.put(title[0], message_one);
		message.put(title[1], message_two);
		message.put(title[2], message_there);
		message.put(title[3], message_four);
		message.put(title[4], message_five);
		message.put(title[5], message_six);
		message.put(title[6], message_seven);
		message.put(title[7], message_eight);
		message.put(title[8], message_nine);
		message.put(title[9], message_ten);
		message.put(title[10], message_eleven);
		message.put(title[11], message_twelve);
		message.put(title[12], message_thirteen);
		message.put(title[13], message_fourteen);
		message.put(title[14], message_fifteen);
		message.put(title[15], message_sixteen);
		message.put(title[16], message_seventeen);
		message.put(title[17], message_eighteen);
		message.put(title[18], message_nineteen);
		message.put(title[19], message_twenty);

	}

	/**
	 * The map is rebuilt on every call before the lookup. An unknown title returns null.
	 */
	public static String getMessage(String title) {
		setMessage();
		return message.get(title);
	}

	/*** 以编号0-19为键存放对应的标题 **/

	public static HashMap<String, String> message_result_map = new HashMap<String, String>();

	/**
	 * Maps each index string "0" to "19" back to its title. This is the reverse of number_map, and
	 * both rely on number[i] and title[i] sharing an index.
	 */
	public static void setMessage_Rsult() {

		message_result_map.put(number[0], title[0]);
		message_result_map.put(number[1], title[1]);
		message_result_map.put(number[2], title[2]);
		message_result_map.put(number[3], title[3]);
		message_result_map.put(number[4], title[4]);
		message_result_map.put(number[5], title[5]);
		message_result_map.put(number[6], title[6]);
		message_result_map.put(number[7], title[7]);
		message_result_map.put(number[8], title[8]);
		message_result_map.put(number[9], title[9]);
		message_result_map.put(number[10], title[10]);
		message_result_map.put(number[11], title[11]);
		message_result_map.put(number[12], title[12]);
		message_result_map.put(number[13], title[13]);
		message_result_map.put(number[14], title[14]);
		message_result_map.put(number[15], title[15]);
		message_result_map.put(number[16], title[16]);
		message_result_map.put(number[17], title[17]);
		message_result_map.put(number[18], title[18]);
		message_result_map.put(number[19], title[19]);

	}

	// 提供方法 返回标题
	public static String getMessage_Rsult(String number) {
		// Lookup keys are strings such as "7", not ints. A key outside "0" to "19" returns null.
		setMessage_Rsult();
		return message_result_map.get(number);
	}

	/*** 以标题为键存放对应的编号0-19 **/
	public static HashMap<String, String> number_map = new HashMap<String, String>();

	public static void setNumber() {

		number_map.put(title[0], number[0]);
		number_map.put(title[1], number[1]);
		number_map.put(title[2], number[2]);
		number_map.put(title[3], number[3]);
		number_map.put(title[4], number[4]);
		number_map.put(title[5], number[5]);
		number_map.put(title[6], number[6]);
		number_map.put(title[7], number[7]);
		number_map.put(title[8], number[8]);
		number_map.put(title[9], number[9]);
		number_map.put(title[10], number[10]);
		number_map.put(title[11], number[11]);
		number_map.put(title[12], number[12]);
		number_map.put(title[13], number[13]);
		number_map.put(title[14], number[14]);
		number_map.put(title[15], number[15]);
		number_map.put(title[16], number[16]);
		number_map.put(title[17], number[17]);
		number_map.put(title[18], number[18]);
		number_map.put(title[19], number[19]);

	}

	// 提供方法 返回标题对应的编号
	public static String getNumberResult(String title) {
		// Returns the index as a string, or null when the title is not one of the twenty.
		setNumber();
		return number_map.get(title);
	}

	// 得到当前日期
	public static String GetSystemTime() {
		// The pattern ends with a space, so the result is the date followed by a trailing space.
		// StrToDate still parses it, because parse reads only the prefix it needs.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
		java.util.Date curDate = new java.util.Date(System.currentTimeMillis());
		String dateText = formatter.format(curDate);
		return dateText;
	}

	// 把String类型转成date类型
	public static java.util.Date StrToDate(String dateText) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Stays null when parsing fails, so callers must handle a null result.
		java.util.Date date = null;
		try {
			date = format.parse(dateText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static java.util.Date strToDate(String dateText) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null;
		try {
			date = format.parse(dateText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String GetSystemDateTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date curDate = new java.util.Date(System.currentTimeMillis());
		String dateText = formatter.format(curDate);
		return dateText;
	}

	// 正则表达式验证手机号是否合法
	public static boolean isMobileNO(String mobiles) {

        // Requires exactly 11 characters: "1", one character from the bracketed class, then nine
        // digits. Passing null throws a NullPointerException from matcher.
        Pattern p = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");

		Matcher m = p.matcher(mobiles);

		return m.matches();

	}
	
	/* bubble sort  */
	public static double[] bubbleSort( double[] args )
	{
		// The array is sorted ascending in place and the same array is returned. After pass i,
		// args[i] holds the smallest remaining value. Empty and one-element arrays pass through
		// unchanged.
		for(int i = 0 ; i < args.length - 1 ; i ++)
		{
			for(int j = i + 1 ; j < args.length ; j ++)
			{
				if(args[i] > args[j])
				{
					Double temp= args[i];
					args[i] = args[j];
					args[j] = temp;
				}
			}
		}
		return args ;
	}
	
	/*
	 * 读取资源目录下的图片文件
	 */
	public static Bitmap getImageFromAssetsFile(Context context,String fileName) { 
     // 定义Bitmap对象 
      Bitmap image = null;  
     // 创建AssetManager对象将资源文件读入到流中
     // 再把资源文件转换为Bitmap对象
     String s = "weather_daytime/"+fileName;
      System.out.println(s+"+++++++文件名+++++++++++");
      AssetManager am = context.getResources().getAssets();
      try { 
      InputStream is = am.open(s); 
      // 创建为指定文件流的Bitmap对象 
      image = BitmapFactory.decodeStream(is);
      is.close();   // 关闭输入流
        } 
      catch (IOException e) 
           { 
             // A missing asset is only logged here, and the method returns null.
             System.out.println("没有找到对应图片");
           } 
        return image;
        
   } 

	// 把农历月份、日期改为习惯写法，并加上“农历”前缀
	public static String paseDateToLunar(String str) {
		String resultStr;
		if (!TextUtils.isEmpty(str)) {
			resultStr = "农历" + str.replace("十一月", "冬月")
					.replace("一月", "正月").replace("十二月", "腊月")
					.replace("二十", "廿");
		} else {
			resultStr = "农历未知";
		}
		return resultStr;
	}

}
