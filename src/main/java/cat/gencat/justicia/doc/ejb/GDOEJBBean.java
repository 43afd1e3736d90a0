/*
 * Remote session bean that forwards document, procedure, signature, administration and template
 * operations to six BO objects built in ejbCreate, so the container must call ejbCreate before any
 * operation. Each forwarding method names its result class and hands the BO call to fer as a
 * Crida. fer then fills the DadesError, so callers see failures as codes inside the result rather
 * than as thrown exceptions. getConfig, getVersion, testSearchDocs, debug and dql skip fer and
 * return plain values; testSearchDocs and dql log and swallow their own errors.
 */
package cat.gencat.justicia.doc.ejb;

import cat.gencat.justicia.doc.bo.AdministracioBO;
import cat.gencat.justicia.doc.bo.AdministracioBOImpl;
import cat.gencat.justicia.doc.bo.DemandesBO;
import cat.gencat.justicia.doc.bo.DemandesBOImpl;
import cat.gencat.justicia.doc.bo.GestioBOImpl;
import cat.gencat.justicia.doc.bo.PlantillasBO;
import cat.gencat.justicia.doc.bo.PlantillasBOImpl;
import cat.gencat.justicia.doc.bo.ProcedimentsBO;
import cat.gencat.justicia.doc.bo.ProcedimentsBOImpl;
import cat.gencat.justicia.doc.bo.SignaturesBO;
import cat.gencat.justicia.doc.bo.SignaturesBOImpl;
import cat.gencat.justicia.doc.model.xmlbeans.*;
import cat.gencat.justicia.doc.util.UtilsGDO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import es.tsystems.common.model.util.LogUtil;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * Session bean del GDO: cada crida passa al seu BO. Les DadesError porten codi 0 i el temps en ms,
 * o, si el BO llança una excepció, un retorn nou omplert per GDOHelper.tratarError.
 */
public class GDOEJBBean implements SessionBean, GDORemoteIface {

	private static final long serialVersionUID = 1L;

	private SessionContext context;

	/**
	 * Held as the concrete class. Besides the forwarded operations it also serves testSearchDocs
	 * and dql.
	 */
	private GestioBOImpl gestio;
	private ProcedimentsBO procediments;
	private DemandesBO demandes;
	private SignaturesBO signatures;
	private AdministracioBO administracio;
	private PlantillasBO plantilles;

	/**
	 * Lambda target for fer. Any Exception thrown here is turned by fer into an error result
	 * instead of reaching the remote caller.
	 */
	private interface Crida<T> {
		T fer() throws Exception;
	}

	public void setSessionContext(SessionContext context) {
		this.context = context;
	}

	public void ejbCreate() {
		gestio = new GestioBOImpl();
		procediments = new ProcedimentsBOImpl();
		demandes = new DemandesBOImpl();
		signatures = new SignaturesBOImpl();
		administracio = new AdministracioBOImpl();
		plantilles = new PlantillasBOImpl();
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	/**
	 * tipus is only used on failure: the BO produced no object, so an empty one of that class is
	 * built to carry the error. The start time is read before the call, so the elapsed time covers
	 * the whole BO call.
	 */
	private static <T extends XmlObject> T fer(Class<T> tipus, Crida<T> crida) {
		long inici = System.currentTimeMillis();
		try {
			// If the BO returns null, dadesError throws NullPointerException inside the try, so a
			// null result also ends in the error branch.
			T r = crida.fer();
			DadesError d = dadesError(r);
			d.setCodiRetorn(0);
			d.setExecTime(System.currentTimeMillis() - inici);
			return r;
		} catch (Exception e) {
			// Builds an empty instance of the XMLBeans type registered for tipus, with no options.
			// On this path no execution time is set here.
			T r = tipus.cast(XmlBeans.getContextTypeLoader().newInstance(XmlBeans.typeForClass(tipus), null));
			GDOHelper.tratarError(dadesError(r), e);
			return r;
		}
	}

	/**
	 * Reflection lets one helper serve every result class, each expected to declare
	 * addNewDadesError. A missing method or a failing call becomes IllegalStateException. In fer's
	 * success branch that exception is caught and turned into an error result; in the error branch
	 * it escapes to the caller.
	 */
	private static DadesError dadesError(XmlObject r) {
		try {
			return (DadesError) r.getClass().getMethod("addNewDadesError").invoke(r);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Copies the configuration into a TreeMap so the lines come out sorted by key, one key=value
	 * per line. For example, entries versio=2 and a=x give "a=x\nversio=2\n". Keys that are not
	 * mutually comparable make the copy throw ClassCastException.
	 */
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
		return fer(RetornIdNouDoc.class, () -> gestio.nouDoc(p));
	}

	/**
	 * Same path as nouDoc: both call gestio.nouDoc with the same request.
	 */
	public RetornIdNouDoc nouDoc2(PeticioNouDoc p) {
		return fer(RetornIdNouDoc.class, () -> gestio.nouDoc(p));
	}

	public RetornDoc baixarDoc(PeticioBaixarDoc p) {
		return fer(RetornDoc.class, () -> gestio.baixarDoc(p));
	}

	/**
	 * Same path as baixarDoc: both call gestio.baixarDoc.
	 */
	public RetornDoc baixarDoc2(PeticioBaixarDoc p) {
		return fer(RetornDoc.class, () -> gestio.baixarDoc(p));
	}

	public RetornDoc baixarVersioDoc(PeticioBaixarVersioDoc p) {
		return fer(RetornDoc.class, () -> gestio.baixarVersioDoc(p));
	}

	public RetornVersioDoc getVersionesDoc(PeticioVersioDoc p) {
		return fer(RetornVersioDoc.class, () -> gestio.getVersionesDoc(p));
	}

	public RetornVersioDoc actualizarDoc(PeticioActualizarDoc p) {
		return fer(RetornVersioDoc.class, () -> gestio.actualizarDoc(p));
	}

	public RetornCercaDoc cercarDocs(PeticioCercaDoc p) {
		return fer(RetornCercaDoc.class, () -> gestio.cercarDocs(p));
	}

	public RetornCercaDQL cercaDQL(PeticioCercaDQL p) {
		return fer(RetornCercaDQL.class, () -> gestio.cercaDQL(p));
	}

	public RetornMetaDades getMetaDadesDoc(PeticioGetMetaDadesDoc p) {
		return fer(RetornMetaDades.class, () -> gestio.getMetaDadesDoc(p));
	}

	public RetornVoid setMetaDadesDoc(PeticioSetMetaDadesDoc p) {
		return fer(RetornVoid.class, () -> gestio.setMetaDadesDoc(p));
	}

	public RetornVoid updateMetaDadesDoc(PeticioUpdateMetaDadesDoc p) {
		return fer(RetornVoid.class, () -> gestio.updateMetaDadesDoc(p));
	}

	public RetornVoid desbloquejarDoc(PeticioDesbloquejarDoc p) {
		return fer(RetornVoid.class, () -> gestio.desbloquejarDoc(p));
	}

	public RetornVoid bloquejarDoc(PeticioBloquejarDoc p) {
		return fer(RetornVoid.class, () -> gestio.bloquejarDoc(p));
	}

	public RetornCSVDoc cercaCSVDoc(PeticioCSVDoc p) {
		return fer(RetornCSVDoc.class, () -> gestio.cercaCSVDoc(p));
	}

	public RetornCercaCopies cercaCopiaAutentica(PeticioCercaCopiaAutenticaDoc p) {
		return fer(RetornCercaCopies.class, () -> gestio.cercaCopiaAutentica(p));
	}

	public RetornVoid esborratLogicDocument(PeticioEsborratLogicDoc p) {
		return fer(RetornVoid.class, () -> gestio.esborratLogicDocument(p));
	}

	public RetornVoid esborratLogicDocumentCopiesSignatures(PeticioEsborratLogicDoc p) {
		return fer(RetornVoid.class, () -> gestio.esborratLogicDocumentCopiesSignatures(p));
	}

	public RetornNovaCarpetaProcediment novaCarpetaProcediment(PeticioNovaCarpetaProcediment p) {
		return fer(RetornNovaCarpetaProcediment.class, () -> procediments.novaCarpetaProcediment(p));
	}

	public RetornIdNouDoc nouDocProcediment(PeticioNouDocProcediment p) {
		return fer(RetornIdNouDoc.class, () -> procediments.nouDocProcediment(p));
	}

	public RetornVoid marcarSecretSumari(PeticioProcediment p) {
		return fer(RetornVoid.class, () -> procediments.marcarSecretSumari(p));
	}

	public RetornVoid remoureSecretSumari(PeticioProcediment p) {
		return fer(RetornVoid.class, () -> procediments.remoureSecretSumari(p));
	}

	public RetornVoid marcarAssumpteProtegit(PeticioAssumpte p) {
		return fer(RetornVoid.class, () -> procediments.marcarAssumpteProtegit(p));
	}

	public RetornVoid remoureAssumpteProtegit(PeticioAssumpte p) {
		return fer(RetornVoid.class, () -> procediments.remoureAssumpteProtegit(p));
	}

	public RetornVoid tancarProcediment(PeticioProcediment p) {
		return fer(RetornVoid.class, () -> procediments.tancarProcediment(p));
	}

	public RetornVoid reobrirProcediment(PeticioProcediment p) {
		return fer(RetornVoid.class, () -> procediments.reobrirProcediment(p));
	}

	public RetornVoid updateMetaDadesProcediment(PeticioUpdateMetaDadesProcediment p) {
		return fer(RetornVoid.class, () -> procediments.updateMetaDadesProcediment(p));
	}

	public RetornMetaDades getMetaDadesProcediment(PeticioProcediment p) {
		return fer(RetornMetaDades.class, () -> procediments.getMetaDadesProcediment(p));
	}

	public RetornCercaDoc cercarPerProcediment(PeticioProcediment p) {
		return fer(RetornCercaDoc.class, () -> procediments.cercarPerProcediment(p));
	}

	public RetornCercaDoc cercarPerNIG(PeticioCercarPerNIG p) {
		return fer(RetornCercaDoc.class, () -> procediments.cercarPerNIG(p));
	}

	public RetornIdNouDoc nouDocSolicitudDemanda(PeticioNouDocSolicitudDemanda p) {
		return fer(RetornIdNouDoc.class, () -> demandes.nouDocSolicitudDemanda(p));
	}

	public RetornIdNouDoc desarSignaturaDigital(PeticioDesarSignatura p) {
		return fer(RetornIdNouDoc.class, () -> signatures.desarSignaturaDigital(p));
	}

	public RetornCercaDoc cercarDocSignaturaDigital(PeticioCercaDocSignatura p) {
		return fer(RetornCercaDoc.class, () -> signatures.cercarDocSignaturaDigital(p));
	}

	public RetornCercaDoc cercarSignaturaDigital(PeticioCercaSignatura p) {
		return fer(RetornCercaDoc.class, () -> signatures.cercarSignaturaDigital(p));
	}

	public RetornVoid novaUnitatFuncional(PeticioUnitatFuncional p) {
		return fer(RetornVoid.class, () -> administracio.novaUnitatFuncional(p));
	}

	public RetornVoid grant(PeticioGrant p) {
		return fer(RetornVoid.class, () -> administracio.grant(p));
	}

	public RetornIdNouDoc novaPlantilla(PeticioNovaPlantilla p) {
		return fer(RetornIdNouDoc.class, () -> plantilles.novaPlantilla(p));
	}

	public RetornVoid marcarPlantillaVigente(PeticioMarcarPlantillaVigente p) {
		return fer(RetornVoid.class, () -> plantilles.marcarPlantillaVigente(p));
	}

	public RetornDoc baixarPlantillaVigente(PeticioBaixarPlantillaVigente p) {
		return fer(RetornDoc.class, () -> plantilles.baixarPlantillaVigente(p));
	}

	public RetornVoid restituirVersioPlantilla(PeticioRestituirVersioPlantilla p) {
		return fer(RetornVoid.class, () -> plantilles.restituirVersioPlantilla(p));
	}

	/**
	 * Bypasses fer. A failure is logged with the criterion and returned as an empty list, so the
	 * caller cannot tell it from a search with no hits.
	 */
	@SuppressWarnings("rawtypes")
	public List testSearchDocs(String criterio, PeticioWrapper peticioWrapper) {
		try {
			return gestio.testSearchDocs(criterio, peticioWrapper);
		} catch (Exception e) {
			LogUtil.error(GDOEJBBean.class, "testSearchDocs " + criterio, e);
			return new ArrayList<Object[]>();
		}
	}

	/** Retorna el que ha rebut: cada entrada del mapa com a clau=valor. */
	@SuppressWarnings("rawtypes")
	public String debug(Map hash) {
		StringBuilder sb = new StringBuilder();
		// Output order follows the map's own iteration order, unlike getConfig, which sorts.
		for (Object e : hash.entrySet()) {
			sb.append(((Map.Entry) e).getKey()).append('=').append(((Map.Entry) e).getValue()).append('\n');
		}
		return sb.toString();
	}

	/** Executa la DQL del mapa (clau dql) a la docbase que hi diu (clau docbase); un error torna com a text. */
	@SuppressWarnings("rawtypes")
	public String dql(Map hash) {
		// A key missing from the map reaches gestio.dql as null. A non-String value fails the
		// cast, which the catch also turns into an "error: " string.
		try {
			return gestio.dql((String) hash.get("docbase"), (String) hash.get("dql"));
		} catch (Exception e) {
			LogUtil.error(GDOEJBBean.class, "dql", e);
			return "error: " + e;
		}
	}
}
