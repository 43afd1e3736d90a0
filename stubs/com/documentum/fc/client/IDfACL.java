// Stand-in for the Documentum client (DFC): permit levels.
package com.documentum.fc.client;

public interface IDfACL {

  int DF_PERMIT_WRITE = 6;
}
