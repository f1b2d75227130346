/*
 * Stand-in for the JSR-135 (Mobile Media API) VideoControl, which the host lacks:
 * the members the MIDlet calls only. The stand-in camera (../Camera.java) implements it.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control{
    int USE_GUI_PRIMITIVE=0;
    int USE_DIRECT_VIDEO=1;
    Object initDisplayMode(int mode,Object arg);
    void setVisible(boolean visible);
    byte[] getSnapshot(String imageType)throws MediaException;
}
