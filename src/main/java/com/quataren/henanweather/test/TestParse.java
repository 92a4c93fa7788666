/*
 * Reads a crop document at hnny/cropdoc.xml under the external storage root in two ways. testPull
 * hands an open stream to XmlParseUtil.ParseXml, and the static readXml walks the document with
 * dom4j and prints it. Neither path returns anything.
 */
package com.quataren.henanweather.test;

import android.os.Environment;
import android.test.AndroidTestCase;

import com.quataren.henanweather.expandable.XmlParseUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class TestParse extends AndroidTestCase {

	private static final String TAG = "testPullParseService";

	public void testPull() throws Exception {

		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator+"hnny/cropdoc.xml");

		// When the file is absent the test does nothing and so passes; file and parse errors are
		// printed rather than failing it.
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				XmlParseUtil pull = new XmlParseUtil();
				
				pull.ParseXml(fis);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
		}
	}

	public static void readXml() throws DocumentException {
		String filePth = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "hnny/cropdoc.xml";
		File xmlF = new File(filePth);
		SAXReader saxReader = new SAXReader();
		// the file lives on shared storage, so external entities are not resolved
		try {
			// If the parser rejects either feature, the error is only printed and reading goes on.
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		Document doc = saxReader.read(xmlF);

		Element root = doc.getRootElement();

		// Only direct children of the root named crop are visited. Each crop prints its title
		// attribute, then one title:text line per direct content child, so a crop with no content
		// children prints just its title.
		List<Element> list = root.elements("crop");
		int count = list.size();

		for (int i = 0; i < count; i++) {
			Element crop = list.get(i);
			System.out.println(crop.attributeValue("title"));

			List<Element> contentlist = crop.elements("content");

			for (Element e : contentlist) {

				String title = e.attributeValue("title");
				String text = e.getText();

				System.out.println(title + ":" + text);
			}

		}
	}

}
