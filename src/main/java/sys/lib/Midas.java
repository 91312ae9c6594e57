/*
 * Holds the state shared by the shell and its commands: the I/O device, the command, result and
 * file tables, the privilege bits, the archive file and the codebase path used to build file
 * names. Output from print and println goes to devIO unless noecho is set, and is copied to
 * archiver when one is open. info, warning and error add a level prefix and pass through message
 * to println. Paging keeps a line countdown in morestat: more(int) arms or disarms it, and
 * more(String) counts lines down and prompts when the count reaches zero.
 */
package sys.lib;

import sys.inc.IODevice;

public class Midas implements Cloneable {

  public static final int INFO = 1;
  public static final int WARNING = 2;
  public static final int ERROR = 3;
  public static final int RUNOSPRIV = 1;
  public static final int QUERYOSPRIV = 2;
  public static final int ALLPRIV = -1;
  public static final int MORE_RESET = 1;
  public static final int MORE_STATUS = 0;
  public static final int MORE_EXIT = -1;

  public Registry registry;
  public Commander commander;
  public IODevice devIO;
  public WebIF webIF;
  public Util util;
  public DataOp op;
  public MessageQueue mq;
  public String codebase;
  public int privs;
  public BrowserIF browserIF;
  /**
   * Lines left before the next page prompt; -1 while paging is off.
   */
  private int morestat;


  public void print(String s) {
    if(noecho == false) devIO.print(s);
    if (archiver != null) archiver.write(s);
  }

  public void println(String s) {
    if (noecho == false) devIO.println(s);
    if (archiver != null) archiver.writeln(s);
  }

  /**
   * A morestat of -1 means paging is off until more(MORE_RESET) is called.
   */
  public Midas() {
    super ();
    morestat = -1;
    noecho = false;
    commands = new Table();
    results = new Table();
    files = new Table();
    verify = 1;
    debug = 0;
    status = 0;
    privs = 0;
  }

  /**
   * Object.clone copies fields shallowly, so the copy shares its tables, devIO, registry and
   * archiver with this instance. If cloning fails, the same instance is returned.
   */
  public Midas cloneOf() {
    try {
      return (Midas)clone();
    }
    catch(CloneNotSupportedException E) {
      info("Clone not supported");
      return this;
    }
  }

  public String getInput(String prompt, String def) {
    return(devIO.getInput(prompt, def, 0));
    }

  /**
   * A positive argument (MORE_RESET) restarts the countdown at one less than the device rows, so
   * 20 rows give 19. A negative one (MORE_EXIT) turns paging off, and zero (MORE_STATUS) changes
   * nothing. The result tells whether paging is on.
   */
  public boolean more(int yn) {
    if (yn > 0) morestat = devIO.getRows() - 1;
    else if (yn < 0) morestat = -1;
    if (morestat < 0) return false;
    return true;
  }

  public void more(String line) {
    String b;
    if (morestat >= 0) {
      // At zero the user is asked. A reply starting with q or Q turns paging off, and anything
      // else starts a new page.
      if (morestat == 0) {
        b = devIO.getInput("Press RETURN for more, or Q to Quit", "", - 2);
        if(b.startsWith("q")) morestat = - 1;
        else if(b.startsWith("Q")) morestat = - 1;
        else morestat = devIO.getRows() - 1;
      }
    }
    // The line is printed only while the countdown is positive, so with paging off or after Q it
    // is not printed.
    if (morestat > 0) {
      morestat -- ;
      println(line);
    }
  }

  public void info(String s) {
    message("INFO: " + s, INFO);
  }

  public void warning(String s) {
    message("WARNING: " + s, WARNING);
  }

  public void error(String s) {
    message("ERROR: " + s, ERROR);
  }

  /**
   * The priority argument does not change the output; every level ends in println.
   */
  public void message(String s, int priority) {
    println(s);
  }

  public void setPriv(int p) {
    // Bits are only added, never cleared; ALLPRIV (-1) sets every bit.
    privs = privs | p;
  }

  public boolean checkPriv(int p) {
    // True when any bit of p is set, not all of them: with privs 1, checkPriv(3) is true.
    if ((privs & p) == 0) return false;
    return true;
  }

  public String filename(String name, String file, String ext) {
    return filename(name, file, ext, "SYS");
  }

  /**
   * An AUX.<name> result overrides the path built from codebase, and only the part built after the
   * codebase is lowercased. All-uppercase file names are lowercased, while mixed-case ones are
   * kept. With codebase "/opt/nm/", root "SYS", name "lib", file "NTerminal" and ext "dl", the
   * result is "/opt/nm/sys/lib/NTerminal.dl".
   */
  public String filename(String name, String file, String ext, String root) {
    String longname;
    String s = "";
    Data D;
    int i;

    D = results.getData("AUX." + name);
    if(D != null) {
      s = D.toA();
      // a '+' in the configured path is replaced by the user name
      i = s.indexOf('+');
      // A '+' at position 0 is left in place, since only i > 0 is replaced.
      if (i > 0) {
        s = s.substring(0, i) + results.getData("ENV.USER").toA().toLowerCase() + s.substring(i + 1);
      };
    }
    else if (codebase.endsWith("\\")) s = codebase + root + "\\" + name + "\\";
    else if (codebase.endsWith("/")) s = codebase + root + "/" + name + "/";
    else if (codebase.endsWith("]")) s = codebase + "[" + root + "." + name + "]";
    else s = codebase + "/" + root + "/" + name + "/";

    if(D == null) s = codebase + s.substring(codebase.length()).toLowerCase();
    if (file.equals(file.toUpperCase())) file = file.toLowerCase();
    longname = s + file;
    // An empty ext adds no dot.
    if (ext.length() > 0) longname = longname + "." + ext.toLowerCase();
    return longname;
  }

  /**
   * results keeps dotted keys such as ENV.USER and AUX.<name> in nested tables; see Table.put.
   */
  public Table commands, results, primitives, parameters, files;
  public Args arg;
  public TextFile archiver;
  public boolean noecho = false;
  public int verify;
  public int debug;
  public int status;
  public String ostype;

}
