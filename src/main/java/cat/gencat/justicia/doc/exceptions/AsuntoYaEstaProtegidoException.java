/*
 * GDO2Exception subtype holding just a message, so callers can catch this case by type.
 */
package cat.gencat.justicia.doc.exceptions;

public class AsuntoYaEstaProtegidoException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public AsuntoYaEstaProtegidoException(String e) {
		super(e);
	}

}
