package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.exceptions.DocumentNotFoundException;
import cat.gencat.justicia.doc.exceptions.DocumentoYaExisteException;
import cat.gencat.justicia.doc.exceptions.MetaDataException;
import cat.gencat.justicia.doc.exceptions.SumarioSecretoException;
import cat.gencat.justicia.doc.model.xmlbeans.Doc;
import cat.gencat.justicia.doc.model.xmlbeans.MetaData;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioWrapper;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornMetaDades;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;
import cat.gencat.justicia.doc.util.ConstantsGDO;
import cat.gencat.justicia.doc.util.UtilsGDO;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfLoginInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Base dels BO: sessio a la docbase de la peticio, carpetes (UF, expedient i subcarpetes),
 * documents, metadades i versions.
 */
abstract class BaseBOImpl {

	/** L'aplicacio que pot marcar i veure el secret de sumari. */
	static final String APLICACIO_TRA = "TRA";

	static final String DOC_ACTIU = "doc_actiu";
	static final String SECRET_SUMARI = "ind_secret_sumari";
	static final String ASSUMPTE_PROTEGIT = "ind_assumpte_protegit";

	/** Hash del contingut (SHA-256 en hexadecimal), pel qual cercaCSVDoc troba el document. */
	static final String HASH = "hash_document";

	interface Feina<T> {
		T fer(IDfSession s) throws Exception;
	}

	/**
	 * Obre una sessio a la docbase de la peticio amb el login de gdo.properties, fa la feina i
	 * l'allibera.
	 */
	static <T> T ambSessio(PeticioWrapper p, Feina<T> feina) throws Exception {
		Properties config = UtilsGDO.getConfig();
		DfLoginInfo login = new DfLoginInfo();
		login.setUser(config.getProperty("docbase.usuari"));
		login.setPassword(config.getProperty("docbase.password"));
		IDfSessionManager sm = DfClient.getLocalClient().newSessionManager();
		sm.setIdentity(p.getNomDocbase(), login);
		IDfSession s = sm.getSession(p.getNomDocbase());
		try {
			return feina.fer(s);
		} finally {
			sm.release(s);
		}
	}

	static String ara() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static RetornVoid marca(IDfSession s, List<String> ids, String atribut, boolean valor) throws Exception {
		for (String id : ids) {
			IDfSysObject o = objecte(s, id);
			o.setBoolean(atribut, valor);
			o.save();
		}
		return RetornVoid.Factory.newInstance();
	}

	static String literal(String valor) {
		return "'" + valor.replace("'", "''") + "'";
	}

	static List<String[]> files(IDfSession s, String dql, String... atributs) throws DfException {
		DfQuery q = new DfQuery();
		q.setDQL(dql);
		IDfCollection c = q.execute(s, DfQuery.DF_READ_QUERY);
		List<String[]> files = new ArrayList<String[]>();
		try {
			while (c.next()) {
				String[] fila = new String[atributs.length];
				for (int i = 0; i < atributs.length; i++) {
					fila[i] = c.getString(atributs[i]);
				}
				files.add(fila);
			}
		} finally {
			c.close();
		}
		return files;
	}

	static List<String> ids(IDfSession s, String dql) throws DfException {
		List<String> ids = new ArrayList<String>();
		for (String[] fila : files(s, dql, "r_object_id")) {
			ids.add(fila[0]);
		}
		return ids;
	}

	static RetornCercaDoc retornIds(List<String> ids) {
		RetornCercaDoc r = RetornCercaDoc.Factory.newInstance();
		r.setObjectIdArray(ids.toArray(new String[ids.size()]));
		return r;
	}

	/** Cerca els objectes actius del tipus amb els criteris, que han de ser camps de les llistes. */
	static RetornCercaDoc cerca(IDfSession s, String tipus, MetaData[] criteris, String[]... camps) throws Exception {
		StringBuilder dql = new StringBuilder("select r_object_id from " + tipus + " where " + DOC_ACTIU + " = 'true'");
		for (MetaData m : criteris) {
			dql.append(" and ").append(camp(m.getKey(), camps)).append(" = ").append(literal(m.getValue().getStringValue()));
		}
		return retornIds(ids(s, dql.toString()));
	}

	static String camp(String clau, String[]... camps) throws MetaDataException {
		for (String[] llista : camps) {
			if (Arrays.asList(llista).contains(clau)) {
				return clau;
			}
		}
		throw new MetaDataException("metadada no permesa: " + clau);
	}

	static void setMetaDades(IDfSysObject o, MetaData[] metaDades, String[] camps) throws Exception {
		for (MetaData m : metaDades) {
			o.setString(camp(m.getKey(), camps), m.getValue().getStringValue());
		}
	}

	static RetornMetaDades getMetaDades(IDfSysObject o, String[] camps) throws DfException {
		RetornMetaDades r = RetornMetaDades.Factory.newInstance();
		for (String camp : camps) {
			String valor = o.getString(camp);
			if (!valor.isEmpty()) {
				r.addNewMetaDades().set(UtilsGDO.toMeta(camp, valor));
			}
		}
		return r;
	}

	static IDfSysObject objecte(IDfSession s, String objectId) throws Exception {
		try {
			return s.getObject(new DfId(objectId));
		} catch (DfException e) {
			throw new DocumentNotFoundException("document no trobat: " + objectId);
		}
	}

	/** Condicio DQL: el camp val l'id d'alguna de les versions del document. */
	static String delDocument(String camp, String objectId) {
		return camp + " in (select r_object_id from dm_sysobject where i_chronicle_id = (select i_chronicle_id from dm_sysobject"
				+ " where r_object_id = " + literal(objectId) + "))";
	}

	/** La versio actual (CURRENT) del document, donat l'id de qualsevol de les seves versions. */
	static IDfSysObject actual(IDfSession s, String objectId) throws Exception {
		return versio(s, objecte(s, objectId), "CURRENT");
	}

	/** Les versions de l'arbre de l'objecte, de la primera a la darrera. */
	static List<IDfSysObject> versions(IDfSession s, IDfSysObject o) throws DfException {
		List<IDfSysObject> versions = new ArrayList<IDfSysObject>();
		IDfCollection c = o.getVersions("r_object_id");
		try {
			while (c.next()) {
				versions.add(s.getObject(new DfId(c.getString("r_object_id"))));
			}
		} finally {
			c.close();
		}
		return versions;
	}

	/** La versio de l'arbre que porta l'etiqueta (implicita com 1.0, o simbolica com CURRENT), o null. */
	static IDfSysObject versio(IDfSession s, IDfSysObject o, String etiqueta) throws DfException {
		for (IDfSysObject v : versions(s, o)) {
			for (int i = 0; i < v.getVersionLabelCount(); i++) {
				if (v.getVersionLabel(i).equals(etiqueta)) {
					return v;
				}
			}
		}
		return null;
	}

	/** Crea la carpeta i les carpetes pare que li falten; el primer nivell es un cabinet. */
	static IDfSysObject carpeta(IDfSession s, String tipus, String path) throws DfException {
		IDfSysObject f = s.getObjectByPath(path);
		if (f == null) {
			int i = path.lastIndexOf('/');
			f = s.newObject(i == 0 ? "dm_cabinet" : tipus);
			f.setObjectName(path.substring(i + 1));
			if (i > 0) {
				f.link(carpeta(s, ConstantsGDO.TYPE_FOLDER, path.substring(0, i)).getString("r_folder_path"));
			}
			f.save();
		}
		return f;
	}

	/** El path de la carpeta gdo_fons de la unitat funcional, o null si no existeix. */
	static String pathUF(IDfSession s, String codiUnitat) throws DfException {
		List<String[]> f = files(s, "select r_folder_path from " + ConstantsGDO.TYPE_FONS + " where "
				+ ConstantsGDO.COL_CODI_UNITAT + " = " + literal(codiUnitat), "r_folder_path");
		return f.isEmpty() ? null : f.get(0)[0];
	}

	static IDfSysObject novaUF(IDfSession s, String pare, String codiUnitat) throws DfException {
		IDfSysObject uf = carpeta(s, ConstantsGDO.TYPE_FONS, pare + "/" + codiUnitat);
		uf.setString(ConstantsGDO.COL_CODI_UNITAT, codiUnitat);
		uf.save();
		return uf;
	}

	/** La carpeta de la UF de la peticio, que es crea a /GDO si no existeix; sense UF, el cabinet. */
	static String carpetaUF(IDfSession s, PeticioWrapper p) throws DfException {
		String gdo = "/" + ConstantsGDO.GDO_FOLDER;
		if (p.isNilIdUnitat()) {
			return carpeta(s, ConstantsGDO.TYPE_FOLDER, gdo).getString("r_folder_path");
		}
		String path = pathUF(s, p.getIdUnitat());
		return path != null ? path : novaUF(s, gdo, p.getIdUnitat()).getString("r_folder_path");
	}

	static void contingut(IDfSysObject o, byte[] dades, String tipusFitxer) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(dades);
		o.setContent(out);
		if (tipusFitxer != null) {
			o.setContentType(tipusFitxer);
		}
		o.setString(HASH, String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(dades))));
	}

	/**
	 * Crea un objecte actiu del tipus a la carpeta (que es crea si cal), amb el Doc i les metadades de
	 * la llista. Un altre objecte amb el mateix nom a la carpeta dona DocumentoYaExisteException.
	 */
	static IDfSysObject nouObjecte(IDfSession s, String tipus, String carpeta, Doc doc, MetaData[] metaDades, String[] camps) throws Exception {
		IDfSysObject o = s.newObject(tipus);
		o.setBoolean(DOC_ACTIU, true);
		setMetaDades(o, metaDades, camps);
		if (!doc.isNilNom()) {
			o.setObjectName(doc.getNom());
		}
		String nom = o.getObjectName();
		if (!nom.isEmpty() && s.getObjectByPath(carpeta + "/" + nom) != null) {
			throw new DocumentoYaExisteException("el document " + nom + " ja existeix a " + carpeta);
		}
		contingut(o, doc.getDades(), doc.getTipusFitxer());
		o.link(carpeta(s, ConstantsGDO.TYPE_FOLDER, carpeta).getString("r_folder_path"));
		o.save();
		return o;
	}

	/** Desa el document a l'expedient de la UF, i crea l'expedient i la UF si no existeixen. */
	static RetornIdNouDoc nouDocExpedient(PeticioNouDoc p) throws Exception {
		return ambSessio(p.getPeticioWrapper(),
				s -> nouDocument(s, carpetaUF(s, p.getPeticioWrapper()) + "/" + p.getNomProcediment(), p));
	}

	/** Desa el document de la peticio a la carpeta de l'expedient, dins les seves subcarpetes. */
	static RetornIdNouDoc nouDocument(IDfSession s, String expedient, PeticioNouDoc p) throws Exception {
		carpeta(s, ConstantsGDO.TYPE_EXPEDIENT, expedient);
		String carpeta = p.isSetCarpeta() && !p.getCarpeta().isEmpty() ? expedient + "/" + p.getCarpeta() : expedient;
		IDfSysObject d = nouObjecte(s, ConstantsGDO.TYPE_DOCUMENT, carpeta, p.getDoc(), p.getMetaDadesArray(),
				ConstantsGDO.TYPE_DOCUMENT_FIELDS_EDIT);
		RetornIdNouDoc r = RetornIdNouDoc.Factory.newInstance();
		r.setObjectId(d.getObjectId().getId());
		return r;
	}

	static RetornDoc retornDoc(IDfSysObject o, PeticioWrapper p) throws Exception {
		RetornDoc r = RetornDoc.Factory.newInstance();
		r.setDoc(doc(o, p));
		return r;
	}

	/** El Doc de l'objecte. El secret de sumari nomes el pot veure l'aplicacio TRA. */
	static Doc doc(IDfSysObject o, PeticioWrapper p) throws Exception {
		if (o.getBoolean(SECRET_SUMARI) && !APLICACIO_TRA.equals(p.getCodiAplicacioEJusticiaCat())) {
			throw new SumarioSecretoException("document amb secret de sumari");
		}
		Doc d = Doc.Factory.newInstance();
		d.setNom(o.getObjectName());
		d.setTipusFitxer(o.getContentType());
		ByteArrayInputStream in = o.getContent();
		byte[] dades = new byte[in.available()];
		in.read(dades);
		d.setDades(dades);
		return d;
	}
}
