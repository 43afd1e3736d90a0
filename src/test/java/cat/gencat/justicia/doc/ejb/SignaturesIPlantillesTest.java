/*
 * Drives the document bean's remote calls through the inherited Servidor helpers: each test builds
 * requests with peticio from property name and value pairs, sends them through ejb(), and checks
 * the results or, for refused requests, the code that codi reads. The three tests cover signatures
 * tied to document versions, nested functional units with user grants, and versioned templates
 * with one version marked in force.
 */
package cat.gencat.justicia.doc.ejb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cat.gencat.justicia.doc.model.xmlbeans.*;
import cat.gencat.justicia.doc.util.TestUtils;

import org.junit.Test;

public class SignaturesIPlantillesTest extends Servidor {

	/**
	 * Pairs for a PeticioDesarSignatura: object id, version, a random document and a nom_usuari
	 * metadata entry that a later search can match.
	 */
	private static Object[] signatura(String id, String versio, String usuari) {
		return new Object[]{"ObjectId", id, "Versio", versio, "Doc", TestUtils.randomDoc(8), "MetaDadesArray", metes("nom_usuari", usuari)};
	}

	private static String[] dql(String dql) throws Exception {
		return ok(ejb().cercaDQL(peticio(PeticioCercaDQL.class, "Dql", dql))).getObjectIdArray();
	}

	@Test
	public void signaturesPerDocumentIVersio() throws Exception {
		String id = nouDoc(nou("PROC"), "signat.pdf", new byte[]{1}, "csv", "CSV-S");
		String s1 = ok(ejb().desarSignaturaDigital(peticio(PeticioDesarSignatura.class, signatura(id, "1.0", "anna")))).getObjectId();
		// Updating the content gives the document a second version, 1.1, so s1 belongs to 1.0
		// (anna) and s2 to 1.1 (pere).
		GestioTest.actualitzar(id, new byte[]{2});
		String s2 = ok(ejb().desarSignaturaDigital(peticio(PeticioDesarSignatura.class, signatura(id, "1.1", "pere")))).getObjectId();
		assertArrayEquals(new String[]{s1}, ok(ejb().cercarDocSignaturaDigital(
				peticio(PeticioCercaDocSignatura.class, "ObjectId", id, "Versio", "1.0"))).getObjectIdArray());
		assertArrayEquals(new String[]{s2}, ok(ejb().cercarSignaturaDigital(
				peticio(PeticioCercaSignatura.class, "MetaDadesArray", metes("nom_usuari", "pere")))).getObjectIdArray());
		assertEquals(2, ok(ejb().cercaCopiaAutentica(peticio(PeticioCercaCopiaAutenticaDoc.class, "Csv", "CSV-S"))).sizeOfSignaturaArray());
		// Version 9.9 does not exist, and the next id has the docbase's id shape, 09 plus 14 hex
		// digits, yet names no object; both get the same code, -7.
		assertEquals(-7, codi(ejb().desarSignaturaDigital(peticio(PeticioDesarSignatura.class, signatura(id, "9.9", "anna")))));
		assertEquals(-7, codi(ejb().desarSignaturaDigital(peticio(PeticioDesarSignatura.class, signatura("09ffffffffffffff", "1.0", "anna")))));
	}

	@Test
	public void unitatsFuncionalsIPermisos() throws Exception {
		String pare = nou("UF");
		String filla = nou("UF");
		ok(ejb().novaUnitatFuncional(peticio(PeticioUnitatFuncional.class, "CodiUnitat", pare, "DescUnitat", "Jutjat")));
		assertEquals(-16, codi(ejb().novaUnitatFuncional(peticio(PeticioUnitatFuncional.class, "CodiUnitat", pare))));
		// An unknown parent gives -13 and creates nothing, so the same child code can be created
		// properly on the next line.
		assertEquals(-13, codi(ejb().novaUnitatFuncional(peticio(PeticioUnitatFuncional.class, "CodiUnitat", filla, "CodiUnitatPare", "NO"))));
		ok(ejb().novaUnitatFuncional(peticio(PeticioUnitatFuncional.class, "CodiUnitat", filla, "CodiUnitatPare", pare)));
		assertEquals(1, dql("select r_object_id from gdo_fons where r_folder_path = '/GDO/" + pare + "/" + filla + "'").length);

		ok(ejb().grant(peticio(PeticioGrant.class, "CodiUnitat", filla, "Usuari", "joan")));
		// IDfSysObject.grant saves the permit as decimal text, so '6' matches
		// IDfACL.DF_PERMIT_WRITE for joan.
		assertEquals(1, dql("select r_object_id from dm_acl where r_accessor_name = 'joan' and r_accessor_permit = '6'").length);
		assertEquals(-17, codi(ejb().grant(peticio(PeticioGrant.class, "CodiUnitat", filla, "Usuari", "ningu"))));
	}

	@Test
	public void plantillaVigentIVersions() throws Exception {
		String path = nou("plantilles") + "/citacio.odt";
		PeticioNovaPlantilla n = peticio(PeticioNovaPlantilla.class, "Path", path, "Doc", TestUtils.randomDoc(0));
		PeticioBaixarPlantillaVigente b = peticio(PeticioBaixarPlantillaVigente.class, "Path", path);
		assertEquals(-14, codi(ejb().baixarPlantillaVigente(b)));
		n.getDoc().setDades(new byte[]{1});
		// Two saves to one path make version 1.0 with {1} and 1.1 with {2}; the newest is in force
		// until another is marked.
		ok(ejb().novaPlantilla(n));
		n.getDoc().setDades(new byte[]{2});
		ok(ejb().novaPlantilla(n));
		assertArrayEquals(new byte[]{2}, ok(ejb().baixarPlantillaVigente(b)).getDoc().getDades());
		ok(ejb().marcarPlantillaVigente(peticio(PeticioMarcarPlantillaVigente.class, "Path", path, "Versio", "1.0")));
		assertArrayEquals(new byte[]{1}, ok(ejb().baixarPlantillaVigente(b)).getDoc().getDades());
		// Restoring 1.1 adds version 1.2 with 1.1's content {2}, which is why marking 1.2 brings
		// {2} back.
		ok(ejb().restituirVersioPlantilla(peticio(PeticioRestituirVersioPlantilla.class, "Path", path, "Versio", "1.1")));
		ok(ejb().marcarPlantillaVigente(peticio(PeticioMarcarPlantillaVigente.class, "Path", path, "Versio", "1.2")));
		assertArrayEquals(new byte[]{2}, ok(ejb().baixarPlantillaVigente(b)).getDoc().getDades());
	}
}
