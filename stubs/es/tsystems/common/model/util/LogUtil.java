// Stand-in for the logging utility of an outside common library; it hands on to java.util.logging.
package es.tsystems.common.model.util;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtil {

  public static void error(Class<?> c, Object[] missatge) {
    Throwable t = null;
    for (Object o : missatge)
      if (o instanceof Throwable)
        t = (Throwable) o;
    Logger.getLogger(c.getName()).log(Level.SEVERE, Arrays.toString(missatge), t);
  }

  public static void error(Class<?> c, String missatge, Throwable t) {
    Logger.getLogger(c.getName()).log(Level.SEVERE, missatge, t);
  }

  public static void debug(Class<?> c, String missatge) {
    Logger.getLogger(c.getName()).fine(missatge);
  }
}
