/*
 * Checks the bean's service calls: version and configuration text, the random choice of a document
 * by size in TestUtils, and the raw dql and debug outputs.
 */
package cat.gencat.justicia.doc.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.gencat.justicia.doc.util.TestUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ServeiTest extends Servidor {

	@Test
	public void versioIConfiguracio() throws Exception {
		// The test run must pass project.version as a system property to match the configured
		// versio.
		String versio = System.getProperty("project.version");
		assertEquals(versio, ejb().getVersion());
		String config = ejb().getConfig();
		assertTrue(config, config.contains("versio=" + versio + "\n"));
		assertTrue(config, config.contains("docbase.usuari=gdoadmin\n"));
	}

	@Test
	public void randomDocIdSizeTriaEntreTotsElsDocuments() throws Exception {
		Set<Object> docs = new HashSet<Object>();
		// Sizes 4099 and 4097 differ from the sizes other tests use, so only the documents made
		// here can match. Over 200 draws every pick must be one of the three, and all three must
		// appear.
		for (int i = 0; i < 3; i++) {
			docs.add(nouDoc(nou("PROC"), null, TestUtils.randomData(4099)));
		}
		Set<Object> triats = new HashSet<Object>();
		for (int i = 0; i < 200; i++) {
			Object[] d = TestUtils.randomDocIdSize("4099", ejb(), TestUtils.newPet());
			assertTrue(docs.contains(d[0]));
			assertEquals(4099, d[1]);
			triats.add(d[0]);
		}
		assertEquals(docs, triats);
		String sol = nouDoc(nou("PROC"), null, TestUtils.randomData(4097));
		assertEquals(sol, TestUtils.randomDocIdSize("4097", ejb(), TestUtils.newPet())[0]);
	}

	@Test
	public void dqlIDebug() throws Exception {
		String id = nouDoc(nou("PROC"), "dql.pdf", new byte[]{1, 2, 3});
		Map<String, String> m = new HashMap<String, String>();
		m.put("docbase", "GDO");
		m.put("dql", "select r_object_id, object_name, r_content_size from gdo_document where r_object_id = '" + id + "'");
		// Each column prints as "name : value" on its own line, with a blank line after the row.
		assertEquals("r_object_id : " + id + "\nobject_name : dql.pdf\nr_content_size : 3\n\n", ejb().dql(m));
		m.put("dql", "select r_object_id from");
		assertTrue(ejb().dql(m).startsWith("error: "));
		assertEquals("a=1\n", ejb().debug(Collections.singletonMap("a", "1")));
	}
}
