/*
 * Distinct GDO2Exception subtype; the single constructor forwards the message to super.
 */
package cat.gencat.justicia.doc.exceptions;

public class AsuntoVacioException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public AsuntoVacioException(String e) {
		super(e);
	}

}
