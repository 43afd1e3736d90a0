// Stand-in for the WebLogic server: it deploys the EJB module found on its classpath and serves it over Java RMI.
package weblogic;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import javax.ejb.SessionBean;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class Server {

  private static final RMIServerSocketFactory LOOPBACK =
      port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());

  /** Exported objects and the registry, kept reachable while the server runs. */
  private static final List<Object> DESPLEGAT = new ArrayList<Object>();

  public static void main(String[] args) throws Exception {
    int port = Integer.getInteger("weblogic.ListenPort", 7001);
    System.setProperty("java.rmi.server.hostname", InetAddress.getLoopbackAddress().getHostAddress());
    Document ejb = descriptor("META-INF/ejb-jar.xml");
    Document wl = descriptor("META-INF/weblogic-ejb-jar.xml");
    ClassLoader cl = Server.class.getClassLoader();

    Object bean = cl.loadClass(text(ejb, "ejb-class")).getDeclaredConstructor().newInstance();
    ((SessionBean) bean).setSessionContext(null);
    bean.getClass().getMethod("ejbCreate").invoke(bean);

    Remote remot = exporta(cl.loadClass(text(ejb, "remote")), (p, m, a) -> {
      try {
        return bean.getClass().getMethod(m.getName(), m.getParameterTypes()).invoke(bean, a);
      }
      catch (InvocationTargetException e) {
        throw e.getCause();
      }
    });
    // Any home method but create returns null, where a WebLogic home also serves EJBHome methods
    // such as getEJBMetaData.
    Remote home = exporta(cl.loadClass(text(ejb, "home")), (p, m, a) -> "create".equals(m.getName()) ? remot : null);
    Registry registry = LocateRegistry.createRegistry(port, null, LOOPBACK);
    registry.bind(text(wl, "jndi-name"), home);
    DESPLEGAT.add(registry);
    System.out.println(text(wl, "jndi-name") + " deployed at t3://localhost:" + port);
    // A non-daemon thread beside main's keeps the server up until the process is stopped.
    new Thread(() -> {
      while (true)
        LockSupport.park();
    }, "weblogic-server").start();
  }

  private static Remote exporta(Class<?> iface, InvocationHandler h) throws Exception {
    Remote p = (Remote) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, h);
    UnicastRemoteObject.exportObject(p, 0, null, LOOPBACK);
    DESPLEGAT.add(p);
    return UnicastRemoteObject.toStub(p);
  }

  private static Document descriptor(String name) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(Server.class.getClassLoader().getResourceAsStream(name));
  }

  private static String text(Document d, String tag) {
    return d.getElementsByTagName(tag).item(0).getTextContent().trim();
  }
}
