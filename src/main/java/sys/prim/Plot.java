/*
 * Draws a fixed function across a window, one sample per pixel column, and handles its window and
 * menu messages. open creates the window and calls resize so the x array is filled before any
 * refresh. Each redraw recomputes every y value into the shared arrays and then draws them as one
 * polyline.
 */
package sys.prim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import sys.lib.Message;
import sys.lib.Primitive;
import sys.libg.MWindow;

public class Plot extends Primitive
// Plots real-functions of a single variable.
{
	/**
	 * One point per pixel column; resize widens them for a window wider than 1280.
	 */
	int[] ax = new int[1280];
	int[] ay = new int[1280];
	/**
	 * Index of the current choice in the CONTROLS menu, 0 to 2; the menu is shown with controls +
	 * 1 selected.
	 */
	int controls = 2;

	public int open()
	{
// Create Window:
		MW = new MWindow(M);
		MW.open("Plot", 900, 400);
		MW.display();
		resize();
		return NORMAL;
	}

	public int close()
	{
		MW.close();
		return NORMAL;
	}

	/**
	 * The arrays only grow, so a narrower window keeps the larger arrays, and ax always holds its
	 * own column index.
	 */
	public void resize()
	{
		int i;

		if (MW.position.width > ax.length)
		{
			ax = new int[MW.position.width];
			ay = new int[MW.position.width];
		}
		for(i = 0; i < MW.position.width; i++) ax[i] = i;
	}

	public void refresh()
	{
		int i, j, x;
		Graphics g = MW.graphics;
		int xm = MW.position.width;
		int ym = MW.position.height;
		// Integer division runs first; f stays within 0 to 4, so every y lies in 0 to ym, for
		// example ym 400 gives yc 100 and f(0) = 3 gives y 300.
		double yc = ym / 4;

		g.setColor(Color.green);
		x = 0;
		for(i = 0; i < 1; i++)
		{
			for(j = 0; j < xm; j++)
			{
				ay[j] = (int) (yc * f(x++));
			}
			g.clearRect(0, 0, xm, ym);
			g.drawPolyline(ax, ay, xm);
		}
	}

	double f(double x)
	{
		return Math.cos(x / 5) + Math.sin(x / 7) + 2.0;
	}

	public int processMessage(Message msg)
	{
		if(msg.name.equals("BUTTON"))
		{
			if(msg.info == MouseEvent.BUTTON2)
			{
				MW.menu("MAIN", "Refresh,Controls,Scaling,Colors,Layers,Settings,Facilities,Exit", 0);
			}
		} else if(msg.name.equals("RESIZE"))
		{
			resize();
		} else if(msg.name.equals("REFRESH"))
		{
			refresh();
		} else if(msg.name.equals("ZOOM") || msg.name.equals("KEYPRESS"))
		{
// Ignored.
		} else if(msg.name.equals("MAIN"))
		{
			String sel = (String) msg.data;
			if(sel.equals("REFRESH"))
			{
				refresh();
			} else if(sel.equals("CONTROLS"))
			{
				MW.menu("CONTROLS", "Off,Click,Continuous,Assign...", controls + 1);
			} else if(sel.equals("EXIT"))
			{
				msg.name = "EXIT";
				M.mq.put(msg);
			}
		} else if(msg.name.equals("CONTROLS"))
		{
			// Items 1 to 3 set controls to 0 to 2; item 4, Assign..., leaves it unchanged.
			if(msg.info != 4) controls = msg.info - 1;
		} else if(msg.name.equals("EXIT"))
		{
			// An EXIT meant for another primitive is put back on the queue.
			if(thisIsMe()) return FINISH;
			M.mq.put(msg);
		}
		return NORMAL;
	}
}
