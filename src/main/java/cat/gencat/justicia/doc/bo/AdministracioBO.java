package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.model.xmlbeans.PeticioGrant;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUnitatFuncional;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;

/**
 * Administrative operations on functional units: creating one and granting a user permissions on
 * it. Both return RetornVoid and declare Exception.
 */
public interface AdministracioBO {
	
	/**
	 * Crea una nova unitat funcional
	 * 
	 * @param PeticioUnitatFuncional
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid novaUnitatFuncional (PeticioUnitatFuncional peticioUnitatFuncional) throws Exception; 
	
	/**
	 * Assigna permisos de l'usuari a la unitat funcional
	 * 
	 * @param PeticioGrant
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid grant (PeticioGrant peticioGrant) throws Exception; 
}
