/*
 * Checked exception with only a message; the GDO exceptions here extend it.
 */
package cat.gencat.justicia.doc.exceptions;

public class GDO2Exception extends Exception {

	private static final long serialVersionUID = 33L;

	public GDO2Exception(String e) {
		super(e);
	}

}
