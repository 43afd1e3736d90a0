/*
 * Keeps versioned templates under the request's unit folder, which carpetaUF creates when the unit
 * is missing. novaPlantilla either creates a template or checks in a new version, then labels it
 * VIGENTE. The other operations find a version by label through plantilla and then mark it,
 * download it, or copy its content into a new CURRENT version.
 */
package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.exceptions.PlantillaNoExisteException;
import cat.gencat.justicia.doc.model.xmlbeans.Doc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBaixarPlantillaVigente;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioMarcarPlantillaVigente;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNovaPlantilla;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioRestituirVersioPlantilla;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioWrapper;
import cat.gencat.justicia.doc.model.xmlbeans.RetornDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;
import cat.gencat.justicia.doc.util.ConstantsGDO;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;

/**
 * Una plantilla (gdo_plantilla) es a la carpeta de la UF de la peticio, al seu path (carpetes i nom).
 * La versio vigent porta l'etiqueta VIGENTE.
 */
public class PlantillasBOImpl extends BaseBOImpl implements PlantillasBO {

	/** Desa la plantilla, o una nova versio si ja n'hi ha al path, i la marca com a vigent. */
	public RetornIdNouDoc novaPlantilla(PeticioNovaPlantilla p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			// The last path segment becomes the object name, replacing any name in the request,
			// and the rest becomes the folder. Example: path "civil/demanda" under /GDO/U1 gives
			// the folder /GDO/U1/civil and the name demanda.
			String path = carpetaUF(s, p.getPeticioWrapper()) + "/" + p.getPath();
			IDfSysObject t = s.getObjectByPath(path);
			int i = path.lastIndexOf('/');
			if (t == null) {
				p.getDoc().setNom(path.substring(i + 1));
				t = nouObjecte(s, ConstantsGDO.TYPE_PLANTILLA, path.substring(0, i), p.getDoc(),
						p.getMetaDadesArray(), ConstantsGDO.TYPE_PLANTILLA_FIELDS_EDIT);
			} else {
				// An existing template gets a new version carrying the request's metadata and
				// content, and the id returned is that new version's id.
				t.checkout();
				setMetaDades(t, p.getMetaDadesArray(), ConstantsGDO.TYPE_PLANTILLA_FIELDS_EDIT);
				contingut(t, p.getDoc().getDades(), p.getDoc().getTipusFitxer());
				t = s.getObject(t.checkin(false, null));
			}
			// The VIGENTE label goes on the object just created or on the version just checked in.
			t.mark(ConstantsGDO.VIGENTE);
			RetornIdNouDoc r = RetornIdNouDoc.Factory.newInstance();
			r.setObjectId(t.getObjectId().getId());
			return r;
		});
	}

	private static IDfSysObject plantilla(IDfSession s, PeticioWrapper pw, String path, String etiqueta) throws Exception {
		IDfSysObject t = s.getObjectByPath(carpetaUF(s, pw) + "/" + path);
		// A missing path and a missing label both end in PlantillaNoExisteException.
		IDfSysObject v = t == null ? null : versio(s, t, etiqueta);
		if (v == null) {
			throw new PlantillaNoExisteException("no hi ha plantilla " + etiqueta + " a " + path);
		}
		return v;
	}

	public RetornVoid marcarPlantillaVigente(PeticioMarcarPlantillaVigente p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			plantilla(s, p.getPeticioWrapper(), p.getPath(), p.getVersio()).mark(ConstantsGDO.VIGENTE);
			return RetornVoid.Factory.newInstance();
		});
	}

	public RetornDoc baixarPlantillaVigente(PeticioBaixarPlantillaVigente p) throws Exception {
		return ambSessio(p.getPeticioWrapper(),
				s -> retornDoc(plantilla(s, p.getPeticioWrapper(), p.getPath(), ConstantsGDO.VIGENTE), p.getPeticioWrapper()));
	}

	/** Torna el contingut d'una versio anterior com a nova versio actual. */
	public RetornVoid restituirVersioPlantilla(PeticioRestituirVersioPlantilla p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			// The old content is read before the checkout. doc also applies the ind_secret_sumari
			// check to that old version.
			Doc anterior = doc(plantilla(s, p.getPeticioWrapper(), p.getPath(), p.getVersio()), p.getPeticioWrapper());
			IDfSysObject t = plantilla(s, p.getPeticioWrapper(), p.getPath(), "CURRENT");
			t.checkout();
			contingut(t, anterior.getDades(), anterior.getTipusFitxer());
			// Only the content and file type are restored; the name and metadata stay those of the
			// CURRENT version, and VIGENTE is not moved.
			t.checkin(false, null);
			return RetornVoid.Factory.newInstance();
		});
	}
}
