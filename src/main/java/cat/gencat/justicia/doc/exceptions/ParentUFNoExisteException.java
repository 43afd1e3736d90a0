/*
 * GDO2Exception subtype; its single constructor hands the message string to super.
 */
package cat.gencat.justicia.doc.exceptions;

public class ParentUFNoExisteException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public ParentUFNoExisteException(String e) {
		super(e);
	}

}
