package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaDocSignatura;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaSignatura;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioDesarSignatura;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;

/**
 * Digital signature operations. cercarDocSignaturaDigital finds the signatures of one document,
 * identified by objectId and the version it was created with. cercarSignaturaDigital searches
 * signatures directly.
 */
public interface SignaturesBO {
	
	/**
	 * 
	 * @param PeticioDesarSignaturaDigital
	 * @return RetornIdNouDoc
	 * @throws Exception
	 */
	public RetornIdNouDoc desarSignaturaDigital (PeticioDesarSignatura peticio) throws Exception; 
	
	/**
	 * Busca un document donat el seu objectId y la versió amb la que està creat y ens retorna les seves signatures digitals
	 * 
	 * @param PeticioCercarDocSignaturaDigital
	 * @return RetornCercaDoc
	 * @throws Exception
	 */
	public RetornCercaDoc cercarDocSignaturaDigital (PeticioCercaDocSignatura peticio) throws Exception; 
	
	/**
	 * Busca firmas digitals
	 * 
	 * @param PeticioCercarDocSignaturaDigital
	 * @return RetornCercaDoc
	 * @throws Exception
	 */
	public RetornCercaDoc cercarSignaturaDigital (PeticioCercaSignatura peticio) throws Exception; 
}
