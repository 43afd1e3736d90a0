// Stand-in for the Documentum client (DFC): a docbase object with attributes, content, a folder and versions.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public interface IDfSysObject {

  DfId getObjectId() throws DfException;

  String getObjectName() throws DfException;

  void setObjectName(String name) throws DfException;

  String getString(String attrName) throws DfException;

  void setString(String attrName, String value) throws DfException;

  boolean getBoolean(String attrName) throws DfException;

  void setBoolean(String attrName, boolean value) throws DfException;

  void link(String folderPath) throws DfException;

  String getContentType() throws DfException;

  void setContentType(String contentType) throws DfException;

  ByteArrayInputStream getContent() throws DfException;

  boolean setContent(ByteArrayOutputStream content) throws DfException;

  void checkout() throws DfException;

  DfId checkin(boolean keepLock, String versionLabels) throws DfException;

  IDfCollection getVersions(String attrNames) throws DfException;

  int getVersionLabelCount() throws DfException;

  String getVersionLabel(int index) throws DfException;

  void mark(String versionLabels) throws DfException;

  void grant(String accessorName, int accessorPermit, String extendedPermission) throws DfException;

  void save() throws DfException;
}
