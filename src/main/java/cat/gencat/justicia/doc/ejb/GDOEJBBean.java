package cat.gencat.justicia.doc.ejb;

import cat.gencat.justicia.doc.bo.DemandesBO;
import cat.gencat.justicia.doc.bo.DemandesBOImpl;
import cat.gencat.justicia.doc.bo.GestioBO;
import cat.gencat.justicia.doc.bo.GestioBOImpl;
import cat.gencat.justicia.doc.bo.ProcedimentsBO;
import cat.gencat.justicia.doc.bo.ProcedimentsBOImpl;
import cat.gencat.justicia.doc.model.xmlbeans.DadesError;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioActualizarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioAssumpte;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBaixarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBaixarVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBloquejarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCSVDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaCopiaAutenticaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaDQL;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercarPerNIG;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioDesbloquejarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioEsborratLogicDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioGetMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDocProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDocSolicitudDemanda;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNovaCarpetaProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioSetMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUpdateMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUpdateMetaDadesProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCSVDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaCopies;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDQL;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornMetaDades;
import cat.gencat.justicia.doc.model.xmlbeans.RetornNovaCarpetaProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;
import cat.gencat.justicia.doc.util.UtilsGDO;

import java.util.Map;
import java.util.TreeMap;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.xmlbeans.XmlObject;

/**
 * Session bean del GDO. El contenidor la crea (setSessionContext i ejbCreate) i cada crida passa
 * al BO que li toca. Cada retorn porta les seves DadesError: codi 0 i el temps en ms si va be, o
 * bé un retorn nou omplert per GDOHelper.tratarError si el BO llança una excepció.
 */
public class GDOEJBBean implements SessionBean {

	private static final long serialVersionUID = 1L;

	private SessionContext context;

	private GestioBO gestio;
	private ProcedimentsBO procediments;
	private DemandesBO demandes;

	private interface Crida<T> {
		T fer() throws Exception;
	}

	private interface Nou<T> {
		T get();
	}

	public void setSessionContext(SessionContext context) {
		this.context = context;
	}

	public void ejbCreate() {
		gestio = new GestioBOImpl();
		procediments = new ProcedimentsBOImpl();
		demandes = new DemandesBOImpl();
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	private static <T extends XmlObject> T fer(Nou<T> nou, Crida<T> crida) {
		long inici = System.currentTimeMillis();
		try {
			T r = crida.fer();
			DadesError d = dadesError(r);
			d.setCodiRetorn(0);
			d.setExecTime(System.currentTimeMillis() - inici);
			return r;
		} catch (Exception e) {
			T r = nou.get();
			GDOHelper.tratarError(dadesError(r), e);
			return r;
		}
	}

	private static DadesError dadesError(XmlObject r) {
		try {
			return (DadesError) r.getClass().getMethod("addNewDadesError").invoke(r);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getConfig() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Object, Object> e : new TreeMap<Object, Object>(UtilsGDO.getConfig()).entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
		}
		return sb.toString();
	}

	public String getVersion() {
		return UtilsGDO.getConfig().getProperty("versio");
	}

	public RetornIdNouDoc nouDoc(PeticioNouDoc p) {
		return fer(RetornIdNouDoc.Factory::newInstance, () -> gestio.nouDoc(p));
	}

	public RetornIdNouDoc nouDoc2(PeticioNouDoc p) {
		return fer(RetornIdNouDoc.Factory::newInstance, () -> gestio.nouDoc(p));
	}

	public RetornDoc baixarDoc(PeticioBaixarDoc p) {
		return fer(RetornDoc.Factory::newInstance, () -> gestio.baixarDoc(p));
	}

	public RetornDoc baixarDoc2(PeticioBaixarDoc p) {
		return fer(RetornDoc.Factory::newInstance, () -> gestio.baixarDoc(p));
	}

	public RetornDoc baixarVersioDoc(PeticioBaixarVersioDoc p) {
		return fer(RetornDoc.Factory::newInstance, () -> gestio.baixarVersioDoc(p));
	}

	public RetornVersioDoc getVersionesDoc(PeticioVersioDoc p) {
		return fer(RetornVersioDoc.Factory::newInstance, () -> gestio.getVersionesDoc(p));
	}

	public RetornVersioDoc actualizarDoc(PeticioActualizarDoc p) {
		return fer(RetornVersioDoc.Factory::newInstance, () -> gestio.actualizarDoc(p));
	}

	public RetornCercaDoc cercarDocs(PeticioCercaDoc p) {
		return fer(RetornCercaDoc.Factory::newInstance, () -> gestio.cercarDocs(p));
	}

	public RetornCercaDQL cercaDQL(PeticioCercaDQL p) {
		return fer(RetornCercaDQL.Factory::newInstance, () -> gestio.cercaDQL(p));
	}

	public RetornMetaDades getMetaDadesDoc(PeticioGetMetaDadesDoc p) {
		return fer(RetornMetaDades.Factory::newInstance, () -> gestio.getMetaDadesDoc(p));
	}

	public RetornVoid setMetaDadesDoc(PeticioSetMetaDadesDoc p) {
		return fer(RetornVoid.Factory::newInstance, () -> gestio.setMetaDadesDoc(p));
	}

	public RetornVoid updateMetaDadesDoc(PeticioUpdateMetaDadesDoc p) {
		return fer(RetornVoid.Factory::newInstance, () -> gestio.updateMetaDadesDoc(p));
	}

	public RetornVoid desbloquejarDoc(PeticioDesbloquejarDoc p) {
		return fer(RetornVoid.Factory::newInstance, () -> gestio.desbloquejarDoc(p));
	}

	public RetornVoid bloquejarDoc(PeticioBloquejarDoc p) {
		return fer(RetornVoid.Factory::newInstance, () -> gestio.bloquejarDoc(p));
	}

	public RetornCSVDoc cercaCSVDoc(PeticioCSVDoc p) {
		return fer(RetornCSVDoc.Factory::newInstance, () -> gestio.cercaCSVDoc(p));
	}

	public RetornCercaCopies cercaCopiaAutentica(PeticioCercaCopiaAutenticaDoc p) {
		return fer(RetornCercaCopies.Factory::newInstance, () -> gestio.cercaCopiaAutentica(p));
	}

	public RetornVoid esborratLogicDocument(PeticioEsborratLogicDoc p) {
		return fer(RetornVoid.Factory::newInstance, () -> gestio.esborratLogicDocument(p));
	}

	public RetornVoid esborratLogicDocumentCopiesSignatures(PeticioEsborratLogicDoc p) {
		return fer(RetornVoid.Factory::newInstance, () -> gestio.esborratLogicDocumentCopiesSignatures(p));
	}

	public RetornNovaCarpetaProcediment novaCarpetaProcediment(PeticioNovaCarpetaProcediment p) {
		return fer(RetornNovaCarpetaProcediment.Factory::newInstance, () -> procediments.novaCarpetaProcediment(p));
	}

	public RetornIdNouDoc nouDocProcediment(PeticioNouDocProcediment p) {
		return fer(RetornIdNouDoc.Factory::newInstance, () -> procediments.nouDocProcediment(p));
	}

	public RetornVoid marcarSecretSumari(PeticioProcediment p) {
		return fer(RetornVoid.Factory::newInstance, () -> procediments.marcarSecretSumari(p));
	}

	public RetornVoid remoureSecretSumari(PeticioProcediment p) {
		return fer(RetornVoid.Factory::newInstance, () -> procediments.remoureSecretSumari(p));
	}

	public RetornVoid marcarAssumpteProtegit(PeticioAssumpte p) {
		return fer(RetornVoid.Factory::newInstance, () -> procediments.marcarAssumpteProtegit(p));
	}

	public RetornVoid remoureAssumpteProtegit(PeticioAssumpte p) {
		return fer(RetornVoid.Factory::newInstance, () -> procediments.remoureAssumpteProtegit(p));
	}

	public RetornVoid tancarProcediment(PeticioProcediment p) {
		return fer(RetornVoid.Factory::newInstance, () -> procediments.tancarProcediment(p));
	}

	public RetornVoid reobrirProcediment(PeticioProcediment p) {
		return fer(RetornVoid.Factory::newInstance, () -> procediments.reobrirProcediment(p));
	}

	public RetornVoid updateMetaDadesProcediment(PeticioUpdateMetaDadesProcediment p) {
		return fer(RetornVoid.Factory::newInstance, () -> procediments.updateMetaDadesProcediment(p));
	}

	public RetornMetaDades getMetaDadesProcediment(PeticioProcediment p) {
		return fer(RetornMetaDades.Factory::newInstance, () -> procediments.getMetaDadesProcediment(p));
	}

	public RetornCercaDoc cercarPerProcediment(PeticioProcediment p) {
		return fer(RetornCercaDoc.Factory::newInstance, () -> procediments.cercarPerProcediment(p));
	}

	public RetornCercaDoc cercarPerNIG(PeticioCercarPerNIG p) {
		return fer(RetornCercaDoc.Factory::newInstance, () -> procediments.cercarPerNIG(p));
	}

	public RetornIdNouDoc nouDocSolicitudDemanda(PeticioNouDocSolicitudDemanda p) {
		return fer(RetornIdNouDoc.Factory::newInstance, () -> demandes.nouDocSolicitudDemanda(p));
	}
}
