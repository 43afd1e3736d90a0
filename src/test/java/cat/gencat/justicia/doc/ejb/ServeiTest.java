package cat.gencat.justicia.doc.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServeiTest {

	@Test
	public void versioIConfiguracio() throws Exception {
		String versio = System.getProperty("project.version");
		assertEquals(versio, Servidor.ejb().getVersion());
		String config = Servidor.ejb().getConfig();
		assertTrue(config, config.contains("versio=" + versio + "\n"));
		assertTrue(config, config.contains("docbase.usuari=gdoadmin\n"));
	}
}
