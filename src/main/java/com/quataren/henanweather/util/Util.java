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

/**
 * Holds fixed advisory texts for wheat growth stages, one public static String per stage; the
 * numbering in each field name follows the stage number in the comment above it, so seven is grain
 * filling and eight is milk ripeness to maturity. The fields are not final, so any caller can
 * replace a text at runtime. Line breaks are embedded as \n, and the tables in message_eight are
 * flattened to one cell per line, reading row by row. Table 1-3, for example, gives each moisture
 * grade followed by five values in the same order as the five soil-type headers, so reordering
 * those lines would mismatch values and soils.
 */
public class Util {

    //七.灌浆
    public static String message_seven="这一时期是小麦千粒重形成的关键时期。河南小麦灌浆持续时间约20天左右。\n" +
            "1.适宜气象条件\n" +
            "（1）灌浆最适温度为20－22℃。在23－25℃时，灌浆时间缩短5－8天；在平均气温15－16℃条件下，灌浆期延长。\n" +
            "（2）在灌浆末期往往会出现一个灌浆强度猛增的阶段，历时2－3天，称为灌浆强度小高峰。灌浆末期日均温度为20－24℃时，有利于小高峰的形成。\n" +
            "2.不利气象条件 \n" +
            "（1）温度低于12℃时，光合强度减弱，影响灌浆。\n" +
            "（2）灌浆后期降水，特别是高温之后的降水过程，或日降水量超过10mm时，雨后青枯常导致籽粒灌浆停止，灌浆强度小高峰就难于出现。\n" +
            "（3）此期易出现干热风、大风与冰雹灾害。干热风将引起小麦灌浆期缩短，大风冰雹等强对流天气易造成小麦倒伏或机械损伤。\n" +
            "3.田间管理 \n" +
            "（1）及时浇好灌浆水，灌溉适宜期和灌水量，视土壤质地、墒情和苗情而异。对于土质肥沃、底墒较好的麦田，在成熟前20天左右可提早停水，不浇麦黄水，后期多雨的豫南地区应适当控制灌水次数和水量。对保墒性差的土壤，特别是高岗沙地，应根据土壤墒情适当增加灌水次数，以满足灌浆需要。后期如需浇水，一定根据天气预报，掌握风雨前不浇、有风雨停浇的原则，科学运筹肥水,预防倒伏。\n" +
            "（2）可以通过叶面喷施磷酸二氢钾或其他生长调节剂等多种措施，以延长叶片功能期、保持小麦根系活力、防止早衰、减少干热风等。叶面喷肥一般在孕穗至灌浆前中期进行，可用2%左右的尿素溶液（每亩用1kg尿素兑水50kg），或每亩用200g磷酸二氢钾兑水50kg进行叶面喷洒,也可结合防治病虫害进行根外追肥，但应注意随配随用。\n" +
            "（3）此期主要病虫害有麦蚜虫、条锈病、杆锈病、赤霉病、白粉病、叶枯病等。";


    //八.乳熟-成熟
    public static String message_eight="我省小麦从乳熟至成熟，干物质积累量不多，籽粒含水量下降到20%左右。\n" +
            "1.适宜气象条件 \n" +
            "乳熟和成熟期最适气温见表1-2: \n" +
            "表1-2 冬小麦乳熟和成熟期最适气温 \n" +
            "品种熟性\n" +
            "乳熟\n" +
            "成熟 \n" +
            "春性\n" +
            "15.2－20.2\n" +
            "18.7－23.2\n" +
            "半冬性\n" +
            "19.7－23.3\n" +
            "21.6－26.0\n" +
            "冬性\n" +
            "19.3－23.3\n" +
            "21.9－25.6\n" +
            "抽穗-成熟的适宜土壤湿度指标见表1-3：\n" +
            "表1-3 小麦抽穗到成熟的适宜土壤湿度指标（%）\n" +
            "墒情等级 \n" +
            " 褐土\n" +
            " 潮土\n" +
            " 砂姜黑土\n" +
            "黄褐土\n" +
            " 风沙土\n" +
            "0－30cm\n" +
            " 0－30cm\n" +
            "0－30cm\n" +
            " 0－30cm\n" +
            "0－30cm\n" +
            "重旱\n" +
            " ≤8\n" +
            " ≤8\n" +
            "≤11\n" +
            "≤9\n" +
            " ≤8\n" +
            "轻旱 \n" +
            " 9－14\n" +
            " 9－14\n" +
            "12－17\n" +
            "10－14\n" +
            " 9－12\n" +
            "适宜\n" +
            " 15－21\n" +
            " 15－19\n" +
            " 18－21\n" +
            " 15－20\n" +
            "13－19\n" +
            "偏湿\n" +
            " ≥22\n" +
            "≥20\n" +
            "≥22\n" +
            " ≥21\n" +
            " ≥20\n" +
            "冬小麦收割期适宜气象指标：晴好天气，无连阴雨；无大风，风力≤3级。\n" +
            "2.不利气象条件\n" +
            "小麦灌浆-成熟前的不利气象指标：连阴雨天气＞5天；日平均气温＜20℃；日最高气温＞32℃；干热风；降水量＞30mm。\n" +
            "冬小麦收割期不利气象指标：连阴雨＞3天；风力≥5级。\n" +
            "3.田间管理 \n" +
            "适时收获 小麦籽粒成熟包括蜡熟期和完熟期。蜡熟期除茎杆上部节仍保持绿色外，其它各部节均变黄，穗下节间呈金黄色，籽粒背面绿色消失，胚乳变成蜡质状，籽粒可用指甲切断，蜡熟末期是最适宜的收获时期，此时小麦的千粒重最高，籽粒的营养品质和加工品质也最优。完熟期籽粒加快脱水，体积缩小，胚乳已变硬，不能被指甲切断，茎叶全部变黄，穗也变黄，芒炸开，此期收获，易导致断穗落粒，造成损失。采用联合收割机收割的适宜时期应为蜡熟末期至完熟初期。收获后的麦秸应粉碎还田，以培肥地力。";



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
