package cat.gencat.justicia.doc.ejb;

import cat.gencat.justicia.doc.util.TestUtils;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Starts weblogic.Server once, on a free loopback port, and gets the bean as a client does.
 */
final class Servidor {

	private static GDOEJBRemote ejb;

	static synchronized GDOEJBRemote ejb() throws Exception {
		if (ejb == null) {
			int port;
			try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				port = s.getLocalPort();
			}
			System.setProperty("weblogic.ListenPort", String.valueOf(port));
			weblogic.Server.main(new String[0]);
			ejb = (GDOEJBRemote) TestUtils.getEjb("t3://localhost:" + port, GDOEJBRemoteHome.class.getName(), "GDOEJB");
		}
		return ejb;
	}
}
