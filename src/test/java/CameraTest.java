/*
 * Drives the MIDlet's camera features through the Host helpers as a user would: still capture into
 * the Images store, the limit on saved images and the code that lifts it, recording clips under a
 * name, playing them back, and the alerts when there is no camera or no clip store. The helpers
 * chain screen steps, each waiting with shows or alert before pressing the next command, so a
 * wrong screen ends in an assertion instead of a command sent to the wrong displayable.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class CameraTest extends Host{
    // on the viewfinder: Capture, name it, Save, and back to the viewfinder
    public String capture(String name)throws Exception{
        shows(main.videoCanvas);
        press(main.captureCmd);
        shows(main.saveForm);
        main.nameField.c(name);
        press(main.saveCmd);
        // Returns the alert text unchecked, so callers can assert either the saved message or the
        // buy-code prompt.
        return alert();
    }
    public void videos()throws Exception{
        shows(main.mainMenu);
        // Main menu entry 4 leads to the Videos menu.
        choose(4);
        shows(main.videosMenu);
    }
    public void stopRecording()throws Exception{
        press(main.videoStopCmd);
        // videoNameForm stays null until the MIDlet creates it, so this polls up to 100 times at
        // 50 ms, about five seconds, before shows asserts it is current.
        for(int k=0;k<100&&main.videoNameForm==null;k++){
            Thread.sleep(50);
        }
        shows(main.videoNameForm);
    }
    // on the Videos menu: Capture, record, keep it under a name, and back
    public void recordClip(String name)throws Exception{
        choose(0);
        shows(main.videoRecordForm);
        press(main.videoStartCmd);
        // Records for 1.5 s, so at the camera's ten frames a second the clip spans about 15
        // frames.
        Thread.sleep(1500);
        stopRecording();
        main.videoNameField.c(name);
        press(main.videoNameOkCmd);
        assertEquals("Video Saved.",alert());
        dismiss();
        shows(main.videoRecordForm);
        press(main.videoBackCmd);
        shows(main.videosMenu);
    }
    @Test
    public void aCapturedImageIsSavedAndOpens()throws Exception{
        images();
        // Images menu entry 1 opens the camera viewfinder.
        choose(1);
        shows(main.videoCanvas);
        press(main.captureCmd);
        shows(main.saveForm);
        // With the name still empty, Save is refused and the save form stays shown.
        press(main.saveCmd);
        shows(main.saveForm);
        main.nameField.c("shot");
        press(main.saveCmd);
        assertEquals("Image Saved.",alert());
        // Acknowledging the saved alert returns to the viewfinder for another shot.
        press(main.savedOkCmd);
        shows(main.videoCanvas);
        press(main.captureBackCmd);
        shows(main.imagesMenu);
        // Leaving the viewfinder must leave main.player null.
        assertNull(main.player);
        // Images menu entry 2 lists saved images by name.
        choose(2);
        shows(main.viewList);
        assertEquals("shot",main.viewList.getString(0));
        press(main.viewCmd);
        shows(main.removeForm);
        assertNotNull(main.removeImageItem.getImage());
    }
    @Test
    public void theFifthImageNeedsTheUpgrade()throws Exception{
        images();
        choose(1);
        // Four captures succeed; each alert is acknowledged to get back to the viewfinder.
        for(int k=1;k<=4;k++){
            assertEquals("Image Saved.",capture("shot"+k));
            press(main.savedOkCmd);
        }
        // On a copy that is not upgraded the fifth capture is refused with the buy-code prompt,
        // and dismissing it goes to the main menu.
        assertTrue(capture("shot5").startsWith("To save more Images buy code."));
        dismiss();
        shows(main.mainMenu);
        // Once 15882 is accepted, the same fifth capture saves.
        assertEquals("Code Correct.Enjoy!",enterCode("15882"));
        dismiss();
        images();
        choose(1);
        assertEquals("Image Saved.",capture("shot5"));
    }
    @Test
    public void aRecordedClipIsKeptByName()throws Exception{
        videos();
        choose(0);
        shows(main.videoRecordForm);
        // Before recording starts the record form holds exactly one item.
        assertEquals(1,main.videoRecordForm.size());
        press(main.videoStartCmd);
        Thread.sleep(1500);
        stopRecording();
        // Confirming with an empty name keeps the name form shown.
        press(main.videoNameOkCmd);
        shows(main.videoNameForm);
        // Back from naming returns to the record form for another take.
        press(main.videoNameBackCmd);
        shows(main.videoRecordForm);
        press(main.videoStartCmd);
        Thread.sleep(1500);
        stopRecording();
        main.videoNameField.c("clip");
        press(main.videoNameOkCmd);
        assertEquals("Video Saved.",alert());
        dismiss();
        shows(main.videoRecordForm);
        // indexOf above 0 requires the name to appear after at least one leading character of
        // record 1 in the videos store.
        assertTrue(record("videos",1).indexOf("clip")>0);
        press(main.videoBackCmd);
        shows(main.videosMenu);
        // Leaving the record form must leave main.player null.
        assertNull(main.player);
        // after Back while recording, Start is offered again
        choose(0);
        shows(main.videoRecordForm);
        press(main.videoStartCmd);
        // Back is pressed half a second into recording, with no Stop.
        Thread.sleep(500);
        press(main.videoBackCmd);
        shows(main.videosMenu);
        // Waits 1.5 s before reopening, so Start must still be offered well after the abandoned
        // recording.
        Thread.sleep(1500);
        choose(0);
        shows(main.videoRecordForm);
        assertTrue(offers(main.videoStartCmd));
    }
    @Test
    public void keptClipsAreListedByNameAndPlay()throws Exception{
        videos();
        // Recorded as b then a, so the list order checked below shows sorting by name, not by
        // recording order.
        recordClip("b");
        recordClip("a");
        choose(1);
        shows(main.videoList);
        assertEquals(2,main.videoList.size());
        assertEquals("a",main.videoList.getString(0));
        // Index 1 is b after sorting; its play form is titled with the clip name.
        choose(1);
        shows(main.videoPlayForm);
        assertEquals("b",main.videoPlayForm.getTitle());
        assertEquals(1,main.videoPlayForm.size());
        // The clip must already be playing and report a positive duration.
        assertEquals(Player.STARTED,main.player.getState());
        assertTrue(main.player.getDuration()>0);
        press(main.videoPlayBackCmd);
        shows(main.videoList);
        assertNull(main.player);
    }
    @Test
    public void noCameraOrNoClipsGiveErrors()throws Exception{
        videos();
        // Before any clip is kept the videos store does not exist, so opening the list fails.
        choose(1);
        assertTrue(alert().startsWith("Error opening database."));
        dismiss();
        shows(main.videosMenu);
        System.setProperty("supports.video.capture","false");
        choose(0);
        assertTrue(alert().startsWith("Error opening Camera!!"));
        press(main.videoCameraErrorOkCmd);
        shows(main.videosMenu);
        // Back to the main menu, then the still camera is tried and fails the same way.
        press(main.videosBackCmd);
        images();
        choose(1);
        assertTrue(alert().startsWith("Error opening Camera!!"));
        press(main.cameraErrorBackCmd);
        shows(main.imagesMenu);
        System.clearProperty("supports.video.capture");
    }
}
