package cat.gencat.justicia.doc.bo;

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
import cat.gencat.justicia.doc.model.xmlbeans.RetornCSVDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaCopies;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDQL;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornMetaDades;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;

public interface GestioBO {
	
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
	public RetornIdNouDoc nouDoc (PeticioNouDoc peticioNouDoc) throws Exception; 
	
	/**
	 * Obté un document donat el seu objectId
	 * 
	 * @param PeticioBaixarDoc
	 * @return RetornDoc
	 * @throws Exception
	 */
	public RetornDoc baixarDoc (PeticioBaixarDoc peticioBaixarDoc) throws Exception; 
	
	/**
	 * Obté una versió específica d'un document donat el seu objectId y una versió
	 * 
	 * @param PeticioBaixarDoc
	 * @return RetornDoc
	 * @throws Exception
	 */
	public RetornDoc baixarVersioDoc (PeticioBaixarVersioDoc peticioBaixarVersioDoc) throws Exception; 
	
	/**
	 * Obté la llista de versions d'un document donat el seu objectId
	 * 
	 * @param PeticioVersioDoc
	 * @return RetornVersioDoc
	 * @throws Exception
	 */
	public RetornVersioDoc getVersionesDoc (PeticioVersioDoc peticioVersioDoc) throws Exception; 
	
	/**
	 * <p>Actualitza un document donat el seu objectId.</p>
	 * 
	 * <p>Si el document no existeix genera una nova versió.</p>
	 * <p>Si el document ja existeix crea una nova versió conservant totes les anteriores.</p>
	 * <p>La nova versió a crear serà un document "normal" si no tenia secret de sumari</p>
	 * <p>La nova versió a crear serà un document amb secret de sumari si el tenia</p>
	 * 
	 * @param PeticioActualizarDoc
	 * @return RetornVersioDoc
	 * @throws Exception
	 */
	public RetornVersioDoc actualizarDoc (PeticioActualizarDoc peticioActualizarDoc) throws Exception; 
	
	/**
	 * Busca documents en el CM y retorna els objectIds dels que ha trobat
	 * 
	 * @param PeticioCercaDoc
	 * @return RetornCercaDoc
	 * @throws Exception
	 */
	public RetornCercaDoc cercarDocs (PeticioCercaDoc peticioCercaDoc) throws Exception; 
	
	/**
	 * Fa una query per DQL al CM y retorna els objectIds dels que ha trobat
	 * 
	 * @param PeticioCercaDQL
	 * @return RetornCercaDQL
	 * @throws Exception
	 */
	public RetornCercaDQL cercaDQL (PeticioCercaDQL peticioCercaDQL) throws Exception; 
	
	/**
	 * Obté les metadades del document donat el seu objectIds
	 * 
	 * @param PeticioGetMetaDadesDoc
	 * @return RetornMetaDades
	 * @throws Exception
	 */
	public RetornMetaDades getMetaDadesDoc (PeticioGetMetaDadesDoc peticioGetMetaDadesDoc) throws Exception; 
	
	/**
	 * <p>Actualitza les metadades del document donat el seu objectIds</p>
	 * Comprova:
	 * 1. Que existeix el document.
	 * 2. Que el document no estigui bloquejat
	 * 3. Que el document no estigui protegit.
	 * 4. Que el tipus de document no canvii
	 * 
	 * @param PeticioSetMetaDadesDoc
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid setMetaDadesDoc (PeticioSetMetaDadesDoc peticioSetMetaDadesDoc) throws Exception; 
	
	/**
	 * <p>Actualitza les metadades del document donat el seu objectIds</p>
	 * Comprova:
	 * 1. Que existeix el document.
	 * 2. Que el document no estigui bloquejat
	 * 3. Que el document no estigui protegit.
	 * 
	 * @param PeticioUpdateMetaDadesDoc
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid updateMetaDadesDoc (PeticioUpdateMetaDadesDoc peticioUpdateMetaDadesDoc) throws Exception; 
	
	/**
	 * <p>Desbloqueja el document donat el seu objectId.</p>
	 * Comprova:
	 * 1. Que existeix el document.
	 * 2. Que el document estigui bloquejat
	 * 
	 * @param PeticioDesbloquejarDoc
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid desbloquejarDoc (PeticioDesbloquejarDoc peticioDesbloquejarDoc) throws Exception; 
	
	/**
	 * <p>Bloqueja el document donat el seu objectId</p>
	 * Comprova:
	 * 1. Que existeix el document.
	 * 2. Que el document no estigui bloquejat
	 * 
	 * @param PeticioBloquejarDoc
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid bloquejarDoc (PeticioBloquejarDoc peticioBloquejarDoc) throws Exception; 

	/**
	 * Donat el hashp ens retorna el codi csv y l'auntentificació del document
	 * 
	 * @param PeticioCSVDoc
	 * @return RetornCSVDoc
	 * @throws Exception
	 */
	public RetornCSVDoc cercaCSVDoc (PeticioCSVDoc peticio) throws Exception; 
	
	/**
	 * Donat el hashp o CSV ens retorna els objectIds y noms de les còpies o signatures que ha trobat
	 * 
	 * @param PeticioCercaCopiaAutenticaDoc
	 * @return RetornCercaCopies
	 */
	public RetornCercaCopies cercaCopiaAutentica (PeticioCercaCopiaAutenticaDoc peticio); 
	
	/**
	 *  Esborra documents logicament 
	 *  
	 * @param PeticioEsborratLogicDoc
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid esborratLogicDocument (PeticioEsborratLogicDoc peticio) throws Exception; 
	
	/**
	 *  Esborra documents copias/signatures logicament 
	 *  
	 * @param PeticioEsborratLogicDoc
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid esborratLogicDocumentCopiesSignatures (PeticioEsborratLogicDoc peticio) throws Exception;
}
