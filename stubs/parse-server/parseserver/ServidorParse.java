package parseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the Parse backend (stubs/): a small server on this machine's loopback that answers
 * the Parse SDK's object queries, POST /parse/classes/CLASS with the body
 * {"where":"{\"objectId\":\"ID\"}","_method":"GET"}, from the data file DATOS/CLASS/ID.json, one
 * object a file, as {"results":[object]}; with no such file the list is empty. Nothing else of
 * Parse is served. It runs inside the JVM that runs the app under Robolectric (the tests and the
 * start), which lends it org.json.
 */
public class ServidorParse implements HttpHandler {

	private final File datos;
	private final HttpServer servidor;

	public ServidorParse(File datos, int puerto) throws Exception {
		this.datos = datos;
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		servidor.createContext("/parse/classes/", this);
		servidor.start();
	}

	public int getPuerto() {
		return servidor.getAddress().getPort();
	}

	public void parar() {
		servidor.stop(0);
	}

	@Override
	public void handle(HttpExchange peticion) {
		try {
			String clase = peticion.getRequestURI().getPath().substring("/parse/classes/".length());
			InputStream in = peticion.getRequestBody();
			JSONObject cuerpo = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			// Only objectId is read from where; other constraints, limit and keys are ignored,
			// unlike Parse Server, which applies them.
			String id = new JSONObject(cuerpo.optString("where", "{}")).optString("objectId");
			JSONArray resultados = new JSONArray();
			File fichero = new File(new File(datos, clase), id + ".json");
			if (!id.isEmpty() && !clase.contains("/") && fichero.isFile()) {
				JSONObject objeto = new JSONObject(new String(Files.readAllBytes(fichero.toPath()), StandardCharsets.UTF_8));
				resultados.put(objeto.put("objectId", id));
			}
			responder(peticion, 200, new JSONObject().put("results", resultados).toString());
		} catch (Exception e) {
			responder(peticion, 400, "{\"code\":107,\"error\":\"" + e.getClass().getSimpleName() + "\"}");
		}
	}

	private void responder(HttpExchange peticion, int codigo, String json) {
		try {
			byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
			peticion.getResponseHeaders().set("Content-Type", "application/json");
			peticion.sendResponseHeaders(codigo, bytes.length);
			OutputStream out = peticion.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			peticion.close();
		}
	}
}
