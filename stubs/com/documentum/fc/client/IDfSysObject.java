// Stand-in for the Documentum client (DFC): a docbase object (a class here, an interface in DFC). It
// holds its attributes until save(). Each version is an object that shares i_chronicle_id; its
// r_version_label lists the implicit label first, then symbolic ones such as CURRENT.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class IDfSysObject {

  private final IDfSession session;
  final Map<String, Object> attrs = new HashMap<String, Object>();
  private String folder;

  IDfSysObject(IDfSession session) {
    this.session = session;
  }

  public DfId getObjectId() {
    return new DfId(getString("r_object_id"));
  }

  public String getObjectName() {
    return getString("object_name");
  }

  public void setObjectName(String name) {
    setString("object_name", name);
  }

  public String getString(String attrName) {
    Object v = attrs.get(attrName.toUpperCase());
    return v == null ? "" : v.toString();
  }

  public void setString(String attrName, String value) {
    attrs.put(attrName.toUpperCase(), value);
  }

  public boolean getBoolean(String attrName) {
    return Boolean.parseBoolean(getString(attrName));
  }

  public void setBoolean(String attrName, boolean value) {
    setString(attrName, String.valueOf(value));
  }

  public void link(String folderPath) {
    folder = folderPath;
  }

  public String getContentType() {
    return getString("a_content_type");
  }

  public void setContentType(String contentType) {
    setString("a_content_type", contentType);
  }

  public ByteArrayInputStream getContent() {
    return new ByteArrayInputStream((byte[]) attrs.get("I_CONTENTS"));
  }

  public boolean setContent(ByteArrayOutputStream content) {
    attrs.put("I_CONTENTS", content.toByteArray());
    attrs.put("R_CONTENT_SIZE", content.size());
    return true;
  }

  public void checkout() {
    setString("r_lock_owner", session.user);
  }

  /**
   * Both arguments are ignored: unlike DFC, where versionLabels can name the new version's labels
   * and keepLock keeps the lock, this always raises the minor number, 1.3 giving 1.4 CURRENT, and
   * drops the lock.
   */
  public DfId checkin(boolean keepLock, String versionLabels) throws DfException {
    IDfSysObject previous = session.getObject(getObjectId());
    previous.attrs.put("R_VERSION_LABEL", without(previous.getString("r_version_label"), "CURRENT"));
    previous.attrs.put("I_HAS_FOLDER", false);
    previous.save();
    String[] number = getVersionLabel(0).split("\\.");
    IDfSysObject next = session.newObject(getString("r_object_type"));
    attrs.put("R_OBJECT_ID", next.getString("r_object_id"));
    attrs.put("R_CREATION_DATE", next.attrs.get("R_CREATION_DATE"));
    attrs.put("R_VERSION_LABEL", number[0] + "." + (Integer.parseInt(number[1]) + 1) + " CURRENT");
    attrs.remove("R_LOCK_OWNER");
    save();
    return getObjectId();
  }

  public IDfCollection getVersions(String attrNames) throws DfException {
    return session.query("select " + attrNames + " from dm_sysobject where i_chronicle_id = '"
        + getString("i_chronicle_id").replace("'", "''") + "' order by r_object_id");
  }

  public int getVersionLabelCount() {
    return getString("r_version_label").split(" ").length;
  }

  public String getVersionLabel(int index) {
    return getString("r_version_label").split(" ")[index];
  }

  /** A symbolic label names one version of the tree: marking one moves it there. */
  public void mark(String versionLabel) throws DfException {
    IDfCollection c = getVersions("r_object_id");
    while (c.next()) {
      IDfSysObject v = session.getObject(new DfId(c.getString("r_object_id")));
      v.attrs.put("R_VERSION_LABEL", without(v.getString("r_version_label"), versionLabel));
      v.save();
    }
    c.close();
    attrs.put("R_VERSION_LABEL", without(getString("r_version_label"), versionLabel) + " " + versionLabel);
    save();
  }

  private static String without(String labels, String label) {
    return (" " + labels + " ").replace(" " + label + " ", " ").trim();
  }

  /**
   * extendedPermission is ignored and the entry is saved at once as a separate dm_acl object named
   * by this object's id, whereas DFC's grant changes this object's ACL and takes effect when the
   * object is saved.
   */
  public void grant(String accessorName, int accessorPermit, String extendedPermission) throws DfException {
    IDfSysObject acl = session.newObject("dm_acl");
    acl.setObjectName(getString("r_object_id"));
    acl.setString("r_accessor_name", accessorName);
    acl.setString("r_accessor_permit", String.valueOf(accessorPermit));
    acl.save();
  }

  public void save() throws DfException {
    String path = getString("r_folder_path");
    String parent = folder != null ? folder : path.isEmpty() ? null : path.substring(0, path.lastIndexOf('/'));
    if ("dm_cabinet".equals(getString("r_object_type")))
      parent = "";
    if (parent != null)
      attrs.put("R_FOLDER_PATH", parent + "/" + getObjectName());
    session.save(attrs);
  }
}
