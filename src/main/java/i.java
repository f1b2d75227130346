/*
 * Paints the whole canvas black and hands every command it receives to the MIDlet's own handler,
 * so the MIDlet alone decides what Capture and Back do here.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

// the camera viewfinder: the camera draws on it; its commands are the capture form's
public class i extends Canvas implements CommandListener{
    public Main midlet;
    public i(Main midlet){
        this.midlet=midlet;
        addCommand(midlet.captureCmd);
        addCommand(midlet.captureBackCmd);
        setCommandListener(this);
    }
    protected void paint(Graphics gr){
        gr.setColor(0);
        gr.fillRect(0,0,getWidth(),getHeight());
    }
    public void commandAction(Command c,Displayable d){
        // The form is passed in place of d, so the MIDlet handles these commands exactly as it
        // does for the capture form.
        midlet.commandAction(c,midlet.captureForm);
    }
}
