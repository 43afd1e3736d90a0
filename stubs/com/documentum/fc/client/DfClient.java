// Stand-in for the Documentum client (DFC): the local client, whose sessions open the stand-in docbase.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLoginInfo;

public class DfClient {

  public static DfClient getLocalClient() {
    return new DfClient();
  }

  public IDfSessionManager newSessionManager() {
    return new IDfSessionManager() {
      private String user;

      public void setIdentity(String docbase, DfLoginInfo login) {
        user = login.getUser();
      }

      public IDfSession getSession(String docbase) throws DfException {
        return new DfSession(docbase, user);
      }

      public void release(IDfSession session) {
        ((DfSession) session).close();
      }
    };
  }
}
