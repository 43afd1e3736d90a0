/*
 * Loads the gdo.properties resource once into a shared Properties object and wraps plain Java
 * values as typed XML key and value MetaData entries.
 */
package cat.gencat.justicia.doc.util;

import cat.gencat.justicia.doc.model.xmlbeans.MetaData;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Date;
import java.util.Properties;

import org.apache.xmlbeans.XmlAnySimpleType;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDate;
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;

/**
 * Classe amb diverses utilitats usades pel GDO
 *
 */
public class UtilsGDO {

  private static Properties config;

  /**
   * Configuracio del GDO (gdo.properties): login de la docbase i versio.
   */
  public static synchronized Properties getConfig() {
    // config is assigned only after a successful load, so a failed load throws and the next call
    // tries again. The synchronized method keeps concurrent first calls from loading twice. If the
    // resource is absent, the stream is null and load throws. All callers share the returned
    // instance.
    if (config == null) {
      Properties p = new Properties();
      try (InputStream in = UtilsGDO.class.getResourceAsStream("/gdo.properties")) {
        p.load(in);
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      config = p;
    }
    return config;
  }

  public static MetaData toMeta(String key, Object value) {
    // Stays null unless one of the five exact-type branches below matches. Example: toMeta(k, 5)
    // autoboxes 5 to Integer and gives an XmlInt of 5.
    XmlAnySimpleType xmlValue = null;
    // Null and the empty string are rejected before any type check. A blank string such as a
    // single space passes and becomes an XmlString.
    if (value == null || "".equals(value))
      throw new IllegalArgumentException("passing null " + key);

    else if (value instanceof Integer) {
      XmlInt typed = XmlInt.Factory.newInstance();
      typed.setIntValue((Integer) value);
      xmlValue = typed;
    }
    else if (value instanceof Double) {
      XmlDouble typed = XmlDouble.Factory.newInstance();
      typed.setDoubleValue((Double) value);
      xmlValue = typed;
    }
    else if (value instanceof Boolean) {
      XmlBoolean typed = XmlBoolean.Factory.newInstance();
      typed.setBooleanValue((Boolean) value);
      xmlValue = typed;
    }
    else if (value instanceof String) {
      XmlString typed = XmlString.Factory.newInstance();
      typed.setStringValue((String) value);
      xmlValue = typed;
    }
    else if (value instanceof Date) {
      // java.sql.Timestamp and other Date subclasses also take this branch.
      XmlDate typed = XmlDate.Factory.newInstance();
      typed.setDateValue((Date) value);
      xmlValue = typed;
    }
    // Long, Float, BigDecimal and any other unmatched type end here, and the message names the
    // value and its class.
    if (xmlValue == null)
      throw new IllegalArgumentException("cannot convert " + value + " " + value.getClass());
    MetaData m = MetaData.Factory.newInstance();
    m.setKey(key);
    m.setValue(xmlValue);
    return m;
  }

}
