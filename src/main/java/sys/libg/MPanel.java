/*
 * A BorderLayout panel that forwards every AWT event and paint request to its MWindow once one is
 * set. setMWindow registers the panel in a Registry under the commander's name and enables the
 * event kinds that are forwarded.
 */
package sys.libg;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Panel;

import sys.lib.Registry;

//===================================================================
//================================================== class MPanel
//===================================================================

public class MPanel extends Panel
{

MWindow MW;

private Registry registry=new Registry();

//---------------------------------------------------------------------
//-------------------------------------------------- constructor 
//---------------------------------------------------------------------

public MPanel()
{
super(new BorderLayout());
}

//---------------------------------------------------------------------
//-------------------------------------------------- setMWindow
//---------------------------------------------------------------------

public void setMWindow(MWindow mw)
{
MW=mw;

// Register with commander

registry.put(MW.M.commander.name,this);  

// Enable mouse events

enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
enableEvents(AWTEvent.FOCUS_EVENT_MASK);
enableEvents(AWTEvent.MOUSE_EVENT_MASK);
enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
// All five masks are enabled, so component, focus, mouse, motion and key events reach processEvent
// even though no listeners are registered.
enableEvents(AWTEvent.KEY_EVENT_MASK);
}

//---------------------------------------------------------------------
//-------------------------------------------------- processEvent
//---------------------------------------------------------------------

public void processEvent (AWTEvent event) 
{
// Unlike MApplet, events are dropped rather than passed to Panel while no window is attached.
if (MW==null) return;
MW.processEvent(event);
}

//---------------------------------------------------------------------
//-------------------------------------------------- paint
//---------------------------------------------------------------------

public void paint(Graphics g)
{
if (MW==null) return;
// As in MApplet, queued REFRESH entries are pruned and a refresh runs at once; the Graphics
// argument is not used.
MW.M.mq.prune("REFRESH");
MW.process("REFRESH",0);
}

}  // end of class MPanel
