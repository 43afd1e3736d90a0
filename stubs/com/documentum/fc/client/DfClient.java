// Stand-in for the Documentum client (DFC): the local client.
package com.documentum.fc.client;

public class DfClient {

  public static DfClient getLocalClient() {
    return new DfClient();
  }

  public IDfSessionManager newSessionManager() {
    return new IDfSessionManager();
  }
}
