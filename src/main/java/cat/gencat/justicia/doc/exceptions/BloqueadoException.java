/*
 * Message-only GDO2Exception subtype; it adds no fields beyond its fixed serialVersionUID.
 */
package cat.gencat.justicia.doc.exceptions;

public class BloqueadoException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public BloqueadoException(String e) {
		super(e);
	}

}
