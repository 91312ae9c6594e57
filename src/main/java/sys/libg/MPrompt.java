package sys.libg;

import sys.lib.Midas;

//===================================================================
//================================================== class MPrompt
//
// User passes text to this
//===================================================================

public class MPrompt extends MWidget
{

//---------------------------------------------------------------------
//-------------------------------------------------- constructor 
//---------------------------------------------------------------------

public MPrompt(Midas m) 
{
// Adds no behaviour of its own yet; everything comes from MWidget.
super(m);
}

}  // end of class MPrompt
