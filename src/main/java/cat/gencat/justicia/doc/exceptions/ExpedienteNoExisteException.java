/*
 * Subclass of GDO2Exception carrying only a message, distinguishable by its type.
 */
package cat.gencat.justicia.doc.exceptions;

public class ExpedienteNoExisteException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public ExpedienteNoExisteException(String e) {
		super(e);
	}

}
