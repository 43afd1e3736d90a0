package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.model.xmlbeans.PeticioBaixarPlantillaVigente;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioMarcarPlantillaVigente;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNovaPlantilla;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioRestituirVersioPlantilla;
import cat.gencat.justicia.doc.model.xmlbeans.RetornDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;

/**
 * Template operations. The current template is identified by a path. novaPlantilla stores the
 * document and, as its last step, marks it current. marcarPlantillaVigente moves that mark,
 * baixarPlantillaVigente fetches whatever is currently marked, and restituirVersioPlantilla brings
 * back an earlier version.
 */
public interface PlantillasBO {
	
	/**
	 * Crea una nova plantilla
	 * Comprova:
	 * 1. Si existeix l'expedient lo reutilitza, si no existeix el crea.
	 * 2. Si existeix la unitat funcional lo reutilitza, si no existeix el crea.
	 * 3. Guarda el document en la carpeta
	 * 4. Marca el document com a vigent
	 * 
	 * @param PeticioNovaPlantilla
	 * @return RetornIdNouDoc
	 * @throws Exception
	 */
	public RetornIdNouDoc novaPlantilla (PeticioNovaPlantilla peticioNovaPlantilla) throws Exception; 
	
	/**
	 * Canvia el document vigente (es un path)
	 * 
	 * @param PeticioMarcarPlantillaVigente
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid marcarPlantillaVigente (PeticioMarcarPlantillaVigente peticioMarcarPlantillaVigente) throws Exception; 
	
	/**
	 * Obté la plantilla vigent (es un path)
	 * 
	 * @param PeticioBaixarPlantillaVigent
	 * @return RetornDoc
	 * @throws Exception
	 */
	public RetornDoc baixarPlantillaVigente (PeticioBaixarPlantillaVigente peticioBaixarPlantillaVigente) throws Exception; 
	
	/**
	 * Restitueix una versió de la plantilla
	 * 
	 * @param PeticioRestituirVersioPlantilla
	 * @return RetornVoid
	 * @throws Exception
	 */
	public RetornVoid restituirVersioPlantilla (PeticioRestituirVersioPlantilla peticioRestituirVersioPlantilla) throws Exception; 
}
