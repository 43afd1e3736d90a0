package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDocSolicitudDemanda;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;

/**
 * Stores a demand-request document. Like GestioBO.nouDoc, it reuses or creates the case file,
 * functional unit and subfolder tree before saving.
 */
public interface DemandesBO {
	
	/**
	 * Guarda un document en la carpeta d'una unitat funcional
	 * Comprova:
	 * 1. Si existeix l'expedient lo reutilitza, si no existeix el crea.
	 * 2. Si existeix la unitat funcional lo reutilitza, si no existeix el crea.
	 * 3. Si existeix l'arbre de subcarpetes lo reutilitza, si no el crea.
	 * 4. Guarda el document en la carpeta final
	 * 
	 * @param PeticioNouDoc
	 * @return RetornIdNouDoc
	 * @throws Exception
	 */
	public RetornIdNouDoc nouDocSolicitudDemanda (PeticioNouDocSolicitudDemanda peticioNouDocSolicitudDemanda) throws Exception; 
}
