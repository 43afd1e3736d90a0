/*
 * GDO2Exception subtype that stores nothing but the message handed to super.
 */
package cat.gencat.justicia.doc.exceptions;

public class DemandaNoExisteException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public DemandaNoExisteException(String e) {
		super(e);
	}

}
