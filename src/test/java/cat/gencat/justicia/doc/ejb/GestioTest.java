/*
 * Integration tests of the document operations, run through the remote bean from Servidor:
 * creation, download, versions, searches, metadata, locking, CSV lookups and logical deletion.
 * Each test creates its own procedures and NIGs through nou, so data from other tests never
 * matches its searches. Helpers wrap successful calls in ok, while error cases read the numeric
 * return code through codi and compare it with the expected negative value.
 */
package cat.gencat.justicia.doc.ejb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.gencat.justicia.doc.model.xmlbeans.*;
import cat.gencat.justicia.doc.util.TestUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GestioTest extends Servidor {

	static Doc baixar(String id) throws Exception {
		return ok(ejb().baixarDoc(peticio(PeticioBaixarDoc.class, "ObjectId", id))).getDoc();
	}

	/**
	 * Starts from a random nillable document and then replaces only its data. Returns the first
	 * version label of the response, which is "1.1" after the first update of a new document.
	 */
	static String actualitzar(String id, byte[] dades) throws Exception {
		PeticioActualizarDoc a = peticio(PeticioActualizarDoc.class, "ObjectId", id, "Doc", TestUtils.randomTFNillableDoc(0));
		a.getDoc().setDades(dades);
		return ok(ejb().actualizarDoc(a)).getVersioArray(0);
	}

	/**
	 * Key/value strings become metadata criteria. Results are compared as ordered lists, so the
	 * asserts rely on the order the search returns.
	 */
	private static List<String> cercar(String... clauValor) throws Exception {
		return Arrays.asList(ok(ejb().cercarDocs(peticio(PeticioCercaDoc.class, "MetaDadesArray", metes(clauValor)))).getObjectIdArray());
	}

	static String metaDades(String id) throws Exception {
		return text(ok(ejb().getMetaDadesDoc(peticio(PeticioGetMetaDadesDoc.class, "ObjectId", id))).getMetaDadesArray());
	}

	/**
	 * set=true goes through setMetaDadesDoc and false through updateMetaDadesDoc. The code is
	 * returned unchecked so callers can assert error codes too.
	 */
	private static int update(String id, boolean set, String... clauValor) throws Exception {
		return codi(set ? ejb().setMetaDadesDoc(peticio(PeticioSetMetaDadesDoc.class, "ObjectId", id, "MetaDadesArray", metes(clauValor)))
				: ejb().updateMetaDadesDoc(peticio(PeticioUpdateMetaDadesDoc.class, "ObjectId", id, "MetaDadesArray", metes(clauValor))));
	}

	@Test
	public void nouDocIBaixarDoc() throws Exception {
		String proc = nou("PROC");
		byte[] a = TestUtils.randomData(100);
		String id = nouDoc(proc, "a.pdf", a);
		String id2 = ok(ejb().nouDoc2(peticioNouDoc(proc, "b.pdf", new byte[]{1, 2}))).getObjectId();
		Doc d = baixar(id);
		assertArrayEquals(a, d.getDades());
		// Name and file type are joined into one string so a single assert checks both.
		assertEquals("a.pdf text", d.getNom() + " " + d.getTipusFitxer());
		assertArrayEquals(new byte[]{1, 2}, ok(ejb().baixarDoc2(peticio(PeticioBaixarDoc.class, "ObjectId", id2))).getDoc().getDades());
	}

	@Test
	public void novaVersioIVersionsAnteriors() throws Exception {
		String id = nouDoc(nou("PROC"), "v.pdf", new byte[]{1});
		// After one update the version list holds 1.0 and then 1.1, and a plain download returns
		// the newest content.
		assertEquals("1.1", actualitzar(id, new byte[]{2}));
		assertArrayEquals(new String[]{"1.0", "1.1"},
				ok(ejb().getVersionesDoc(peticio(PeticioVersioDoc.class, "ObjectId", id))).getVersioArray());
		assertArrayEquals(new byte[]{2}, baixar(id).getDades());
		assertEquals("text", baixar(id).getTipusFitxer());
		PeticioBaixarVersioDoc bv = peticio(PeticioBaixarVersioDoc.class, "ObjectId", id, "Versio", "1.0");
		assertArrayEquals(new byte[]{1}, ok(ejb().baixarVersioDoc(bv)).getDoc().getDades());
		bv.setVersio("7.0");
		// A version that does not exist gives -6, the same code as an unknown object id in
		// nomRepetitIIdDesconegut.
		assertEquals(-6, codi(ejb().baixarVersioDoc(bv)));
	}

	@Test
	public void cercarDocsICercaDQL() throws Exception {
		String nig = nou("NIG");
		// A null name keeps the random name from TestUtils.randomDoc. The third document has a
		// different NIG, so only a and b match.
		String a = nouDoc(nou("PROC"), null, new byte[]{1}, "nig", nig);
		String b = nouDoc(nou("PROC"), null, new byte[]{2}, "nig", nig, "idioma", "ca");
		nouDoc(nou("PROC"), null, new byte[]{3}, "nig", nou("NIG"));
		assertEquals(Arrays.asList(a, b), cercar("nig", nig));
		assertEquals(Arrays.asList(b), cercar("nig", nig, "idioma", "ca"));
		// Using r_object_id as a search criterion is refused with -11.
		assertEquals(-11, codi(ejb().cercarDocs(peticio(PeticioCercaDoc.class, "MetaDadesArray", metes("r_object_id", a)))));
		PeticioCercaDQL q = peticio(PeticioCercaDQL.class, "Dql", "select r_object_id from gdo_document where nig = '" + nig + "'");
		assertArrayEquals(new String[]{a, b}, ok(ejb().cercaDQL(q)).getObjectIdArray());
		// A blank query gives return code 1, not a negative code, and its description names
		// DQLVacioException.
		q.setDql(" ");
		DadesError buida = ejb().cercaDQL(q).getDadesError();
		assertEquals(1, buida.getCodiRetorn());
		assertTrue(buida.getDescError().contains("DQLVacioException"));
	}

	@Test
	public void metaDadesDelDocument() throws Exception {
		String id = nouDoc(nou("PROC"), "m.pdf", new byte[]{1}, "nig", "N-1", "nom_tipus_document", "escrit");
		// updateMetaDadesDoc accepts a new nom_tipus_document, but setMetaDadesDoc rejects a
		// changed one with -11. Both reject usuari_bloqueig. The metadata text starts with
		// subject, object_name, title and nig in that order.
		assertEquals(0, update(id, false, "title", "titol"));
		assertEquals(0, update(id, true, "subject", "tema", "nom_tipus_document", "escrit"));
		String m = metaDades(id);
		assertTrue(m, m.startsWith("subject=tema object_name=m.pdf title=titol nig=N-1 ") && m.contains(" doc_actiu=true "));
		assertEquals(-11, update(id, true, "nom_tipus_document", "sentencia"));
		assertEquals(-11, update(id, false, "usuari_bloqueig", "x"));
		assertEquals(0, update(id, false, "nom_tipus_document", "sentencia"));
	}

	@Test
	public void bloquejarIDesbloquejar() throws Exception {
		String id = nouDoc(nou("PROC"), "l.pdf", new byte[]{1});
		PeticioBloquejarDoc b = peticio(PeticioBloquejarDoc.class, "ObjectId", id);
		PeticioDesbloquejarDoc d = peticio(PeticioDesbloquejarDoc.class, "ObjectId", id);
		// Each of these gives -4: unlocking an unlocked document, locking twice, and setting
		// metadata while locked.
		assertEquals(-4, codi(ejb().desbloquejarDoc(d)));
		ok(ejb().bloquejarDoc(b));
		// The lock user recorded is the user from the default wrapper.
		assertTrue(metaDades(id).contains(" usuari_bloqueig=nom usuari "));
		assertEquals(-4, codi(ejb().bloquejarDoc(b)));
		assertEquals(-4, update(id, true, "title", "t"));
		ok(ejb().desbloquejarDoc(d));
		assertEquals(0, update(id, true, "title", "t"));
	}

	@Test
	public void csvCopiesIEsborratLogic() throws Exception {
		byte[] dades = TestUtils.randomData(64);
		String id = nouDoc(nou("PROC"), "o.pdf", dades, "csv", "CSV-1", "usuaris_validacio_csv", "joan");
		String copia = nouDoc(nou("PROC"), "copia.pdf", new byte[]{9}, "document_relacionat_gdoid", id);
		// Lowercase hex SHA-256 of the content. BigInteger(1, ...) keeps the value positive, and
		// %064x pads back any leading zero digits, so the string is always 64 characters.
		String hash = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(dades)));
		PeticioCSVDoc c = peticio(PeticioCSVDoc.class, "Hash", hash);
		assertEquals("CSV-1 joan", ok(ejb().cercaCSVDoc(c)).getCsv() + " " + ejb().cercaCSVDoc(c).getUsuarisValidacioCsv());
		RetornCercaCopies copies = ok(ejb().cercaCopiaAutentica(peticio(PeticioCercaCopiaAutenticaDoc.class, "Csv", "CSV-1")));
		assertEquals(copia + " copia.pdf", copies.getCopiaArray(0).getObjectId() + " " + copies.getCopiaArray(0).getNom());

		// Deleting the original with its copies and signatures also marks the copy inactive. After
		// that, the CSV lookup gives -12.
		ok(ejb().esborratLogicDocumentCopiesSignatures(peticio(PeticioEsborratLogicDoc.class, "ObjectId", id)));
		assertTrue(metaDades(copia).contains(" doc_actiu=false "));
		assertEquals(-12, codi(ejb().cercaCSVDoc(c)));
		String altre = nouDoc(nou("PROC"), null, new byte[]{1}, "csv", "CSV-2");
		// A plain logical delete is enough to drop the document from metadata searches.
		ok(ejb().esborratLogicDocument(peticio(PeticioEsborratLogicDoc.class, "ObjectId", altre)));
		assertTrue(cercar("csv", "CSV-2").isEmpty());
	}

	@Test
	public void nomRepetitIIdDesconegut() throws Exception {
		String proc = nou("PROC");
		nouDoc(proc, "dup.pdf", new byte[]{1});
		// A repeated name in the same procedure gives -8, and the message names the file. The same
		// name in another procedure is accepted.
		DadesError d = ejb().nouDoc(peticioNouDoc(proc, "dup.pdf", new byte[]{2})).getDadesError();
		assertEquals(-8, d.getCodiRetorn());
		assertTrue(d.getMsgError(), d.getMsgError().contains("dup.pdf"));
		nouDoc(nou("PROC"), "dup.pdf", new byte[]{2});
		// An id that no document has gives -6.
		assertEquals(-6, codi(ejb().baixarDoc(peticio(PeticioBaixarDoc.class, "ObjectId", "0900000000ffffff"))));
	}
}
