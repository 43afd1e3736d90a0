/*
 * Turns an exception thrown by a document operation into the error fields of a DadesError
 * response. tratarError logs the exception, fills in generic defaults, then walks an instanceof
 * chain that replaces the return code and message with a specific negative code and fixed text for
 * each known exception type. The caller passes the DadesError and the caught exception; d is
 * changed in place and nothing is returned.
 */
package cat.gencat.justicia.doc.ejb;

import cat.gencat.justicia.doc.exceptions.AsuntoProtegidoException;
import cat.gencat.justicia.doc.exceptions.AsuntoVacioException;
import cat.gencat.justicia.doc.exceptions.AsuntoYaEstaProtegidoException;
import cat.gencat.justicia.doc.exceptions.BloqueadoException;
import cat.gencat.justicia.doc.exceptions.DemandaNoExisteException;
import cat.gencat.justicia.doc.exceptions.DocumentNotFoundException;
import cat.gencat.justicia.doc.exceptions.DocumentoAFirmarNoExisteException;
import cat.gencat.justicia.doc.exceptions.DocumentoYaExisteException;
import cat.gencat.justicia.doc.exceptions.ExpedienteNoExisteException;
import cat.gencat.justicia.doc.exceptions.ExpedienteYaExisteException;
import cat.gencat.justicia.doc.exceptions.MarcarSecretoSumarioEsDeTraException;
import cat.gencat.justicia.doc.exceptions.MetaDataException;
import cat.gencat.justicia.doc.exceptions.NoTrobaInformacioDocumentException;
import cat.gencat.justicia.doc.exceptions.ParentUFNoExisteException;
import cat.gencat.justicia.doc.exceptions.PlantillaNoExisteException;
import cat.gencat.justicia.doc.exceptions.SumarioSecretoException;
import cat.gencat.justicia.doc.exceptions.UFYaExisteException;
import cat.gencat.justicia.doc.exceptions.UsuarioInvalidoException;
import cat.gencat.justicia.doc.model.xmlbeans.DadesError;

import es.tsystems.common.model.util.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class GDOHelper {

	/**
	 * e must not be null, because its stack trace is printed unconditionally. Any message,
	 * description, time or code already on d is overwritten.
	 */
	public static void tratarError(DadesError d, Exception e) {
		LogUtil.error(GDOHelper.class, new Object[] { "error en gdo", e });

		// These defaults stay when e matches none of the branches below: a generic message, return
		// code 1 and execution time 0. The stack trace description is kept even when a branch
		// later replaces the code and message.
		d.setMsgError("error desconegut");
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		d.setDescError(result.toString());
		d.setExecTime(0L);
		d.setCodiRetorn(1);

		// Branches are tested top to bottom and only the first match applies, so if one listed
		// type extends another, the more specific type must come first. Example: a
		// BloqueadoException ends with code -4, message "document bloquejat" and its stack trace
		// as the description.
		if (e instanceof AsuntoProtegidoException) {
			d.setCodiRetorn(-1);
			d.setMsgError("assumpte protegit");
		} else if (e instanceof AsuntoVacioException) {
			d.setCodiRetorn(-2);
			d.setMsgError("assumpte buit");
		} else if (e instanceof AsuntoYaEstaProtegidoException) {
			d.setCodiRetorn(-3);
			d.setMsgError("assumpte ja protegit");
		} else if (e instanceof BloqueadoException) {
			d.setCodiRetorn(-4);
			d.setMsgError("document bloquejat");
		} else if (e instanceof DemandaNoExisteException) {
			d.setCodiRetorn(-5);
			d.setMsgError("la demanda no existeix");
		} else if (e instanceof DocumentNotFoundException) {
			d.setCodiRetorn(-6);
			d.setMsgError("document no trobat");
		} else if (e instanceof DocumentoAFirmarNoExisteException) {
			d.setCodiRetorn(-7);
			d.setMsgError("document per firmar no existeix");
		} else if (e instanceof DocumentoYaExisteException) {
			// Unlike the other branches, this one reports the exception's own message instead of
			// fixed text.
			d.setCodiRetorn(-8);
			d.setMsgError(e.getMessage());
		} else if (e instanceof ExpedienteNoExisteException) {
			d.setCodiRetorn(-9);
			d.setMsgError("l'expedient no existeix");
		} else if (e instanceof MarcarSecretoSumarioEsDeTraException) {
			d.setCodiRetorn(-10);
			d.setMsgError("no es pot marcar un secret de sumari si no es TRA");
		} else if (e instanceof MetaDataException) {
			d.setCodiRetorn(-11);
			d.setMsgError("error de metadades");
		} else if (e instanceof NoTrobaInformacioDocumentException) {
			d.setCodiRetorn(-12);
			d.setMsgError("no es pot trobar l'informaci\u00f3 del document");
		} else if (e instanceof ParentUFNoExisteException) {
			d.setCodiRetorn(-13);
			d.setMsgError("la unitat funcional pare no existeix");
		} else if (e instanceof PlantillaNoExisteException) {
			d.setCodiRetorn(-14);
			d.setMsgError("la plantilla no existeix");
		} else if (e instanceof SumarioSecretoException) {
			d.setCodiRetorn(-15);
			d.setMsgError("secret de sumari");
		} else if (e instanceof UFYaExisteException) {
			d.setCodiRetorn(-16);
			d.setMsgError("la unitat funcional ja existeix");
		} else if (e instanceof UsuarioInvalidoException) {
			d.setCodiRetorn(-17);
			d.setMsgError("l'usuari no existeix");
		} else if (e instanceof ExpedienteYaExisteException) {
			d.setCodiRetorn(-18);
			d.setMsgError("l'expedient ja existeix");
		}

	}

}
