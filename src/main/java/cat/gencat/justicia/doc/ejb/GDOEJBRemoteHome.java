/*
 * EJB home interface whose create() gives clients a GDOEJBRemote.
 */
package cat.gencat.justicia.doc.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GDOEJBRemoteHome extends EJBHome {

	GDOEJBRemote create() throws CreateException, RemoteException;

}
