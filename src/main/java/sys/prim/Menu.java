/*
 * Lists entries of the command table whose names match NAME and whose support code is among the
 * letters of SUP, with ALL meaning * and MIPH. ACT may be any prefix of LIST, PREFER, ENABLE or
 * DISABLE, but only LIST produces output.
 */
package sys.prim;

import sys.lib.Intrinsic;
import sys.lib.Parser;

///////////////////////////////
// Menu
//
///////////////////////////////


public class Menu extends Intrinsic
  {
  String action, names, supports, options, name, support, option, line;
  String spaces="                    ";
  Parser command;
  int  pad, column, length, act;

public int process () 
  {
  this.action = M.arg.U("ACT");
  this.names = M.arg.U("NAME");
  this.supports = M.arg.U("SUP");
  this.options = M.arg.U("OPT");

  if (this.names.equals("ALL")) this.names = "*";
  if (this.supports.equals("ALL")) this.supports = "MIPH";

  // An empty ACT is a prefix of every word and so selects LIST.
  if ("LIST".startsWith(this.action)) act = 1;
  else if ("PREFER".startsWith(this.action)) act = 2;
  else if ("ENABLE".startsWith(this.action)) act = 3;
  else if ("DISABLE".startsWith(this.action)) act = 4;
  else
    {
    M.warning("Unrecognized action: "+this.action);
    return FINISH;
    }


  M.commands.enum_();
  while (M.commands.more()) 
    {
    this.name = M.commands.next(this.names);
    if (this.name == null) break;
    this.command = new Parser((String) M.commands.get(this.name));

// get support value

    this.support = command.get(2);
    if (this.supports.indexOf(this.support) < 0) continue;
       
    switch (act)
      {
      case 1:   // LIST
      
        this.line = this.name + "-" + this.support;
        
        // Entries are padded to 20 columns, or to 40 when longer than 20: PLOT-M has 6 characters
        // and gets 14 spaces.
        if (this.line.length() > 20) this.pad = 40 -this.line.length();
        else this.pad = 20 - this.line.length();
        this.line = this.line + this.spaces.substring(0,this.pad);
        this.length = this.line.length();

        // Wraps before an entry that would pass column 80.
        if (this.column + this.length > 80)
          {
          M.print("\n");
          this.column = 0;
          }
        M.print(this.line);
        this.column += this.length;
        
        break;
      
      }
     
    }
    
  if (act == 1) M.print("\n");
  
  return FINISH;
  }
}
