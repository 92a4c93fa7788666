// Stand-in for kSOAP2's HTTP transport: call() POSTs the envelope as a SOAP 1.1 request
// (text/xml; charset=utf-8, SOAPAction header) with HttpURLConnection to the URL as given, and
// reads the reply into the envelope's bodyIn.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class AndroidHttpTransport {
	private final String url;
	/** Accepted; nothing extra is kept for debugging. */
	public boolean debug;

	public AndroidHttpTransport(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException,
			XmlPullParserException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = connection.getOutputStream();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlSerializer serializer = factory.newSerializer();
		serializer.setOutput(out, "utf-8");
		envelope.write(serializer);
		out.close();
		InputStream in = connection.getInputStream();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		envelope.parse(parser);
		in.close();
		connection.disconnect();
	}
}
