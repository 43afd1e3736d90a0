/*
 * Stores and finds digital signatures as objects of the signature type, each linked to a signed
 * document by id and version. Every operation runs inside ambSessio with the request's wrapper.
 * Saving first resolves the signed version, then creates and links the signature. The two searches
 * either build a DQL query on the link columns or run the generic metadata search over the
 * signature fields.
 */
package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.exceptions.DocumentNotFoundException;
import cat.gencat.justicia.doc.exceptions.DocumentoAFirmarNoExisteException;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaDocSignatura;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaSignatura;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioDesarSignatura;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;
import cat.gencat.justicia.doc.util.ConstantsGDO;

import com.documentum.fc.client.IDfSysObject;

/**
 * Les signatures (gdo_signatura) es desen a la carpeta del document signat, amb l'id i la versio
 * d'aquest a docsignat_id i docsignat_versio.
 */
public class SignaturesBOImpl extends BaseBOImpl implements SignaturesBO {

	public RetornIdNouDoc desarSignaturaDigital(PeticioDesarSignatura p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			IDfSysObject v;
			try {
				// A DocumentNotFoundException from the lookup and a null version both end in
				// DocumentoAFirmarNoExisteException.
				v = versio(s, objecte(s, p.getObjectId()), p.getVersio());
			} catch (DocumentNotFoundException e) {
				v = null;
			}
			if (v == null) {
				throw new DocumentoAFirmarNoExisteException("no existeix el document " + p.getObjectId() + " versio " + p.getVersio());
			}
			String path = v.getString("r_folder_path");
			// The target folder is r_folder_path cut at its last slash, so "/GDO/P1/docs" gives
			// "/GDO/P1". A path without any slash makes substring throw.
			IDfSysObject sig = nouObjecte(s, ConstantsGDO.TYPE_SIG, path.substring(0, path.lastIndexOf('/')), p.getDoc(),
					p.getMetaDadesArray(), ConstantsGDO.TYPE_SIG_FIELDS_EDIT);
			// The link columns are set after creation and before save, so the same save stores
			// them.
			sig.setString(ConstantsGDO.COL_SIG_ID_DOC, p.getObjectId());
			sig.setString(ConstantsGDO.COL_VER_ID_DOC, p.getVersio());
			sig.save();
			RetornIdNouDoc r = RetornIdNouDoc.Factory.newInstance();
			r.setObjectId(sig.getObjectId().getId());
			return r;
		});
	}

	public RetornCercaDoc cercarDocSignaturaDigital(PeticioCercaDocSignatura p) throws Exception {
		// Only active signatures match, and both link columns must match: document and version.
		// The version goes through literal rather than being concatenated raw.
		return ambSessio(p.getPeticioWrapper(), s -> retornIds(ids(s, "select r_object_id from " + ConstantsGDO.TYPE_SIG
				+ " where " + DOC_ACTIU + " = 'true' and " + delDocument(ConstantsGDO.COL_SIG_ID_DOC, p.getObjectId())
				+ " and " + ConstantsGDO.COL_VER_ID_DOC + " = " + literal(p.getVersio()))));
	}

	public RetornCercaDoc cercarSignaturaDigital(PeticioCercaSignatura p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> cerca(s, ConstantsGDO.TYPE_SIG, p.getMetaDadesArray(),
				ConstantsGDO.TYPE_SIG_FIELDS, ConstantsGDO.TYPE_SIG_FIELDS_EDIT));
	}
}
