package sys.libg;

import sys.lib.Midas;

//===================================================================
//================================================== class MMessage
//
// Used to display admin messages
//===================================================================

public class MMessage extends MWidget
{

//---------------------------------------------------------------------
//-------------------------------------------------- constructor 
//---------------------------------------------------------------------

public MMessage(Midas m) 
{
// Adds no behaviour of its own yet; everything comes from MWidget.
super(m);
}

}  // end of class MMessage
