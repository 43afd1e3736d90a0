package cat.gencat.justicia.doc.ejb;

import cat.gencat.justicia.doc.model.xmlbeans.DadesError;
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
}
