/*
 * Fetches weather, agriculture and app-update data from a server and turns the XML replies into
 * bean objects for the app's screens. Text comes in over HTTP GET (GetUtil, GetUtilWithoutEncode)
 * or through one SOAP call (Ksopa) that sends a query string, and images come through
 * http_Service_Get. Each Xml* method parses one reply with dom4j, walks the root's children and,
 * level by level, maps child element names onto bean setters. The fetching and parsing methods are
 * static, and three parsers also write shared static fields of WeatherStatic (station map, newest
 * update time, online-help type id), so later screens read whatever the last parse left there.
 */
package com.quataren.henanweather.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quataren.henanweather.Bean.AgriculturalMeteorologicalDisastersBean;
import com.quataren.henanweather.Bean.AgriculturalPricesBean;
import com.quataren.henanweather.Bean.CityBean;
import com.quataren.henanweather.Bean.DiseasesBean;
import com.quataren.henanweather.Bean.DiseasesItemBean;
import com.quataren.henanweather.Bean.MessageDisastersMessageBean;
import com.quataren.henanweather.Bean.MeteorologicalDataBean;
import com.quataren.henanweather.Bean.PricesBean;
import com.quataren.henanweather.Bean.RelevantIndexBean;
import com.quataren.henanweather.Bean.RelevantIndexItemBean;
import com.quataren.henanweather.Bean.StationBean;
import com.quataren.henanweather.Bean.VersionBean;
import com.quataren.henanweather.Bean.WarningBean;
import com.quataren.henanweather.Bean.WeatherMainBean;
import com.quataren.henanweather.Bean.WeatherWeatnerBean;
import com.quataren.henanweather.Bean.WeathersqBean;
import com.quataren.henanweather.Bean.WeatherzhishuBean;
import com.quataren.henanweather.Bean.WeatherzhishuBean2Days;
import com.quataren.henanweather.server.UrlManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class HttpUrl {
	public HttpUrl() {

	}
	/**
	 * The SOAP endpoint is built once, when the class is loaded, from UrlManager.SERVER; changing
	 * SERVER afterwards does not change this URL.
	 */
	private static String URL = UrlManager.SERVER + "/ws_hn/services/ModelService?wsdl";
	private static final String NAMESPACE = "http://impl.service.weather.example";
	/**
	 * NAMESPACE, METHOD_NAME and SOAP_ACTION have to agree with each other: the action is the
	 * namespace followed by the method name.
	 */
	private static final String METHOD_NAME = "resultSQL";
	private static String SOAP_ACTION = "http://impl.service.weather.example/resultSQL";

	/**
	 * Sends params as the single "sql" property of a SOAP 1.1 resultSQL request and returns the
	 * first property of the response body as a string. Transport and XML errors reach the caller
	 * as IOException or XmlPullParserException.
	 */
	public static String Ksopa(String params) throws IOException,
			XmlPullParserException {
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);// 请求XML
		AndroidHttpTransport ht = new AndroidHttpTransport(URL);
		// With debug on, ksoap2 keeps the raw request and response text on the transport object,
		// which helps when inspecting the exchange.
		ht.debug = true;
		rpc.addProperty("sql", params);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// dotNet makes ksoap2 serialize the request in the style a .NET-like service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		ht.call(SOAP_ACTION, envelope);
		SoapObject result = (SoapObject) envelope.bodyIn;
		// Only property 0 is read, and toString gives its text.
		return result.getProperty(0).toString();

	}

	//图片的网络获取
	public static Bitmap http_Service_Get(String uri) throws Exception {
		// Downloads an image and decodes it with BitmapFactory. An IOException while connecting or
		// reading is swallowed and the method returns null; decodeStream also returns null when
		// the bytes are not a decodable image, so callers must check the result for null.
		URL imageUrl = null;
		Bitmap bitmap = null;
		System.out.println("网络获得");
		try {
			imageUrl = new URL(uri);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {

		}
		return bitmap;
	}
	//字符转的网络获取
	public static String GetUtilWithoutEncode(String uri) throws Exception {
		// Performs a GET and returns the body as EntityUtils decodes it; any status other than 200
		// yields the empty string instead of an error. A fresh DefaultHttpClient is created per
		// call and its connection manager shut down afterwards, so no connection is reused between
		// calls.
		String strResult = "";
		HttpGet httpRequest = new HttpGet(uri);
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse httpResponse = httpclient.execute(httpRequest);
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			strResult = EntityUtils.toString(httpResponse.getEntity());
		}
		httpclient.getConnectionManager().shutdown();
		return strResult;
	}

	//用于天气气象的网络获取
	public static String GetUtil(String uri) throws Exception {
		// Same request as GetUtilWithoutEncode, with a charset correction added for the weather
		// feeds.
		String strResult = "";
		HttpGet httpRequest = new HttpGet(uri);
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse httpResponse = httpclient.execute(httpRequest);
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			strResult = EntityUtils.toString(httpResponse.getEntity());
			// EntityUtils falls back to ISO-8859-1 when the response declares no charset, turning
			// each byte into one char; encoding back to ISO-8859-1 restores the original bytes,
			// which are then decoded as UTF-8. For example, the three bytes of a UTF-8 Chinese
			// character first become three chars and are rejoined into one here.
			strResult = new String(strResult.getBytes("iso-8859-1"), "utf-8");
		}
		httpclient.getConnectionManager().shutdown();
		return strResult;
	}

	/**
	 * Treats each child of the root as a station: its element name becomes the station name and
	 * the value of its last attribute becomes the station number. Besides the returned list, it
	 * replaces WeatherStatic.map with a name-to-number map built from the same elements.
	 */
	public static Vector<StationBean> XmlPurlCity(String xml) throws Exception {
		Document doc = null;
		String get_value = null;
		String get_key = null;
		Vector<StationBean> vector = new Vector<StationBean>();
		doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();// 获取根节点下的子节点
		Map<String, String> connectionInfo = new HashMap<String, String>();
		while (rootIter.hasNext()) {
			StationBean stationBean = new StationBean();
			Element connection = rootIter.next();
			get_key = connection.getName();
			Iterator<Element> childIter = connection.elementIterator();
			List<Attribute> attributes = connection.attributes();
			// When an element has several attributes, each one overwrites the previous, so the
			// last attribute wins; when it has none, get_value still holds the previous station's
			// number.
			for (int i = 0; i < attributes.size(); i++) {
				get_value = attributes.get(i).getValue();
				// A repeated station name replaces the earlier entry in the map, while the vector
				// keeps both stations.
				connectionInfo.put(get_key, get_value);

			}
			stationBean.setStationName(get_key);
			stationBean.setStationNo(get_value);
			vector.add(stationBean);
		}
		// The whole shared map is swapped rather than merged, so stations from an earlier parse
		// disappear.
		WeatherStatic.map = connectionInfo;
		return vector;
	}
	//天气气象分析
	public static WeatherMainBean XmlPurlMessage(String xml) throws Exception {
		// Parses the main weather reply into one WeatherMainBean from four sections: current
		// conditions in weather, a warning in weatheryj, index entries in weatherzhishu and soil
		// moisture in weathersq. Sections are handled in document order, and the month and newtime
		// read from weather are used by later sections, so weather must come first for them to be
		// filled.
		WeatherMainBean weatherMainBean = new WeatherMainBean();
		Document doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		Map<String, String> connectionInfo = new HashMap<String, String>();
		// month and newtime stay null until the weather section supplies datetime and newtime.
		String month = null;
		String newtime = null;
		while (rootIter.hasNext()) {
			Element connection = rootIter.next();
			System.out.println(connection.getName() + "oooooooo");
			Iterator<Element> childIter = connection.elementIterator();
			if (connection.getName().equals("weather")) {
				while (childIter.hasNext()) {
					Element connection_child = childIter.next();
					if (connection_child.getName().equals("wd")) {
						weatherMainBean
								.setWd(connection_child.getData().toString());
					} else if (connection_child.getName().equals("WeatherMa")) {
						weatherMainBean.setWeatherMa(connection_child.getData()
								.toString());
					} else if (connection_child.getName().equals("fl")) {
						weatherMainBean
								.setFl(connection_child.getData().toString());
					} else if (connection_child.getName().equals("fx")) {
						weatherMainBean
								.setFx(connection_child.getData().toString());
					} else if (connection_child.getName().equals("sd")) {
						weatherMainBean
								.setSd(connection_child.getData().toString());
					} else if (connection_child.getName().equals("sj")) {
						weatherMainBean
								.setSj(connection_child.getData().toString());
					} else if (connection_child.getName().equals("datetime")) {
						weatherMainBean.setDatetime(connection_child.getData()
								.toString());
						String get_date = connection_child.getData().toString();
						// The month is the text before 月, e.g. "十一月5日" gives "十一"; datetime must
						// contain 月, because indexOf returns -1 otherwise and substring(0, -1)
						// throws.
						int weizhi = get_date.indexOf("月"); // 取“月”之前的月份部分
						month = get_date.substring(0, weizhi);
					} else if (connection_child.getName().equals("jq")) {
						weatherMainBean
								.setJq(connection_child.getData().toString());
					} else if (connection_child.getName().equals("newtime")) {
						newtime = connection_child.getData().toString();
						// Besides the bean, the latest update time is stored in the shared
						// WeatherStatic.newtime for other screens to read.
						WeatherStatic.newtime = newtime;
						weatherMainBean.setNewtime(newtime);
					}
				}
			} else if (connection.getName().equals("weatheryj")) {
				while (childIter.hasNext()) {
					Element connection_child = childIter.next();
					if (connection_child.getName().equals("title")) {
						weatherMainBean.setTitle(connection_child.getData()
								.toString());
					} else if (connection_child.getName().equals("dj")) {
						weatherMainBean
								.setDj(connection_child.getData().toString());
					}
				}
			} else if (connection.getName().equals("weatherzhishu")) {
				ArrayList<WeatherzhishuBean> arrayList = new ArrayList<WeatherzhishuBean>();
				// name_er holds the name of the last entry that passed the duplicate check, so
				// only repeats of the immediately preceding name are dropped.
				String name_er = null;
				while (childIter.hasNext()) {
					WeatherzhishuBean weatherzhishuBean = new WeatherzhishuBean();
					Element connection_child = childIter.next();
					String name = connection_child.getName();

					Iterator<Element> childIter_child = connection_child
							.elementIterator();
					while (childIter_child.hasNext()) {
						// The four sowing and harvest names lose their 气象 suffix on the first
						// inner pass; because name is overwritten, later passes take the else
						// branch with the shortened name, and the month filter below compares
						// against that shortened form. If the entry has no sub-elements the loop
						// never runs and name keeps the suffix.
						if (name.equals("玉米播种气象")
								|| name.equals("玉米收获气象")
								|| name.equals("小麦播种气象")
								|| name.equals("小麦收获气象")) {
							name = name.replace("气象", "");
							weatherzhishuBean.setWeathersq_name(name);
						} else {
							weatherzhishuBean.setWeathersq_name(name);
						}

						Element connection_child_child = childIter_child
								.next();
						if (connection_child_child.getName().equals("dengji")) {
							weatherzhishuBean
									.setDengji(connection_child_child.getData()
											.toString());
						} else if (connection_child_child.getName().equals(
								"zk")) {
							weatherzhishuBean
									.setZk(connection_child_child.getData()
											.toString());
							// newtime is attached only when a zk element is met, so an entry
							// without zk carries no update time.
							weatherzhishuBean.setNewtime(newtime);
						}

					}
					// Example: children 玉米播种气象, 玉米播种气象, 小麦播种气象 in month 八 give one entry, 玉米播种;
					// the repeat is skipped and wheat is outside its months. An entry filtered out
					// by month still updates name_er.
					if (!name.equals(name_er)) {
						// 播种、收获指数只在对应月份显示
						if (name.equals("玉米播种") || name.equals("玉米收获")) {
							// Corn sowing and harvest appear only in months 七 to 九, and wheat
							// sowing and harvest in every other month; any other index is added
							// whenever it is not a repeat. month must be set for these crop names
							// to be compared.
							if (month.equals("七") || month.equals("八")
									|| month.equals("九")) {
								arrayList.add(weatherzhishuBean);
							}
						} else if (name.equals("小麦播种") || name.equals("小麦收获")) {
							if (month.equals("一") || month.equals("二")
									|| month.equals("三")
									|| month.equals("四")
									|| month.equals("五")
									|| month.equals("六")
									|| month.equals("十")
									|| month.equals("十一")
									|| month.equals("十二")) {
								arrayList.add(weatherzhishuBean);
							}
						} else {
							arrayList.add(weatherzhishuBean);
						}

						name_er = name;
					}

				}
				weatherMainBean.setArrayList_zhishu(arrayList);
			} else if (connection.getName().equals("weathersq")) {
				ArrayList<WeathersqBean> arrayList = new ArrayList<WeathersqBean>();
				// Every child of weathersq becomes one WeathersqBean with no duplicate check;
				// Distance goes to G, FieldCapacity to Tit and SoilMoistuer to Hl.
				while (childIter.hasNext()) {
					WeathersqBean weathersqBean = new WeathersqBean();
					Element connection_child = childIter.next();
					Iterator<Element> childIter_child = connection_child
							.elementIterator();
					while (childIter_child.hasNext()) {
						Element connection_child_child = childIter_child
								.next();
						if (connection_child_child.getName().equals("Distance")) {
							weathersqBean.setG(connection_child_child.getData()
									.toString());
						} else if (connection_child_child.getName().equals(
								"FieldCapacity")) {
							weathersqBean
									.setTit(connection_child_child.getData()
											.toString());
						} else if (connection_child_child.getName().equals(
								"SoilMoistuer")) {
							weathersqBean
									.setHl(connection_child_child.getData()
											.toString());
							// As with zk above, newtime is set only when SoilMoistuer is present.
							weathersqBean.setNewtime(newtime);
						}
					}
					arrayList.add(weathersqBean);
				}
				weatherMainBean.setArrayList_sq(arrayList);
			}
		}
		return weatherMainBean;
	}

	/**
	 * 解析指数xml 返回按节点名分组的LinkedHashMap<String, List<WeatherzhishuBean2Days>>对象
	 */
	public static LinkedHashMap<String, List<WeatherzhishuBean2Days>> XmlZhishu2DaysMessage(
			String xml) throws Exception {

		// Groups items by the name of each top-level element: every child of that element becomes
		// one WeatherzhishuBean2Days holding its dates and agtilevel texts, and other sub-elements
		// are ignored. The LinkedHashMap keeps the groups in document order.
		LinkedHashMap<String, List<WeatherzhishuBean2Days>> data = new LinkedHashMap<String, List<WeatherzhishuBean2Days>>();

		Document doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element connections = doc.getRootElement(); // 获取根节点
		Iterator<Element> rootIter = connections.elementIterator();
		while (rootIter.hasNext()) {// 大节点
			Element connection = rootIter.next();
			List<WeatherzhishuBean2Days> childDataList = new ArrayList<WeatherzhishuBean2Days>();
			// The list is put into the map before it is filled, so it is filled in place. A second
			// top-level element with the same name replaces the earlier list but keeps the key's
			// first position, since LinkedHashMap keeps the original insertion order when a key is
			// put again.
			data.put(connection.getName(), childDataList);
			Iterator<Element> childIter = connection.elementIterator();
			while (childIter.hasNext()) {// 各个子节点
				Element lisElement = childIter.next();
				Iterator<Element> listIter = lisElement.elementIterator();
				WeatherzhishuBean2Days node = new WeatherzhishuBean2Days();
				while (listIter.hasNext()) {
					Element nodeElement = listIter.next();
					if (nodeElement.getName().equals("dates")) {
						node.dates = nodeElement.getData().toString();
					} else if (nodeElement.getName().equals("agtilevel")) {
						node.agtilevel = nodeElement.getData().toString();

					}
				}
				// An item with neither dates nor agtilevel still adds a node, with those fields
				// left at the bean's defaults.
				childDataList.add(node);
			}
		}

		return data;
	}

	/**
	 * Builds the multi-day forecast from the week section: each child of week, named per day,
	 * becomes one WeatherWeatnerBean with max, min, sd, img, Phenomenon and time. Other root
	 * sections are skipped.
	 */
	public static ArrayList<WeatherWeatnerBean> XmlPurlMessageYuBao(String xml)
			throws Exception {
		WeatherMainBean weatherMainBean = new WeatherMainBean();
		ArrayList<WeatherWeatnerBean> arrayList = new ArrayList<WeatherWeatnerBean>();
		Document doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		Map<String, String> connectionInfo = new HashMap<String, String>();
		while (rootIter.hasNext()) {
			Element connection = rootIter.next();
			Iterator<Element> childIter = connection.elementIterator();
			if (connection.getName().equals("week")) {
				String name_er = null;
				while (childIter.hasNext()) {
					WeatherWeatnerBean weatherWeatnerBean = new WeatherWeatnerBean();
					Element connection_child = childIter.next();
					String name = connection_child.getName();
					Iterator<Element> childIter_child = connection_child
							.elementIterator();
					while (childIter_child.hasNext()) {
						// The name is set inside the sub-element loop, so a day element with no
						// sub-elements leaves the name unset.
						weatherWeatnerBean.setName(name);
						Element connection_child_child = childIter_child
								.next();
						if (connection_child_child.getName().equals("max")) {
							weatherWeatnerBean.setMax(connection_child_child
									.getData().toString());
						} else if (connection_child_child.getName()
								.equals("min")) {
							weatherWeatnerBean.setMin(connection_child_child
									.getData().toString());
						} else if (connection_child_child.getName()
								.equals("sd")) {
							weatherWeatnerBean.setSd(connection_child_child
									.getData().toString());
						} else if (connection_child_child.getName()
								.equals("img")) {
							weatherWeatnerBean.setImg(connection_child_child
									.getData().toString());
						} else if (connection_child_child.getName()
								.equals("Phenomenon")) {
							weatherWeatnerBean
									.setPhenomenon(connection_child_child
											.getData().toString());
						} else if (connection_child_child.getName().equals(
								"time")) {
							weatherWeatnerBean.setTime(connection_child_child
									.getData().toString());
						}
					}
					// As in the index parsing, a day whose name equals the one just processed is
					// skipped. A day whose max and min are both the string 999.9°C is left out,
					// but its name still counts for the duplicate check; the check reads both
					// values, so each day element needs max and min.
					if (!name.equals(name_er)) {
						if (!(weatherWeatnerBean.getMax().equals("999.9°C") & weatherWeatnerBean
								.getMin().equals("999.9°C"))) {
							arrayList.add(weatherWeatnerBean);
						}

						name_er = name;
					}
				}
			}
		}
		return arrayList;
	}

	/**
	 * Returns one WarningBean per weatheryj element under the root, in document order, with title,
	 * dj, content, img and type; other sections are ignored.
	 */
	public static ArrayList<WarningBean> XmlPurlWarning(String xml)
			throws Exception {
		ArrayList<WarningBean> arrayList = new ArrayList<WarningBean>();
		Document doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		System.out.println(rootElt.getName() + "获得根节点");
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		while (rootIter.hasNext()) {
			Element connection = rootIter.next();
			System.out.println(connection.getName() + "oooooooo");
			Iterator<Element> childIter = connection.elementIterator();

			if (connection.getName().equals("weatheryj")) {
				WarningBean warningBean = new WarningBean();
				while (childIter.hasNext()) {
					Element connection_child = childIter.next();
					if (connection_child.getName().equals("title")) {
						warningBean.setTitle(connection_child.getData()
								.toString());
					} else if (connection_child.getName().equals("dj")) {
						warningBean.setDj(connection_child.getData().toString());
					} else if (connection_child.getName().equals("content")) {
						warningBean.setContent(connection_child.getData()
								.toString());
					} else if (connection_child.getName().equals("img")) {
						warningBean.setImg(connection_child.getData()
								.toString());
					} else if (connection_child.getName().equals("type")) {
						warningBean.setType(connection_child.getData()
								.toString());
					}
				}
				// The bean is added even when the element has no recognized children, giving a
				// warning with unset fields.
				arrayList.add(warningBean);
			}
		}
		return arrayList;
	}

	// 市场价格
	public static Vector<AgriculturalPricesBean> XmlPurlPrices(String xml)
			throws Exception {
		// Parses market prices: each root child is one product named by its element name, with
		// unit (danwei), current price, city and market as direct children, and an item child
		// listing history entries, each with its own price and date.
		Document doc = null;
		String name_er = null;
		doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		Map<String, String> connectionInfo = new HashMap<String, String>();
		Vector<AgriculturalPricesBean> vector = new Vector<AgriculturalPricesBean>();
		while (rootIter.hasNext()) {
			AgriculturalPricesBean agriculturalPricesBean = new AgriculturalPricesBean();
			Element connection = rootIter.next();
			String name = connection.getName();

			Iterator<Element> childIter = connection.elementIterator();
			List<Attribute> attributes = connection.attributes();
			while (childIter.hasNext()) {
				name = connection.getName();

				agriculturalPricesBean.setName(name);
				Element connection_child = childIter.next();

				Iterator<Element> childIter_child = connection_child
						.elementIterator();
				// The product-level price is read here, while the price inside item entries goes
				// to PricesBean below, so the same tag name means different things at different
				// depths.
				if (connection_child.getName().equals("danwei")) {
					agriculturalPricesBean.setDanwei(connection_child.getData()
							.toString());
				} else if (connection_child.getName().equals("price")) {
					agriculturalPricesBean.setPrice(connection_child.getData()
							.toString());
				} else if (connection_child.getName().equals("city")) {
					agriculturalPricesBean.setCity(connection_child.getData()
							.toString());
				} else if (connection_child.getName().equals("market")) {
					agriculturalPricesBean.setMarket(connection_child.getData()
							.toString());
				}

				// If a product has several item children, each builds a new list and the bean
				// keeps the last one.
				if (connection_child.getName().equals("item")) {
					ArrayList<PricesBean> arrayList = new ArrayList<PricesBean>();
					while (childIter_child.hasNext()) {
						PricesBean pricesBean = new PricesBean();
						Element connection_child_child = childIter_child.next();
						Iterator<Element> childIter_child_child = connection_child_child
								.elementIterator();
						while (childIter_child_child.hasNext()) {
							Element connection_child_price = childIter_child_child
									.next();
							if (connection_child_price.getName()
									.equals("price")) {
								pricesBean.setPrice(connection_child_price
										.getData().toString());
							} else if (connection_child_price.getName().equals(
									"date")) {
								pricesBean.setDate(connection_child_price
										.getData().toString());
							}
						}
						arrayList.add(pricesBean);
					}
					agriculturalPricesBean.setArrayList(arrayList);
				}
			}
			// A product with the same name as the one just added is dropped together with its
			// price history; only repeats that follow each other are caught.
			if (!name.equals(name_er)) {

				vector.add(agriculturalPricesBean);

				name_er = name;
			}
		}
		return vector;
	}

	// 病虫害分析
	public static Map<String, String> XmlPurlDiscropsList(String xml)
			throws Exception {
		// Maps each root child's element name to the value of its last attribute. As in
		// XmlPurlCity, an element without attributes takes the value of the element before it, and
		// a repeated name keeps only its last value.
		Document doc = null;
		String get_value = null;
		String get_key = null;
		doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		Map<String, String> connectionInfo = new HashMap<String, String>();
		while (rootIter.hasNext()) {
			Element connection = rootIter.next();
			get_key = connection.getName();
			Iterator<Element> childIter = connection.elementIterator();
			List<Attribute> attributes = connection.attributes();
			for (int i = 0; i < attributes.size(); i++) {
				get_value = attributes.get(i).getValue();
			}
			connectionInfo.put(get_key, get_value);
		}

		return connectionInfo;
	}

	// 病虫害分析
	public static Vector<DiseasesBean> XmlPurlDiscrops(String xml)
			throws Exception {
		// Builds one DiseasesBean per plant element under the root; each child of the plant is one
		// disease entry whose sub-elements, such as disastername, byname, maincrop, Harm and
		// Countermeasure, fill a DiseasesItemBean.
		Document doc = null;
		String name = null;
		String name_er = null;
		doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		Map<String, String> connectionInfo = new HashMap<String, String>();
		Vector<DiseasesBean> vector = new Vector<DiseasesBean>();
		while (rootIter.hasNext()) {
			ArrayList<DiseasesItemBean> arrayList = new ArrayList<DiseasesItemBean>();
			DiseasesBean diseasesBean = new DiseasesBean();
			Element connection = rootIter.next();
			Iterator<Element> childIter = connection.elementIterator();
			List<Attribute> attributes = connection.attributes();
			while (childIter.hasNext()) {
				DiseasesItemBean diseasesItemBean = new DiseasesItemBean();
				// The plant name is taken inside the loop, so a plant with no disease children
				// leaves name unchanged, and the check below then sees the previous plant's name
				// and skips it.
				name = connection.getName();
				diseasesBean.setPlant_name(name);
				Element connection_child = childIter.next();
				Iterator<Element> childIter_child = connection_child
						.elementIterator();
				while (childIter_child.hasNext()) {
					Element connection_child_child = childIter_child.next();
					Iterator<Element> childIter_child_child = connection_child_child
							.elementIterator();
					// Tag matching is exact and case-sensitive, so the mix of lower-case and
					// capitalized names must match the server's spelling.
					if (connection_child_child.getName()
							.equals("disastername")) {
						diseasesItemBean
								.setDisastername(connection_child_child
										.getData().toString());
					} else if (connection_child_child.getName()
							.equals("byname")) {
						diseasesItemBean
								.setByname(connection_child_child.getData()
										.toString());
					} else if (connection_child_child.getName().equals(
							"maincrop")) {
						diseasesItemBean.setMaincrop(connection_child_child
								.getData().toString());
					} else if (connection_child_child.getName().equals(
							"othercrop")) {
						diseasesItemBean.setOthercrop(connection_child_child
								.getData().toString());
					} else if (connection_child_child.getName().equals(
							"distributing")) {
						diseasesItemBean.setDistributing(connection_child_child
								.getData().toString());
					} else if (connection_child_child.getName().equals("Harm")) {
						diseasesItemBean.setHarm(connection_child_child
								.getData().toString());
					} else if (connection_child_child.getName().equals(
							"Characters")) {
						diseasesItemBean.setCharacters(connection_child_child
								.getData().toString());
					} else if (connection_child_child.getName().equals(
							"Disciplinarian")) {
						diseasesItemBean.setDisciplinarian(connection_child_child
								.getData().toString());
					} else if (connection_child_child.getName().equals(
							"Countermeasure")) {
						diseasesItemBean.setCountermeasure(connection_child_child
								.getData().toString());
					} else if (connection_child_child.getName().equals(
							"DisasterPicture")) {
						diseasesItemBean.setDisasterPicture(connection_child_child
								.getData().toString());
					} else if (connection_child_child.getName().equals(
							"Remark")) {
						diseasesItemBean.setRemark(connection_child_child
								.getData().toString());
					}
				}
				arrayList.add(diseasesItemBean);
			}
			diseasesBean.setArrayList(arrayList);
			// A plant whose name repeats the one just added is dropped with all its entries rather
			// than merged.
			if (!name.equals(name_er)) {
				vector.add(diseasesBean);
				name_er = name;
			}
		}
		return vector;
	}

	/**
	 * Returns one MeteorologicalDataBean per root child, filled from its dates, wd, fx, fl, jangs
	 * and zhu children; this parser keeps every element, with no duplicate check.
	 */
	public static Vector<MeteorologicalDataBean> XmlPurlData(String xml)
			throws Exception {
		Document doc = null;
		doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		Map<String, String> connectionInfo = new HashMap<String, String>();
		Vector<MeteorologicalDataBean> vector = new Vector<MeteorologicalDataBean>();
		while (rootIter.hasNext()) {
			MeteorologicalDataBean meteorologicalDataBean = new MeteorologicalDataBean();
			Element connection = rootIter.next();
			Iterator<Element> childIter = connection.elementIterator();
			List<Attribute> attributes = connection.attributes();
			while (childIter.hasNext()) {
				Element connection_child = childIter.next();
				Iterator<Element> childIter_child = connection_child
						.elementIterator();
				if (connection_child.getName().equals("dates")) {
					meteorologicalDataBean.setDates(connection_child.getData()
							.toString());
				} else if (connection_child.getName().equals("wd")) {
					meteorologicalDataBean.setWd(connection_child.getData()
							.toString());
				} else if (connection_child.getName().equals("fx")) {
					meteorologicalDataBean.setFx(connection_child.getData()
							.toString());
				} else if (connection_child.getName().equals("fl")) {
					meteorologicalDataBean.setFl(connection_child.getData()
							.toString());
				} else if (connection_child.getName().equals("jangs")) {
					meteorologicalDataBean.setJangs(connection_child.getData()
							.toString());
				} else if (connection_child.getName().equals("zhu")) {
					meteorologicalDataBean.setZhu(connection_child.getData()
							.toString());
				}
			}
			vector.add(meteorologicalDataBean);
		}
		return vector;
	}

	// 在线求助部分
	public static Vector<AgriculturalMeteorologicalDisastersBean> XmlPurlMessageDisasters(
			String xml) throws Exception {
		// Reads grouped help questions: each root child is a group whose last attribute value is
		// the type id, and each of its children is a question whose last attribute value is its
		// id, with QuestionTitle, QuestionContent and CreateDate as sub-elements. Only questions
		// in the group whose element name equals WeatherStatic.online_help are returned.
		Vector<AgriculturalMeteorologicalDisastersBean> vector = new Vector<AgriculturalMeteorologicalDisastersBean>();
		Document doc = null;
		String get_key = null;
		String get_key_child = null;
		doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		Map<String, String> connectionInfo = new HashMap<String, String>();
		while (rootIter.hasNext()) {
			Element connection = rootIter.next();
			String name = connection.getName();
			System.out.println(connection.getName() + "oooooooo");
			// get_key is not reset per group, so a group with no attributes reuses the previous
			// group's type id; get_key_child carries over between questions the same way.
			List<Attribute> attributes = connection.attributes();
			for (int i = 0; i < attributes.size(); i++) {
				get_key = attributes.get(i).getValue();
				System.out.println(get_key + "====get_key=get_key==");
			}
			Iterator<Element> childIter = connection.elementIterator();
			while (childIter.hasNext()) {
				AgriculturalMeteorologicalDisastersBean agriculturalMeteorologicalDisastersBean = new AgriculturalMeteorologicalDisastersBean();
				Element connection_child = childIter.next();
				List<Attribute> attributes_child = connection_child
						.attributes();
				for (int i = 0; i < attributes_child.size(); i++) {
					get_key_child = attributes_child.get(i).getValue();
					System.out.println(get_key_child + "====get_key_child===");
				}
				Iterator<Element> childIter_child = connection_child
						.elementIterator();
				while (childIter_child.hasNext()) {
					// Group, type id and id are copied on each sub-element pass, so a question
					// without sub-elements is returned with those fields unset.
					agriculturalMeteorologicalDisastersBean
							.setGroup_name(name);
					agriculturalMeteorologicalDisastersBean.setType_id(get_key);
					agriculturalMeteorologicalDisastersBean.setId(get_key_child);
					Element connection_child_child = childIter_child.next();
					if (connection_child_child.getName()
							.equals("QuestionTitle")) {
						agriculturalMeteorologicalDisastersBean
								.setQuestionTitle(connection_child_child
										.getData().toString());
					} else if (connection_child_child.getName().equals(
							"QuestionContent")) {
						agriculturalMeteorologicalDisastersBean
								.setQuestionContent(connection_child_child
										.getData().toString());
					} else if (connection_child_child.getName().equals(
							"CreateDate")) {
						agriculturalMeteorologicalDisastersBean
								.setCreateDate(connection_child_child.getData()
										.toString());
					}
				}
				// Besides filtering, this writes the matched group's type id to the shared
				// WeatherStatic.type_id; after the loop it holds the value from the last question
				// kept, and it stays unchanged when nothing matches.
				if (name.equals(WeatherStatic.online_help)) {
					WeatherStatic.type_id = agriculturalMeteorologicalDisastersBean
							.getType_id();
					vector.add(agriculturalMeteorologicalDisastersBean);
				}
			}
		}
		return vector;
	}

	// 农业问答部分
	public static Vector<MessageDisastersMessageBean> XmlPurlMessageDisastersMessage(
			String id, String xml) throws Exception {
		// Returns the answers whose owner id matches id: each root child is one answer, its last
		// attribute value is compared with id, and AnswerContent, UserName, Address and CreateDate
		// fill the bean. Example: with id "12", an element whose last attribute is "12" is kept
		// and one with "13" is skipped.
		Document doc = null;
		String get_key = null;
		doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		Map<String, String> connectionInfo = new HashMap<String, String>();
		Vector<MessageDisastersMessageBean> vector = new Vector<MessageDisastersMessageBean>();
		while (rootIter.hasNext()) {
			MessageDisastersMessageBean messageDisastersMessageBean = new MessageDisastersMessageBean();
			Element connection = rootIter.next();
			String name = connection.getName();

			List<Attribute> attributes = connection.attributes();
			for (int i = 0; i < attributes.size(); i++) {
				// get_key carries over from the element before when an element has no attributes,
				// so such an answer is judged by the previous answer's owner id.
				get_key = attributes.get(i).getValue();
			}
			Iterator<Element> childIter = connection.elementIterator();
			while (childIter.hasNext()) {
				messageDisastersMessageBean.setUserid(get_key);
				Element connection_child_child = childIter.next();
				if (connection_child_child.getName().equals("AnswerContent")) {
					messageDisastersMessageBean
							.setAnswerContent(connection_child_child.getData()
									.toString());
				} else if (connection_child_child.getName().equals("UserName")) {
					messageDisastersMessageBean
							.setUsername(connection_child_child.getData()
									.toString());
				} else if (connection_child_child.getName().equals("Address")) {
					messageDisastersMessageBean
							.setAddress(connection_child_child.getData()
									.toString());
				} else if (connection_child_child.getName().equals("CreateDate")) {
					messageDisastersMessageBean
							.setCreatedate(connection_child_child.getData()
									.toString());
				}
			}
			if (get_key.equals(id)) {
				vector.add(messageDisastersMessageBean);
			}
		}
		return vector;
	}

	// 城市解析
	public static Vector<CityBean> XmlPurlQuestion_city(String xml)
			throws Exception {
		// Turns each root child into a CityBean: the element name is the city name, and the
		// AreaID, AreaCode and ParentID attributes fill the matching fields. Other attributes are
		// ignored, and attribute order does not matter.
		Document doc = null;
		doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		Map<String, String> connectionInfo = new HashMap<String, String>();
		Vector<CityBean> vector = new Vector<CityBean>();
		while (rootIter.hasNext()) {
			CityBean questionCityBean = new CityBean();
			Element connection = rootIter.next();
			String name = connection.getName();

			List<Attribute> attributes = connection.attributes();
			for (int i = 0; i < attributes.size(); i++) {
				String get_ame = attributes.get(i).getName();
				// The name is set inside the attribute loop, so an element with no attributes
				// gives a bean without a city name, which is still added.
				questionCityBean.setCityname(name);
				if (attributes.get(i).getName().equals("AreaID")) {
					questionCityBean.setAreaid(attributes.get(i).getValue());
				} else if (attributes.get(i).getName().equals("AreaCode")) {
					questionCityBean.setAreacode(attributes.get(i).getValue());
				} else if (attributes.get(i).getName().equals("ParentID")) {
					questionCityBean.setParentid(attributes.get(i).getValue());
				}
			}
			vector.add(questionCityBean);
		}
		return vector;
	}

	// 相关指数
	public static Vector<RelevantIndexBean> XmlPurlRelevantIndex(String xml)
			throws Exception {
		// Returns one RelevantIndexBean per root child, using the element name as datename and
		// collecting one item per child with its dates and agtilevel texts.
		Document doc = null;
		doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		Map<String, String> connectionInfo = new HashMap<String, String>();
		Vector<RelevantIndexBean> vector = new Vector<RelevantIndexBean>();
		while (rootIter.hasNext()) {
			RelevantIndexBean relevantIndexBean = new RelevantIndexBean();
			Element connection = rootIter.next();
			String name = connection.getName();
			relevantIndexBean.setDatename(name);
			List<Attribute> attributes = connection.attributes();
			Iterator<Element> childIter = connection.elementIterator();
			ArrayList<RelevantIndexItemBean> arrayList = new ArrayList<RelevantIndexItemBean>();
			while (childIter.hasNext()) {
				RelevantIndexItemBean relevantIndexItemBean = new RelevantIndexItemBean();
				Element connection_child_child = childIter.next();
				Iterator<Element> childIter_child = connection_child_child
						.elementIterator();
				while (childIter_child.hasNext()) {
					Element connection_child_child_item = childIter_child
							.next();
					if (connection_child_child_item.getName().equals("dates")) {
						relevantIndexItemBean
								.setDates(connection_child_child_item.getData()
										.toString());
					} else if (connection_child_child_item.getName().equals(
							"agtilevel")) {
						relevantIndexItemBean
								.setAgtilevel(connection_child_child_item
										.getData().toString());

					}
				}
				System.out.println(relevantIndexItemBean.getAgtilevel()
						+ "===getAgtilevel()=====");
				arrayList.add(relevantIndexItemBean);
				// The list is attached on each pass, which changes nothing after the first; an
				// element with no children never gets a list set on its bean.
				relevantIndexBean.setArrayList(arrayList);
			}
			vector.add(relevantIndexBean);
		}
		return vector;
	}

	// 更新时涉及的版本信息
	public static VersionBean XmlPurlVersion(String xml) throws Exception {
		// Reads update information from flat root children: version, apkurl, crop-version and
		// dist-version are plain texts, and the description is the text of the element named
		// version- followed by the version number.
		Document doc = null;
		doc = DocumentHelper.parseText(xml); // 将字符串转为XML
		Element rootElt = doc.getRootElement(); // 获取根节点
		Element connections = doc.getRootElement();
		Iterator<Element> rootIter = connections.elementIterator();
		Map<String, String> connectionInfo = new HashMap<String, String>();
		VersionBean versionBean = new VersionBean();
		while (rootIter.hasNext()) {
			Element connection = rootIter.next();
			String name = connection.getName();
			if (connection.getName().equals("version")) {
				versionBean.setVersion(connection.getData().toString());
			} else if (connection.getName().equals("apkurl")) {
				versionBean.setApkurl(connection.getData().toString());
			} else if (name.equals("crop-version")) {
				versionBean.setCropVersion(connection.getData().toString());
			} else if (name.equals("dist-version")) {
				versionBean.setDistVersion(connection.getData().toString());
			}
			// The version is read anew on each pass, so the description element must come after
			// version. With version 2.1 the method looks for an element named version-2.1, and
			// before version is seen it compares against version-null.
			String versionCode=versionBean.getVersion();
			// 当前版本对应的说明节点名为 "version-" + 版本号
			if(connection.getName().equals("version-"+versionCode)){
				versionBean.setDescription(connection.getData().toString());
			}
				
		}
		return versionBean;
	}

}
