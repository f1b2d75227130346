/*
 * Stand-in for the JSR-135 (Mobile Media API) RecordControl, which the host lacks:
 * the members the MIDlet calls only. The stand-in camera (../Camera.java) implements it.
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;

public interface RecordControl extends Control{
    void setRecordStream(OutputStream stream);
    void startRecord();
    void stopRecord();
    void commit()throws IOException;
    void reset()throws IOException;
}
