/*
 * Applet that registers itself under its "Name" parameter. Once an MWindow is attached, it hands
 * all AWT events and painting over to that window. Until setMWindow is called it behaves as a
 * plain Applet.
 */
package sys.libg;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.AWTEvent;
import java.awt.Graphics;

import sys.lib.Registry;

//===================================================================
//================================================== class MApplet
//
// Applet class for middas
//===================================================================

public class MApplet extends Applet
{

private MWindow MW;
private Registry registry=new Registry();

//---------------------------------------------------------------------
//---------------------------------------------------------------------

public AppletContext context;
public String codebase;

public void init()
{
super.init();

// Set references, register with commander

context=getAppletContext();
codebase=getCodeBase().toString();
// The registry key is the applet's "Name" parameter; if that parameter is absent, getParameter
// returns null and null is used as the key.
registry.put(getParameter("Name"),this);  
}

//---------------------------------------------------------------------
// setMWindow 
//---------------------------------------------------------------------

public void setMWindow(MWindow mw)
{
MW=mw;

// The event masks are enabled only once a window exists to receive the events, so processEvent
// gets these kinds delivered even though no listeners are added.
enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
enableEvents(AWTEvent.FOCUS_EVENT_MASK);
enableEvents(AWTEvent.MOUSE_EVENT_MASK);
enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
enableEvents(AWTEvent.KEY_EVENT_MASK);
}

//---------------------------------------------------------------------
// processEvent 
//---------------------------------------------------------------------

public void processEvent (AWTEvent event) 
{

// With no window attached, events take the normal Applet path.
if (MW!=null) MW.processEvent(event);
else super.processEvent(event);
}

//---------------------------------------------------------------------
// paint 
//---------------------------------------------------------------------

public void paint(Graphics g)
{
if (MW!=null) {
  // Queued REFRESH entries are pruned from mq first; the refresh then runs at once inside paint
  // instead of waiting in the queue.
  MW.M.mq.prune("REFRESH");
  MW.process("REFRESH",0);
  }
else super.paint(g);
}

}  // end of class MApplet
