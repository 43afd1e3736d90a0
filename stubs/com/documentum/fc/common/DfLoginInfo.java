// Stand-in for the Documentum client (DFC): a docbase login. The stand-in docbase checks no password.
package com.documentum.fc.common;

public class DfLoginInfo {

  private String user;

  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public void setPassword(String password) {
  }
}
