/*
 * Message-only GDO2Exception subtype; catching it by type isolates this single failure case.
 */
package cat.gencat.justicia.doc.exceptions;

public class MarcarSecretoSumarioEsDeTraException extends GDO2Exception {

	private static final long serialVersionUID = 33L;

	public MarcarSecretoSumarioEsDeTraException(String e) {
		super(e);
	}

}
