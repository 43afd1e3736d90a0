/*
 * GDO2Exception subtype whose only state is the message forwarded to super.
 */
package cat.gencat.justicia.doc.exceptions;

public class ExpedienteYaExisteException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public ExpedienteYaExisteException(String e) {
		super(e);
	}

}
