/*
 * Terminal device backed by a native library that the constructor loads from the path
 * Midas.filename builds under the codebase. Rows and columns are fixed at 20 and 80.
 */
package sys.lib;

import sys.inc.IODevice;

public class NTerminal implements IODevice {

  public NTerminal(Midas M) {
    String filename;

    filename = M.filename("lib", "NTerminal", "dl", "sys");
    try {
      System.load(filename);
      return;
    }
    catch(UnsatisfiedLinkError e) {System.out.println(e.getMessage());}
    catch(SecurityException e) {System.out.println(e.getMessage());} ;
    // Reached only when loading failed; Shell catches this and keeps its previous device.
    throw new IllegalArgumentException("Native Terminal not loaded");
  }

  public native void print(String s);

  public void println(String s) {
    print(s + "\n");
  }

  public native String getInput(String msg, String def, int mode);

  public native int getInterrupt();

  public int getRows() {
    return 20;
  }

  public int getColumns() {
    return 80;
  }

}
