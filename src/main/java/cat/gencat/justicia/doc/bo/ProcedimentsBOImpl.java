/*
 * Manages procedures, each a gdo_expedient folder named after the procedure inside its unit
 * folder. Operations cover creation, adding documents, closing and reopening through a closing
 * date, metadata, and flags set on the folder and its documents, plus searches by procedure and by
 * NIG. Operations on an existing procedure resolve it through expedient, which creates nothing.
 * novaCarpetaProcediment instead goes through carpetaUF, which may create the unit. A closed
 * procedure refuses new documents unless the request's application metadata allows them.
 */
package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.exceptions.AsuntoVacioException;
import cat.gencat.justicia.doc.exceptions.AsuntoYaEstaProtegidoException;
import cat.gencat.justicia.doc.exceptions.BloqueadoException;
import cat.gencat.justicia.doc.exceptions.ExpedienteNoExisteException;
import cat.gencat.justicia.doc.exceptions.ExpedienteYaExisteException;
import cat.gencat.justicia.doc.exceptions.MarcarSecretoSumarioEsDeTraException;
import cat.gencat.justicia.doc.model.xmlbeans.MetaData;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioAssumpte;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercarPerNIG;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDocProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNovaCarpetaProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUpdateMetaDadesProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioWrapper;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornMetaDades;
import cat.gencat.justicia.doc.model.xmlbeans.RetornNovaCarpetaProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;
import cat.gencat.justicia.doc.util.ConstantsGDO;
import cat.gencat.justicia.doc.util.UtilsGDO;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;

import java.util.List;

/**
 * Un procediment es la carpeta gdo_expedient, amb el nom del procediment, dins la seva UF.
 */
public class ProcedimentsBOImpl extends BaseBOImpl implements ProcedimentsBO {

	/**
	 * An empty value means the procedure is open. tancarProcediment stores the current time as
	 * yyyy-MM-dd HH:mm:ss, and reobrirProcediment stores an empty string.
	 */
	static final String DATA_TANCAMENT = "data_tancament";
	/**
	 * This application metadata key, with the value "true", lets a document be added to a closed
	 * procedure.
	 */
	static final String PERMETRE_AFEGIR_DOCS_AMB_PROC_TANCAT = "BACK_OFFICE_PERMETRE_AFEGIR_DOCS_AMB_PROC_TANCAT";

	/** L'expedient del procediment a la UF de la peticio; no crea res. */
	private static IDfSysObject expedient(IDfSession s, PeticioWrapper p, String nomProcediment) throws Exception {
		// Without a unit, the procedure is looked up directly under /GDO. An unknown unit code
		// gives null and ends in ExpedienteNoExisteException, as a missing folder does.
		String uf = p.isNilIdUnitat() ? "/" + ConstantsGDO.GDO_FOLDER : pathUF(s, p.getIdUnitat());
		IDfSysObject e = uf == null ? null : s.getObjectByPath(uf + "/" + nomProcediment);
		if (e == null) {
			throw new ExpedienteNoExisteException("l'expedient " + nomProcediment + " no existeix");
		}
		return e;
	}

	/** Els ids dels objectes de la consulta (from i where) que son dins de la carpeta. */
	private static List<String> dins(IDfSession s, String consulta, IDfSysObject carpeta) throws Exception {
		// The condition is appended with "and", so consulta must already contain its where clause.
		return ids(s, "select r_object_id from " + consulta + " and r_folder_path like " + literal(carpeta.getString("r_folder_path") + "/%"));
	}

	public RetornNovaCarpetaProcediment novaCarpetaProcediment(PeticioNovaCarpetaProcediment p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			String path = carpetaUF(s, p.getPeticioWrapper()) + "/" + p.getNomProcediment();
			// nouDocExpedient reuses an existing procedure folder, but here an existing path is an
			// error.
			if (s.getObjectByPath(path) != null) {
				throw new ExpedienteYaExisteException("l'expedient " + path + " ja existeix");
			}
			// carpeta creates and saves the folder and any missing parents before the metadata is
			// set, hence the second save.
			IDfSysObject e = carpeta(s, ConstantsGDO.TYPE_EXPEDIENT, path);
			setMetaDades(e, p.getMetaDadesArray(), ConstantsGDO.TYPE_EXPEDIENT_FIELDS_EDIT);
			e.save();
			RetornNovaCarpetaProcediment r = RetornNovaCarpetaProcediment.Factory.newInstance();
			r.setObjectId(e.getObjectId().getId());
			return r;
		});
	}

	public RetornIdNouDoc nouDocProcediment(PeticioNouDocProcediment p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			IDfSysObject e = expedient(s, p.getPeticioWrapper(), p.getNomProcediment());
			if (!e.getString(DATA_TANCAMENT).isEmpty()) {
				boolean permet = false;
				for (MetaData m : p.getMetaDadesAplicacioArray()) {
					// Any single entry with this key and the value "true" allows the addition, and
					// |= cannot undo it. Example: entries (key, "false") then (key, "true") allow
					// it.
					permet |= PERMETRE_AFEGIR_DOCS_AMB_PROC_TANCAT.equals(m.getKey()) && "true".equals(m.getValue().getStringValue());
				}
				if (!permet) {
					throw new BloqueadoException("el procediment " + p.getNomProcediment() + " esta tancat");
				}
			}
			return nouDocument(s, e.getString("r_folder_path"), p);
		});
	}

	public RetornVoid marcarSecretSumari(PeticioProcediment p) throws Exception {
		return secretSumari(p, true);
	}

	public RetornVoid remoureSecretSumari(PeticioProcediment p) throws Exception {
		return secretSumari(p, false);
	}

	/** Nomes l'aplicacio TRA marca o treu el secret de sumari, a l'expedient i als seus documents. */
	private static RetornVoid secretSumari(PeticioProcediment p, boolean secret) throws Exception {
		// The application check needs no session, so it runs before one is opened.
		if (!APLICACIO_TRA.equals(p.getPeticioWrapper().getCodiAplicacioEJusticiaCat())) {
			throw new MarcarSecretoSumarioEsDeTraException("el secret de sumari es de TRA");
		}
		return ambSessio(p.getPeticioWrapper(), s -> {
			IDfSysObject e = expedient(s, p.getPeticioWrapper(), p.getNomProcediment());
			// Only objects whose exact type is the document type are flagged, plus the procedure
			// folder itself, added after the query.
			List<String> ids = dins(s, "dm_sysobject where r_object_type = " + literal(ConstantsGDO.TYPE_DOCUMENT), e);
			ids.add(e.getObjectId().getId());
			return marca(s, ids, SECRET_SUMARI, secret);
		});
	}

	public RetornVoid marcarAssumpteProtegit(PeticioAssumpte p) throws Exception {
		return assumpteProtegit(p, true);
	}

	public RetornVoid remoureAssumpteProtegit(PeticioAssumpte p) throws Exception {
		return assumpteProtegit(p, false);
	}

	/** Marca o treu la proteccio a tots els expedients i documents (totes les versions) del NIG. */
	private static RetornVoid assumpteProtegit(PeticioAssumpte p, boolean protegit) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			String dql = "select r_object_id from dm_sysobject where r_object_type in (" + literal(ConstantsGDO.TYPE_EXPEDIENT)
					+ ", " + literal(ConstantsGDO.TYPE_DOCUMENT) + ") and nig = " + literal(p.getNig());
			List<String> ids = ids(s, dql);
			if (ids.isEmpty()) {
				throw new AsuntoVacioException("cap expedient ni document amb el NIG " + p.getNig());
			}
			// Protecting fails, changing nothing, if any matching object is already protected.
			// Removing protection has no such check.
			if (protegit && !ids(s, dql + " and " + ASSUMPTE_PROTEGIT + " = 'true'").isEmpty()) {
				throw new AsuntoYaEstaProtegidoException("l'assumpte " + p.getNig() + " ja esta protegit");
			}
			return marca(s, ids, ASSUMPTE_PROTEGIT, protegit);
		});
	}

	public RetornVoid tancarProcediment(PeticioProcediment p) throws Exception {
		return tancament(p, ara());
	}

	public RetornVoid reobrirProcediment(PeticioProcediment p) throws Exception {
		return tancament(p, "");
	}

	private static RetornVoid tancament(PeticioProcediment p, String data) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			IDfSysObject e = expedient(s, p.getPeticioWrapper(), p.getNomProcediment());
			// reobrirProcediment writes an empty string, which nouDocProcediment reads as open.
			e.setString(DATA_TANCAMENT, data);
			e.save();
			return RetornVoid.Factory.newInstance();
		});
	}

	public RetornVoid updateMetaDadesProcediment(PeticioUpdateMetaDadesProcediment p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			IDfSysObject e = expedient(s, p.getPeticioWrapper(), p.getNomProcediment());
			// Keys outside the editable expedient fields raise MetaDataException, and the save is
			// then not reached.
			setMetaDades(e, p.getMetaDadesArray(), ConstantsGDO.TYPE_EXPEDIENT_FIELDS_EDIT);
			e.save();
			return RetornVoid.Factory.newInstance();
		});
	}

	public RetornMetaDades getMetaDadesProcediment(PeticioProcediment p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> getMetaDades(expedient(s, p.getPeticioWrapper(), p.getNomProcediment()),
				ConstantsGDO.TYPE_EXPEDIENT_FIELDS));
	}

	public RetornCercaDoc cercarPerProcediment(PeticioProcediment p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			IDfSysObject e = expedient(s, p.getPeticioWrapper(), p.getNomProcediment());
			return retornIds(dins(s, ConstantsGDO.TYPE_DOCUMENT + " where " + DOC_ACTIU + " = 'true'", e));
		});
	}

	public RetornCercaDoc cercarPerNIG(PeticioCercarPerNIG p) throws Exception {
		// The NIG becomes the single search criterion and is checked against the read-only
		// document field list only.
		return ambSessio(p.getPeticioWrapper(), s -> cerca(s, ConstantsGDO.TYPE_DOCUMENT,
				new MetaData[] { UtilsGDO.toMeta("nig", p.getNig()) }, ConstantsGDO.TYPE_DOCUMENT_FIELDS));
	}
}
