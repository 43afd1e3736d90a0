/*
 * Separate subclass of GDO2Exception, carrying just a message for its own catch clause.
 */
package cat.gencat.justicia.doc.exceptions;

public class SumarioSecretoException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public SumarioSecretoException(String e) {
		super(e);
	}

}
