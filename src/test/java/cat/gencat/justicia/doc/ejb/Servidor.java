package cat.gencat.justicia.doc.ejb;

import cat.gencat.justicia.doc.model.xmlbeans.DadesError;
import cat.gencat.justicia.doc.model.xmlbeans.MetaData;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioWrapper;
import cat.gencat.justicia.doc.util.TestUtils;
import cat.gencat.justicia.doc.util.UtilsGDO;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts weblogic.Server once, on a free loopback port, and gets the bean as a client does; and
 * builds the requests that the job tests share.
 */
final class Servidor {

	private static GDOEJBRemote ejb;
	private static final AtomicInteger NOMS = new AtomicInteger();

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

	/** A name that no other test uses, for procedures, NIGs and units. */
	static String nou(String prefix) {
		return prefix + NOMS.incrementAndGet();
	}

	static PeticioWrapper pet(String aplicacio) {
		PeticioWrapper p = TestUtils.newPet();
		p.setCodiAplicacioEJusticiaCat(aplicacio);
		return p;
	}

	static MetaData[] metes(String... clauValor) {
		MetaData[] m = new MetaData[clauValor.length / 2];
		for (int i = 0; i < m.length; i++) {
			m[i] = UtilsGDO.toMeta(clauValor[2 * i], clauValor[2 * i + 1]);
		}
		return m;
	}

	static PeticioNouDoc peticioNouDoc(String procediment, String nom, byte[] dades, String... clauValor) {
		return omple(PeticioNouDoc.Factory.newInstance(), procediment, nom, dades, clauValor);
	}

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

	static <T> T ok(T retorn) throws Exception {
		TestUtils.assertResult(retorn);
		return retorn;
	}

	static DadesError error(Object retorn) throws Exception {
		return (DadesError) retorn.getClass().getMethod("getDadesError").invoke(retorn);
	}
}
