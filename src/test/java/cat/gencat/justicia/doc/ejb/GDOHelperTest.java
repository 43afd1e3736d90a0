package cat.gencat.justicia.doc.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.gencat.justicia.doc.exceptions.BloqueadoException;
import cat.gencat.justicia.doc.exceptions.DocumentoYaExisteException;
import cat.gencat.justicia.doc.model.xmlbeans.DadesError;

import org.junit.Test;

public class GDOHelperTest {

	private static DadesError tracta(Exception e) {
		DadesError d = DadesError.Factory.newInstance();
		d.setExecTime(99L);
		GDOHelper.tratarError(d, e);
		return d;
	}

	@Test
	public void tipusConegutDonaElSeuCodiIMissatge() {
		DadesError d = tracta(new BloqueadoException("x"));
		assertEquals(-4, d.getCodiRetorn());
		assertEquals("document bloquejat", d.getMsgError());
		assertEquals(0L, d.getExecTime());
		assertTrue(d.getDescError().contains("BloqueadoException"));
	}

	@Test
	public void documentJaExisteixPassaElSeuMissatge() {
		DadesError d = tracta(new DocumentoYaExisteException("ja hi es: a.pdf"));
		assertEquals(-8, d.getCodiRetorn());
		assertEquals("ja hi es: a.pdf", d.getMsgError());
	}

	@Test
	public void excepcioDesconegudaDonaUn() {
		DadesError d = tracta(new IllegalStateException("boom"));
		assertEquals(1, d.getCodiRetorn());
		assertEquals("error desconegut", d.getMsgError());
		assertTrue(d.getDescError().contains("IllegalStateException: boom"));
	}
}
