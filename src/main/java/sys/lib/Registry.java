/*
 * Name-keyed store of windows and primitives held in static tables, so every Registry instance
 * sees the same entries, while synchronized locks only the instance itself.
 */
package sys.lib;

import sys.libg.MApplet;
import sys.libg.MPanel;

public class Registry {

  public static Table windows = new Table();
  public static Table primitives = new Table();

  public synchronized void put(String s, MApplet applet) {
    windows.put(s, applet);
  }

  public synchronized void put(String s, MPanel panel) {
    windows.put(s, panel);
  }

  public synchronized Object getWindow(String s, String t) {
    Object window = null;
    // Polls up to 50 times with 100 ms waits, about 5 seconds in all, then returns null. A window
    // that is found is re-keyed under t when t is not empty.
    int itry = 50;

    if(windows == null) System.out.println("Windows is null");
    while (itry > 0) {
      window = windows.get(s);
      if (window != null) {
        if (t.length() > 0) {
          windows.remove(s);
          windows.put(t, window);
        }
        break;
      }
      // wait gives up the lock, so that a put on this Registry can go on meanwhile
      try {
        wait(100);
      }
      catch(InterruptedException e) {};
      itry -- ;
    }
    return(window);
  }

}
