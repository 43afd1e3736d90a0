/*
 * Supplies helpers for test clients of remote document beans. getEjb looks up a bean home through
 * JNDI, calls its create method by reflection and caches the bean per url, class and JNDI name.
 * That bean is then passed to randomDocIdSize, which fills cacheDocIdSize by calling the bean's
 * testSearchDocs once per name and after that draws random entries. The other helpers build random
 * payload documents and default requests and read a response's DadesError by reflection. Both
 * caches are static synchronized maps shared by all callers.
 */
package cat.gencat.justicia.doc.util;

import cat.gencat.justicia.doc.model.xmlbeans.DadesError;
import cat.gencat.justicia.doc.model.xmlbeans.Doc;
import cat.gencat.justicia.doc.model.xmlbeans.DocTFNillable;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioWrapper;

import es.tsystems.common.model.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Random;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.xmlbeans.XmlObject;

@SuppressWarnings("unused")
public class TestUtils {

  /**
   * Keyed by the name passed to randomDocIdSize. A list is stored only after it has been checked
   * to be non-empty.
   */
  public static Map<String, List<Object[]>> cacheDocIdSize = Collections.synchronizedMap(new HashMap<String, List<Object[]>>());

  private static Map<Param, Object> cached_ejb = Collections.synchronizedMap(new HashMap<Param, Object>());


  /**
   * Cache key for getEjb. equals and hashCode both use all three strings, so keys that differ only
   * in the JNDI name are separate entries.
   */
  public static class Param {

    public String url;
    public String cls;
    public String jndi;

    public Param(String _url,
                 String _cls,
                 String _jndi) {
      url = _url;
      cls = _cls;
      jndi = _jndi;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o)
        return true;
      if (!(o instanceof Param))
        return false;
      Param other = (Param) o;
      return Objects.equals(url, other.url) && Objects.equals(cls, other.cls) && Objects.equals(jndi, other.jndi);
    }

    @Override
    public int hashCode() {
      return Objects.hash(url, cls, jndi);
    }
  }


  @SuppressWarnings("rawtypes")
  public static Object getEjb(String url,
                              String cls,
                              String jndi) {
    Param prop = new Param(url, cls, jndi);
    // A hit returns the stored bean without opening a context. Entries are never removed.
    if (cached_ejb.containsKey(prop))
      return cached_ejb.get(prop);
    Properties props = new Properties();
    props.put(Context.PROVIDER_URL, prop.url);
    props.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
    try {
      // homeInterface is passed as an extra environment entry next to the provider URL and the
      // factory class.
      props.put("homeInterface", prop.cls);
      InitialContext ini = new InitialContext(props);
      try {
        Object home = ini.lookup(jndi);

        // getMethod looks for a public no-argument create on the home's runtime class, and invoke
        // returns the new bean.
        Method create = home.getClass().getMethod("create");
        Object ejb = create.invoke(home);
        // Only a created bean is cached. Any failure above skips this step, so the next call with
        // the same key tries the lookup again.
        cached_ejb.put(prop, ejb);
        return ejb;
      }
      finally {
        // The context is closed after create whether it succeeded or not.
        ini.close();
      }
    }
    catch (Exception e) {
      // Lookup, reflection and create failures all reach the caller as an IllegalStateException
      // wrapping the cause.
      throw new IllegalStateException(e);
    }
  }

  /**
   * Uses a new unseeded Random on each call, so the data differs between runs. A negative size
   * throws NegativeArraySizeException.
   */
  public static byte[] randomData(int size) {
    byte[] b = new byte[size];
    Random r = new Random();
    r.nextBytes(b);
    return b;
  }

  @SuppressWarnings({"rawtypes"})
  public static Object[] randomDocIdSize(String name, Object ejb, PeticioWrapper pet) {
    try {

      // For a name not yet cached this is null, and tmp.size() then throws NullPointerException.
      // The catch below treats any exception from this block as a cache miss and loads the list.
      List<Object[]> tmp = cacheDocIdSize.get(name);
      Random randomGenerator = new Random();
      // The draw covers the whole cached list: with 5 entries, idx is 0 to 4.
      int idx = randomGenerator.nextInt(tmp.size());

      return tmp.get(idx);
    }
    catch (Exception e) {
      LogUtil.debug(TestUtils.class, "loading in cache the documents of size " + name);
      List<Object[]> tmp = null;
      try {
        // Looks up testSearchDocs(String, PeticioWrapper) on the bean's runtime class and calls it
        // with the same name that serves as the cache key.
        Method testSearchDocs = ejb.getClass().getMethod("testSearchDocs", new Class[]{String.class, PeticioWrapper.class});
        tmp = (List) testSearchDocs.invoke(ejb, new Object[]{name, pet});
      }
      catch (IllegalArgumentException e1) {
        LogUtil.error(TestUtils.class, "IllegalArgumentException", e1);
      }
      catch (IllegalAccessException e1) {
        LogUtil.error(TestUtils.class, "IllegalAccessException", e1);
      }
      catch (InvocationTargetException e1) {
        LogUtil.error(TestUtils.class, "InvocationTargetException", e1);
      }
      catch (SecurityException e1) {
        LogUtil.error(TestUtils.class, "SecurityException", e1);
      }
      catch (NoSuchMethodException e1) {
        LogUtil.error(TestUtils.class, "NoSuchMethodException", e1);
      }
      // Reflection failures are only logged and leave tmp null, which ends here as a
      // NumberFormatException. An empty list is rejected, since there is nothing to draw.
      if (tmp == null)
        throw new NumberFormatException("not enough documents!! (null)");
      else if (tmp.isEmpty())
        throw new NumberFormatException("not enough documents!! " + tmp.size());
      cacheDocIdSize.put(name, tmp);

      Random randomGenerator = new Random();
      int idx = randomGenerator.nextInt(tmp.size());

      return tmp.get(idx);
    }
  }

  /**
   * Fills the data with size random bytes and sets both the name and the file type to nil.
   */
  public static DocTFNillable randomTFNillableDoc(int size) {
    DocTFNillable doc = DocTFNillable.Factory.newInstance();
    doc.setDades(randomData(size));
    doc.setNilNom();
    doc.setNilTipusFitxer();
    return doc;
  }

  /**
   * The text must parse as an int, otherwise Integer.parseInt throws NumberFormatException.
   */
  public static DocTFNillable randomTFNillableDoc(String size) {
    return randomTFNillableDoc(Integer.parseInt(size));
  }

  public static Doc randomDoc(int size) {
    Doc doc = Doc.Factory.newInstance();
    doc.setDades(randomData(size));
    doc.setNilNom();
    // Unlike the nillable variant, only the name is nil and the file type is set to text.
    doc.setTipusFitxer("text");
    return doc;
  }

  public static Doc randomDoc(String size) {
    return randomDoc(Integer.parseInt(size));
  }

  public static String responseTime(Object ob) throws Exception {
    Method getDadesError = null;
    try {
      // getDeclaredMethod sees only methods declared on the object's own class, so an inherited
      // getDadesError counts as absent here.
      getDadesError = ob.getClass().getDeclaredMethod("getDadesError");
    }
    catch (NoSuchMethodException e) {
      // getDadesError stays null and the message below is returned
    }
    if (getDadesError != null) {
      DadesError dadesError = (DadesError) getDadesError.invoke(ob);
      // Example: a return code of 3 yields "bean returned error 3", and a code of 0 yields the
      // exec time as a string.
      if (dadesError.getCodiRetorn() != 0) {
        return "bean returned error " + dadesError.getCodiRetorn();
      }
      else {
        return "" + dadesError.getExecTime();
      }
    }
    return "bean does not have a 'getDadesError' method";
  }

  public static byte[] readFile(String path) throws Exception {
    File file = new File(path);
    try (InputStream is = new FileInputStream(file)) {

      // Get the size of the file
      long length = file.length();

      if (length > Integer.MAX_VALUE) {
        // File is too large
        throw new IOException("file too big");
      }

      // Create the byte array to hold the data
      byte[] bytes = new byte[(int) length];

      // Read in the bytes
      int offset = 0;
      int numRead = 0;
      // Example: a 10-byte file read as 4 and then 6 bytes ends with offset 10. If read returns -1
      // first, the loop stops early and the check below throws.
      while (offset < bytes.length
          && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
        offset += numRead;
      }

      // Ensure all the bytes have been read in
      if (offset < bytes.length) {
        throw new IOException("Could not completely read file " + file.getName());
      }

      // Return bytes; the input stream is closed on every way out
      return bytes;
    }
  }

  public static void assertResult(Object in) throws Exception {
    // Objects that are not XmlObject instances pass without any check.
    if (in instanceof XmlObject) {
      // Unlike in responseTime, a missing getDadesError is not caught here, so
      // NoSuchMethodException reaches the caller.
      Method getDadesError = in.getClass().getDeclaredMethod("getDadesError");
      DadesError err = (DadesError) getDadesError.invoke(in);
      if (err.getCodiRetorn() != 0) {
        throw new RuntimeException("failure " + err.getCodiRetorn());
      }
    }
  }

  /**
   * Each call builds a new request with application code REG, a nil unit id, GDO_FOLDER as docbase
   * and a fixed user name.
   */
  public static PeticioWrapper newPet() {
    PeticioWrapper p = PeticioWrapper.Factory.newInstance();
    p.setCodiAplicacioEJusticiaCat("REG");
    p.setNilIdUnitat();
    p.setNomDocbase(ConstantsGDO.GDO_FOLDER);
    p.setNomUsuari("nom usuari");
    return p;
  }

  /**
   * Builds the default request and replaces only the docbase.
   */
  public static PeticioWrapper newPet(String docbase) {
    PeticioWrapper p = newPet();
    p.setNomDocbase(docbase);
    return p;
  }
}
