package sys.prim;

import sys.lib.Commander;
import sys.lib.Intrinsic;
import sys.lib.Midas;
import sys.lib.TextFile;

///////////////////
// Explain
//
// Explain a command.  
// Uses explain (.exp) files, or an HTML page when
// a browser is available
// 
///////////////////

public class Explain extends Intrinsic
{
  String fname, text, name;
  TextFile file;
  boolean html;
  
  public int process ()
  {
    name = M.arg.U("NAME");
    // /HTML defaults to true, so the HTML page is used whenever a browser interface exists.
    html = M.arg.S("/HTML",true);
    
    Commander cmdr = new Commander(M);
    cmdr.parse(name);

    // Commands with support type 'O' have no explain files.
    if (cmdr.support == 'O')
    {
      M.println("No Explain files for OS command: " + name); 
    }

// if a web page, use the HTML viewer  (ONLY if it's defined, of course)

    else if ((M.browserIF != null) && html)
    { 
      fname = M.filename("HTML",cmdr.name+"_EXP","HTM",cmdr.option);
      M.browserIF.showPage (fname);
    }
    
    else 
    {
      fname = M.filename("EXP",cmdr.name,"EXP",cmdr.option);
      file = new TextFile(M,fname);
      file.open(TextFile.INPUT);
      M.more(Midas.MORE_RESET);

// display page contents

      while (M.more(Midas.MORE_STATUS) && !file.eof())
      {
        text = file.read();
        M.more(text);
      }
      M.more(Midas.MORE_EXIT);
      file.close();
    }
    return FINISH;
  }
  
}
