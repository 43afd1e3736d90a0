/*
 * Document operations: upload, download of the current version or of a labelled version, new
 * versions by checkout and checkin, metadata read and write, locking, logical deletion, and
 * searches by metadata, free DQL, content hash or CSV. Each public method does its work in one
 * ambSessio session. Several of them first resolve the given id to the CURRENT version through
 * actual, so any version id acts on the latest version. Locking is only a pair of attributes, the
 * lock user and the lock date, which actualitzaMetaDades checks. Logical deletion sets doc_actiu
 * to false, and the built-in searches keep only rows where doc_actiu = 'true'.
 */
package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.exceptions.AsuntoProtegidoException;
import cat.gencat.justicia.doc.exceptions.BloqueadoException;
import cat.gencat.justicia.doc.exceptions.DQLVacioException;
import cat.gencat.justicia.doc.exceptions.DocumentNotFoundException;
import cat.gencat.justicia.doc.exceptions.MetaDataException;
import cat.gencat.justicia.doc.exceptions.NoTrobaInformacioDocumentException;
import cat.gencat.justicia.doc.model.xmlbeans.DocTFNillable;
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
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioSetMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUpdateMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioWrapper;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCSVDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaCopies;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDQL;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornMetaDades;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;
import cat.gencat.justicia.doc.util.ConstantsGDO;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GestioBOImpl extends BaseBOImpl implements GestioBO {

	/**
	 * These are the document-type keys: setMetaDadesDoc refuses to change them once they hold a
	 * value, while updateMetaDadesDoc may change them.
	 */
	private static final List<String> TIPUS_DOCUMENT = Arrays.asList("codi_tipus_document", "nom_tipus_document");

	public RetornIdNouDoc nouDoc(PeticioNouDoc p) throws Exception {
		return nouDocExpedient(p);
	}

	public RetornDoc baixarDoc(PeticioBaixarDoc p) throws Exception {
		// Any version id is resolved to the CURRENT version. retornDoc then refuses documents
		// flagged ind_secret_sumari unless the application code is TRA.
		return ambSessio(p.getPeticioWrapper(), s -> retornDoc(actual(s, p.getObjectId()), p.getPeticioWrapper()));
	}

	public RetornDoc baixarVersioDoc(PeticioBaixarVersioDoc p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			// A label missing from the version tree gives null, which is reported as
			// DocumentNotFoundException.
			IDfSysObject v = versio(s, objecte(s, p.getObjectId()), p.getVersio());
			if (v == null) {
				throw new DocumentNotFoundException("versio no trobada: " + p.getVersio());
			}
			return retornDoc(v, p.getPeticioWrapper());
		});
	}

	public RetornVersioDoc getVersionesDoc(PeticioVersioDoc p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			RetornVersioDoc r = RetornVersioDoc.Factory.newInstance();
			for (IDfSysObject v : versions(s, objecte(s, p.getObjectId()))) {
				// Only the first label of each version is returned. In Documentum that label is
				// the implicit version number, such as 1.0.
				r.addVersio(v.getVersionLabel(0));
			}
			return r;
		});
	}

	public RetornVersioDoc actualizarDoc(PeticioActualizarDoc p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			IDfSysObject d = actual(s, p.getObjectId());
			DocTFNillable doc = p.getDoc();
			// The checkout comes before any change, so the new name and content go into the
			// version that checkin creates.
			d.checkout();
			if (!doc.isNilNom()) {
				d.setObjectName(doc.getNom());
			}
			// A nil file type passes null, and contingut then keeps the existing content type.
			// contingut also recomputes the SHA-256 hash, so cercaCSVDoc finds the new content.
			contingut(d, doc.getDades(), doc.isNilTipusFitxer() ? null : doc.getTipusFitxer());
			RetornVersioDoc r = RetornVersioDoc.Factory.newInstance();
			// checkin returns the id of the new version, which is loaded to read its implicit
			// version label.
			r.addVersio(s.getObject(d.checkin(false, null)).getVersionLabel(0));
			return r;
		});
	}

	public RetornCercaDoc cercarDocs(PeticioCercaDoc p) throws Exception {
		// Each criterion key must appear in the read-only or the editable document field list,
		// otherwise MetaDataException is thrown before any query runs. All criteria are joined
		// with AND.
		return ambSessio(p.getPeticioWrapper(),
				s -> cerca(s, ConstantsGDO.TYPE_DOCUMENT, p.getMetaDadesArray(), ConstantsGDO.TYPE_DOCUMENT_FIELDS,
						ConstantsGDO.TYPE_DOCUMENT_FIELDS_EDIT));
	}

	public RetornCercaDQL cercaDQL(PeticioCercaDQL p) throws Exception {
		// This check runs before a session is opened, so a null or blank query fails without
		// connecting.
		if (p.getDql() == null || p.getDql().trim().isEmpty()) {
			throw new DQLVacioException("DQL buida");
		}
		return ambSessio(p.getPeticioWrapper(), s -> {
			RetornCercaDQL r = RetornCercaDQL.Factory.newInstance();
			r.setObjectIdArray(ids(s, p.getDql()).toArray(new String[0]));
			return r;
		});
	}

	public RetornMetaDades getMetaDadesDoc(PeticioGetMetaDadesDoc p) throws Exception {
		return ambSessio(p.getPeticioWrapper(),
				s -> getMetaDades(actual(s, p.getObjectId()), ConstantsGDO.TYPE_DOCUMENT_FIELDS));
	}

	public RetornVoid setMetaDadesDoc(PeticioSetMetaDadesDoc p) throws Exception {
		return actualitzaMetaDades(p.getPeticioWrapper(), p.getObjectId(), p.getMetaDadesArray(), true);
	}

	public RetornVoid updateMetaDadesDoc(PeticioUpdateMetaDadesDoc p) throws Exception {
		return actualitzaMetaDades(p.getPeticioWrapper(), p.getObjectId(), p.getMetaDadesArray(), false);
	}

	/**
	 * Comprova que el document existeix, que no esta bloquejat ni protegit i, si cal, que el tipus
	 * de document no canvia; despres desa les metadades.
	 */
	private static RetornVoid actualitzaMetaDades(PeticioWrapper pw, String objectId, MetaData[] metaDades, boolean mateixTipus)
			throws Exception {
		return ambSessio(pw, s -> {
			IDfSysObject d = actual(s, objectId);
			// A lock held by any user, the requester included, stops the update.
			if (!d.getString(ConstantsGDO.COL_LOCK_USUARI).isEmpty()) {
				throw new BloqueadoException("document bloquejat per " + d.getString(ConstantsGDO.COL_LOCK_USUARI));
			}
			if (d.getBoolean(ASSUMPTE_PROTEGIT)) {
				throw new AsuntoProtegidoException("assumpte protegit");
			}
			// Every entry is checked before any value is set. Example: with codi_tipus_document
			// stored as 'A', a request for 'B' with mateixTipus true throws MetaDataException. A
			// request for 'A', or any value while the stored one is empty, passes.
			for (MetaData m : metaDades) {
				String actual = d.getString(m.getKey());
				if (mateixTipus && TIPUS_DOCUMENT.contains(m.getKey()) && !actual.isEmpty()
						&& !actual.equals(m.getValue().getStringValue())) {
					throw new MetaDataException("no es pot canviar el tipus de document");
				}
			}
			setMetaDades(d, metaDades, ConstantsGDO.TYPE_DOCUMENT_FIELDS_EDIT);
			d.save();
			return RetornVoid.Factory.newInstance();
		});
	}

	public RetornVoid desbloquejarDoc(PeticioDesbloquejarDoc p) throws Exception {
		return bloqueig(p.getPeticioWrapper(), p.getObjectId(), false);
	}

	public RetornVoid bloquejarDoc(PeticioBloquejarDoc p) throws Exception {
		return bloqueig(p.getPeticioWrapper(), p.getObjectId(), true);
	}

	/** Bloqueja un document que no esta bloquejat, o desbloqueja un que ho esta. */
	private static RetornVoid bloqueig(PeticioWrapper pw, String objectId, boolean bloqueja) throws Exception {
		return ambSessio(pw, s -> {
			IDfSysObject d = actual(s, objectId);
			String usuari = d.getString(ConstantsGDO.COL_LOCK_USUARI);
			// Locking needs an empty lock user and unlocking needs a non-empty one. Example: with
			// bloqueja true and a stored user 'x', isEmpty() is false, which differs from true, so
			// it throws.
			if (usuari.isEmpty() != bloqueja) {
				throw new BloqueadoException(bloqueja ? "document ja bloquejat per " + usuari : "el document no esta bloquejat");
			}
			d.setString(ConstantsGDO.COL_LOCK_USUARI, bloqueja ? pw.getNomUsuari() : "");
			d.setString(ConstantsGDO.COL_LOCK_DATA, bloqueja ? ara() : "");
			d.save();
			return RetornVoid.Factory.newInstance();
		});
	}

	public RetornCSVDoc cercaCSVDoc(PeticioCSVDoc p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			// When several active documents share the hash, only the first id returned is used.
			List<String> ids = original(s, HASH, p.getHash());
			if (ids.isEmpty()) {
				throw new NoTrobaInformacioDocumentException("cap document amb el hash " + p.getHash());
			}
			IDfSysObject d = objecte(s, ids.get(0));
			RetornCSVDoc r = RetornCSVDoc.Factory.newInstance();
			r.setCsv(d.getString("csv"));
			r.setUsuarisValidacioCsv(d.getString("usuaris_validacio_csv"));
			return r;
		});
	}

	/**
	 * This method declares no checked exception, so any failure, including a search that finds
	 * nothing, reaches the caller wrapped in IllegalStateException.
	 */
	public RetornCercaCopies cercaCopiaAutentica(PeticioCercaCopiaAutenticaDoc p) {
		try {
			return ambSessio(p.getPeticioWrapper(), s -> {
				RetornCercaCopies r = RetornCercaCopies.Factory.newInstance();
				// A hash, when set, takes precedence over the CSV. The copies and signatures of
				// every matching active original are appended to one response.
				for (String id : p.isSetHash() ? original(s, HASH, p.getHash()) : original(s, "csv", p.getCsv())) {
					for (String[] f : copies(s, id)) {
						RetornCercaCopies.Copia c = r.addNewCopia();
						c.setObjectId(f[0]);
						c.setNom(f[1]);
					}
					for (String[] f : signatures(s, id)) {
						RetornCercaCopies.Signatura c = r.addNewSignatura();
						c.setObjectId(f[0]);
						c.setNom(f[1]);
					}
				}
				return r;
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<String> original(IDfSession s, String camp, String valor) throws Exception {
		return ids(s, "select r_object_id from " + ConstantsGDO.TYPE_DOCUMENT + " where " + DOC_ACTIU + " = 'true' and "
				+ camp + " = " + literal(valor));
	}

	/** Les copies actives d'alguna de les versions del document (document_relacionat_gdoid). */
	private static List<String[]> copies(IDfSession s, String id) throws Exception {
		return relacionats(s, ConstantsGDO.TYPE_DOCUMENT, "document_relacionat_gdoid", id);
	}

	/** Les signatures actives d'alguna de les versions del document (docsignat_id). */
	private static List<String[]> signatures(IDfSession s, String id) throws Exception {
		return relacionats(s, ConstantsGDO.TYPE_SIG, ConstantsGDO.COL_SIG_ID_DOC, id);
	}

	private static List<String[]> relacionats(IDfSession s, String tipus, String camp, String id) throws Exception {
		// delDocument matches the link field against every version id in the document's chronicle,
		// so a copy linked to version 1.0 is still found when asked with the CURRENT id.
		return files(s, "select r_object_id, object_name from " + tipus + " where " + DOC_ACTIU + " = 'true' and "
				+ delDocument(camp, id), "r_object_id", "object_name");
	}

	public RetornVoid esborratLogicDocument(PeticioEsborratLogicDoc p) throws Exception {
		return esborra(p, false);
	}

	public RetornVoid esborratLogicDocumentCopiesSignatures(PeticioEsborratLogicDoc p) throws Exception {
		return esborra(p, true);
	}

	private static RetornVoid esborra(PeticioEsborratLogicDoc p, boolean copiesSignatures) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			String id = actual(s, p.getObjectId()).getObjectId().getId();
			List<String> ids = new ArrayList<String>();
			ids.add(id);
			if (copiesSignatures) {
				for (String[] f : copies(s, id)) {
					ids.add(f[0]);
				}
				for (String[] f : signatures(s, id)) {
					ids.add(f[0]);
				}
			}
			// marca saves each object separately, so a failure partway leaves the earlier objects
			// already marked inactive.
			return marca(s, ids, DOC_ACTIU, false);
		});
	}

	/** Els documents actius de la docbase amb contingut d'aquesta mida: Object[]{objectId, mida}. */
	public List<Object[]> testSearchDocs(String mida, PeticioWrapper p) throws Exception {
		return ambSessio(p, s -> {
			List<Object[]> docs = new ArrayList<Object[]>();
			for (String[] f : files(s, "select r_object_id, r_content_size from " + ConstantsGDO.TYPE_DOCUMENT + " where "
					+ DOC_ACTIU + " = 'true' and r_content_size = " + literal(mida), "r_object_id", "r_content_size")) {
				docs.add(new Object[] { f[0], Integer.valueOf(f[1]) });
			}
			return docs;
		});
	}

	public String dql(String docbase, String dql) throws Exception {
		PeticioWrapper p = PeticioWrapper.Factory.newInstance();
		p.setNomDocbase(docbase);
		return ambSessio(p, s -> {
			DfQuery q = new DfQuery();
			q.setDQL(dql);
			IDfCollection c = q.execute(s, DfQuery.DF_READ_QUERY);
			StringBuilder sb = new StringBuilder();
			try {
				while (c.next()) {
					sb.append(c.dump()).append('\n');
				}
			} finally {
				c.close();
			}
			return sb.toString();
		});
	}
}
