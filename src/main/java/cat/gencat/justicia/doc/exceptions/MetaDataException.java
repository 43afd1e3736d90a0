/*
 * Subclass of GDO2Exception that adds no state beyond the inherited message.
 */
package cat.gencat.justicia.doc.exceptions;

public class MetaDataException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public MetaDataException(String e) {
		super(e);
	}

}
