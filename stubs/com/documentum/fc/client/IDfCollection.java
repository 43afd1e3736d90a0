// Stand-in for the Documentum client (DFC): the rows of a query (a class here, an interface in DFC).
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class IDfCollection {

  private final ResultSet rs;

  IDfCollection(ResultSet rs) {
    this.rs = rs;
  }

  public boolean next() throws DfException {
    try {
      return rs != null && rs.next();
    }
    catch (SQLException e) {
      throw new DfException(e);
    }
  }

  public String getString(String attrName) throws DfException {
    try {
      Object v = rs.getObject(attrName);
      return v == null ? "" : v.toString();
    }
    catch (SQLException e) {
      throw new DfException(e);
    }
  }

  public String dump() throws DfException {
    try {
      StringBuilder sb = new StringBuilder();
      ResultSetMetaData md = rs.getMetaData();
      for (int i = 1; i <= md.getColumnCount(); i++)
        sb.append(md.getColumnLabel(i).toLowerCase()).append(" : ").append(rs.getObject(i)).append('\n');
      return sb.toString();
    }
    catch (SQLException e) {
      throw new DfException(e);
    }
  }

  public void close() throws DfException {
    try {
      if (rs != null)
        rs.getStatement().close();
    }
    catch (SQLException e) {
      throw new DfException(e);
    }
  }
}
