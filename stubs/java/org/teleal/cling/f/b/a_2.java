// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the DIDL-Lite parser. a() reads
// the metadata as XML and fails when it is not well formed or not DIDL-Lite.
package org.teleal.cling.f.b;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class a_2 {
	public Document a(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		if (!"DIDL-Lite".equals(document.getDocumentElement().getLocalName())) {
			throw new Exception("not DIDL-Lite: " + document.getDocumentElement().getNodeName());
		}
		return document;
	}
}
