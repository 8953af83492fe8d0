// Stand-in for the rink-finder web API server, which can't be had here. It answers the addresses
// that the app builds from the rinks in a data file (stubs/api/rinks.xml), read anew on every
// request, and serves the images in stubs/api/images. It reads the absolute URL of proxy-form
// requests, so the app reaches it through http.proxyHost / http.proxyPort.
// Run: java stubs/api/RinkServer.java <port> [data file]
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RinkServer {
	private static final double EARTH_RADIUS_MILES = 3959;

	public static void main(String[] args) throws IOException {
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/api/rinks.xml");
		HttpServer server = start(Integer.parseInt(args[0]), data);
		System.out.println("Rink API stand-in on 127.0.0.1:" + server.getAddress().getPort() + ", data " + data);
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free one. */
	public static HttpServer start(int port, Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> handle(exchange, data));
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange, Path data) throws IOException {
		// "", "api", "locations", "index", key, version, segments...
		String[] parts = exchange.getRequestURI().getPath().split("/");
		byte[] body = null;
		String type = "text/xml; charset=utf-8";
		try {
			if (parts.length == 3 && parts[1].equals("images")) {
				Path image = data.resolveSibling("images").resolve(parts[2]);
				if (Files.isRegularFile(image)) {
					body = Files.readAllBytes(image);
					type = "image/png";
				}
			} else if (parts.length >= 6 && parts[1].equals("api")) {
				String action = parts[2] + "/" + parts[3];
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data.toFile());
				if (action.equals("facility_types/index")) {
					body = answer(doc, "facility_types", new HashMap<String, String>(), null);
				} else if (action.equals("locations/index")) {
					Map<String, String> filters = new HashMap<String, String>();
					for (int i = 6; i < parts.length; i++) {
						int colon = parts[i].indexOf(':');
						filters.put(parts[i].substring(0, colon), parts[i].substring(colon + 1));
					}
					body = answer(doc, "locations", filters, null);
				} else if (action.equals("locations/view") && parts.length > 6) {
					body = answer(doc, "locations", new HashMap<String, String>(), parts[6]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
			return;
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** The root element named root holding the data's entries under root that match. */
	private static byte[] answer(Document doc, String root, Map<String, String> filters, String id) throws Exception {
		Document result = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element answer = result.createElement(root);
		result.appendChild(answer);
		Element section = (Element) doc.getElementsByTagName(root).item(0);
		for (Node node = section.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && matches((Element) node, filters)
					&& (id == null || id.equals(text((Element) node, "id")))) {
				answer.appendChild(result.importNode(node, true));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(result), new StreamResult(out));
		return out.toByteArray();
	}

	private static boolean matches(Element entry, Map<String, String> filters) {
		String type = filters.get("facility_type");
		if (type != null) {
			boolean found = false;
			NodeList types = entry.getElementsByTagName("facility_type");
			for (int i = 0; i < types.getLength(); i++) {
				found |= type.equals(text((Element) types.item(i), "type"));
			}
			if (!found) {
				return false;
			}
		}
		if (filters.containsKey("city") && !filters.get("city").equalsIgnoreCase(text(entry, "city"))
				|| filters.containsKey("state") && !filters.get("state").equals(text(entry, "state"))
				|| filters.containsKey("zip") && !filters.get("zip").equals(text(entry, "zip"))) {
			return false;
		}
		if (filters.containsKey("lat") && filters.containsKey("lng") && filters.containsKey("distance")) {
			return miles(Double.parseDouble(filters.get("lat")), Double.parseDouble(filters.get("lng")),
					Double.parseDouble(text(entry, "lat")), Double.parseDouble(text(entry, "lng")))
					<= Double.parseDouble(filters.get("distance"));
		}
		return true;
	}

	/** Great-circle distance, by the haversine formula. */
	private static double miles(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
	}

	/** The text of the element's first direct child named tag, or null. */
	private static String text(Element element, String tag) {
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(tag)) {
				return node.getTextContent().trim();
			}
		}
		return null;
	}
}
