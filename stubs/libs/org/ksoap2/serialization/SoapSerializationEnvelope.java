// Stand-in for kSOAP2's serialization envelope: writes the SOAP 1.1 request from bodyOut and reads
// the reply's first Body element into bodyIn. Properties are written as child elements in the
// method's namespace (the .NET style the app asks for with dotNet = true).
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void write(XmlSerializer xml) throws IOException {
		SoapObject body = (SoapObject) bodyOut;
		xml.startDocument("utf-8", null);
		xml.setPrefix("soap", ENV);
		xml.startTag(ENV, "Envelope");
		xml.startTag(ENV, "Body");
		xml.setPrefix("", body.namespace);
		xml.startTag(body.namespace, body.name);
		for (int i = 0; i < body.names.size(); i++) {
			xml.startTag(body.namespace, body.names.get(i));
			xml.text(String.valueOf(body.values.get(i)));
			xml.endTag(body.namespace, body.names.get(i));
		}
		xml.endTag(body.namespace, body.name);
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.endDocument();
	}

	/** The parser reads namespaces; depth 1 is Envelope, 2 Body, 3 the reply element. */
	public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
		SoapObject body = null;
		while (xml.next() != XmlPullParser.END_DOCUMENT) {
			if (xml.getEventType() == XmlPullParser.START_TAG && xml.getDepth() == 3) {
				body = new SoapObject(xml.getNamespace(), xml.getName());
			} else if (xml.getEventType() == XmlPullParser.START_TAG && xml.getDepth() == 4) {
				body.addProperty(xml.getName(), xml.nextText());
			} else if (xml.getEventType() == XmlPullParser.END_TAG && xml.getDepth() == 3) {
				break;
			}
		}
		bodyIn = body;
	}
}
