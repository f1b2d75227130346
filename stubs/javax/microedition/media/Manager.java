/*
 * Stand-in for the host's javax.microedition.media.Manager, ahead of it on the class path: the host's
 * returns no player for the camera. Here "capture://video" opens the stand-in camera (Camera.java),
 * unless supports.video.capture is "false", and a stream holds a clip that the camera recorded, to play back.
 * The members the MIDlet calls only.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager{
    public static Player createPlayer(String locator)throws IOException,MediaException{
        if(!"capture://video".equals(locator)){
            throw new MediaException("No player for "+locator);
        }
        // a device without a camera says so in this JSR-135 property
        if("false".equals(System.getProperty("supports.video.capture"))){
            throw new MediaException("No camera");
        }
        return new Camera();
    }
    public static Player createPlayer(InputStream stream,String type)throws IOException,MediaException{
        return new Camera(stream);
    }
}
