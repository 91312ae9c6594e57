package sys.lib;

import sys.inc.Constants;
import sys.libg.MWindow;

public class Primitive extends Command implements  Constants{

  public int todo() {
    int j;

         if (todo < 0) j = xfer;
    else if (todo > xfer) j = xfer;
    else j = (int)todo;
    todo -= j;
    return(j);
  }

  public void todo(double d) {
    todo = d;
  }

  public int xfer = 1024;
  public double todo = -1;
  public MWindow MW;

  public boolean thisIsMe() {
    if (Thread.currentThread() != M.commander.thread) return(false);
    return(true);
  }

  public void whoIsThis(String msg) {
    System.out.println(msg + " " + Thread.currentThread().getName());
  }

}
