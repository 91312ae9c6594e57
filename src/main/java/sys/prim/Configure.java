/*
 * Maintains the command table in M.commands through a COMMANDS.CFG file chosen by OPT. Each letter
 * in FUNC triggers one step, always in the order M, K, C, S, so FUNC KC empties the table and then
 * reloads it. add_commands cuts the command name out of each line and keys the rest on it, and
 * save_commands puts the name back with a '*' marking its shortest unique prefix.
 */
package sys.prim;

import java.util.TreeSet;

import sys.lib.Intrinsic;
import sys.lib.Parser;
import sys.lib.TextFile;

public class Configure extends Intrinsic
{
  String  func;
  String  opt;
  String  name;

  public int process ()
  {
    this.func = M.arg.U("FUNC");
    this.name = M.arg.U("NAME");
    this.opt = M.arg.U("OPT");
		
    if (func.indexOf("M") >= 0) init_midas();
    if (func.indexOf("K") >= 0) M.commands.clear();
    if (func.indexOf("C") >= 0) add_commands(opt);
    if (func.indexOf("S") >= 0) save_commands();
            
    return FINISH;
  }

////////////////////////////
// add_commands
//
// Add/replace commands from the command table
////////////////////////////

  public void add_commands (String opt)
  {
    Parser line;
    String command,usage;
    int x;
    
    String filename = M.filename("CFG","COMMANDS","CFG",opt);
    TextFile file = new TextFile(M,filename);
    file.open(TextFile.INPUT);
    
    while (!file.eof())
    {
      usage = file.readProper();

      line = new Parser (usage);
      line.clean();
      usage = line.getAll();
    
      command = line.get(2);
      x = usage.indexOf(command);
      // Cuts the name and the one character before it out of the line; the name must not start the
      // line, or x-1 is negative.
      usage = usage.substring(0,x-1) + usage.substring(x+command.length());
      
      x = command.indexOf("*");
      // Only the first '*' is removed, so LI*ST is stored as LIST.
      if (x >= 0) command = command.substring(0,x) + command.substring(x+1);

      M.commands.put(command,usage);
    }
    file.close();
  }
  
////////////////////////////////
// save_commands
////////////////////////////////

  public void save_commands () 
  {
    String command,usage;
    int n,x;

    String filename = M.filename("CFG","COMMANDS","CFG",opt);
    TextFile file = new TextFile(M,filename);
    file.open(TextFile.OUTPUT);

    for (Object key : new TreeSet(M.commands.keySet()))
    {
      command = (String) key;
      usage = (String) M.commands.get(command);

      // The '*' follows the shortest start of the name that no other command shares.
      n = 1;
      // n only grows: with LINE and LIST in the table, LIST passes L and LI and stops at LIS,
      // giving LIS*T.
      for (Object other : M.commands.keySet())
        while (n < command.length() && !other.equals(key) && ((String) other).startsWith(command.substring(0,n))) n++;

      x = usage.indexOf(",");
      // The name goes back after the first comma-delimited field, which matches where add_commands
      // cut it only if it was the second field.
      file.writeln(usage.substring(0,x) + "," + command.substring(0,n) + "*" + command.substring(n) + usage.substring(x));
    }
    file.close();
  }
  
////////////////////////////////
// init_midas
////////////////////////////////

  public void init_midas ()
  { 
  }
}
