/*
 * Hashtable whose String keys may be dotted paths. A key such as ENV.USER is split at its first
 * dot and stored in a nested Table under ENV, and get follows the same path. The typed put and get
 * wrappers cast values. A single shared Enumeration E drives enum_, more and the pattern-matching
 * next, and match and dump also reset it.
 */
package sys.lib;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class Table extends Hashtable {

  public Table next, prev;

  public void put(String s, DataFile D) {
    put(s, (Object)D);
  }

  public DataFile getDataFile(String s) {
    return((DataFile)get(s));
  }

  public void put(String s, Data D) {
    put(s, (Object)D);
  }

  public void put(String s, String t) {
    put(s, (Object)t);
  }

  public Data getData(String s) {
    return((Data)get(s));
  }

  public Data getSData(String s) {
    Object obj;

    obj = get(s);
    if(obj == null) return(null);
    // The stored value must be a String; it is wrapped in a new Data.
    return(new Data((String)obj));
  }

  public void remove(String s) {
    // Removes a top-level key only; a dotted key is not split.
    super.remove(s);
  }

  // dotted keys are stored in nested tables
  public void put(String s, Object obj) {
    String t;
    Object field;
    int dot;

    // An empty key is ignored, and a key starting with a dot (dot 0) is stored flat.
    if(s.length()==0) return;
    dot = s.indexOf('.');
    if(dot>0) {
      t = s.substring(0,dot);
      field = super.get(t);
      if(field == null) {
        field = new Table();
        super.put(t, field);
      }
      // If the prefix already holds a value that is not a Table, the new value is dropped without
      // error.
      if(field instanceof Table) {
        ((Table)field).put(s.substring(dot+1), obj);
        return;
      }
    }
    else
      super.put(s, obj);
  }

  public Object get(String s) {
    String t;
    Object obj, field;
    int dot;

    dot = s.indexOf('.');
    if(dot>0) {
      t = s.substring(0,dot);
      field = super.get(t);
      if(field instanceof Table)
        obj = ((Table)field).get(s.substring(dot+1));
      else obj = null;
    }
    else obj = super.get(s);

    return(obj);
  }

  private Enumeration E;

  public String match(String s) {
    String t;

    // An exact key wins. Otherwise the result is the first key with that prefix in Hashtable
    // order, which is unspecified.
    if(super.containsKey(s)) return(s);
    E = keys();
    while(E.hasMoreElements()) {
      t = (String) E.nextElement();
      if(t.startsWith(s)) return(t);
    }
    return(null);
  }

  public int enum_() {
    // Must be called before more and next, which use E; match and dump replace E.
    E = keys();
    return(size());
  }

  public boolean more() {
    return(E.hasMoreElements());
  }

  public String next() {
    return((String)(E.nextElement()));
  }

  /**
   * Returns the next key that matches the pattern, where '*' stands for any run of characters and
   * an empty pattern matches all; null when no more keys match.
   */
  public String next(String key) {
    String t;

    while(E.hasMoreElements()) {
      t = (String)(E.nextElement());
      // The pattern ENV* becomes the regex \QENV\E.*\Q\E, which quotes everything but the star.
      if(key.length()==0 || t.matches("\\Q"+key.replace("*","\\E.*\\Q")+"\\E")) return(t);
    }
    return(null);
  }

  public void dump(PrintStream o) {
    String s;

    E = keys();
    while(E.hasMoreElements()) {
      s = (String) E.nextElement();
      o.println(s + " = " + get(s).toString());
    }
  }

}
