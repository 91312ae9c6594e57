package sys.prim;

import sys.lib.Commander;
import sys.lib.Intrinsic;
import sys.lib.TextFile;

///////////////////
// Mtranslate
//
// Translate a macro: each of its command lines
// is shown as the shell parses it
///////////////////

public class Mtranslate extends Intrinsic
{
  String fname, text, name;
  TextFile file;

  public int process ()
  {
    // The macro file is looked up from NAME. Empty lines are skipped, and every other line is
    // parsed and verified, never run.
    name = M.arg.U("NAME");
    fname = M.filename("MAC",name,"MAC");
    file = new TextFile(M,fname);
    file.open(TextFile.INPUT);

    while (!file.eof())
    {
      text = file.readProper();
      if (text.length() == 0) continue;

      Commander cmdr = new Commander(M);
      cmdr.parse(text);
      cmdr.verify();
    }
    file.close();
    return FINISH;
  }
}
