/*
 * Application entry point. The constructor makes the shared MainCanvas current, and pauseApp
 * forwards to its hideNotify. Three methods pass a fixed URL to platformRequest, and two of them
 * then destroy the MIDlet.
 */
package Game;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class _3DMIDlet extends MIDlet
{
	private Display display;
	private MainCanvas mainCanvas;
	/** Creates a new instance of _3DMIDlet */
	public _3DMIDlet()
	{
		display = Display.getDisplay(this);
		mainCanvas = MainCanvas.getInstance(this);
		display.setCurrent(mainCanvas);
	}
	
	public void startApp()
	{
	}
	
	public void pauseApp()
	{
		mainCanvas.hideNotify();
	}
	
	public void destroyApp(boolean unconditional)
	{
		mainCanvas = null;
		System.gc();
		// notifyDestroyed runs only for an unconditional destroy, which includes the two request
		// methods that end the app.
		if(unconditional) {
			notifyDestroyed();
		}
	}
	
	public void startGame()
	{
	}
	
	public void wap()
	{
		try
		{
			// Unlike the other two request methods, wap keeps the MIDlet running after the
			// request.
			platformRequest("http://go.i139.cn/gcomm1/portal/spchannel.do?url=http://gamepie.i139.cn/wap/s.do?j=3channel");
		}
		catch (ConnectionNotFoundException ex)
		{
			ex.printStackTrace();
		}
	}
	
 public void QQcenterWap() {
    try {
      platformRequest("http://3g.qq.com/forward.jsp?from=kjavagame&bid=4");
    }
    catch (ConnectionNotFoundException ex) {
      ex.printStackTrace();
    }
    destroyApp(true);
  }
	 
 public void QQpkWap() {
	    try {
	      platformRequest("http://g.3g.qq.com/g/s?aid=g_arenaIndex&cid=gamefile");
	    }
	    catch (ConnectionNotFoundException ex) {
	      ex.printStackTrace();
	    }
	    destroyApp(true);
}
	
}
