package sys.lib;

import sys.libg.MApplet;
import sys.libg.MPanel;

public class Registry {

  public static Table windows = new Table();
  public static Table primitives = new Table();

  public synchronized void put(String s, MApplet M) {
    windows.put(s, M);
  }

  public synchronized void put(String s, MPanel M) {
    windows.put(s, M);
  }

  /**
   * Windows may be registered by another thread, so this polls 50 times 100 ms apart, about 5 s in
   * all, and then returns null. A non-empty t renames the entry.
   */
  public synchronized Object getWindow(String s, String t) {
    Object M = null;
    int itry = 50;

    if(windows == null) System.out.println("Windows is null");
    while (itry > 0) {
      M = windows.get(s);
      if (M != null) {
        if (t.length() > 0) {
          windows.remove(s);
          windows.put(t, M);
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
    return(M);
  }

}
