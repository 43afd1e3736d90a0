// Stand-in for the Documentum client (DFC): a session (a class here, an interface in DFC) on a docbase
// kept in an in-memory H2 database, as the README says. A type or attribute that no object has yet is
// found empty.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IDfSession {

  /** For each docbase: the columns of dm_sysobject, and its types prefixed with '@'. */
  private static final Map<String, Set<String>> ESQUEMES = new HashMap<String, Set<String>>();
  private static final AtomicLong IDS = new AtomicLong();
  private static final Pattern LITERAL = Pattern.compile("'((?:[^']|'')*)'");

  private final Connection con;
  private final Set<String> esquema;
  final String user;

  IDfSession(String docbase, String user) throws DfException {
    this.user = user;
    try {
      con = DriverManager.getConnection("jdbc:h2:mem:" + docbase + ";DB_CLOSE_DELAY=-1");
      synchronized (ESQUEMES) {
        Set<String> e = ESQUEMES.get(docbase);
        esquema = e != null ? e : new HashSet<String>();
        if (e == null) {
          con.createStatement().execute("create table dm_sysobject (r_object_id varchar primary key,"
              + " r_object_type varchar, object_name varchar, r_folder_path varchar, i_has_folder boolean,"
              + " i_chronicle_id varchar, r_version_label varchar, a_content_type varchar,"
              + " r_content_size int, i_contents varbinary, r_creation_date timestamp)");
          for (String u : (user + "," + System.getProperty("dfc.users", "")).split(",")) {
            if (!u.trim().isEmpty()) {
              IDfSysObject o = newObject("dm_user");
              o.setString("user_name", u.trim());
              o.save();
            }
          }
          ESQUEMES.put(docbase, esquema);
        }
      }
    }
    catch (SQLException e) {
      throw new DfException(e);
    }
  }

  public IDfSysObject newObject(String type) {
    IDfSysObject o = new IDfSysObject(this);
    String id = String.format("09%014x", IDS.incrementAndGet());
    o.attrs.put("R_OBJECT_ID", id);
    o.attrs.put("R_OBJECT_TYPE", type);
    o.attrs.put("I_CHRONICLE_ID", id);
    o.attrs.put("R_VERSION_LABEL", "1.0 CURRENT");
    o.attrs.put("I_HAS_FOLDER", true);
    o.attrs.put("R_CREATION_DATE", new Timestamp(System.currentTimeMillis()));
    return o;
  }

  public IDfSysObject getObject(DfId id) throws DfException {
    IDfSysObject o = load("r_object_id = ?", id.getId());
    if (o == null)
      throw new DfException("bad object id " + id.getId());
    return o;
  }

  public IDfSysObject getObjectByPath(String path) throws DfException {
    return load("r_folder_path = ? and i_has_folder", path);
  }

  public IDfSysObject getObjectByQualification(String qualification) throws DfException {
    IDfCollection c = query("select r_object_id from " + qualification);
    try {
      return c.next() ? getObject(new DfId(c.getString("r_object_id"))) : null;
    }
    finally {
      c.close();
    }
  }

  private IDfSysObject load(String where, String value) throws DfException {
    try (PreparedStatement ps = con.prepareStatement("select * from dm_sysobject where " + where)) {
      ps.setString(1, value);
      ResultSet rs = ps.executeQuery();
      if (!rs.next())
        return null;
      IDfSysObject o = new IDfSysObject(this);
      for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
        o.attrs.put(rs.getMetaData().getColumnName(i), rs.getObject(i));
      return o;
    }
    catch (SQLException e) {
      throw new DfException(e);
    }
  }

  /**
   * DQL runs here as H2 SQL once each quoted literal becomes a bound parameter, so only DQL that
   * is also valid SQL works, unlike DFC, which parses DQL on the server.
   */
  IDfCollection query(String dql) throws DfException {
    List<String> values = new ArrayList<String>();
    Matcher m = LITERAL.matcher(dql);
    StringBuffer sql = new StringBuffer();
    while (m.find()) {
      values.add(m.group(1).replace("''", "'"));
      m.appendReplacement(sql, "?");
    }
    m.appendTail(sql);
    try {
      PreparedStatement ps = con.prepareStatement(sql.toString());
      for (int i = 0; i < values.size(); i++)
        ps.setString(i + 1, values.get(i));
      return new IDfCollection(ps.executeQuery());
    }
    catch (SQLException e) {
      int code = e.getErrorCode();
      // These errors give a collection with no rows, where a DFC query throws DfException for a
      // type or attribute the docbase does not define.
      if (code == 42122 || (code >= 42102 && code <= 42104))
        return new IDfCollection(null);
      throw new DfException(e);
    }
  }

  void save(Map<String, Object> attrs) throws DfException {
    StringBuilder cols = new StringBuilder();
    StringBuilder params = new StringBuilder();
    try {
      synchronized (esquema) {
        boolean views = esquema.add("@" + attrs.get("R_OBJECT_TYPE"));
        for (String c : attrs.keySet()) {
          // Any attribute name is added as a new varchar column, where DFC rejects attributes that
          // the object's type does not define.
          if (esquema.add(c)) {
            con.createStatement().execute("alter table dm_sysobject add column if not exists " + name(c) + " varchar");
            views = true;
          }
        }
        for (String t : esquema) {
          if (views && t.startsWith("@"))
            con.createStatement().execute("create or replace view " + name(t.substring(1))
                + " as select * from dm_sysobject where r_object_type = '" + t.substring(1).replace("'", "''") + "' and i_has_folder");
        }
      }
      List<Object> values = new ArrayList<Object>();
      for (Map.Entry<String, Object> e : attrs.entrySet()) {
        cols.append(cols.length() == 0 ? "" : ", ").append(name(e.getKey()));
        params.append(params.length() == 0 ? "?" : ", ?");
        values.add(e.getValue());
      }
      try (PreparedStatement ps = con.prepareStatement("merge into dm_sysobject (" + cols + ") key (r_object_id) values (" + params + ")")) {
        for (int i = 0; i < values.size(); i++)
          ps.setObject(i + 1, values.get(i));
        ps.executeUpdate();
      }
    }
    catch (SQLException e) {
      throw new DfException(e);
    }
  }

  private static String name(String attr) {
    return '"' + attr.toUpperCase().replace("\"", "\"\"") + '"';
  }

  void close() {
    try {
      con.close();
    }
    catch (SQLException e) {
      // already closed
    }
  }
}
