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

/**
 * Remote contract for the document operations. Each method takes a single request object and
 * returns a single result object. Actions with nothing to return still give back a RetornVoid
 * rather than void. Most methods declare throws Exception, so callers must handle any checked
 * exception. cercaCopiaAutentica, esborratLogicDocument and esborratLogicDocumentCopiesSignatures
 * declare none, so their implementations can report failure only through unchecked exceptions.
 * Adding a throws clause to any of those three would force every caller to add handling. Each
 * marcar method takes the same request type as its remoure counterpart, so the request alone does
 * not say whether the mark is set or removed. tancarProcediment, reobrirProcediment,
 * getMetaDadesProcediment, cercarPerProcediment and the secret-sumari pair all take
 * PeticioProcediment. A change to that type therefore reaches every one of them, and every
 * implementation of this interface must follow any change to a signature here.
 */
public interface GDORemoteIface {

	/**
	 * 
	 * Acción para crear una nueva Unidad Funcional en el sistema
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid novaUnitatFuncional(PeticioUnitatFuncional docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para crear nuevo documento de solicitud de demanda
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornIdNouDoc nouDocSolicitudDemanda(
			PeticioNouDocSolicitudDemanda docInfo) throws Exception;

	/**
	 * 
	 * Acción para crear nuevo documento dentro una unidad funcional
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornIdNouDoc nouDoc(PeticioNouDoc docInfo) throws Exception;

	/**
	 * 
	 * Acción para descargar un documento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornDoc baixarDoc(PeticioBaixarDoc docInfo) throws Exception;

	/**
	 * Acción para baixar una versión específica de un documento dentro de su
	 * historial de versiones
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornDoc baixarVersioDoc(PeticioBaixarVersioDoc docInfo)
			throws Exception;

	/**
	 * Acción para obtener las versiones de un documento concreto
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVersioDoc getVersionesDoc(PeticioVersioDoc docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para crear nueva versión de documento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVersioDoc actualizarDoc(PeticioActualizarDoc docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para buscar documentos con sus respectivas selecciones de criterios
	 * de filtrado
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornCercaDoc cercarDocs(PeticioCercaDoc docInfo) throws Exception;

	/**
	 * 
	 * Acción para bloquear el acceso a documento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid bloquejarDoc(PeticioBloquejarDoc docInfo) throws Exception;

	/**
	 * 
	 * Acción para desbloquear el acceso a documento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid desbloquejarDoc(PeticioDesbloquejarDoc docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para conseguir metadados de un documento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornMetaDades getMetaDadesDoc(PeticioGetMetaDadesDoc docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para guardar metadados de un documento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid setMetaDadesDoc(PeticioSetMetaDadesDoc docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para actualizar metadados de un documento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid updateMetaDadesDoc(PeticioUpdateMetaDadesDoc docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para guardar una nueva plantilla
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornIdNouDoc novaPlantilla(PeticioNovaPlantilla docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para marcar como vigente una plantilla
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid marcarPlantillaVigente(
			PeticioMarcarPlantillaVigente docInfo) throws Exception;

	/**
	 * 
	 * Acción para descargar la plantilla vigente
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornDoc baixarPlantillaVigente(PeticioBaixarPlantillaVigente docInfo)
			throws Exception;

	/**
	 * Acción para restauración de una versión de plantilla
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid restituirVersioPlantilla(
			PeticioRestituirVersioPlantilla docInfo) throws Exception;

	/**
	 * Crear nuevas carpetas en la información en el proceso
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornNovaCarpetaProcediment novaCarpetaProcediment(
			PeticioNovaCarpetaProcediment docInfo) throws Exception;

	/**
	 * Guardar nuevo documento en proceso
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornIdNouDoc nouDocProcediment(PeticioNouDocProcediment docInfo)
			throws Exception;

	/**
	 * Marcar etiqueta para que no sea mostrado para resto, excepto usuarios con permisos
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid marcarSecretSumari(PeticioProcediment docInfo)
			throws Exception;

	/**
	 * Quitar etiqueta para que no sea mostrado para resto, excepto usuarios con permisos
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid remoureSecretSumari(PeticioProcediment docInfo)
			throws Exception;

	/**
	 * Marcar etiqueta para que no sea mostrado para resto, excepto usuarios con permisos
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid marcarAssumpteProtegit(PeticioAssumpte docInfo)
			throws Exception;

	/**
	 * Quitar etiqueta para que no sea mostrado para resto, excepto usuarios con
	 * permisos
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid remoureAssumpteProtegit(PeticioAssumpte docInfo)
			throws Exception;

	/**
	 * Cerrar el procedimiento para bloquear la información que se encuentra
	 * dentro del proceso
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid tancarProcediment(PeticioProcediment docInfo)
			throws Exception;

	/**
	 * Reabrir el procedimiento para desbloquear la información que se
	 * encuentra dentro del proceso
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid reobrirProcediment(PeticioProcediment docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para guardar metadados de un procedimiento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid updateMetaDadesProcediment(
			PeticioUpdateMetaDadesProcediment docInfo) throws Exception;

	/**
	 * 
	 * Acción para conseguir metadados de un procedimiento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	
	public RetornMetaDades getMetaDadesProcediment(PeticioProcediment docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para guardar firma digital de un documento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	
	public RetornIdNouDoc desarSignaturaDigital(PeticioDesarSignatura docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para buscar signaturas digitales asociadas a un documento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	
	public RetornCercaDoc cercarDocSignaturaDigital(
			PeticioCercaDocSignatura docInfo) throws Exception;

	/**
	 * 
	 * Acción para buscar signaturas digitales asociadas a un proceso/procedimiento
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	
	public RetornCercaDoc cercarSignaturaDigital(PeticioCercaSignatura docInfo)
			throws Exception;

	/**
	 * 
	 * Acción para realizar búsqueda DQL
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornCercaDQL cercaDQL(PeticioCercaDQL docInfo) throws Exception;

	/**
	 * 
	 * Acción para dar permisos sobre un objeto de un UF a diferentes grupos
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	public RetornVoid grant(PeticioGrant docInfo) throws Exception;

	/**
	 * 
	 * Acción para obtener información de una carpeta
	 * 
	 * @param docInfo
	 * @return
	 * @throws Exception
	 */
	
	public RetornCercaDoc cercarPerProcediment(PeticioProcediment docInfo)
			throws Exception;

	/**
	 * Acción para buscar documentos por NIG
	 */
	public RetornCercaDoc cercarPerNIG(PeticioCercarPerNIG docInfo)
			throws Exception;

	/**
	 * Acción para buscar un documento por su CSV
	 */
	public RetornCSVDoc cercaCSVDoc(PeticioCSVDoc peticio) throws Exception;

	/**
	 * Acción para buscar copias auténticas de un documento
	 */
	public RetornCercaCopies cercaCopiaAutentica(
			PeticioCercaCopiaAutenticaDoc docInfo);

	/**
	 * Acción para el borrado lógico de un documento
	 */
	public RetornVoid esborratLogicDocument(PeticioEsborratLogicDoc docInfo);

	/**
	 * Acción para el borrado lógico de un documento con sus copias y firmas
	 */
	public RetornVoid esborratLogicDocumentCopiesSignatures(
			PeticioEsborratLogicDoc docInfo);
	
}
