// Stand-in for WebLogic's JNDI context factory: t3://host:port is served by the JDK's RMI registry context.
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.NamingManager;

public class WLInitialContextFactory implements InitialContextFactory {

  @Override
  public Context getInitialContext(Hashtable<?, ?> env) throws NamingException {
    Hashtable<Object, Object> rmi = new Hashtable<Object, Object>(env);
    rmi.put(Context.PROVIDER_URL, String.valueOf(env.get(Context.PROVIDER_URL)).replaceFirst("^t3:", "rmi:"));
    rmi.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
    return NamingManager.getInitialContext(rmi);
  }
}
