/*
 * GDO2Exception subtype with fixed serialVersionUID 33L and a message-only constructor.
 */
package cat.gencat.justicia.doc.exceptions;

public class UFYaExisteException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public UFYaExisteException(String e) {
		super(e);
	}

}
