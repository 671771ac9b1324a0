// Stand-in for the HTTP servers the code names (the weather informer, the SMS web gateway,
// the update server): one server on 127.0.0.1 that the JVM's http.proxyHost/http.proxyPort
// point at, so no URL in the code changes. GET serves <folder>/<host>/<path>; POST is the SMS
// gateway: it decodes the base64 fields, checks user and pass against <folder>/<host>/<path>/users
// ("user password" lines), appends the message to <folder>/<host>/<path>/sent.txt and answers
// "ok" with a status per recipient ("s" sent, "i" invalid number), "login" for a bad login,
// "wrong" for a request that is not a send.
package host;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Base64;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class HttpStandIn extends Thread {
	private final File folder;
	private final ServerSocket server;

	public HttpStandIn(File folder) throws IOException {
		super("http stand-in");
		this.folder = folder;
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
		System.setProperty("http.nonProxyHosts", "");
		setDaemon(true);
		start();
	}

	public void run() {
		while (true) {
			try {
				Socket s = server.accept();
				try {
					answer(s);
				} catch (Exception e) {
					System.out.println("[http] " + e);
				}
				s.close();
			} catch (IOException e) {
				return;
			}
		}
	}

	private static String line(InputStream in) throws IOException {
		StringBuffer sb = new StringBuffer();
		for (int c; (c = in.read()) != -1 && c != '\n';)
			if (c != '\r') sb.append((char) c);
		return sb.toString();
	}

	private void answer(Socket s) throws IOException {
		InputStream in = s.getInputStream();
		StringTokenizer request = new StringTokenizer(line(in));
		String sMethod = request.nextToken();
		URL url = new URL(request.nextToken());
		int iLength = 0;
		for (String h; (h = line(in)).length() > 0;)
			if (h.toLowerCase().startsWith("content-length:")) iLength = Integer.parseInt(h.substring(15).trim());
		File target = new File(new File(folder, url.getHost()), url.getPath());
		OutputStream out = s.getOutputStream();
		if (sMethod.equals("POST")) {
			byte[] body = new byte[iLength];
			new DataInputStream(in).readFully(body);
			reply(out, 200, gateway(target, new String(body, "ISO-8859-1")).getBytes("ISO-8859-1"));
		} else if (target.isFile()) {
			reply(out, 200, read(target));
		} else {
			System.out.println("[http] not found: " + url);
			reply(out, 404, "not found".getBytes());
		}
	}

	private static void reply(OutputStream out, int iStatus, byte[] body) throws IOException {
		out.write(("HTTP/1.0 " + iStatus + (iStatus == 200 ? " OK" : " Not Found") + "\r\nContent-Length: "
				+ body.length + "\r\nConnection: close\r\n\r\n").getBytes());
		out.write(body);
		out.flush();
	}

	private static byte[] read(File f) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileInputStream in = new FileInputStream(f);
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}

	private String gateway(File gate, String sBody) throws IOException {
		Hashtable fields = new Hashtable();
		StringTokenizer st = new StringTokenizer(sBody, "&");
		while (st.hasMoreTokens()) {
			String f = st.nextToken();
			int i = f.indexOf('=');
			if (i > 0) fields.put(f.substring(0, i), new String(Base64.getDecoder().decode(f.substring(i + 1)), "ISO-8859-1"));
		}
		String sUser = (String) fields.get("user"), sPass = (String) fields.get("pass");
		File users = new File(gate, "users");
		if (sUser == null || sPass == null || !users.isFile()) return "login ";
		boolean bKnown = false;
		StringTokenizer lines = new StringTokenizer(new String(read(users), "ISO-8859-1"), "\r\n");
		while (lines.hasMoreTokens())
			bKnown |= lines.nextToken().trim().equals(sUser + " " + sPass);
		if (!bKnown) return "login ";
		String sRcpt = (String) fields.get("rcpt");
		if (!"send".equals(fields.get("act")) || sRcpt == null || sRcpt.length() == 0) return "wrong ";
		StringBuffer answer = new StringBuffer("ok ");
		StringTokenizer rcpts = new StringTokenizer(sRcpt, ";");
		while (rcpts.hasMoreTokens()) {
			String sAddr = rcpts.nextToken();
			sAddr = sAddr.substring(0, sAddr.indexOf('!') < 0 ? sAddr.length() : sAddr.indexOf('!'));
			answer.append(sAddr.matches("\\+?[0-9]{5,15}") ? "s " : "i ");
		}
		FileOutputStream out = new FileOutputStream(new File(gate, "sent.txt"), true);
		out.write(("from " + sUser + " to " + sRcpt + "\n" + fields.get("mess") + "\n\n").getBytes("ISO-8859-1"));
		out.close();
		return answer.toString();
	}
}
