/*
 * Shared base for the integration tests. It starts one embedded WebLogic server on a free loopback
 * port, looks up the remote bean as a client would, and builds requests and metadata arrays by
 * reflection. ejb() must run before any request reaches the bean, and every helper that calls the
 * bean goes through it. The NOMS counter is shared by all test classes in the JVM.
 */
package cat.gencat.justicia.doc.ejb;

import cat.gencat.justicia.doc.model.xmlbeans.DadesError;
import cat.gencat.justicia.doc.model.xmlbeans.MetaData;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioWrapper;
import cat.gencat.justicia.doc.util.TestUtils;
import cat.gencat.justicia.doc.util.UtilsGDO;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts weblogic.Server once and gets the bean as a client does; builds the shared requests.
 */
abstract class Servidor {

	private static GDOEJBRemote ejb;
	private static final AtomicInteger NOMS = new AtomicInteger();

	/**
	 * synchronized so that two first calls cannot start two servers.
	 */
	static synchronized GDOEJBRemote ejb() throws Exception {
		if (ejb == null) {
			int port;
			// Port 0 lets the system pick a free port. The socket is closed before the server
			// binds that port.
			try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				port = s.getLocalPort();
			}
			System.setProperty("weblogic.ListenPort", String.valueOf(port));
			System.setProperty("dfc.users", "joan,maria");
			weblogic.Server.main(new String[0]);
			ejb = (GDOEJBRemote) TestUtils.getEjb("t3://localhost:" + port, GDOEJBRemoteHome.class.getName(), "GDOEJB");
		}
		return ejb;
	}

	/** A name that no other test uses, for procedures, NIGs and units. */
	static String nou(String prefix) {
		// Counter shared by all tests, so nou("PROC") gives "PROC1", then "PROC2", and so on.
		return prefix + NOMS.incrementAndGet();
	}

	/** A request of the type, with the default wrapper and the given properties ("ObjectId", id, ...). */
	static <T> T peticio(Class<T> tipus, Object... propietatValor) throws Exception {
		// Needs the public static Factory field of the XMLBeans type. The wrapper is set to REG
		// first, so a later "PeticioWrapper" pair replaces it.
		Object factory = tipus.getField("Factory").get(null);
		T p = tipus.cast(factory.getClass().getMethod("newInstance").invoke(factory));
		tipus.getMethod("setPeticioWrapper", PeticioWrapper.class).invoke(p, pet("REG"));
		// Every single-argument setter whose name matches and whose parameter accepts the value is
		// called. For example, ("ObjectId", id) calls setObjectId(id). A null value matches no
		// setter and is skipped, and a name without a setter is ignored. An odd-length array makes
		// the last key read past the end.
		for (int i = 0; i < propietatValor.length; i += 2) {
			for (Method m : tipus.getMethods()) {
				if (m.getName().equals("set" + propietatValor[i]) && m.getParameterCount() == 1
						&& m.getParameterTypes()[0].isInstance(propietatValor[i + 1])) {
					m.invoke(p, propietatValor[i + 1]);
				}
			}
		}
		return p;
	}

	static PeticioWrapper pet(String aplicacio) {
		PeticioWrapper p = TestUtils.newPet();
		p.setCodiAplicacioEJusticiaCat(aplicacio);
		return p;
	}

	static MetaData[] metes(String... clauValor) {
		// Integer division drops an unpaired last key: three strings give one entry.
		MetaData[] m = new MetaData[clauValor.length / 2];
		for (int i = 0; i < m.length; i++) {
			m[i] = UtilsGDO.toMeta(clauValor[2 * i], clauValor[2 * i + 1]);
		}
		return m;
	}

	static String text(MetaData[] metaDades) {
		StringBuilder sb = new StringBuilder();
		for (MetaData m : metaDades) {
			// Each pair ends with a space, which is why tests look for " key=value " and expect a
			// trailing space.
			sb.append(m.getKey()).append('=').append(m.getValue().getStringValue()).append(' ');
		}
		return sb.toString();
	}

	static PeticioNouDoc peticioNouDoc(String procediment, String nom, byte[] dades, String... clauValor) {
		return omple(PeticioNouDoc.Factory.newInstance(), procediment, nom, dades, clauValor);
	}

	/**
	 * A null nom keeps the random name from TestUtils.randomDoc. The generic type lets procedure
	 * and demand requests reuse this filler.
	 */
	static <T extends PeticioNouDoc> T omple(T p, String procediment, String nom, byte[] dades, String... clauValor) {
		p.setPeticioWrapper(pet("REG"));
		p.setNomProcediment(procediment);
		p.setDoc(TestUtils.randomDoc(0));
		p.getDoc().setDades(dades);
		if (nom != null) {
			p.getDoc().setNom(nom);
		}
		p.setMetaDadesArray(metes(clauValor));
		return p;
	}

	static String nouDoc(String procediment, String nom, byte[] dades, String... clauValor) throws Exception {
		return ok(ejb().nouDoc(peticioNouDoc(procediment, nom, dades, clauValor))).getObjectId();
	}

	static int codi(Object retorn) throws Exception {
		// Works on any result class through its getDadesError method, without asserting success.
		return ((DadesError) retorn.getClass().getMethod("getDadesError").invoke(retorn)).getCodiRetorn();
	}

	static <T> T ok(T retorn) throws Exception {
		// Returns the same object so a call can be asserted and read in one expression.
		TestUtils.assertResult(retorn);
		return retorn;
	}
}
