// Stand-in for the Documentum client (DFC): hands out sessions on a docbase.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLoginInfo;

public interface IDfSessionManager {

  void setIdentity(String docbase, DfLoginInfo login);

  IDfSession getSession(String docbase) throws DfException;

  void release(IDfSession session);
}
