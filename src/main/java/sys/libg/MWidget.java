/*
 * Base panel for widgets placed inside an MWindow. open sets the size and enables event delivery.
 * addTo centres the widget on the window's px,py point, clamps it inside the window and stacks it
 * in front; close releases the Graphics and removes the widget. processEvent handles resizing and
 * records pointer positions. It also lets the user drag the widget once the pointer moves more
 * than 10 pixels, drawing an XOR outline on the window until the button is released. shadowbox is
 * the shared drawing routine that subclasses use for frames and highlights.
 */
package sys.libg;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import sys.lib.Midas;

//===================================================================
//================================================== class MWidget
//
// GUI widget for MWindow
//===================================================================

public class MWidget extends Panel
{

public Midas M;
public Graphics graphics;
public Rectangle position;
public int px,py,pz;
public MWindow MW;
/**
 * Foreground, highlight foreground, background, top shadow and bottom shadow colours, used by
 * shadowbox and by subclasses.
 */
public Color cfg,cfh,cbg,cts,cbs;
public int status;

//---------------------------------------------------------------------
//-------------------------------------------------- constructor
//---------------------------------------------------------------------

private boolean dragging=false;   // trackMouse variables
/**
 * x0,y0 is the press point, -1 until the first press; px0,py0 is the press point's offset from the
 * widget's corner, kept for the length of a drag.
 */
private int px0,py0,x0,y0;

public MWidget(Midas m) 
{
M=m;

cfg=Color.black;
cbg=Color.gray;
cts=Color.lightGray;
cbs=Color.darkGray;
cfh=Color.white;
position=new Rectangle();
status=0;
x0=-1; y0=-1;
}

//---------------------------------------------------------------------
//-------------------------------------------------- open & close
//---------------------------------------------------------------------

public void open(int w,int h)
{
position.setBounds(0,0,w,h);

enableEvents(AWTEvent.COMPONENT_EVENT_MASK);    // resize, etc.
enableEvents(AWTEvent.FOCUS_EVENT_MASK);
enableEvents(AWTEvent.MOUSE_EVENT_MASK);        // b1 down & up
enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK); // track 
enableEvents(AWTEvent.KEY_EVENT_MASK);
}

//---------------------------------------------------------------------
//-------------------------------------------------- addTo
//---------------------------------------------------------------------

public void addTo(MWindow mw)
{
MW=mw;

place(position,MW.position,MW.px,MW.py);
setBounds(position);

// Index 0 puts the widget at the top of the panel's z-order, above the components added earlier.
MW.panel.add(this,0);

// The Graphics is fetched only once, after the widget is in a container; refresh and shadowbox
// need it, so drawing before addTo meets a null graphics.
if (graphics==null) {
  graphics=getGraphics(); 
  graphics.setColor(cfg);
  }
}

public void close()
{
// The Graphics is disposed here, but the field is not set to null.
if (graphics!=null) graphics.dispose();
if (MW!=null) MW.panel.remove(this);
}

//---------------------------------------------------------------------
//-------------------------------------------------- refresh & paint
//---------------------------------------------------------------------

public void refresh()
{
shadowbox(0,0,position.width,position.height,0);
graphics.setColor(cfg);
graphics.drawString("This should be over-ridden",50,50);
}

public void paint(Graphics g)
{
refresh();
}

public void resize() 
{
}

//---------------------------------------------------------------------
//-------------------------------------------------- processEvent
//---------------------------------------------------------------------

public void processEvent (AWTEvent e) 
{
int but=0,id=0,h=10;

id=e.getID();

switch (id) {
  
  case ComponentEvent.COMPONENT_RESIZED :
    resize();
    // After a subclass resize changes the size, the widget is clamped back inside the window
    // without being re-centred.
    place(position,MW.position);
    setBounds(position);
    return;

  case MouseEvent.MOUSE_PRESSED:
    x0=((MouseEvent)e).getX();
    y0=((MouseEvent)e).getY();
  // A press falls through to the release handling, so both compute the button; releases give a
  // negated button.
  case MouseEvent.MOUSE_RELEASED:
    InputEvent mev=(InputEvent)e;
    but=MouseEvent.BUTTON1;
    if ((mev.getModifiers() & InputEvent.BUTTON1_MASK)!=0) but=MouseEvent.BUTTON1;
    else if ((mev.getModifiers() & InputEvent.BUTTON2_MASK)!=0) but=MouseEvent.BUTTON2;
    else if ((mev.getModifiers() & InputEvent.BUTTON3_MASK)!=0) but=MouseEvent.BUTTON3;
    if (id==MouseEvent.MOUSE_RELEASED) but= -but;
    // A release that ends a drag commits the outline's position with setBounds and skips the final
    // px,py update.
    if (dragging) {
      setBounds(position);
      dragging=false;
      return;
      }
    break;

  case MouseEvent.MOUSE_MOVED:
    break;
    
  case MouseEvent.MOUSE_DRAGGED:
    px=((MouseEvent)e).getX(); py=((MouseEvent)e).getY();
    
    // XOR drawing lets a second drawRect of the same rectangle erase the first, so each drag step
    // removes the old outline before drawing the new one.
    MW.graphics.setXORMode(Color.white);
    if (dragging) MW.graphics.drawRect(position.x,position.y,position.width,position.height);
    if (!dragging && x0!=-1 
      && ((px-x0)>h || (x0-px)>h || (py-y0)>h || (y0-py)>h)) {
      px0=x0-position.x; py0=y0-position.y;
      dragging=true;
      }
    if (dragging) {
      position.x=px-px0; position.y=py-py0;
      MW.graphics.drawRect(position.x,position.y,position.width,position.height);
      }
    MW.graphics.setPaintMode();
    return;

  default:
    return;
    
  }

// Presses, releases and moves that were not handled above store the pointer position for
// subclasses.
px=((MouseEvent)e).getX(); py=((MouseEvent)e).getY();
}

//---------------------------------------------------------------------
//-------------------------------------------------- shadowbox
//---------------------------------------------------------------------
// Drop shadow on box and outline
// mode -1: deselect, 0: non-select 1: select & dialog

public void shadowbox(int x,int y,int w,int h,int mode)
{
int bw=2;

graphics.setColor(cbg);    
// Mode 0 fills the box with cbg; modes 1 and -1 leave the inside alone.
if (mode==0) graphics.fillRect(x,y,w,h);    // background

// In mode -1 the outline and shadow are drawn in cbg, which erases a previous highlight. Otherwise
// the top-left edges use cts and the bottom-right edges use cbs.
if (mode>=0) graphics.setColor(cts);
graphics.fillRect(x,y,w,bw);                // outline
graphics.fillRect(x,y,bw,h);

if (mode>=0) graphics.setColor(cbs);
graphics.fillRect(x+w-bw,y+bw,bw,h-bw);     // drop shadow
graphics.fillRect(x+bw,y+h-bw,w-bw,bw);

// The diagonal lines join the ends of the shadow to the outline corners.
graphics.drawLine(x+w-bw,y+bw,x+w,y);
graphics.drawLine(x,y+h,x+bw,y+h-bw);

// Leaves the colour set to cfg for any text drawn afterwards.
graphics.setColor(cfg);
}

//---------------------------------------------------------------------
//-------------------------------------------------- place
//---------------------------------------------------------------------
// Place rectangle within another
// First version uses x,y as center of positioning rectangle

private void place(Rectangle r1,Rectangle r2,int xx,int yy)
{
// Centres r1 on xx,yy before clamping.
r1.x=xx-(r1.width/2);
r1.y=yy-(r1.height/2);
place(r1,r2);
}

private void place(Rectangle r1,Rectangle r2)
{
// Clamps to r2's size, not its location: with r2 width 500, r1 width 100 and x 450, x becomes 400.
// A box wider than r2 ends up at 0.
r1.x=Math.max(0,Math.min(r1.x,(r2.width-r1.width)));
r1.y=Math.max(0,Math.min(r1.y,(r2.height-r1.height)));
}
 
}  // end of class MWidget
