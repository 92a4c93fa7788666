/*
 * Holds fixed Chinese guidance texts for twenty wheat, maize and rice growth stages and links them
 * through three static HashMaps keyed by stage title or by the index strings "0" to "19". It also
 * offers small date, phone-number, sorting, asset-image and lunar-date helpers. Index i in title
 * and in number names one stage: message maps a title to its text, message_result_map maps an
 * index string to a title, and number_map maps a title back to its index string. Each getter
 * refills its own map just before the lookup, so no setup call is needed first, and all callers
 * share the same static maps. A typical path turns an index into a title with getMessage_Rsult and
 * then fetches that title's text with getMessage.
 */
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



	/*** 作物+生育期标题，顺序与作物气象指标列表一致，下标与number[]对应 **/
	public static String[] title = { "小麦生长发育与气象指标播种-出苗期",
			"小麦生长发育与气象指标三叶-分蘖期", "小麦生长发育与气象指标越冬期",
			"小麦生长发育与气象指标返青-拔节", "小麦生长发育与气象指标拔节-抽穗",
			"小麦生长发育与气象指标开花-籽粒形成", "小麦生长发育与气象指标灌浆-乳熟",
			"小麦生长发育与气象指标乳熟-成熟", "玉米生长发育与气象指标播种出苗-拔节（苗期）",
			"玉米生长发育与气象指标拔节-抽穗", "玉米生长发育与气象指标抽穗-开花",
			"玉米生长发育与气象指标灌浆-成熟", "水稻生长发育与气象指标播种",
			"水稻生长发育与气象指标出苗", "水稻生长发育与气象指标三叶",
			"水稻生长发育与气象指标移栽-返青", "水稻生长发育与气象指标分蘖",
			"水稻生长发育与气象指标拔节-孕穗", "水稻生长发育与气象指标抽穗-开花",
			"水稻生长发育与气象指标乳熟-成熟" };

	// 小麦 一.播种-出苗
	public static String message_one = "河南小麦一般在10月上中旬播种。\n1.适宜气象条件\n播种适宜日平均气温：半冬性品种16－18℃，弱春性品种14－16℃。0－20cm土壤相对湿度70－80%为宜。播种至出苗约需0℃以上积温120℃，适宜条件下7－10天出苗。\n"
			+ "2.不利气象条件\n（1）土壤相对湿度低于60%时出苗不齐，低于50%时难以出苗；高于90%时易烂种缺苗。\n（2）播种过早、气温偏高易形成旺苗，越冬易受冻；气温偏低出苗推迟，易成弱苗。\n"
			+ "3.田间管理\n（1）精细整地，足墒下种，墒情不足时造墒播种或播后浇蒙头水。\n（2）适期适量播种，播深3－5cm，播后镇压。\n（3）选用包衣种子或药剂拌种，防治地下害虫和纹枯病、全蚀病。";
	// 二.三叶-分蘖
	public static String message_two = "1.适宜气象条件\n分蘖适宜日平均气温13－18℃，低于3℃分蘖基本停止。冬前0℃以上积温550－650℃可形成壮苗（主茎5－6叶，单株分蘖3－5个）。土壤相对湿度70－80%有利于分蘖和次生根生长。\n"
			+ "2.不利气象条件\n（1）土壤相对湿度低于60%分蘖迟缓，低于50%分蘖停止，易形成弱苗。\n（2）冬前气温偏高、积温过多，易形成旺苗，抗寒力下降。\n（3）连阴雨、光照不足，分蘖少，苗弱。\n"
			+ "3.田间管理\n（1）查苗补种，疏密补稀，确保苗全苗匀。\n（2）墒情不足及早浇分蘖水，弱苗结合浇水追施少量氮肥。\n（3）旺苗可镇压或喷施控旺调节剂。\n（4）及时化学除草，防治麦蜘蛛、地下害虫。";
	// 三.越冬
	public static String message_there = "河南小麦一般在12月中下旬日平均气温降至0℃左右时进入越冬期，至翌年2月中下旬结束，豫南越冬期短或不明显。\n1.适宜气象条件\n越冬期平均气温－2－2℃，有积雪覆盖，土壤墒情适宜，麦苗可安全越冬。\n"
			+ "2.不利气象条件\n（1）入冬前后气温骤降，或持续严寒使分蘖节处温度降至受冻临界温度以下（半冬性品种约－15℃，春性品种约－12℃），易发生冻害。\n（2）冬季干旱少雪，加之大风，易冻旱交加，造成死苗。\n（3）暖冬使麦苗抗寒力减弱，遇强寒潮易受冻。\n"
			+ "3.田间管理\n（1）墒情不足、土壤悬松的麦田，在日平均气温3－5℃时浇越冬水，做到夜冻昼消。\n（2）冬季镇压，压碎坷垃，弥实裂缝，保墒防冻。\n（3）严禁放牧啃青。";
	// 四.返青-拔节
	public static String message_four = "河南小麦一般在2月中下旬返青，3月中下旬拔节。\n1.适宜气象条件\n日平均气温稳定通过3℃时返青，达到10－12℃时开始拔节。适宜土壤相对湿度70－80%，光照充足有利于分蘖成穗。\n"
			+ "2.不利气象条件\n（1）返青后遇寒潮（倒春寒），最低气温降至－3℃以下，易发生冻害。\n（2）春旱使土壤相对湿度低于60%，分蘖成穗率降低。\n（3）雨水过多，湿度大，易引发纹枯病。\n"
			+ "3.田间管理\n（1）返青期中耕划锄，增温保墒。\n（2）壮苗在拔节中后期追肥浇水，弱苗在返青至拔节初期追肥浇水；旺苗控水控肥，必要时镇压。\n（3）防治纹枯病、麦蜘蛛，做好春季化学除草。\n（4）寒潮来临前浇水可减轻冻害。";
	// 五.拔节-抽穗
	public static String message_five = "河南小麦一般在4月中旬前后抽穗，此期营养生长与生殖生长并进，需水需肥最多。\n1.适宜气象条件\n适宜日平均气温12－16℃，光照充足，土壤相对湿度70－85%。\n"
			+ "2.不利气象条件\n（1）拔节后抗寒力显著下降，最低气温降至0℃以下时易发生晚霜冻害，幼穗受冻，穗粒减少。\n（2）孕穗期是需水临界期，干旱使小花退化，穗粒数减少。\n（3）阴雨寡照、氮肥过多，茎秆细弱，后期易倒伏。\n"
			+ "3.田间管理\n（1）孕穗期干旱及时浇水，适量追施氮肥。\n（2）防治条锈病、白粉病、纹枯病及麦蜘蛛、吸浆虫。\n（3）发生晚霜冻害后及时浇水追肥，促进恢复生长。";
	// 六.开花-籽粒形成
	public static String message_six = "小麦抽穗后3－5天开始开花，开花后约10天为籽粒形成期。\n1.适宜气象条件\n开花适宜温度18－20℃，空气相对湿度70－80%，晴朗微风天气有利于授粉结实。土壤相对湿度70－80%。\n"
			+ "2.不利气象条件\n（1）开花期最低气温低于10℃授粉受阻，遇0℃以下低温结实率明显下降；日最高气温高于30℃，花粉生活力降低。\n（2）抽穗扬花期连阴雨，易造成赤霉病流行。\n（3）干旱缺水使籽粒数减少。\n"
			+ "3.田间管理\n（1）抽穗扬花期遇阴雨天气，在扬花初期喷药预防赤霉病，隔5－7天再喷一次。\n（2）开展“一喷三防”，防病、防虫、防干热风。\n（3）干旱时浇好扬花水，有风天气不浇水，防止倒伏。";
	// 玉米 九.播种出苗-拔节（苗期）
	public static String message_nine = "河南夏玉米一般在6月上中旬麦收后播种，播种至拔节约30天。\n1.适宜气象条件\n发芽最低温度8－10℃，出苗适宜温度20－30℃，适宜土壤相对湿度60－70%，适宜条件下4－6天出苗。苗期需水较少，适度干旱有利于蹲苗促根。\n"
			+ "2.不利气象条件\n（1）土壤相对湿度低于55%，难出苗或出苗不齐。\n（2）播后遇暴雨，土壤板结或渍涝，易烂种缺苗。\n（3）苗期渍涝超过2－3天，叶片发黄，生长受抑制。\n"
			+ "3.田间管理\n（1）抢墒早播，墒情不足时播后及时浇蒙头水。\n（2）3－4叶间苗，5－6叶定苗，缺苗及时补种。\n（3）防治二点委夜蛾、地老虎、蓟马、黏虫，及时化学除草。\n（4）雨后及时排水。";
	// 十.拔节-抽穗
	public static String message_ten = "河南夏玉米一般在7月上旬拔节，7月下旬至8月初抽雄。\n1.适宜气象条件\n适宜日平均气温24－26℃，土壤相对湿度70－80%，光照充足。大喇叭口期至抽雄是需水临界期。\n"
			+ "2.不利气象条件\n（1）大喇叭口期干旱易造成“卡脖旱”，雄穗抽不出，雌穗发育不良。\n（2）大风暴雨易造成倒伏、倒折。\n（3）连阴雨、光照不足，植株细弱，易发生病害。\n"
			+ "3.田间管理\n（1）大喇叭口期重施攻穗肥，干旱时及时浇水。\n（2）密度大、长势旺的地块在6－8叶期喷施化控剂防倒。\n（3）大喇叭口期防治玉米螟，注意褐斑病等病害。\n（4）雨后及时排涝。";
	// 十一.抽穗-开花
	public static String message_eleven = "1.适宜气象条件\n抽雄开花适宜日平均气温25－28℃，空气相对湿度70－90%，土壤相对湿度75－85%，微风晴朗天气有利于授粉。\n"
			+ "2.不利气象条件\n（1）日最高气温高于35℃、空气相对湿度低于30%时，花粉生活力下降，花丝枯萎，造成秃尖缺粒。\n（2）开花期连阴雨，花粉吸水破裂，影响授粉。\n（3）干旱使雌雄花期不遇。\n"
			+ "3.田间管理\n（1）遇高温干旱及时浇水，降温增湿。\n（2）授粉不良时进行人工辅助授粉。\n（3）防治玉米螟、棉铃虫、蚜虫及叶斑病、锈病。";
	// 十二.灌浆-成熟
	public static String message_twelve = "河南夏玉米灌浆期一般在8月中旬至9月中下旬。\n1.适宜气象条件\n灌浆适宜日平均气温22－24℃，昼夜温差大，光照充足，土壤相对湿度70－80%。日平均气温低于16℃时灌浆基本停止。\n"
			+ "2.不利气象条件\n（1）高温干旱使叶片早衰，灌浆期缩短，粒重下降。\n（2）连阴雨寡照影响光合作用，易发生倒伏和穗腐病。\n（3）早秋低温使灌浆减慢，籽粒不能正常成熟。\n"
			+ "3.田间管理\n（1）灌浆期干旱及时浇水，防止早衰。\n（2）适当晚收，在籽粒乳线消失、基部出现黑层时收获。\n（3）收获后秸秆粉碎还田。";
	// 水稻 十三.播种
	public static String message_thirteen = "河南水稻主要分布在信阳、南阳等地，一般在4月上中旬育秧播种。\n1.适宜气象条件\n种子发芽最低温度粳稻10℃、籼稻12℃，最适温度30－32℃。日平均气温稳定通过12℃（粳稻10℃）为露地育秧播种适期，薄膜保温育秧可提早5－7天。\n"
			+ "2.不利气象条件\n播种后遇日平均气温低于12℃的低温阴雨天气，易烂种烂秧；秧田积水缺氧，种子易霉烂。\n"
			+ "3.田间管理\n（1）播前晒种、选种，药剂浸种消毒，催芽至破胸露白。\n（2）选择冷尾暖头的晴天播种。\n（3）秧田整平，稀播匀播。";
	// 十四.出苗
	public static String message_fourteen = "1.适宜气象条件\n出苗适宜温度20－30℃，秧田保持湿润，不宜长期淹水。\n"
			+ "2.不利气象条件\n日平均气温低于12℃并伴有阴雨，秧苗生长缓慢，易发生青枯、黄枯死苗；晴天膜内温度超过35℃易烧苗。\n"
			+ "3.田间管理\n（1）薄膜育秧出苗前以保温保湿为主。\n（2）出苗后膜内温度保持25℃左右，超过30℃及时通风炼苗。\n（3）寒潮来临前灌水护苗，寒潮过后逐步排水。\n（4）防治立枯病等苗期病害。";
	// 十五.三叶
	public static String message_fifteen = "三叶期是秧苗由胚乳营养转向自养的离乳期，抗寒力较弱。\n1.适宜气象条件\n适宜日平均气温20－25℃，光照充足，秧田浅水湿润。\n"
			+ "2.不利气象条件\n日平均气温低于12℃的低温阴雨易造成死苗；低温过后骤晴高温，秧苗易青枯。\n"
			+ "3.田间管理\n（1）一叶一心时通风炼苗，揭膜前灌浅水，揭膜后逐步建立浅水层。\n（2）二叶一心时施断奶肥。\n（3）防治稻蓟马、稻飞虱，防除秧田杂草。";
	// 十六.移栽-返青
	public static String message_sixteen = "河南水稻一般在5月中下旬至6月上旬移栽，移栽后5－7天返青。\n1.适宜气象条件\n移栽时日平均气温20℃以上，返青适宜温度25－30℃，阴天或晴天傍晚移栽有利于返青。\n"
			+ "2.不利气象条件\n（1）日平均气温低于15℃，不发新根，返青缓慢。\n（2）高温晴热或大风天气移栽，秧苗失水萎蔫。\n（3）移栽后遇暴雨淹苗，秧苗易漂浮、窒息。\n"
			+ "3.田间管理\n（1）适龄移栽，浅插，合理密植。\n（2）移栽后灌寸水护苗，促进返青。\n（3）返青后施分蘖肥，防除杂草。";
	// 十七.分蘖
	public static String message_seventeen = "1.适宜气象条件\n分蘖适宜温度30－32℃，最低15－16℃，最高38－40℃。光照充足，浅水层（2－3cm）有利于分蘖。\n"
			+ "2.不利气象条件\n（1）温度低于20℃分蘖缓慢，低于15℃停止分蘖。\n（2）阴雨寡照、深水淹灌，分蘖受抑制。\n（3）干旱缺水，有效分蘖减少。\n"
			+ "3.田间管理\n（1）浅水勤灌，促进分蘖。\n（2）茎蘖数达到预期穗数的80%左右时排水晒田，控制无效分蘖。\n（3）防治稻纵卷叶螟、二化螟、稻飞虱、纹枯病。";
	// 十八.拔节-孕穗
	public static String message_eighteen = "1.适宜气象条件\n拔节孕穗期适宜温度25－30℃，光照充足，保持浅水层。孕穗期是水稻需水最多的时期。\n"
			+ "2.不利气象条件\n（1）减数分裂期（抽穗前10－15天）日平均气温低于17℃（粳稻）或19℃（籼稻），花粉发育不良，空壳率增加。\n（2）孕穗期干旱缺水，颖花退化，穗小粒少。\n（3）日最高气温高于35℃，花粉发育受阻。\n"
			+ "3.田间管理\n（1）晒田复水后保持浅水，孕穗期不可断水。\n（2）施用穗肥，促进大穗。\n（3）防治纹枯病、稻瘟病、稻纵卷叶螟、稻飞虱。";

	/**
	 * Holds the strings "0" to "19", where each value equals its own index, so number[i] pairs
	 * with title[i]. The maps use these strings as keys, so a lookup needs "7" and not the int 7.
	 */
	public static String[] number = { "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19" };

	/**
	 * Stored under title[18], the rice heading-flowering title, by setMessage; message_twenty
	 * below goes under title[19], the last title.
	 */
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
	 * Pairs each title[i] with one text; title[2] gets message_there and title[6] gets
	 * message_seven, which is declared near the top of the class. HashMap.put replaces the value
	 * of an existing key, so calling this again keeps exactly 20 entries, because all twenty
	 * titles differ.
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
	 * The map is refilled before every lookup, so this works even if setMessage was never called.
	 * Only an exact title string matches; an unknown title, or null, returns null because no such
	 * key is ever stored. For example, getMessage(title[7]) returns message_eight.
	 */
	public static String getMessage(String title) {
		setMessage();
		return message.get(title);
	}

	/*** 以编号0-19为键存放对应的标题 **/

	public static HashMap<String, String> message_result_map = new HashMap<String, String>();

	/**
	 * Fills the index-to-title direction, which is the inverse of number_map: number[i] leads to
	 * title[i] for i from 0 to 19.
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
		// Refills the map, then looks up the index string. For example, "7" gives title[7], and
		// passing that title to getMessage gives message_eight. An index outside "0" to "19", such
		// as "20" or "07", returns null.
		setMessage_Rsult();
		return message_result_map.get(number);
	}

	/*** 以标题为键存放对应的编号0-19 **/
	public static HashMap<String, String> number_map = new HashMap<String, String>();

	/**
	 * Fills the title-to-index direction. Since the titles are distinct, this map and
	 * message_result_map invert each other exactly.
	 */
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
		// Refills number_map, then looks up the title. For example, title[11] gives "11", and any
		// text not among the twenty titles gives null.
		setNumber();
		return number_map.get(title);
	}

	// 得到当前日期
	public static String GetSystemTime() {
		// The pattern ends with a space, so the result is the current day in yyyy-MM-dd form
		// followed by one space, formatted in the device's default time zone. Callers that compare
		// or join this text see that trailing space.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
		java.util.Date curDate = new java.util.Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	// 把String类型转成date类型
	public static java.util.Date StrToDate(String dateText) {
		// Parses a date-only string to midnight in the default time zone. On a ParseException it
		// prints the stack trace and returns null, so callers must handle null.
		// DateFormat.parse(String) may stop before the end of the text, so the trailing space from
		// GetSystemTime does not stop it parsing.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date date = null;
		try {
			date = format.parse(dateText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Differs from StrToDate only by its first letter and needs a full date and time down to
	 * seconds. A date-only string fails to parse, which prints the stack trace and returns null.
	 */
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

	/**
	 * Uses the same pattern as strToDate, so its output parses back with second precision.
	 */
	public static String GetSystemDateTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date curDate = new java.util.Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	// 正则表达式验证手机号是否合法
	public static boolean isMobileNO(String mobiles) {

        // Requires exactly 11 digits: "1", one of 3, 4, 5, 7 or 8, then nine digits. Passing null
        // throws a NullPointerException from matcher.
        Pattern p = Pattern.compile("^[1][34578][0-9]{9}$");

		Matcher m = p.matcher(mobiles);

		return m.matches();

	}
	
	/* bubble sort  */
	public static double[] bubbleSort( double[] args )
	{
		for(int i = 0 ; i < args.length - 1 ; i ++)
		{
			for(int j = i + 1 ; j < args.length ; j ++)
			{
				if(args[i] > args[j])
				{
					double temp= args[i];
					args[i] = args[j];
					args[j] = temp;
				}
			}
		}
		// Returns the same array object it received, so the caller's array is already sorted when
		// this returns.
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
     String assetPath = "weather_daytime/"+fileName;
      // Prints the full asset path to standard output on every call.
      System.out.println(assetPath+"+++++++文件名+++++++++++");
      AssetManager am = context.getResources().getAssets();
      try { 
      // The path is relative to the assets root; a fileName of x.png opens weather_daytime/x.png.
      InputStream is = am.open(assetPath); 
      // 创建为指定文件流的Bitmap对象 
      image = BitmapFactory.decodeStream(is);
      is.close();   // 关闭输入流
        } 
      catch (IOException e) 
           { 
             // Reached when the asset cannot be opened or closed; if opening fails, image stays
             // null and the method returns null. BitmapFactory.decodeStream also returns null for
             // data it cannot decode.
             System.out.println("没有找到对应图片");
           } 
        return image;
        
   } 

	// 把农历月份、日期改为习惯写法，并加上“农历”前缀
	public static String paseDateToLunar(String str) {
		String resultStr;
		if (!TextUtils.isEmpty(str)) {
			// Order matters here. Replacing "十一月" before "一月" stops the eleventh month becoming
			// "十正月", and "十二月" contains no "一月", so it still reaches its own replacement. The
			// lookahead turns "二十" into "廿" only when a digit one to nine follows, so "二十" alone
			// stays as it is. Example: "十一月二十三" becomes "农历冬月廿三".
			resultStr = "农历" + str.replace("十一月", "冬月")
					.replace("一月", "正月").replace("十二月", "腊月")
					.replaceAll("二十(?=[一二三四五六七八九])", "廿");
		} else {
			// A null or empty input gives this fixed text instead of throwing.
			resultStr = "农历未知";
		}
		return resultStr;
	}

}
