/*
 * Subclass of GDO2Exception whose only constructor forwards a message string upward.
 */
package cat.gencat.justicia.doc.exceptions;

public class DQLVacioException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public DQLVacioException(String e) {
		super(e);
	}

}
