/*
 * GDO2Exception subtype carrying only a message, so this case can be caught separately.
 */
package cat.gencat.justicia.doc.exceptions;

public class NoTrobaInformacioDocumentException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public NoTrobaInformacioDocumentException(String e) {
		super(e);
	}

}
