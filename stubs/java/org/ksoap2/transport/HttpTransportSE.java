/*
 * Stand-in for ksoap2's HttpTransportSE (see stubs/ in README), written from the dao classes'
 * calls and the SOAP 1.1 format: it writes the request envelope with the body's parameters in
 * order, POSTs it with the SOAPAction header, and reads the reply's return value into a
 * SoapPrimitive.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpTransportSE {
    private final String url;
    /** With debug on, the last request and reply are kept as text. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Declares only IOException, whereas ksoap2's call also throws XmlPullParserException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapObject body = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(SoapEnvelope.ENV).append("\"><v:Body>");
        xml.append("<n0:").append(body.name).append(" xmlns:n0=\"").append(escape(body.namespace)).append("\">");
        for (String[] p : body.properties) {
            // Parameters go out as bare elements with no xsi:type attribute, unlike ksoap2, which
            // types each one.
            xml.append('<').append(p[0]).append('>').append(escape(p[1])).append("</").append(p[0]).append('>');
        }
        xml.append("</n0:").append(body.name).append("></v:Body></v:Envelope>");
        byte[] request = xml.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        OutputStream out = conn.getOutputStream();
        out.write(request);
        out.close();
        int status = conn.getResponseCode();
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        byte[] reply = readAll(in);
        conn.disconnect();
        if (debug) {
            requestDump = xml.toString();
            responseDump = new String(reply, "UTF-8");
        }
        if (status >= 400 && reply.length == 0) {
            throw new IOException("HTTP " + status + " from " + url);
        }
        // bodyIn gets the return value itself, whereas ksoap2 stores the whole response element as
        // a SoapObject.
        envelope.bodyIn = parseReturn(reply);
    }

    /** The text of the first child of the Body's first element; a Fault becomes an IOException. */
    private static SoapPrimitive parseReturn(byte[] reply) throws IOException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Node body = f.newDocumentBuilder().parse(new ByteArrayInputStream(reply))
                    .getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
            Element response = body == null ? null : firstElement(body);
            if (response == null) {
                return null;
            }
            if ("Fault".equals(response.getLocalName())) {
                // A fault becomes a plain IOException here, whereas ksoap2 throws a SoapFault
                // carrying the fault code and fault string.
                throw new IOException("SOAP fault: " + response.getTextContent().trim());
            }
            Element ret = firstElement(response);
            return ret == null ? null : new SoapPrimitive(ret.getTextContent());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("unreadable SOAP reply", e);
        }
    }

    private static Element firstElement(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0;) {
                buf.write(b, 0, n);
            }
            in.close();
        }
        return buf.toByteArray();
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
