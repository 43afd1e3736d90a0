/*
 * Integration tests of procedure operations through the remote bean: folders and their metadata,
 * documents in closed procedures, sumari secret, protected matters by NIG, and demand documents.
 * Requests carry unit UF-PROC and application code REG or TRA. The tests check that the two
 * application codes get different results for the same call.
 */
package cat.gencat.justicia.doc.ejb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.gencat.justicia.doc.model.xmlbeans.*;

import org.junit.Test;

public class ProcedimentsTest extends Servidor {

	/**
	 * Default wrapper for the given application code, with the fixed unit UF-PROC.
	 */
	private static PeticioWrapper uf(String aplicacio) {
		PeticioWrapper w = pet(aplicacio);
		w.setIdUnitat("UF-PROC");
		return w;
	}

	private static PeticioProcediment procediment(String nom, String aplicacio) throws Exception {
		return peticio(PeticioProcediment.class, "NomProcediment", nom, "PeticioWrapper", uf(aplicacio));
	}

	private static int novaCarpeta(String nom, String... clauValor) throws Exception {
		return codi(ejb().novaCarpetaProcediment(peticio(PeticioNovaCarpetaProcediment.class, "NomProcediment", nom,
				"MetaDadesArray", metes(clauValor), "PeticioWrapper", uf("REG"))));
	}

	/**
	 * permetTancat adds the application flag that lets a document be added to a closed procedure.
	 * Returns the code without asserting.
	 */
	private static int nouDocProcediment(String nom, boolean permetTancat) throws Exception {
		PeticioNouDocProcediment p = omple(PeticioNouDocProcediment.Factory.newInstance(), nom, null, new byte[]{1});
		p.setPeticioWrapper(uf("REG"));
		if (permetTancat) {
			p.setMetaDadesAplicacioArray(metes("BACK_OFFICE_PERMETRE_AFEGIR_DOCS_AMB_PROC_TANCAT", "true"));
		}
		return codi(ejb().nouDocProcediment(p));
	}

	private static int baixar(String id, String aplicacio) throws Exception {
		return codi(ejb().baixarDoc(peticio(PeticioBaixarDoc.class, "ObjectId", id, "PeticioWrapper", pet(aplicacio))));
	}

	@Test
	public void carpetaIMetaDadesDelProcediment() throws Exception {
		String nom = nou("EXP");
		assertEquals(0, novaCarpeta(nom, "nig", "N-7", "title", "titol"));
		// A second folder with the same procedure name gives -18.
		assertEquals(-18, novaCarpeta(nom));
		ok(ejb().updateMetaDadesProcediment(peticio(PeticioUpdateMetaDadesProcediment.class, "NomProcediment", nom,
				"MetaDadesArray", metes("title", "nou titol"), "PeticioWrapper", uf("REG"))));
		// After the update only object_name, title and nig remain, in that order; title is
		// replaced and nig kept.
		assertEquals("object_name=" + nom + " title=nou titol nig=N-7 ",
				text(ok(ejb().getMetaDadesProcediment(procediment(nom, "REG"))).getMetaDadesArray()));
	}

	@Test
	public void documentsEnProcedimentTancat() throws Exception {
		String nom = nou("EXP");
		// Without a folder the call gives -9. Once the procedure is closed it gives -4 unless the
		// flag is set. Only the three successful calls create documents, hence the count of 3.
		assertEquals(-9, nouDocProcediment(nom, false));
		novaCarpeta(nom);
		assertEquals(0, nouDocProcediment(nom, false));
		ok(ejb().tancarProcediment(procediment(nom, "REG")));
		assertEquals(-4, nouDocProcediment(nom, false));
		assertEquals(0, nouDocProcediment(nom, true));
		ok(ejb().reobrirProcediment(procediment(nom, "REG")));
		assertEquals(0, nouDocProcediment(nom, false));
		assertEquals(3, ok(ejb().cercarPerProcediment(procediment(nom, "REG"))).sizeOfObjectIdArray());
	}

	@Test
	public void secretDeSumariNomesDeTra() throws Exception {
		String nom = nou("EXP");
		novaCarpeta(nom);
		nouDocProcediment(nom, false);
		String id = ok(ejb().cercarPerProcediment(procediment(nom, "REG"))).getObjectIdArray(0);
		GestioTest.actualitzar(id, new byte[]{2});
		// Marking or removing the secret with REG gives -10, and TRA succeeds. While marked, REG
		// downloads give -15 and TRA downloads work. A new version made while marked still carries
		// ind_secret_sumari=true.
		assertEquals(-10, codi(ejb().marcarSecretSumari(procediment(nom, "REG"))));
		ok(ejb().marcarSecretSumari(procediment(nom, "TRA")));
		assertEquals(-15, baixar(id, "REG"));
		assertEquals(0, baixar(id, "TRA"));
		GestioTest.actualitzar(id, new byte[]{3});
		assertTrue(GestioTest.metaDades(id).contains(" ind_secret_sumari=true "));
		assertEquals(-10, codi(ejb().remoureSecretSumari(procediment(nom, "REG"))));
		ok(ejb().remoureSecretSumari(procediment(nom, "TRA")));
		assertEquals(0, baixar(id, "REG"));
	}

	@Test
	public void assumpteProtegitPerNIG() throws Exception {
		String nig = nou("NIG");
		PeticioAssumpte a = peticio(PeticioAssumpte.class, "Nig", nig);
		// Marking a NIG with nothing under it gives -2, and marking it twice gives -3. While
		// protected, a metadata update of its document gives -1.
		assertEquals(-2, codi(ejb().marcarAssumpteProtegit(a)));
		novaCarpeta(nou("EXP"), "nig", nig);
		// The document sits under a different procedure name from the folder but shares the NIG.
		// The NIG search returns only this document, not the folder.
		String id = nouDoc(nou("EXP"), null, new byte[]{1}, "nig", nig);
		assertArrayEquals(new String[]{id}, ok(ejb().cercarPerNIG(peticio(PeticioCercarPerNIG.class, "Nig", nig))).getObjectIdArray());
		ok(ejb().marcarAssumpteProtegit(a));
		assertEquals(-3, codi(ejb().marcarAssumpteProtegit(a)));
		PeticioUpdateMetaDadesDoc u = peticio(PeticioUpdateMetaDadesDoc.class, "ObjectId", id, "MetaDadesArray", metes("title", "t"));
		assertEquals(-1, codi(ejb().updateMetaDadesDoc(u)));
		ok(ejb().remoureAssumpteProtegit(a));
		ok(ejb().updateMetaDadesDoc(u));
	}

	@Test
	public void documentDeSolicitudDeDemanda() throws Exception {
		// omple is generic, so the demand request is filled like a new-document request and its
		// content is read back through a download.
		PeticioNouDocSolicitudDemanda p = omple(PeticioNouDocSolicitudDemanda.Factory.newInstance(), nou("DEM"), "demanda.pdf",
				new byte[]{4, 2}, "num_demanda", "D-1");
		assertArrayEquals(new byte[]{4, 2}, GestioTest.baixar(ok(ejb().nouDocSolicitudDemanda(p)).getObjectId()).getDades());
	}
}
