package cat.gencat.justicia.doc.ejb;

import static cat.gencat.justicia.doc.ejb.Servidor.ejb;
import static cat.gencat.justicia.doc.ejb.Servidor.metes;
import static cat.gencat.justicia.doc.ejb.Servidor.nou;
import static cat.gencat.justicia.doc.ejb.Servidor.nouDoc;
import static cat.gencat.justicia.doc.ejb.Servidor.ok;
import static cat.gencat.justicia.doc.ejb.Servidor.pet;
import static cat.gencat.justicia.doc.ejb.Servidor.omple;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cat.gencat.justicia.doc.model.xmlbeans.MetaData;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioAssumpte;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBaixarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercarPerNIG;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDocProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDocSolicitudDemanda;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNovaCarpetaProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUpdateMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUpdateMetaDadesProcediment;

import org.junit.Test;

public class ProcedimentsTest {

	private static PeticioProcediment procediment(String nom, String aplicacio) {
		PeticioProcediment p = PeticioProcediment.Factory.newInstance();
		p.setPeticioWrapper(pet(aplicacio));
		p.getPeticioWrapper().setIdUnitat("UF-PROC");
		p.setNomProcediment(nom);
		return p;
	}

	private static String novaCarpeta(String nom, String... clauValor) throws Exception {
		PeticioNovaCarpetaProcediment p = PeticioNovaCarpetaProcediment.Factory.newInstance();
		p.setPeticioWrapper(procediment(nom, "REG").getPeticioWrapper());
		p.setNomProcediment(nom);
		p.setMetaDadesArray(metes(clauValor));
		return ok(ejb().novaCarpetaProcediment(p)).getObjectId();
	}

	private static int nouDocProcediment(String nom, boolean permetTancat) throws Exception {
		PeticioNouDocProcediment p = PeticioNouDocProcediment.Factory.newInstance();
		omple(p, nom, null, new byte[]{1});
		p.getPeticioWrapper().setIdUnitat("UF-PROC");
		if (permetTancat) {
			p.setMetaDadesAplicacioArray(metes("BACK_OFFICE_PERMETRE_AFEGIR_DOCS_AMB_PROC_TANCAT", "true"));
		}
		return ejb().nouDocProcediment(p).getDadesError().getCodiRetorn();
	}

	private static int baixar(String id, String aplicacio) throws Exception {
		PeticioBaixarDoc p = PeticioBaixarDoc.Factory.newInstance();
		p.setPeticioWrapper(pet(aplicacio));
		p.setObjectId(id);
		return ejb().baixarDoc(p).getDadesError().getCodiRetorn();
	}

	@Test
	public void carpetaIMetaDadesDelProcediment() throws Exception {
		String nom = nou("EXP");
		novaCarpeta(nom, "nig", "N-7", "title", "titol");
		PeticioNovaCarpetaProcediment dup = PeticioNovaCarpetaProcediment.Factory.newInstance();
		dup.setPeticioWrapper(procediment(nom, "REG").getPeticioWrapper());
		dup.setNomProcediment(nom);
		assertEquals(-18, ejb().novaCarpetaProcediment(dup).getDadesError().getCodiRetorn());
		PeticioUpdateMetaDadesProcediment u = PeticioUpdateMetaDadesProcediment.Factory.newInstance();
		u.setPeticioWrapper(dup.getPeticioWrapper());
		u.setNomProcediment(nom);
		u.setMetaDadesArray(metes("title", "nou titol"));
		ok(ejb().updateMetaDadesProcediment(u));
		MetaData[] m = ok(ejb().getMetaDadesProcediment(procediment(nom, "REG"))).getMetaDadesArray();
		assertEquals("object_name=" + nom + " title=nou titol nig=N-7", m[0].getKey() + "=" + m[0].getValue().getStringValue()
				+ " " + m[1].getKey() + "=" + m[1].getValue().getStringValue() + " " + m[2].getKey() + "=" + m[2].getValue().getStringValue());
	}

	@Test
	public void documentsEnProcedimentTancat() throws Exception {
		String nom = nou("EXP");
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
		assertEquals(-10, ejb().marcarSecretSumari(procediment(nom, "REG")).getDadesError().getCodiRetorn());
		ok(ejb().marcarSecretSumari(procediment(nom, "TRA")));
		assertEquals(-15, baixar(id, "REG"));
		assertEquals(0, baixar(id, "TRA"));
		assertEquals(-10, ejb().remoureSecretSumari(procediment(nom, "REG")).getDadesError().getCodiRetorn());
		ok(ejb().remoureSecretSumari(procediment(nom, "TRA")));
		assertEquals(0, baixar(id, "REG"));
	}

	@Test
	public void assumpteProtegitPerNIG() throws Exception {
		String nig = nou("NIG");
		PeticioAssumpte a = PeticioAssumpte.Factory.newInstance();
		a.setPeticioWrapper(pet("REG"));
		a.setNig(nig);
		assertEquals(-2, ejb().marcarAssumpteProtegit(a).getDadesError().getCodiRetorn());
		novaCarpeta(nou("EXP"), "nig", nig);
		String id = nouDoc(nou("EXP"), null, new byte[]{1}, "nig", nig);
		PeticioCercarPerNIG c = PeticioCercarPerNIG.Factory.newInstance();
		c.setPeticioWrapper(pet("REG"));
		c.setNig(nig);
		assertArrayEquals(new String[]{id}, ok(ejb().cercarPerNIG(c)).getObjectIdArray());
		ok(ejb().marcarAssumpteProtegit(a));
		assertEquals(-3, ejb().marcarAssumpteProtegit(a).getDadesError().getCodiRetorn());
		PeticioUpdateMetaDadesDoc u = PeticioUpdateMetaDadesDoc.Factory.newInstance();
		u.setPeticioWrapper(pet("REG"));
		u.setObjectId(id);
		u.setMetaDadesArray(metes("title", "t"));
		assertEquals(-1, ejb().updateMetaDadesDoc(u).getDadesError().getCodiRetorn());
		ok(ejb().remoureAssumpteProtegit(a));
		ok(ejb().updateMetaDadesDoc(u));
	}

	@Test
	public void documentDeSolicitudDeDemanda() throws Exception {
		PeticioNouDocSolicitudDemanda p = PeticioNouDocSolicitudDemanda.Factory.newInstance();
		omple(p, nou("DEM"), "demanda.pdf", new byte[]{4, 2}, "num_demanda", "D-1");
		String id = ok(ejb().nouDocSolicitudDemanda(p)).getObjectId();
		PeticioBaixarDoc b = PeticioBaixarDoc.Factory.newInstance();
		b.setPeticioWrapper(pet("REG"));
		b.setObjectId(id);
		assertArrayEquals(new byte[]{4, 2}, ok(ejb().baixarDoc(b)).getDoc().getDades());
	}
}
