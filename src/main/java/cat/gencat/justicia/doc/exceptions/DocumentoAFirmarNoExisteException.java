/*
 * Message-only subclass of GDO2Exception; serialVersionUID is fixed at 33L like its siblings here.
 */
package cat.gencat.justicia.doc.exceptions;

public class DocumentoAFirmarNoExisteException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public DocumentoAFirmarNoExisteException(String e) {
		super(e);
	}

}
