// Stand-in for the Documentum client (DFC): hands out sessions on a docbase (a class here, an interface in DFC).
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLoginInfo;

public class IDfSessionManager {

  private String user;

  public void setIdentity(String docbase, DfLoginInfo login) {
    user = login.getUser();
  }

  public IDfSession getSession(String docbase) throws DfException {
    return new IDfSession(docbase, user);
  }

  public void release(IDfSession session) {
    session.close();
  }
}
