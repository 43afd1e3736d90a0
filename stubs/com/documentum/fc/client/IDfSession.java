// Stand-in for the Documentum client (DFC): a session on a docbase.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;

public interface IDfSession {

  IDfSysObject newObject(String type) throws DfException;

  IDfSysObject getObject(DfId id) throws DfException;

  IDfSysObject getObjectByPath(String path) throws DfException;

  IDfSysObject getFolderByPath(String path) throws DfException;

  IDfSysObject getObjectByQualification(String qualification) throws DfException;
}
