/*
 * Gives a primitive a drawing surface and turns AWT activity into verb messages for it. open
 * attaches to an MApplet found in the registry when a browser interface exists and /WIN was given,
 * and otherwise builds a Frame around a new MPanel. display shows that frame and fetches the
 * Graphics that print and rubberbox draw with, so display has to run before either of them.
 * processEvent and the WindowListener callbacks map component, mouse, focus and window events to
 * verbs such as RESIZE, BUTTON, POINTER, SELECTBOX and EXIT. process either hands each verb
 * straight to the primitive or queues it on M.mq, depending on the commander's state.
 */
package sys.libg;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import sys.inc.Commandable;
import sys.lib.Message;
import sys.lib.Midas;
import sys.lib.Primitive;

public class MWindow implements WindowListener
{
  public Midas M;
  public Primitive   prim;
  public Frame       frame;
  public Panel       panel;
  public Graphics    graphics;
  /**
   * Frame bounds used by open; display and RESIZE events overwrite only width and height with the
   * panel's current size.
   */
  public Rectangle   position = new Rectangle(100,100,800,300); 
  /**
   * px and py hold the last pointer position from a mouse event, and a drag box starts from them.
   */
  public int         px,py,pz;
  /**
   * Drag rectangle anchored where the drag started; width and height go negative when the pointer
   * moves up or left of the anchor.
   */
  private Rectangle  box = new Rectangle();
  private boolean    dragging = false;
  public int         status;

 // constructor

  public MWindow (Midas M)
  {
    this.M = M;
    // The commander's command must be a Primitive, since every message that is not queued goes to
    // its processMessage.
    this.prim = (Primitive) M.commander.command;
    this.status = 0;
  }

  // open
  
  public void open () { open(M.commander.name); }
  
  /**
   * x and y are the width and height of the new frame, not its location.
   */
  public void open (String s,int x,int y)  
  {
    position.width = x;
    position.height = y;
    open(s);
  }
  
  public void open (String s)  
  {
    MApplet applet;
   
  // see if it runs in a browser window -- and if so,
  // connect it to that window
   
    String win = M.arg.U("/WIN");
    
    if ((M.browserIF != null) && (win != null))
    {
      // An empty /WIN first shows the MApplet page in the browser target index1; the registry
      // lookup below is keyed on the title s either way.
      if (win.length() == 0)
      {
        M.browserIF.showPage(M.browserIF.codebase + "nextmidas-mapplet.html","index1");
        win = "MApplet"; 
      }    

      M.info("Trying to run in window: " + win);

      Object obj = M.registry.getWindow ("MApplet","Mapplet:"+s);
     
      // With no MApplet registered under this title, control falls through to the stand-alone
      // frame below.
      if ((obj == null) || (!(obj instanceof MApplet)))
      {
        M.info("Could not find named applet: " + s + ".  Creating new frame");
      }
      else
      {
        applet = (MApplet) obj;
        applet.setMWindow(this);
        // In the applet case frame stays null, so display and close act only on the panel and
        // graphics.
        this.panel = applet;
        panel.setBackground(Color.black);
        return;
      }
    }
    
  // no existing browser window -- e.g. this came from a
  // command-line request.  Create a new frame
  
    panel = new MPanel();
    ((MPanel)panel).setMWindow(this);
    frame = new Frame(s);
    frame.add("Center",panel);
    frame.setBackground(Color.black);
    frame.addWindowListener(this);
    frame.setBounds(position);
  }

  // display -- 1 means show at top, -1 means show at bottom, 0 means just open without displaying
  
  public void display (int mode)
  {
    if (frame != null)
    {
      if (mode != 0) frame.show();
      if (mode == 1) frame.toFront();
      if (mode == -1) frame.toBack();
    }

    if (mode != 0)
    {
      Dimension dim = panel.getSize();
      position.width = dim.width;
      position.height = dim.height;
    }

    if (graphics == null) graphics = panel.getGraphics();
  }

  public void display () { display(1); }      
  public void print   () { panel.print(graphics); }



  public void close ()  
  { 
    if (graphics != null) graphics.dispose();
    if (frame != null) frame.dispose();
  }
  
  public int process (String verb, int cnt)
  {
    return process (verb,cnt,null);
  }
      
  public int process (String verb, int cnt, Object obj) 
  { 
    Message msg = new Message(verb,cnt,obj);
    // When the commander's state is PROCESS, the message goes straight to the primitive and its
    // result is returned. In any other state it is queued and the queue's put result is returned.
    if (M.commander.state == Commandable.PROCESS)
        return prim.processMessage(msg);
    else
        return M.mq.put(msg);      
  }

  // processEvent
  // Turn window events into messages
  
  public void processEvent (AWTEvent e)
  {
    // m carries the button code for presses and releases and stays 0 for moves, which selects
    // POINTER instead of BUTTON further down.
    int id = e.getID(), m=0;
    
    switch (id)
    {
      case ComponentEvent.COMPONENT_SHOWN:
      
        process("SHOWN",0);
        break;

      case ComponentEvent.COMPONENT_RESIZED:
      
        Dimension dim = panel.getSize();
        position.width = dim.width;
        position.height = dim.height;
        process("RESIZE",0);
        break;

      case MouseEvent.MOUSE_PRESSED: 
      case MouseEvent.MOUSE_RELEASED:
      
        m = ((InputEvent)e).getModifiers();

        // The first set mask bit picks the button, and BUTTON1 is the default when none is set.
        if ((m & InputEvent.BUTTON1_MASK) != 0) m=MouseEvent.BUTTON1; 
        else if ((m & InputEvent.BUTTON2_MASK) != 0) m=MouseEvent.BUTTON2; 
        else if ((m & InputEvent.BUTTON3_MASK) != 0) m=MouseEvent.BUTTON3; 
        else m=MouseEvent.BUTTON1;
        
        // Releases are sent as negative codes, so releasing the right button gives -3.
        if (id==MouseEvent.MOUSE_RELEASED) m=-m;

// behave differently for button up after box-drawing...        

        if (dragging)
        {
          // Only a left-button release after a drag reports the box; any release erases the box,
          // ends the drag and breaks out without a BUTTON message.
          if (m == -MouseEvent.BUTTON1) process("SELECTBOX", m, box);
          rubberbox(-1);
          dragging = false;
          break;
        }

      // Presses and releases that do not end a drag fall through to here with m nonzero and send
      // BUTTON; plain moves send POINTER with the count that M.mq.prune returns.
      case MouseEvent.MOUSE_MOVED:
      
        px = ((MouseEvent)e).getX();
        py = ((MouseEvent)e).getY();

        if (m != 0) process("BUTTON",m);
        else process("POINTER",M.mq.prune("POINTER"));
          
        break;
                
      case MouseEvent.MOUSE_DRAGGED: 

// starting drag

        if (dragging)
        {
          // Drawing the old box again in XOR mode erases it before the corner moves to the new
          // pointer position.
          rubberbox(-1);
          px = ((MouseEvent)e).getX();
          py = ((MouseEvent)e).getY();
          box.width = px - box.x;
          box.height = py - box.y;
        }
        else
        {
          // The first drag event anchors a zero-size box at the press position held in px and py.
          box.setBounds(px,py,0,0);
          dragging = true;
        }
        
        rubberbox(1);
          
        break;

      case FocusEvent.FOCUS_GAINED:
      
        process("FOCUS",1);
        break;

      case FocusEvent.FOCUS_LOST:
      
        process("FOCUS",0);
        break;
        
      default:
      
        break;
    }      
   }
   
  public void windowActivated(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  /**
   * Closing only sends EXIT; the frame stays until close is called.
   */
  public void windowClosing(WindowEvent e) { process("EXIT",1); }
  public void windowDeactivated(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) { process("ICONIFY",-1);  }
  public void windowIconified(WindowEvent e) { process("ICONIFY",1);  }
  public void windowOpened(WindowEvent e) {}
  
  /**
   * Each call draws the same XOR rectangle whatever mode is, so a second call erases the first.
   * Negative sizes are flipped: x 50 with width -20 draws from 30 with width 20.
   */
  public void rubberbox (int mode)
  {
    int bx,by,bs,bz;
    
    if (box.width >= 0)
    {
      bx = box.x;
      bs = box.width;
    }
    else 
    {
      bx = box.x + box.width;
      bs = -box.width;
    }

    if (box.height >= 0)
    {
      by = box.y;
      bz = box.height;
    }
    else 
    {
      by = box.y + box.height;
      bz = -box.height;
    }
    
    graphics.setXORMode(Color.white);
    graphics.drawRect(bx,by,bs,bz);
    graphics.setPaintMode();
  }

  
  /////////////////
  // window-based menu items
  /////////////////

  public void menu (String s,String items,int def)
  {
    MMenu menu = new MMenu (M);
    menu.open(s,items,def);
    menu.addTo(this);
  }  
}
