// Stand-in for the Documentum client (DFC): a DQL query, run by the stand-in docbase as SQL.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfQuery {

  public static final int DF_READ_QUERY = 0;

  private String dql;

  public void setDQL(String dql) {
    this.dql = dql;
  }

  public IDfCollection execute(IDfSession session, int queryType) throws DfException {
    return session.query(dql);
  }
}
