/*
 * Pull-parses a document into a list of Crop objects. Each crop element opens a new Crop with its
 * title attribute. Each content element after it adds its title attribute and its text to that
 * Crop's two parallel lists.
 */
package com.quataren.henanweather.expandable;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析作物气象指标/农气灾害防御文档：根节点 > crop(title) > content(title)正文
 */
public class XmlParseUtil {

	public static class Crop {
		public String title;
		public List<String> contentTitles = new ArrayList<String>();
		public List<String> contents = new ArrayList<String>();
	}

	public List<Crop> ParseXml(InputStream in) throws XmlPullParserException, IOException {
		List<Crop> crops = new ArrayList<Crop>();
		Crop crop = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				if ("crop".equals(parser.getName())) {
					crop = new Crop();
					crop.title = parser.getAttributeValue(null, "title");
					crops.add(crop);
				} else if ("content".equals(parser.getName()) && crop != null) {
					crop.contentTitles.add(parser.getAttributeValue(null, "title"));
					// nextText reads the element's text and leaves the parser on the end tag, so
					// the next call moves past that tag.
					crop.contents.add(parser.nextText());
				}
			}
			eventType = parser.next();
		}
		return crops;
	}
}
