/*
 * Popup menu widget. open splits a comma-separated list into itemv, with the title at index 0, and
 * measures the text. resize then lays the items out column by column so the menu fits the window
 * height. Mouse motion maps the pointer to an item with getindex, and highlight redraws the
 * highlight box. A left press selects the highlighted item and a right release selects the
 * default. select sends a Message with the upper-cased title and item, then closes the menu.
 * getitemloc and getindex are inverse mappings, and both rely on rows, columns, titlex and titley
 * set by resize.
 */
package sys.libg;

import java.awt.AWTEvent;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import sys.lib.Message;
import sys.lib.Midas;

///================================================ class MMenu
//
// GUI menu
//===================================================================

public class MMenu extends MWidget
{

/**
 * Index 0 holds the title and items are 1-based, matching the numbering used by curitem, defitem
 * and the Message.
 */
Vector itemv=new Vector(8,8);           // item names
int rows,columns,items;        // size
int titlex,titley;             // title size
int maxwidth,titlewidth;       // item & title widths
int maxheight;                 // item height
int border=2;

/**
 * 0 means no item. curitem is the highlighted item; defitem is drawn in cfh and is chosen by a
 * right-button release.
 */
int curitem,defitem;           // highlighted / default item

int mode;
Rectangle pos=new Rectangle();

String title;
MMenu submenu,supmenu;
/**
 * Set to 1 by highlight when the current item's text ends in "...", otherwise 0.
 */
int submode;

//---------------------------------------------------------------------
//-------------------------------------------------- constructor 
//---------------------------------------------------------------------

public MMenu(Midas m)
{
super(m);
}

//---------------------------------------------------------------------
//-------------------------------------------------- open
//---------------------------------------------------------------------

public void open(String ti,String mlist,int def)
{
int i,j,n,w;
FontMetrics fm;

fm=getFontMetrics(new Font("Monospaced",Font.PLAIN,12));
defitem=def;

// Title & item size

title=ti;
itemv.addElement(title);
titlewidth=fm.stringWidth(title); // title is in item 0

// An empty list adds no items, and consecutive commas produce empty item names: "a,,b" gives "a",
// "" and "b".
for (i=0,n=mlist.length() ; i<n ; i=j+1) {
  j=mlist.indexOf(',',i); if (j==-1) j=n;
  ti=mlist.substring(i,j);
  itemv.addElement(ti);
  w=fm.stringWidth(ti);
  if (w>maxwidth) maxwidth=w;
  }
// Adds 20 pixels of padding to the widest item; maxheight adds 5 to the font line height, matching
// the 5-pixel baseline offset used when drawing.
maxwidth+=20;
maxheight=fm.getHeight()+5;

// resize fills in position.width and position.height, which are then passed to MWidget.open.
resize();
super.open(position.width,position.height);
}

//---------------------------------------------------------------------
//-------------------------------------------------- resize
//---------------------------------------------------------------------

public void resize()
{
Rectangle r;

// Before the menu is added to a window, a 500 by 300 area is assumed.
if (MW!=null) r=MW.position;
else r=new Rectangle(500,300);   // no window yet

titley=0; titlex=0;
if (title.length()>0) {
  // The title goes above the items only when the area is taller than three item rows; otherwise it
  // sits to their left, and titlex reserves its width plus 10 pixels.
  if (r.height>(3*maxheight)) titley=maxheight+2;  // 2 lines sep.
  else titlex=titlewidth+10;
  }

items=itemv.size()-1;
// Columns come from how many item heights fit in the height left under the title. With maxheight
// 20, 30 items and 278 free pixels, 600/278 is 2, giving 3 columns, and rows becomes (30+2)/3,
// which is 10. The remaining height must be nonzero.
columns=((maxheight*items)/(r.height-titley))+1;
rows=(items+columns-1)/columns;

// The width adds the border on both sides, the title column and 1 pixel; the height adds the
// borders and the title band.
position.width=columns*maxwidth+border*2+titlex+1;
position.height=rows*maxheight+border*2+titley;

}

//---------------------------------------------------------------------
//-------------------------------------------------- refresh 
//---------------------------------------------------------------------

public void refresh()
{
int i;
String s;

shadowbox(0,0,position.width,position.height,0);

if (titley>0) {
  s=(String)itemv.elementAt(0);
  // Centres the title horizontally, with its baseline 5 pixels above the double separator line.
  i=(position.width/2)-(titlewidth/2); 
  graphics.drawString(s,i,maxheight-5);
  graphics.drawLine(border,maxheight,position.width-border,maxheight);
  graphics.drawLine(border,maxheight+2,position.width-border,maxheight+2);
  }

if (titlex>0) {
  s=(String)itemv.elementAt(0);
  // A side title is centred vertically and is followed by a double vertical line at titlewidth+6
  // and titlewidth+8.
  i=position.height/2+maxheight/4; 
  graphics.drawString(s,border+3,i);
  graphics.drawLine(border+titlewidth+6,border,border+titlewidth+6,position.height-border);
  graphics.drawLine(border+titlewidth+8,border,border+titlewidth+8,position.height-border);
  }

for (i=1 ; i<=items ; i++) {
  s=(String)itemv.elementAt(i);
  getitemloc(i,pos);
  // The default item is drawn in cfh, and the colour is restored to cfg afterwards.
  if (i==defitem) graphics.setColor(cfh);
  graphics.drawString(s,pos.x+8,pos.y+maxheight-5);
  if (i==defitem) graphics.setColor(cfg);
  }

if (curitem>0) {
  getitemloc(curitem,pos);
  shadowbox(pos.x,pos.y,pos.width,pos.height,1);
  }
}

//---------------------------------------------------------------------
//-------------------------------------------------- getitemloc
//---------------------------------------------------------------------
// menu position of the nth item

private void getitemloc(int itm,Rectangle r) 
{
int i,j;

// Items fill each column top to bottom: with rows 10, item 14 lands in column 1, row 3.
i=(itm-1)/rows;
j=(itm-1)-(i*rows);

r.x=i*maxwidth+border+titlex;
r.y=j*maxheight+border+titley;
r.width=maxwidth;
r.height=maxheight;
}

//---------------------------------------------------------------------
//-------------------------------------------------- getindex
//---------------------------------------------------------------------

private int getindex(int ax,int ay)
{
int xx=ax,yy=ay;

// Points above or left of the title area, or beyond the widget, give 0, meaning no item.
if (ay<titley || ay>position.height) return 0;
if (ax<titlex || ax>position.width) return 0;

xx=(ax-titlex-border)/maxwidth;
yy=(ay-titley-border)/maxheight;

// Clamping keeps points in the border or past the last column on an edge item. The final clamp
// stops a short last column from giving an index above items: with rows 10 and items 25, column 2
// row 8 gives 29, which is clamped to 25.
xx=Math.max(0,Math.min(xx,columns-1));
yy=Math.max(0,Math.min(yy,rows-1));

xx=Math.max(0,Math.min(xx*rows+yy+1,items));
return xx;
}

//---------------------------------------------------------------------
//-------------------------------------------------- processEvent 
//---------------------------------------------------------------------

public void processEvent(AWTEvent e)
{
int but=0,id=0;
InputEvent mev;
MouseEvent ev;

// MWidget first handles resizing, dragging and px,py; the menu then reacts to the same event.
super.processEvent(e);
id=e.getID();

switch (id) {
  case MouseEvent.MOUSE_PRESSED:
  case MouseEvent.MOUSE_RELEASED:
    mev=(InputEvent)e;
    
    // Defaults to button 1 when no button mask is set; releases are negated, so -BUTTON3 means the
    // right button went up.
    but=MouseEvent.BUTTON1;
    if ((mev.getModifiers() & InputEvent.BUTTON1_MASK)!=0) but=MouseEvent.BUTTON1;
    else if ((mev.getModifiers() & InputEvent.BUTTON2_MASK)!=0) but=MouseEvent.BUTTON2;
    else if ((mev.getModifiers() & InputEvent.BUTTON3_MASK)!=0) but=MouseEvent.BUTTON3;
    if (id==MouseEvent.MOUSE_RELEASED) but= -but;

    // Default button is SELECT DEFAULT

    if (but==-MouseEvent.BUTTON3) { select(defitem); return; }
    // A left press with nothing highlighted, and any other press or release, falls through with no
    // action.
    if (but==MouseEvent.BUTTON1 && curitem>0) { select(curitem); return; }
    if (but==MouseEvent.BUTTON2) { configure(); return; }
    break;
    
  case MouseEvent.MOUSE_MOVED:
    ev=(MouseEvent)e;
    px=ev.getX(); py=ev.getY();
    // Tracking follows motion without a button held; drags are handled only by MWidget.
    highlight(getindex(px,py));
    return;
    
  case MouseEvent.MOUSE_EXITED:
    if (submenu!=null) break;  // keep highlight while a submenu is up
    highlight(0);
    return;

  }

}

//---------------------------------------------------------------------
//-------------------------------------------------- configure
//---------------------------------------------------------------------
// user-configurable menus

public void configure()
{
}

//---------------------------------------------------------------------
//-------------------------------------------------- highlight
//---------------------------------------------------------------------

public void highlight(int itm)
{
String s;

// Nothing is redrawn when the item is unchanged, so repeated motion within one item costs nothing.
if (itm==curitem) return;
  
if (curitem!=0) {
  getitemloc(curitem,pos); 
  // Mode -1 redraws the box edges in the background colour, which erases the old highlight.
  shadowbox(pos.x,pos.y,pos.width,pos.height,-1);
  }

// Clear existing submenu

if (submenu!=null) {
  // Any open submenu belongs to the previous item, so it is closed on every highlight change.
  submenu.close();
  submenu=null;
  }
submode=0;

// Highlight new item, and flag it if it leads to a submenu
  
curitem=itm;
if (curitem!=0) {
  getitemloc(curitem,pos); 
  shadowbox(pos.x,pos.y,pos.width,pos.height,1);
  s=(String)itemv.elementAt(curitem);
  if (s.endsWith("...")) submode=1;
  }

}

//---------------------------------------------------------------------
//-------------------------------------------------- select
//---------------------------------------------------------------------

public void select(int itm)
{
String s1,s2;
Message msg;
  
if (itm>0) {
s1=title; s1=s1.toUpperCase();
s2=(String)itemv.elementAt(itm); s2=s2.toUpperCase();
msg=new Message(s1,itm,s2);
// The message goes to MW.prim, so the menu must have been added to a window before anything is
// selected.
MW.prim.processMessage(msg);
}
// The menu closes whether or not an item was chosen, so select(0) simply dismisses it.
close();
}
 
}  // end of class MMenu
