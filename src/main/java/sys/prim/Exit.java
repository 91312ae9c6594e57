package sys.prim;

import sys.lib.Intrinsic;

//////////////////
// Exit
//
// Leave MIDAS
//////////////////

public class Exit extends Intrinsic
{
  public int process ()
  {
    if (M.archiver != null) M.archiver.close();
    // Status EXIT is set for the caller to act on. The archive is closed here, but M.archiver is
    // left set.
    M.status = EXIT;
    return FINISH;
  }
}
