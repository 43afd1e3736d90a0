package cat.gencat.justicia.doc.ejb;

import cat.gencat.justicia.doc.bo.GestioBO;
import cat.gencat.justicia.doc.bo.GestioBOImpl;
import cat.gencat.justicia.doc.model.xmlbeans.DadesError;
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
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioSetMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUpdateMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCSVDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaCopies;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDQL;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornMetaDades;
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
}
