/*
 * Fixed-size ring of objects used as a browsable history. push stores at pushpos, advances it and
 * nulls the next slot as an end marker, so at most objcount-1 entries are kept. peek moves a
 * browse position back or forward and returns the entry there.
 */
package sys.lib;

public class Stack {

  public Stack(int objcount) {
    maxobj = objcount;
    peekpos = 0;
    lastpeekpos = 0;
    pushpos = 0;
    objects = new Object[maxobj];
  }

  public void push(Object obj) {
    objects[pushpos] = obj;
    pushpos = (pushpos+1)%maxobj;
    objects[pushpos] = null;
    peekpos = pushpos;
  }

  public Object pop(Object obj) {
    // the slot before pushpos, wrapping back round the ring, is null once no entry is left
    if(objects[(pushpos+maxobj-1)%maxobj] == null) return(null);
    pushpos = (pushpos+maxobj-1)%maxobj;
    return(objects[pushpos]);
  }

  public Object peek(int ipeek) {
    switch(ipeek) {
    case -2:
      // -2 and 2 move relative to the position of the last peek, which push leaves untouched, so
      // browsing can resume where it stopped.
      if(lastpeekpos == pushpos || objects[peekpos]!=null) peekpos = lastpeekpos-1;
      break;
    case -1:
      // Stepping back stops on the null marker: once peekpos sits on a null slot other than
      // pushpos it no longer moves, so repeated peek(-1) keeps returning null.
      if(peekpos == pushpos || objects[peekpos]!=null) peekpos --;
      break;
    case 1:
      if(peekpos != pushpos) peekpos ++ ;
      break;
    case 2:
      if(lastpeekpos != pushpos) peekpos = lastpeekpos+1;
      break;
    }
    // wrap around the ring buffer
    peekpos = (peekpos+maxobj)%maxobj;
    lastpeekpos = peekpos;
    return(objects[peekpos]);
  }

  private int maxobj;
  private Object[] objects;
  private int pushpos;
  private int peekpos;
  private int lastpeekpos;

}
