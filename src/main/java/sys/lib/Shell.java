/*
 * Entry point and command loop. main grants every privilege, takes the codebase from the NMROOT
 * system property and boots with a Java terminal. It then tries to switch to the native terminal
 * and either runs the interactive loop or the single command given as the first argument. Each
 * entered line is kept in a 64-slot history ring and passed to runCommand. runCommand parses the
 * line into a Commander and runs it on the calling thread, or on a new thread with /BG. Lines
 * starting with ! are not run; they fetch an earlier line as the next prompt's default.
 */
package sys.lib;

import sys.inc.Commandable;

public class Shell{

  public static void main(String args[]) {
    Shell shell;

    shell = new Shell();
    shell.M.setPriv(Midas.ALLPRIV);
    shell.M.codebase = System.getProperty("NMROOT");
    shell.M.devIO = new JTerminal(shell.M);

    // boot replaces a null codebase with "Unknown", which NTerminal's path building needs, since
    // filename calls codebase.endsWith.
    shell.boot();

    try{
      shell.M.devIO = new NTerminal(shell.M);
    }
    catch(IllegalArgumentException e) {
      System.out.println(e.getMessage());
    }

    if(args.length == 0) shell.cli();
    else shell.runCommand(args[0]);
    System.exit(0);
  }

  public Midas M;

  public Shell() {
    M = new Midas();
    history = new Stack(64);
  }

  /**
   * Runs until a command sets status to EXIT. The default offered at each prompt is the line
   * recalled by the previous "!" input.
   */
  public void cli() {
    String s = "";
    String input;
    String prompt = "nM> ";

    while (M.status != Commandable.EXIT) {
      input = M.devIO.getInput(prompt, s, 0);
      s = "";
      if (input.length() == 0) continue;

      // "!" lines recall history into the next prompt's default
      if(input.startsWith("!")) {
        int ipeek = 0;
        s = null;
        // Any other text, such as !ED, recalls the newest earlier line starting with ED; recall
        // returns null when no line matches.
        if(input.equals("!LAST")) ipeek = -1;
        else if(input.equals("!NEXT")) ipeek = 1;
        else if(input.equals("!LASTREF")) ipeek = -2;
        else if(input.equals("!NEXTREF")) ipeek = 2;
        else s = recall(input.substring(1));
        if (ipeek != 0) {
          Object obj = history.peek(ipeek);
          if (obj != null) s = (String)obj;
          else s = "";
        }
        continue;
      }

      // Only lines that run are pushed; ! lines never enter the history.
      history.push(input);
      runCommand(input);

    }
  }

  private Stack history;

  /**
   * Steps back through the history from the current peek position, so the position stays where the
   * match was found. The ring's null end marker stops the walk.
   */
  public String recall(String s) {
    String s1;
    Object obj = history.peek(-1);

    while(obj != null) {
      s1 = (String)obj;
      if (s1.startsWith(s)) return(s1);
      obj = history.peek(-1);
    }
    return(null);
  }

  public void runCommand(String s) {
    Commander C;
    Thread t;

    try {
      // The raw line is archived before the empty check, so empty lines are archived too.
      if (M.archiver != null) M.archiver.writeln(s);
      if (s.equals("")) return;
      C = new Commander(M);
      C.parse(s);
      if (M.verify == 1) C.verify();
      if (C.M.arg.S("/BG")) {
        // A background command gets a cloned Midas whose tables and device are still shared with
        // the shell.
        C.M = M.cloneOf();
        t = new Thread(C);
        C.thread = t;
        t.start();
      }
      else {
        C.thread = Thread.currentThread();
        C.run();
      }
    }
    catch(IllegalArgumentException e) {
      M.error("Illegal Argument to command object");
    }
  }

  public void boot() {
    String user_id, arch, os_name, os_rep, os_type, editor;

    M.registry = new Registry();
    M.commands.put("ARCHIVE", "ARCHIVE,I,3,FUNCTION=,FILE=,OPT=SYS");
    M.commands.put("HELP", "HELP,I,3,CAT=MAINHELP,ITEM=,OPT=SYS");
    M.commands.put("CONFIGURE", "CONFIGURE,I,3,FUNC=,NAME=,OPT=SYS");
    M.commands.put("MENU", "MENU,I,4,ACT=LIST,NAME=,SUP=ALL,OPT");
    M.commands.put("RESULTS", "RESULTS,I,2,LABEL=,VALUE=");
    M.commands.put("PLOT", "PLOT,P,8,FILE=,SM=,CM=,LINE=,X1=,X2=,Y1=,Y2=");
    M.commands.put("MTRANSLATE", "MTRANSLATE,I,1,NAME=");
    M.commands.put("EDIT", "EDIT,I,2,NAME=,AREA=LIB");
    M.commands.put("ENVIRONMENT", "ENVIRONMENT,I,3,ACTION=SHOW,LABEL=,VALUE=");
    M.commands.put("SHELLGUI", "SHELLGUI,P,1,NAME=");
    M.commands.put("EXIT", "EXIT,I,1,FILE=NXMSHELL,");
    M.commands.put("EXPLAIN", "EXPLAIN,I,1,NAME=EXPLAIN,");
    M.commands.put("STATUS", "STATUS,I,1,FILE=,");
    M.commands.put("FNAME", "FNAME,I,6,LABEL=,AREA=,NAME=,EXT=,OPT=SYS,ENGINE=LOCAL");

    // Dotted keys go into a nested AUX table, which filename reads as AUX.<name>.
    M.results.put("AUX.WRITE", new Data("CWD"));
    M.results.put("AUX.READ", new Data("CWD,DAT"));

    M.results.put("REG.WINDOWS", Registry.windows);
    M.results.put("REG.PRIMITIVES", Registry.primitives);

    // Without QUERYOSPRIV the OS name is "unknown", which falls through to the last branch: a UNIX
    // type with UNKNOWN representation and editor.
    if (M.checkPriv(Midas.QUERYOSPRIV) == true) {
      user_id = System.getProperty("user.name");
      arch = System.getProperty("os.arch");
      os_name = System.getProperty("os.name");
    }
    else {
      user_id = "unknown";
      os_type = "unknown";
      os_name = "unknown";
    }

    if (os_name.indexOf("Win") >= 0) {
      os_type = "DOS";
      os_rep = "EEEI";
      editor = "WORDPAD";
    }
    else if (os_name.indexOf("UNIX") >= 0 || os_name.indexOf("Linux") >= 0) {
      os_type = "UNIX";
      os_rep = "EEEI";
      editor = "vi";
    }
    else if (os_name.indexOf("VMS") >= 0) {
      os_type = "VMS";
      os_rep = "VAX";
      editor = "edit/edt";
    }
    else {
      os_type = "UNIX";
      os_rep = "UNKNOWN";
      editor = "UNKNOWN";
    }

    M.ostype = os_type;
    if(M.codebase == null) M.codebase = "Unknown";

    M.results.put("ENV.NMROOT", new Data(M.codebase));
    M.results.put("ENV.USER", new Data(user_id));
    M.results.put("ENV.OSTYPE", new Data(os_type));
    M.results.put("ENV.OSNAME", new Data(os_name));
    M.results.put("ENV.OSREP", new Data(os_rep));
    M.results.put("ENV.EDITOR", new Data(editor));
  }

}
