/*
 * Declares the operations on a procediment: creating its folder and adding documents to it,
 * marking and removing the secret de sumari and the protected assumpte, closing and reopening it,
 * reading and updating its metadata, and searching. Every method takes one request object, returns
 * one result object and declares throws Exception.
 */
package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.model.xmlbeans.PeticioAssumpte;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioCercarPerNIG;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDocProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioNovaCarpetaProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioUpdateMetaDadesProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.RetornCercaDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;
import cat.gencat.justicia.doc.model.xmlbeans.RetornMetaDades;
import cat.gencat.justicia.doc.model.xmlbeans.RetornNovaCarpetaProcediment;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;

public interface ProcedimentsBO {
	
	public RetornNovaCarpetaProcediment novaCarpetaProcediment (PeticioNovaCarpetaProcediment peticio) throws Exception;
	public RetornIdNouDoc nouDocProcediment (PeticioNouDocProcediment peticio) throws Exception;
	/**
	 * Marking and removing take the same request type, PeticioProcediment, so only the method
	 * called decides the operation; the assumpte pair below does the same with PeticioAssumpte.
	 */
	public RetornVoid marcarSecretSumari (PeticioProcediment peticio) throws Exception; 
	public RetornVoid remoureSecretSumari (PeticioProcediment peticio) throws Exception; 
	public RetornVoid marcarAssumpteProtegit (PeticioAssumpte peticio) throws Exception; 
	public RetornVoid remoureAssumpteProtegit (PeticioAssumpte peticio) throws Exception; 
	
	public RetornVoid tancarProcediment (PeticioProcediment peticio) throws Exception; 
	public RetornVoid reobrirProcediment (PeticioProcediment peticio) throws Exception; 
	public RetornVoid updateMetaDadesProcediment (PeticioUpdateMetaDadesProcediment peticio) throws Exception; 
	public RetornMetaDades getMetaDadesProcediment (PeticioProcediment peticio) throws Exception; 
	
	/**
	 * Both searches return RetornCercaDoc and differ only in their request, PeticioProcediment
	 * here and PeticioCercarPerNIG next.
	 */
	public RetornCercaDoc cercarPerProcediment (PeticioProcediment peticio) throws Exception; 
	public RetornCercaDoc cercarPerNIG (PeticioCercarPerNIG peticio) throws Exception; 
	
}
