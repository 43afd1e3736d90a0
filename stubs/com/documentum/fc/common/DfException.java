// Stand-in for the Documentum client (DFC): the exception that its calls throw.
package com.documentum.fc.common;

public class DfException extends Exception {

  private static final long serialVersionUID = 1L;

  public DfException(String message) {
    super(message);
  }

  public DfException(Throwable cause) {
    super(cause);
  }
}
