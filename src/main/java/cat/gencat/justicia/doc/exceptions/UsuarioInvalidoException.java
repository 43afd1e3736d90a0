/*
 * Subclass of GDO2Exception whose constructor forwards only the given message upward.
 */
package cat.gencat.justicia.doc.exceptions;

public class UsuarioInvalidoException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public UsuarioInvalidoException(String e) {
		super(e);
	}

}
