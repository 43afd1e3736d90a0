/*
 * Separate GDO2Exception subtype, so handlers can tell this failure apart by type.
 */
package cat.gencat.justicia.doc.exceptions;

public class DocumentNotFoundException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public DocumentNotFoundException(String e) {
		super(e);
	}

}
