/*
 * GDO2Exception subtype with one constructor that passes its message to super.
 */
package cat.gencat.justicia.doc.exceptions;

public class DocumentoYaExisteException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public DocumentoYaExisteException(String e) {
		super(e);
	}

}
