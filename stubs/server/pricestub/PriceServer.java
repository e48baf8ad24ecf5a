/*
 * Stand-in for the price bureau's SOAP services, which can't be had here; no part of the app
 * (a test-scope source root). It serves every path and method that the app's dao classes call,
 * from the rows in prices.json beside it: the method comes from the request body and the
 * parameters by their names; a category parameter keeps the rows of that category, keyWord the
 * rows where a shown field contains it, pageIndex (from 1) and pageSize cut the page. The reply's
 * return value is the JSON array of those rows.
 *
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=pricestub.PriceServer -Dexec.classpathScope=test -Dexec.args=8082
 */
package pricestub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PriceServer {
    public static final String DATA = "stubs/server/pricestub/prices.json";

    /** The methods each service answers. */
    private static final Map<String, List<String>> METHODS = new HashMap<String, List<String>>();
    static {
        for (String s : new String[] { "priceservice", "damageservice", "highwayservice", "medicservice",
                "tcsfservice", "yeyservice", "ywjycservice", "benkeservice", "gaozhizkservice", "gongyuservice",
                "zhigaoservice", "hhjcservice", "lzsjservice" }) {
            METHODS.put(s, Arrays.asList("getAllByPage", "getPriceByKey"));
        }
        METHODS.put("traveservice", Arrays.asList("getAllByPage", "getPriceByKey", "getPriceByCity"));
        METHODS.put("lifeservice", Arrays.asList("getDailyLife", "getDailyLifeByKey"));
        METHODS.put("newsservice", Arrays.asList("getNewsByChannelId", "getNewsByKey", "getNewsByDocId"));
        METHODS.put("govservice", Arrays.asList("getPriceByBm", "getPriceByKey"));
    }
    /** Parameters named otherwise than the row key they select on. */
    private static final Map<String, String> ALIAS = new HashMap<String, String>();
    static {
        ALIAS.put("getNewsByDocId", "docid");
    }

    private final JsonObject data;

    public PriceServer(String dataFile) throws IOException {
        JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8));
        reader.setLenient(true); // the file starts with a comment
        data = JsonParser.parseReader(reader).getAsJsonObject();
        reader.close();
    }

    /** Starts serving on the port (0 picks a free one) of this machine's loopback address. */
    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/services/", this::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        String service = ex.getRequestURI().getPath().substring("/services/".length());
        int status = 200;
        String body;
        try {
            Element call = parseCall(ex.getRequestBody().readAllBytes());
            String method = call.getLocalName();
            List<String> methods = METHODS.get(service);
            if (methods == null || !methods.contains(method)) {
                throw new IllegalArgumentException("no method " + method + " in " + service);
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    params.put(n.getLocalName() != null ? n.getLocalName() : n.getNodeName(), n.getTextContent());
                }
            }
            String json = new Gson().toJson(query(service, params));
            body = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<ns:" + method + "Response xmlns:ns=\"" + escape(call.getNamespaceURI()) + "\"><return>"
                    + escape(json) + "</return></ns:" + method + "Response></soap:Body></soap:Envelope>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                    + "<faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The rows of a service that the parameters select, as the reply's JSON array. */
    JsonArray query(String service, Map<String, String> params) {
        JsonArray rows = data.getAsJsonArray(service);
        if (rows == null) {
            throw new IllegalArgumentException("no data for " + service);
        }
        String keyWord = params.get("keyWord");
        int pageIndex = params.containsKey("pageIndex") ? Integer.parseInt(params.get("pageIndex").trim()) : 1;
        int pageSize = params.containsKey("pageSize") ? Integer.parseInt(params.get("pageSize").trim()) : Integer.MAX_VALUE;
        Map<String, String> categories = new HashMap<String, String>();
        for (Map.Entry<String, String> p : params.entrySet()) {
            String key = ALIAS.containsKey(p.getKey()) ? ALIAS.get(p.getKey()) : p.getKey();
            if (!key.equals("keyWord") && !key.equals("pageIndex") && !key.equals("pageSize")) {
                categories.put(key, p.getValue());
            }
        }
        JsonArray out = new JsonArray();
        long skip = (long) (pageIndex - 1) * pageSize;
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (matches(row, categories, keyWord) && skip-- <= 0 && out.size() < pageSize) {
                out.add(row);
            }
        }
        return out;
    }

    private static boolean matches(JsonObject row, Map<String, String> categories, String keyWord) {
        for (Map.Entry<String, String> c : categories.entrySet()) {
            if (!row.has(c.getKey()) || !row.get(c.getKey()).getAsString().equals(c.getValue())) {
                return false;
            }
        }
        if (keyWord == null || keyWord.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, JsonElement> f : row.entrySet()) {
            if (!categories.containsKey(f.getKey()) && !f.getKey().equals("docid")
                    && f.getValue().getAsString().contains(keyWord)) {
                return true;
            }
        }
        return false;
    }

    private static Element parseCall(byte[] request) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Node body = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(request))
                .getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
        Element call = body == null ? null : child(body);
        if (call == null) {
            throw new IllegalArgumentException("no SOAP body");
        }
        return call;
    }

    private static Element child(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8082;
        new PriceServer(args.length > 1 ? args[1] : DATA).start(port);
        System.out.println("price stand-in server on http://127.0.0.1:" + port + " (run the app with -Dprice.api.url=http://127.0.0.1:" + port + ")");
    }
}
