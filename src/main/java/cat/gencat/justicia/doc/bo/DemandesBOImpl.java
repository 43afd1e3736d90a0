/*
 * Stores a demand-request document through the shared nouDocExpedient path, which creates the unit
 * and procedure folders when they are absent.
 */
package cat.gencat.justicia.doc.bo;

import cat.gencat.justicia.doc.model.xmlbeans.PeticioNouDocSolicitudDemanda;
import cat.gencat.justicia.doc.model.xmlbeans.RetornIdNouDoc;

public class DemandesBOImpl extends BaseBOImpl implements DemandesBO {

	public RetornIdNouDoc nouDocSolicitudDemanda(PeticioNouDocSolicitudDemanda p) throws Exception {
		return nouDocExpedient(p);
	}
}
