package cat.gencat.justicia.doc.ejb;

import static cat.gencat.justicia.doc.ejb.Servidor.ejb;
import static cat.gencat.justicia.doc.ejb.Servidor.error;
import static cat.gencat.justicia.doc.ejb.Servidor.metes;
import static cat.gencat.justicia.doc.ejb.Servidor.nou;
import static cat.gencat.justicia.doc.ejb.Servidor.nouDoc;
import static cat.gencat.justicia.doc.ejb.Servidor.ok;
import static cat.gencat.justicia.doc.ejb.Servidor.pet;
import static cat.gencat.justicia.doc.ejb.Servidor.peticioNouDoc;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.gencat.justicia.doc.model.xmlbeans.DadesError;
import cat.gencat.justicia.doc.model.xmlbeans.Doc;
import cat.gencat.justicia.doc.model.xmlbeans.MetaData;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioActualizarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBaixarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBaixarVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBloquejarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCSVDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaCopiaAutenticaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaDQL;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioDesbloquejarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioEsborratLogicDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioGetMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioSetMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUpdateMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaCopies;
import cat.gencat.justicia.doc.util.TestUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GestioTest {

	private static Doc baixar(String id) throws Exception {
		PeticioBaixarDoc p = PeticioBaixarDoc.Factory.newInstance();
		p.setPeticioWrapper(pet("REG"));
		p.setObjectId(id);
		return ok(ejb().baixarDoc(p)).getDoc();
	}

	private static List<String> cercar(String... clauValor) throws Exception {
		PeticioCercaDoc p = PeticioCercaDoc.Factory.newInstance();
		p.setPeticioWrapper(pet("REG"));
		p.setMetaDadesArray(metes(clauValor));
		return Arrays.asList(ok(ejb().cercarDocs(p)).getObjectIdArray());
	}

	private static Map<String, String> metaDades(String id) throws Exception {
		PeticioGetMetaDadesDoc p = PeticioGetMetaDadesDoc.Factory.newInstance();
		p.setPeticioWrapper(pet("REG"));
		p.setObjectId(id);
		Map<String, String> m = new HashMap<String, String>();
		for (MetaData d : ok(ejb().getMetaDadesDoc(p)).getMetaDadesArray()) {
			m.put(d.getKey(), d.getValue().getStringValue());
		}
		return m;
	}

	private static DadesError update(String id, boolean set, String... clauValor) throws Exception {
		if (set) {
			PeticioSetMetaDadesDoc p = PeticioSetMetaDadesDoc.Factory.newInstance();
			p.setPeticioWrapper(pet("REG"));
			p.setObjectId(id);
			p.setMetaDadesArray(metes(clauValor));
			return ejb().setMetaDadesDoc(p).getDadesError();
		}
		PeticioUpdateMetaDadesDoc p = PeticioUpdateMetaDadesDoc.Factory.newInstance();
		p.setPeticioWrapper(pet("REG"));
		p.setObjectId(id);
		p.setMetaDadesArray(metes(clauValor));
		return ejb().updateMetaDadesDoc(p).getDadesError();
	}

	@Test
	public void nouDocIBaixarDoc() throws Exception {
		String proc = nou("PROC");
		byte[] a = TestUtils.randomData(100);
		String id = nouDoc(proc, "a.pdf", a);
		String id2 = ok(ejb().nouDoc2(peticioNouDoc(proc, "b.pdf", new byte[]{1, 2}))).getObjectId();
		Doc d = baixar(id);
		assertArrayEquals(a, d.getDades());
		assertEquals("a.pdf", d.getNom());
		assertEquals("text", d.getTipusFitxer());
		PeticioBaixarDoc p = PeticioBaixarDoc.Factory.newInstance();
		p.setPeticioWrapper(pet("REG"));
		p.setObjectId(id2);
		assertArrayEquals(new byte[]{1, 2}, ok(ejb().baixarDoc2(p)).getDoc().getDades());
	}

	@Test
	public void novaVersioIVersionsAnteriors() throws Exception {
		String id = nouDoc(nou("PROC"), "v.pdf", new byte[]{1});
		PeticioActualizarDoc a = PeticioActualizarDoc.Factory.newInstance();
		a.setPeticioWrapper(pet("REG"));
		a.setObjectId(id);
		a.setDoc(TestUtils.randomTFNillableDoc(0));
		a.getDoc().setDades(new byte[]{2});
		assertEquals("1.1", ok(ejb().actualizarDoc(a)).getVersioArray(0));
		PeticioVersioDoc v = PeticioVersioDoc.Factory.newInstance();
		v.setPeticioWrapper(pet("REG"));
		v.setObjectId(id);
		assertArrayEquals(new String[]{"1.0", "1.1"}, ok(ejb().getVersionesDoc(v)).getVersioArray());
		Doc actual = baixar(id);
		assertArrayEquals(new byte[]{2}, actual.getDades());
		assertEquals("text", actual.getTipusFitxer());
		PeticioBaixarVersioDoc bv = PeticioBaixarVersioDoc.Factory.newInstance();
		bv.setPeticioWrapper(pet("REG"));
		bv.setObjectId(id);
		bv.setVersio("1.0");
		assertArrayEquals(new byte[]{1}, ok(ejb().baixarVersioDoc(bv)).getDoc().getDades());
		bv.setVersio("7.0");
		assertEquals(-6, ejb().baixarVersioDoc(bv).getDadesError().getCodiRetorn());
	}

	@Test
	public void cercarDocsICercaDQL() throws Exception {
		String nig = nou("NIG");
		String a = nouDoc(nou("PROC"), null, new byte[]{1}, "nig", nig);
		String b = nouDoc(nou("PROC"), null, new byte[]{2}, "nig", nig, "idioma", "ca");
		nouDoc(nou("PROC"), null, new byte[]{3}, "nig", nou("NIG"));
		assertEquals(Arrays.asList(a, b), cercar("nig", nig));
		assertEquals(Arrays.asList(b), cercar("nig", nig, "idioma", "ca"));
		PeticioCercaDoc fora = PeticioCercaDoc.Factory.newInstance();
		fora.setPeticioWrapper(pet("REG"));
		fora.setMetaDadesArray(metes("r_object_id", a));
		assertEquals(-11, ejb().cercarDocs(fora).getDadesError().getCodiRetorn());
		PeticioCercaDQL q = PeticioCercaDQL.Factory.newInstance();
		q.setPeticioWrapper(pet("REG"));
		q.setDql("select r_object_id from gdo_document where nig = '" + nig + "' order by r_object_id");
		assertArrayEquals(new String[]{a, b}, ok(ejb().cercaDQL(q)).getObjectIdArray());
		q.setDql(" ");
		DadesError buida = ejb().cercaDQL(q).getDadesError();
		assertEquals(1, buida.getCodiRetorn());
		assertTrue(buida.getDescError().contains("DQLVacioException"));
	}

	@Test
	public void metaDadesDelDocument() throws Exception {
		String id = nouDoc(nou("PROC"), "m.pdf", new byte[]{1}, "nig", "N-1", "nom_tipus_document", "escrit");
		assertEquals(0, update(id, false, "title", "titol").getCodiRetorn());
		assertEquals(0, update(id, true, "subject", "tema", "nom_tipus_document", "escrit").getCodiRetorn());
		Map<String, String> m = metaDades(id);
		assertEquals("m.pdf", m.get("object_name"));
		assertEquals("N-1", m.get("nig"));
		assertEquals("titol", m.get("title"));
		assertEquals("tema", m.get("subject"));
		assertEquals("true", m.get("doc_actiu"));
		assertEquals(-11, update(id, true, "nom_tipus_document", "sentencia").getCodiRetorn());
		assertEquals(-11, update(id, false, "usuari_bloqueig", "x").getCodiRetorn());
		assertEquals(0, update(id, false, "nom_tipus_document", "sentencia").getCodiRetorn());
	}

	@Test
	public void bloquejarIDesbloquejar() throws Exception {
		String id = nouDoc(nou("PROC"), "l.pdf", new byte[]{1});
		PeticioBloquejarDoc b = PeticioBloquejarDoc.Factory.newInstance();
		b.setPeticioWrapper(pet("REG"));
		b.setObjectId(id);
		PeticioDesbloquejarDoc d = PeticioDesbloquejarDoc.Factory.newInstance();
		d.setPeticioWrapper(pet("REG"));
		d.setObjectId(id);
		assertEquals(-4, ejb().desbloquejarDoc(d).getDadesError().getCodiRetorn());
		ok(ejb().bloquejarDoc(b));
		assertEquals("nom usuari", metaDades(id).get("usuari_bloqueig"));
		assertEquals(-4, ejb().bloquejarDoc(b).getDadesError().getCodiRetorn());
		assertEquals(-4, update(id, false, "title", "t").getCodiRetorn());
		ok(ejb().desbloquejarDoc(d));
		assertEquals(0, update(id, false, "title", "t").getCodiRetorn());
	}

	@Test
	public void csvCopiesIEsborratLogic() throws Exception {
		byte[] dades = TestUtils.randomData(64);
		String id = nouDoc(nou("PROC"), "o.pdf", dades, "csv", "CSV-1", "usuaris_validacio_csv", "joan");
		String copia = nouDoc(nou("PROC"), "copia.pdf", new byte[]{9}, "document_relacionat_gdoid", id);
		String hash = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(dades)));
		PeticioCSVDoc c = PeticioCSVDoc.Factory.newInstance();
		c.setPeticioWrapper(pet("REG"));
		c.setHash(hash);
		assertEquals("CSV-1", ok(ejb().cercaCSVDoc(c)).getCsv());
		assertEquals("joan", ejb().cercaCSVDoc(c).getUsuarisValidacioCsv());
		PeticioCercaCopiaAutenticaDoc ca = PeticioCercaCopiaAutenticaDoc.Factory.newInstance();
		ca.setPeticioWrapper(pet("REG"));
		ca.setCsv("CSV-1");
		RetornCercaCopies copies = ok(ejb().cercaCopiaAutentica(ca));
		assertEquals(1, copies.sizeOfCopiaArray());
		assertEquals(copia, copies.getCopiaArray(0).getObjectId());
		assertEquals("copia.pdf", copies.getCopiaArray(0).getNom());

		PeticioEsborratLogicDoc e = PeticioEsborratLogicDoc.Factory.newInstance();
		e.setPeticioWrapper(pet("REG"));
		e.setObjectId(id);
		ok(ejb().esborratLogicDocumentCopiesSignatures(e));
		assertEquals("false", metaDades(copia).get("doc_actiu"));
		assertEquals(-12, ejb().cercaCSVDoc(c).getDadesError().getCodiRetorn());
		String altre = nouDoc(nou("PROC"), null, new byte[]{1}, "csv", "CSV-2");
		e.setObjectId(altre);
		ok(ejb().esborratLogicDocument(e));
		assertTrue(cercar("csv", "CSV-2").isEmpty());
	}

	@Test
	public void nomRepetitIIdDesconegut() throws Exception {
		String proc = nou("PROC");
		nouDoc(proc, "dup.pdf", new byte[]{1});
		DadesError d = ejb().nouDoc(peticioNouDoc(proc, "dup.pdf", new byte[]{2})).getDadesError();
		assertEquals(-8, d.getCodiRetorn());
		assertTrue(d.getMsgError(), d.getMsgError().contains("dup.pdf"));
		assertEquals(0, error(ejb().nouDoc(peticioNouDoc(nou("PROC"), "dup.pdf", new byte[]{2}))).getCodiRetorn());
		PeticioBaixarDoc p = PeticioBaixarDoc.Factory.newInstance();
		p.setPeticioWrapper(pet("REG"));
		p.setObjectId("0900000000ffffff");
		assertEquals(-6, ejb().baixarDoc(p).getDadesError().getCodiRetorn());
	}
}
