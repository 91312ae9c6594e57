/*
 * Switches output archiving on or off. ON closes any open archive and opens FILE plus .txt for
 * output, asking before it reuses an existing file, and sets M.noecho when /NOECHO is given. OFF
 * closes the archive and clears M.noecho, and any other FUNCTION does nothing.
 */
package sys.prim;

import sys.lib.Intrinsic;
import sys.lib.TextFile;

public class Archive extends Intrinsic
{
  String function;
  String file;
  String option;
  boolean noecho;
  String codebase;

  public int process ()
  {
    this.function = M.arg.U("FUNCTION");
    this.file = M.arg.U("FILE");
    this.option = M.arg.U("OPT");
    this.noecho = M.arg.S("/NOECHO");

// turn archiving on

      if (function.equals("ON"))
      {
        String filename = file + ".txt";
        M.println ("Filename: " + filename);
        // An archive that is still on is closed first, so that all written to it is kept.
        if (M.archiver != null) M.archiver.close();
        M.archiver = new TextFile(M,filename);

// if file already exists, stop

        if (M.archiver.existence())
        {
          String ans = M.getInput("File: " + file + " already exists. Replace? [Y]/N :","").toUpperCase();
          // Y or an empty answer goes on to open the existing file for output.
          if (ans.equals("Y") || ans.equals(""))
          {  
          }
          else
          {  
            // On refusal no archive is left open, because the previous one was already closed
            // above.
            M.archiver = null;
            M.println ("File: " + file + " not replaced...");
            return FINISH;
          }
        }  
        
        M.archiver.open(TextFile.OUTPUT);
        if (noecho) M.noecho = true;
      }

      else if (function.equals("OFF"))
      { 
        if (M.archiver != null) 
        { 
          M.archiver.close();
          M.noecho = false;
          M.archiver = null; 
        }
      }

    return FINISH;
  }
}
