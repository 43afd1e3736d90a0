/*
 * Subclass of GDO2Exception that passes only its message string to the parent constructor.
 */
package cat.gencat.justicia.doc.exceptions;

public class AsuntoProtegidoException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public AsuntoProtegidoException(String e) {
		super(e);
	}

}
