package cat.gencat.justicia.doc.ejb;

import cat.gencat.justicia.doc.model.xmlbeans.PeticioActualizarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioAssumpte;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBaixarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBaixarPlantillaVigente;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBaixarVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioBloquejarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCSVDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaCopiaAutenticaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaDQL;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaDocSignatura;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercaSignatura;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercarPerNIG;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioDesarSignatura;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioDesbloquejarDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioEsborratLogicDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioGetMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioGrant;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioMarcarPlantillaVigente;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDocProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDocSolicitudDemanda;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNovaCarpetaProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNovaPlantilla;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioRestituirVersioPlantilla;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioSetMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUnitatFuncional;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUpdateMetaDadesDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUpdateMetaDadesProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioWrapper;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCSVDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaCopies;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDQL;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornMetaDades;
import cat.gencat.justicia.doc.model.xmlbeans.RetornNovaCarpetaProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVersioDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface GDOEJBRemote extends EJBObject {

	/**
	 * Returns the configuration as a plain String. Like every method on this interface, it must
	 * keep declaring RemoteException for the container and the client stubs.
	 */
	String getConfig() throws RemoteException;

	/**
	 * Returns a version string. It declares only RemoteException, so callers need no other
	 * exception handling here.
	 */
	public String getVersion ( ) throws RemoteException; 
	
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
	public RetornIdNouDoc nouDoc (PeticioNouDoc peticioNouDoc) throws RemoteException, Exception; 
	
	/**
	 * Takes the same PeticioNouDoc and returns the same RetornIdNouDoc as nouDoc. Any change to
	 * that request or response type affects both methods and their remote clients.
	 */
	public RetornIdNouDoc nouDoc2 (PeticioNouDoc peticioNouDoc) throws RemoteException, Exception; 
	
	/**
	 * Obté un document donat el seu objectId
	 * 
	 * @param PeticioBaixarDoc
	 * @return RetornDoc
	 * @throws Exception
	 */
	public RetornDoc baixarDoc (PeticioBaixarDoc peticioBaixarDoc) throws RemoteException, Exception; 
	
	/**
	 * Shares PeticioBaixarDoc and RetornDoc with baixarDoc. Both methods must stay compatible with
	 * any change to those types.
	 */
	public RetornDoc baixarDoc2 (PeticioBaixarDoc peticioBaixarDoc) throws RemoteException, Exception; 
	
	/**
	 * Obté una versió específica d'un document donat el seu objectId y una versió
	 * 
	 * @param PeticioBaixarDoc
	 * @return RetornDoc
	 * @throws Exception
	 */
	public RetornDoc baixarVersioDoc (PeticioBaixarVersioDoc peticioBaixarVersioDoc) throws RemoteException, Exception; 
	
	/**
	 * Obté la llista de versions d'un document donat el seu objectId
	 * 
	 * @param PeticioVersioDoc
	 * @return RetornVersioDoc
	 * @throws Exception
	 */
	public RetornVersioDoc getVersionesDoc (PeticioVersioDoc peticioVersioDoc) throws RemoteException, Exception; 
	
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
	public RetornVersioDoc actualizarDoc (PeticioActualizarDoc peticioActualizarDoc) throws RemoteException, Exception; 
	
	/**
	 * Busca documents en el CM y retorna els objectIds dels que ha trobat a partir dels parametres requerits
	 * 
	 * @param PeticioCercaDoc
	 * @return RetornCercaDoc
	 * @throws Exception
	 */
	public RetornCercaDoc cercarDocs (PeticioCercaDoc peticioCercaDoc) throws RemoteException, Exception; 
	
	/**
	 * Fa una query per DQL al CM y retorna els objectIds dels que ha trobat
	 * 
	 * @param PeticioCercaDQL
	 * @return RetornCercaDQL
	 * @throws Exception
	 */
	public RetornCercaDQL cercaDQL (PeticioCercaDQL peticioCercaDQL) throws RemoteException, Exception; 
	
	/**
	 * Obté les metadades del document donat el seu objectIds
	 * 
	 * @param PeticioGetMetaDadesDoc
	 * @return RetornMetaDades
	 * @throws Exception
	 */
	public RetornMetaDades getMetaDadesDoc (PeticioGetMetaDadesDoc peticioGetMetaDadesDoc) throws RemoteException, Exception; 
	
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
	public RetornVoid setMetaDadesDoc (PeticioSetMetaDadesDoc peticioSetMetaDadesDoc) throws RemoteException, Exception; 
	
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
	public RetornVoid updateMetaDadesDoc (PeticioUpdateMetaDadesDoc peticioUpdateMetaDadesDoc) throws RemoteException, Exception; 
	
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
	public RetornVoid desbloquejarDoc (PeticioDesbloquejarDoc peticioDesbloquejarDoc) throws RemoteException, Exception; 
	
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
	public RetornVoid bloquejarDoc (PeticioBloquejarDoc peticioBloquejarDoc) throws RemoteException, Exception; 
	
	/**
	 * 
	 * @param PeticioNovaCarpetaProcediment
	 * @return RetornNovaCarpetaProcediment
	 * @throws Exception
	 */
	public RetornNovaCarpetaProcediment novaCarpetaProcediment (PeticioNovaCarpetaProcediment peticioNovaCarpetaProcediment) throws RemoteException, Exception; 
	
	/**
	 * 
	 * @param PeticioNouDocProcediment
	 * @return RetornIdNouDoc
	 * @throws Exception
	 */
	public RetornIdNouDoc nouDocProcediment (PeticioNouDocProcediment peticioNouDocProcediment) throws RemoteException, Exception; 
	
	/**
	 * 
	 * @param PeticioProcediment
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid marcarSecretSumari (PeticioProcediment peticioProcediment) throws RemoteException, Exception; 
	
	/**
	 * 
	 * @param PeticioProcediment
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid remoureSecretSumari (PeticioProcediment peticioProcediment) throws RemoteException, Exception; 
	
	/**
	 * 
	 * @param PeticioAssumpte
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid marcarAssumpteProtegit (PeticioAssumpte peticioAssumptePerNIG) throws RemoteException, Exception; 
	
	/**
	 * 
	 * @param PeticioAssumpte
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid remoureAssumpteProtegit (PeticioAssumpte peticioAssumptePerNIG) throws RemoteException, Exception; 

	
	/**
	 * Indiquem que el procediment s'ha tancat o finalitzat. No es poden afegir documents a menys que la metadada<br>
	 * "BACK_OFFICE_PERMETRE_AFEGIR_DOCS_AMB_PROC_TANCAT" d'Aplicació = true
	 * 
	 * Si editem un document canviant-lo de carpeta i la carpeta desti te el procediment tancat i la metadada:
	 * "BACK_OFFICE_PERMETRE_AFEGIR_DOCS_AMB_PROC_TANCAT" d'Aplicació = false, no ens deixarà canviar-lo.
	 * 
	 * @param PeticioProcediment
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid tancarProcediment (PeticioProcediment peticioProcediment) throws RemoteException, Exception; 
	
	/**
	 * 
	 * @param PeticioProcediment
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid reobrirProcediment (PeticioProcediment peticioProcediment) throws RemoteException, Exception; 
	
	/**
	 * 
	 * @param PeticioUpdateMetaDadesProcediment
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid updateMetaDadesProcediment (PeticioUpdateMetaDadesProcediment peticioUpdateMetaDadesProcediment) throws RemoteException, Exception; 
	
	/**
	 * 
	 * @param PeticioProcediment
	 * @return RetornMetaDades
	 * @throws Exception
	 */
	public RetornMetaDades getMetaDadesProcediment (PeticioProcediment peticioProcediment) throws RemoteException, Exception; 
	
	/**
	 * Donat el nom d'un procediment i la unitat funcional, ens retorna els objectsId dels documents dins d'aquesta unitat funcional
	 * 
	 * @param PeticioProcediment
	 * @return RetornCercaDoc
	 * @throws Exception
	 */
	public RetornCercaDoc cercarPerProcediment (PeticioProcediment peticioProcediment) throws RemoteException, Exception; 
	
	/**
	 * 
	 * @param PeticioCercarPerNIG
	 * @return RetornCercaDoc
	 * @throws Exception
	 */
	public RetornCercaDoc cercarPerNIG (PeticioCercarPerNIG peticioCercarPerNIG) throws RemoteException, Exception; 
	
	/**
	 * 
	 * @param PeticioDesarSignaturaDigital
	 * @return RetornIdNouDoc
	 * @throws Exception
	 */
	public RetornIdNouDoc desarSignaturaDigital (PeticioDesarSignatura peticioDesarSignaturaDigital) throws RemoteException, Exception; 
	
	/**
	 * Busca un document donat el seu objectId y la versió amb la que està creat y ens retorna les seves signatures digitals
	 * 
	 * @param PeticioCercarDocSignaturaDigital
	 * @return RetornCercaDoc
	 * @throws Exception
	 */
	public RetornCercaDoc cercarDocSignaturaDigital (PeticioCercaDocSignatura peticioCercarDocSignaturaDigital) throws RemoteException, Exception; 
	
	/**
	 * Busca firmas digitals
	 * 
	 * @param PeticioCercarDocSignaturaDigital
	 * @return RetornCercaDoc
	 * @throws Exception
	 */
	public RetornCercaDoc cercarSignaturaDigital (PeticioCercaSignatura peticioCercarSignaturaDigital) throws RemoteException, Exception; 
	
	/**
	 * Crea una nova unitat funcional
	 * 
	 * @param PeticioUnitatFuncional
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid novaUnitatFuncional (PeticioUnitatFuncional peticioUnitatFuncional) throws RemoteException, Exception; 
	
	/**
	 * Assigna permisos de l'usuari a la unitat funcional
	 * 
	 * @param PeticioGrant
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid grant (PeticioGrant peticioGrant) throws RemoteException, Exception; 
	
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
	public RetornIdNouDoc nouDocSolicitudDemanda (PeticioNouDocSolicitudDemanda peticioNouDocSolicitudDemanda) throws RemoteException, Exception; 
	
	/**
	 * Guarda un document en la carpeta d'una unitat funcional
	 * Comprova:
	 * 1. Si existeix l'expedient lo reutilitza, si no existeix el crea.
	 * 2. Si existeix la unitat funcional lo reutilitza, si no existeix el crea.
	 * 3. Si existeix l'arbre de subcarpetes lo reutilitza, si no el crea.
	 * 4. Guarda el document en la carpeta final
	 * 
	 * @param PeticioNovaPlantilla
	 * @return RetornIdNouDoc
	 * @throws Exception
	 */
	public RetornIdNouDoc novaPlantilla (PeticioNovaPlantilla peticioNovaPlantilla) throws RemoteException, Exception; 
	
	/**
	 * Canvia el document vigente (es un path)
	 * 
	 * @param PeticioMarcarPlantillaVigente
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid marcarPlantillaVigente (PeticioMarcarPlantillaVigente peticioMarcarPlantillaVigente) throws RemoteException, Exception; 
	
	/**
	 * Obté la plantilla vigent (es un path)
	 * 
	 * @param PeticioBaixarPlantillaVigent
	 * @return RetornDoc
	 * @throws Exception
	 */
	public RetornDoc baixarPlantillaVigente (PeticioBaixarPlantillaVigente peticioBaixarPlantillaVigente) throws RemoteException, Exception; 
	
	/**
	 * Restitueix una versió de la plantilla
	 * 
	 * @param PeticioRestituirVersioPlantilla
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid restituirVersioPlantilla (PeticioRestituirVersioPlantilla peticioRestituirVersioPlantilla) throws RemoteException, Exception; 
	
	
	
	
	/**
	 * 
	 * @param peticioWrapper
	 * @throws Exception
	 */
	public List testSearchDocs ( String criterio, PeticioWrapper peticioWrapper ) throws RemoteException, Exception; 
	
	
	/**
	 * 
	 * @param hash
	 * @throws Exception
	 */
	public String debug ( Map hash ) throws RemoteException, Exception; 
	
	
	/**
	 * 
	 * @param hash
	 */
	public String dql ( Map hash ) throws RemoteException; 
	

	/**
	 * Donat el hashp ens retorna el codi csv y l'auntentificació del document
	 * 
	 * @param PeticioCSVDoc
	 * @return RetornCSVDoc
	 * @throws Exception
	 */
	public RetornCSVDoc cercaCSVDoc (PeticioCSVDoc peticioCSVDoc) throws RemoteException, Exception; 
	

	/**
	 * Donat el hashp o CSV ens retorna els objectIds y noms de les còpies o signatures que ha trobat
	 * 
	 * @param PeticioCercaCopiaAutenticaDoc
	 * @return RetornCercaCopies
	 */
	public RetornCercaCopies cercaCopiaAutentica (PeticioCercaCopiaAutenticaDoc peticioCercaCopiaAutenticaDoc) throws RemoteException; 
	

	/**
	 *  Esborra documents logicament 
	 *  
	 * @param PeticioEsborratLogicDoc
	 * @return RetornVoid
	 */
	public RetornVoid esborratLogicDocument (PeticioEsborratLogicDoc peticioEsborratLogicDoc) throws RemoteException; 


	/**
	 *  Esborra documents copias/signatures logicament 
	 *  
	 * @param PeticioEsborratLogicDoc
	 * @return RetornVoid
	 */
	public RetornVoid esborratLogicDocumentCopiesSignatures (PeticioEsborratLogicDoc peticioEsborratLogicDoc) throws RemoteException; 
	
	

}
