/*
 * Administers functional units: creates a unit's gdo_fons folder, either under the /GDO cabinet or
 * under a parent unit's folder, and gives a user write permission on a unit's folder. Each
 * operation runs inside ambSessio. Units are found through pathUF by their code attribute, not by
 * their path.
 */
package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.exceptions.GDO2Exception;
import cat.gencat.justicia.doc.exceptions.ParentUFNoExisteException;
import cat.gencat.justicia.doc.exceptions.UFYaExisteException;
import cat.gencat.justicia.doc.exceptions.UsuarioInvalidoException;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioGrant;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUnitatFuncional;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;
import cat.gencat.justicia.doc.util.ConstantsGDO;

import com.documentum.fc.client.IDfACL;
import com.documentum.fc.client.IDfSysObject;

public class AdministracioBOImpl extends BaseBOImpl implements AdministracioBO {

	public RetornVoid novaUnitatFuncional(PeticioUnitatFuncional p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			// The duplicate check comes before the parent check, so an existing code fails with
			// UFYaExisteException even when the parent is also unknown.
			if (pathUF(s, p.getCodiUnitat()) != null) {
				throw new UFYaExisteException("la unitat funcional " + p.getCodiUnitat() + " ja existeix");
			}
			String pare = "/" + ConstantsGDO.GDO_FOLDER;
			if (p.isSetCodiUnitatPare()) {
				pare = pathUF(s, p.getCodiUnitatPare());
				if (pare == null) {
					throw new ParentUFNoExisteException("la unitat funcional " + p.getCodiUnitatPare() + " no existeix");
				}
			}
			// novaUF creates the /GDO cabinet if it is missing and saves the unit code, so the
			// description set afterwards needs its own save.
			IDfSysObject uf = novaUF(s, pare, p.getCodiUnitat());
			if (p.isSetDescUnitat()) {
				uf.setString(ConstantsGDO.COL_FONS_DESC, p.getDescUnitat());
				uf.save();
			}
			return RetornVoid.Factory.newInstance();
		});
	}

	/** Dona permis d'escriptura a l'usuari sobre la carpeta de la unitat funcional. */
	public RetornVoid grant(PeticioGrant p) throws Exception {
		return ambSessio(p.getPeticioWrapper(), s -> {
			// The user name goes through literal, so an apostrophe in it stays inside the quoted
			// DQL value.
			if (s.getObjectByQualification(ConstantsGDO.TYPE_USER + " where user_name = " + literal(p.getUsuari())) == null) {
				throw new UsuarioInvalidoException("l'usuari " + p.getUsuari() + " no existeix");
			}
			String path = pathUF(s, p.getCodiUnitat());
			if (path == null) {
				throw new GDO2Exception("la unitat funcional " + p.getCodiUnitat() + " no existeix");
			}
			IDfSysObject uf = s.getObjectByPath(path);
			uf.grant(p.getUsuari(), IDfACL.DF_PERMIT_WRITE, null);
			uf.save();
			return RetornVoid.Factory.newInstance();
		});
	}
}
