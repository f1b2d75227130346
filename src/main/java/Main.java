/*
 * Keeps images and short video clips in RMS record stores, with an optional numeric password in
 * front of the image screens and a cap on saved images until an upgrade record holds "UPGRADED".
 * Every screen, alert and command is built lazily by a private getter that caches it in a public
 * field, and commandAction dispatches by comparing the current displayable and the command by
 * reference against those fields. Image bytes from a camera snapshot or an HTTP download pass
 * through imageData and imageName into saveImage, which writes one record per image. Viewing
 * reloads the records sorted by name and looks up the chosen one by name, leaving its id in
 * recordId for removeImage. Download, slideshow and recording run on their own threads and are
 * controlled through the downloading, slideShowRunning and recording flags.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Main holds every screen and all transient state in instance fields, and these fields are shared
 * by the UI thread and the worker threads started by startDownload, startSlideShow and
 * startRecording.
 */
public class Main extends MIDlet implements CommandListener{
    /**
     * Created once by videoCanvas(), which passes this MIDlet to the constructor; startCapture
     * binds the camera's direct video to it and makes it the current screen.
     */
    public i videoCanvas;
    public Main(){
    }
    /**
     * Each screen and command must come from its cached getter to be recognised, because every
     * test here uses ==. The alerts and most forms are handled in one else-if chain. The password,
     * unlock and code forms are tested afterwards in separate if statements, so those tests run
     * even when an earlier branch has already handled the event. Only one of them can match,
     * because d equals at most one field.
     */
    public void commandAction(Command c,Displayable d){
        // Each error and info alert has a FOREVER timeout and its own command with this class as
        // listener, so the command arrives here and the branch chooses the screen to return to.
        if(d==cameraErrorAlert){
            if(c==cameraErrorBackCmd){
                Display.getDisplay(this).setCurrent(imagesMenu());
            }
        }else if(d==imageErrorAlert){
            if(c==imageErrorOkCmd){
                Display.getDisplay(this).setCurrent(viewList());
            }
        }else if(d==removeErrorAlert){
            if(c==removeErrorOkCmd){
                Display.getDisplay(this).setCurrent(removeForm());
            }
        }else if(d==removedAlert){
            if(c==removedOkCmd){
                Display.getDisplay(this).setCurrent(viewList());
            }
        }else if(d==videoCameraErrorAlert){
            if(c==videoCameraErrorOkCmd){
                Display.getDisplay(this).setCurrent(videosMenu());
            }
        }else if(d==recordErrorAlert){
            if(c==recordErrorOkCmd){
                Display.getDisplay(this).setCurrent(videosMenu());
            }
        }else if(d==codeErrorAlert){
            if(c==codeErrorOkCmd){
                Display.getDisplay(this).setCurrent(mainMenu());
            }
        }else if(d==captureErrorAlert){
            if(c==captureErrorBackCmd){
                Display.getDisplay(this).setCurrent(captureForm());
            }
        }else if(d==savingErrorAlert){
            if(c==savingErrorBackCmd){
                Display.getDisplay(this).setCurrent(saveForm());
            }
        }else if(d==savedAlert){
            if(c==savedOkCmd){
                // After the "Image Saved." alert, OK goes back to the canvas that startCapture
                // bound the video to. The capture player is not stopped after a snapshot, so the
                // camera view stays available for another shot.
                Display.getDisplay(this).setCurrent(videoCanvas());
            }
        }else if(d==downloadErrorAlert){
            if(c==downloadErrorOkCmd){
                Display.getDisplay(this).setCurrent(urlForm());
            }
        }else if(d==formatErrorAlert){
            if(c==formatErrorOkCmd){
                Display.getDisplay(this).setCurrent(urlForm());
            }
        }else if(d==saveErrorAlert){
            if(c==saveErrorOkCmd){
                Display.getDisplay(this).setCurrent(previewForm());
            }
        }else if(d==savedInfoAlert){
            if(c==savedInfoOkCmd){
                Display.getDisplay(this).setCurrent(imagesMenu());
            }
        }else if(d==dbErrorAlert){
            if(c==dbErrorOkCmd){
                Display.getDisplay(this).setCurrent(imagesMenu());
            }
        }else if(d==captureForm){
            if(c==captureBackCmd){
                // stopPlayer closes the camera player and nulls player, videoControl and
                // recordControl before leaving, so the next Capture starts a fresh player.
                stopPlayer();
                Display.getDisplay(this).setCurrent(imagesMenu());
            }else if(c==captureCmd){
                try{
                    // captureSnapshot stores the snapshot bytes in imageData and rethrows any
                    // failure. The return after the error alert keeps saveForm from being shown
                    // with no new image.
                    captureSnapshot();
                }catch(Exception e){e.printStackTrace();
                    Display.getDisplay(this).setCurrent(captureErrorAlert());
                    return;
                }
                Display.getDisplay(this).setCurrent(saveForm());
            }
        }else if(d==saveForm){
            if(c==saveFormBackCmd){
                // The name field is cleared on Back so that the next save does not start with the
                // previous name.
                nameField().c("");
                Display.getDisplay(this).setCurrent(captureForm());
            }else if(c==saveCmd){
                // An empty name is ignored and the form stays open; nothing is written.
                if(nameField().c_2().equals("")){
                    return;
                }
                imageName=nameField().c_2();
                try{
                    saveImage();
                }catch(Exception e){e.printStackTrace();
                // saveImage throws an Exception whose message is exactly "NOT UPGRADED" when the
                // image limit is reached. That case gets its own alert and then returns to
                // mainMenu instead of showing the generic saving error.
                if("NOT UPGRADED".equals(e.getMessage())){
                    Alert t=new Alert("INFO",
                            "To save more Images buy code.Please read help for more details.",null,
                            AlertType.ERROR);
                        t.setTimeout(Alert.FOREVER);
                        Display.getDisplay(this).setCurrent(t,mainMenu());
                    return;
                }
                    Display.getDisplay(this).setCurrent(savingErrorAlert());

                    return;
                }
                    // savedAlert is shown with saveForm as the next screen, but because the alert
                    // has its own OK command, the savedAlert branch above decides where the user
                    // actually goes.
                    Display.getDisplay(this).setCurrent(savedAlert(),saveForm());
            }
        }else if(d==urlForm){
            if(c==urlBackCmd){
                Display.getDisplay(this).setCurrent(imagesMenu());
            }else if(c==downloadCmd){
				if(urlField().c_2().equals("")){
					return;
				}
                url=urlField().c_2();
                // downloadForm is made current before the thread starts, so its progress items are
                // on screen while they are updated. startDownload returns at once because the
                // transfer runs on its own thread.
                Display.getDisplay(this).setCurrent(downloadForm());
                startDownload();
            }
        }else if(d==downloadForm){
            if(c==downloadBackCmd){
                Display.getDisplay(this).setCurrent(urlForm());
            }else if(c==downloadOkCmd){
                // downloadOkCmd is present only after the download thread has finished, because
                // startDownload removes it and the thread adds it back. imageName already holds
                // the last path segment of the URL.
                Display.getDisplay(this).setCurrent(previewForm());
                previewImage().a(imageName);
                try{
                    // Any exception while decoding imageData into an Image leads to
                    // formatErrorAlert, whose OK returns to urlForm.
                    previewImage().a(Image.createImage(imageData,0,imageData.length));
                }catch(Exception e){
                    e.printStackTrace();
                    Display.getDisplay(this).setCurrent(formatErrorAlert());
                }
            }
        }else if(d==previewForm){
            if(c==previewBackCmd){
                Display.getDisplay(this).setCurrent(urlForm());
            }else if(c==previewSaveCmd){
                try{
                    saveImage();
                }catch(Exception e){e.printStackTrace();
                    Display.getDisplay(this).setCurrent(saveErrorAlert());
                    return;
                }
                Display.getDisplay(this).setCurrent(savedInfoAlert(),previewForm());
            }
        }else if(d==removeForm){
            if(c==removeBackCmd){
                Display.getDisplay(this).setCurrent(viewList());
            }else if(c==removeImageCmd){
                try{
                    // removeImage deletes the record whose id showSelectedImage left in recordId
                    // and then rebuilds viewList.
                    removeImage();
                }catch(Exception e){e.printStackTrace();
                    Display.getDisplay(this).setCurrent(removeErrorAlert());
                    return;
                }
                // removedAlert is shown over removeForm; its OK command, handled above, takes the
                // user to the reloaded viewList.
                Display.getDisplay(this).setCurrent(removedAlert(),removeForm());
            }
        }else if(d==slideShowForm){
            if(c==slideShowStopCmd){
                // Clearing the flag lets the slideshow thread leave its loop at its next check.
                // That can be up to five seconds later, because the thread sleeps between images.
                slideShowRunning=false;
                Display.getDisplay(this).setCurrent(imagesMenu());
            }
        }else if(d==videoRecordForm){
            if(c==videoBackCmd){
                // Clearing recording makes the timer thread leave its loop within about one
                // second, after which it stops and commits the recording.
                recording=false;
                stopPlayer();
                Display.getDisplay(this).setCurrent(videosMenu());
            }else if(c==videoStartCmd){
                try{
                    // startRecording throws when the preview produced no RecordControl. Otherwise
                    // it swaps Start for Stop and starts the 30-second timer thread.
                    startRecording();
                }catch(Exception e){e.printStackTrace();
                    stopPlayer();
                    Display.getDisplay(this).setCurrent(recordErrorAlert());
                }
            }else if(c==videoStopCmd){
                // Stop only clears the flag. The recording thread then commits the clip into
                // imageData and opens videoNameForm if videoRecordForm is still current.
                recording=false;
            }
        }else if(d==videoNameForm){
            if(c==videoNameBackCmd){
                Display.getDisplay(this).setCurrent(videoRecordForm());
            }else if(c==videoNameOkCmd){
                // An empty name is ignored. saveVideo writes the name together with the clip bytes
                // left in imageData by the recording thread.
                if(videoNameField().c_2().equals("")){
                    return;
                }
                try{
                    saveVideo();
                }catch(Exception e){e.printStackTrace();
                    Alert t=new Alert("Error","Error Saving!!\nPlease try again.",null,AlertType.INFO);
                    t.setTimeout(Alert.FOREVER);
                    Display.getDisplay(this).setCurrent(t,videoNameForm());
                    return;
                }
                Alert t=new Alert("Info","Video Saved.",null,AlertType.INFO);
                t.setTimeout(Alert.FOREVER);
                Display.getDisplay(this).setCurrent(t,videoRecordForm());
            }
        }else if(d==videoList){
            if(c==videoListBackCmd){
                Display.getDisplay(this).setCurrent(videosMenu());
            }else if(c==g.a_18){
                try{
                    // playVideo looks up the selected clip by name and starts a player on
                    // videoPlayForm. If it fails part way, stopPlayer releases whatever player was
                    // created.
                    playVideo();
                }catch(Exception e){e.printStackTrace();
                    stopPlayer();
                    Alert t=new Alert("Error","Error playing Video!!\nPlease try again.",null,AlertType.INFO);
                    t.setTimeout(Alert.FOREVER);
                    Display.getDisplay(this).setCurrent(t,videoList());
                    return;
                }
                Display.getDisplay(this).setCurrent(videoPlayForm());
            }
        }else if(d==videoPlayForm){
            if(c==videoPlayBackCmd){
                stopPlayer();
                Display.getDisplay(this).setCurrent(videoList());
            }
        }else if(d==mainMenu){
            if(c==exitCmd){
                // Exit order: clear the display, let destroyApp stop any player, then tell the
                // platform the MIDlet has ended.
                Display.getDisplay(this).setCurrent(null);
                destroyApp(true);
                notifyDestroyed();
            }else if(c==g.a_18){
                // Each case opens the screen for the entry added at that position in mainMenu(): 0
                // Images, 1 Password, 2 Enter Code, 3 Help, 4 Videos.
                switch(mainMenu().a_5()){
                    case 1:
                        Display.getDisplay(this).setCurrent(passwordMenu());
                        break;
                    case 2:
                        Display.getDisplay(this).setCurrent(codeForm());
                        break;
                    case 0:
                        // Images is reached through showUnlock. It asks for the password when a
                        // password store exists; otherwise it shows a short warning and then
                        // imagesMenu.
                        showUnlock();
                        break;
                    case 3:
                        // The help text has a FOREVER timeout, so it stays until the user
                        // dismisses it, and then mainMenu is shown.
                        Alert t=new Alert("HELP","You may have the activation code for just US$ 0.99."+
                                                 "Please visit 'http://www.getjar.com/products/2755/iLock' to buy the code."+
                                                 "\n\nThis software is available under GNU GPL license."+
                                                 "Anyone may request the source code from me at developer@mail.example\n",null,
                                                 AlertType.INFO);
                        t.setTimeout(Alert.FOREVER);
                        Display.getDisplay(this).setCurrent(t,mainMenu());
                        break;
                    case 4:
                        Display.getDisplay(this).setCurrent(videosMenu());
                        break;
                }
            }
        }else if(d==imagesMenu){
            if(c==imagesBackCmd){
                Display.getDisplay(this).setCurrent(mainMenu());
            }else if(c==g.a_18){
                // Cases follow the entry order in imagesMenu(): 0 Enter URL, 1 Capture, 2 View, 3
                // SlideShow.
                switch(imagesMenu().a_5()){
                    case 0:
                        Display.getDisplay(this).setCurrent(urlForm());
                        // The memory line is rewritten from Runtime.totalMemory() each time the
                        // URL screen is opened.
                        long x=Runtime.getRuntime().totalMemory();
                        memoryText().b("Available Memory :"+String.valueOf(x)+" bytes");
                        break;
                    case 1:
                        try{
                            // No setCurrent is needed on success, because startCapture itself
                            // shows the video canvas when the player offers a VideoControl.
                            startCapture();
                        }catch(Exception e){e.printStackTrace();
                            Display.getDisplay(this).setCurrent(cameraErrorAlert());
                            return;
                        }
                        break;
                    case 2:
                        // Nulling the cached list makes viewList() build a new, empty one, so
                        // loadImages does not append names to entries left from an earlier visit.
                        viewList=null;
                        Display.getDisplay(this).setCurrent(viewList());
                        try{
                            // loadImages opens the "images" store without creating it, so before
                            // the first save it throws and dbErrorAlert replaces the empty list.
                            loadImages();
                        }catch(Exception e){e.printStackTrace();
                            Display.getDisplay(this).setCurrent(dbErrorAlert());
                        }
                        break;
                    case 3:
                        // The slideshow thread is started before its form is shown; it fills
                        // slideShowImage record by record.
                        startSlideShow();
                        Display.getDisplay(this).setCurrent(slideShowForm());
                        break;
                }
            }
        }else if(d==viewList){
            if(c==viewBackCmd){
                Display.getDisplay(this).setCurrent(imagesMenu());
            }else if(c==viewCmd){
                try{
                    // showSelectedImage loads the chosen image into removeImageItem and records
                    // its id. removeForm then shows the image together with the Remove command.
                    showSelectedImage();
                }catch(Exception e){e.printStackTrace();
                    Display.getDisplay(this).setCurrent(imageErrorAlert());
                    return;
                }
                Display.getDisplay(this).setCurrent(removeForm());
            }
        }else if(d==videosMenu){
            if(c==videosBackCmd){
                Display.getDisplay(this).setCurrent(mainMenu());
            }else if(c==g.a_18){
                switch(videosMenu().a_5()){
                    case 0:
                        try{
                            // On success the commands are reset to Start alone, because a previous
                            // session could have left Stop on the cached form.
                            startVideoPreview();
                        }catch(Exception e){
                            e.printStackTrace();
                            Display.getDisplay(this).setCurrent(videoCameraErrorAlert());
                            return;
                        }
                        Display.getDisplay(this).setCurrent(videoRecordForm());
                        videoRecordForm().removeCommand(videoStopCmd());
                        videoRecordForm().addCommand(videoStartCmd());
                        break;
                    case 1:
                        // As with images, the cached list is dropped so that loadVideos fills a
                        // fresh one.
                        videoList=null;
                        Display.getDisplay(this).setCurrent(videoList());
                        try{
                            loadVideos();
                        }catch(Exception e){e.printStackTrace();
                            Alert t=new Alert("Error","Error opening database.\nPlease try again.",null,AlertType.INFO);
                            t.setTimeout(Alert.FOREVER);
                            Display.getDisplay(this).setCurrent(t,videosMenu());
                        }
                        break;
                }
            }
        }else if(d==passwordMenu){
            if(c==passwordBackCmd){
                Display.getDisplay(this).setCurrent(mainMenu());
            }else if(c==g.a_18){
                // Cases follow the entry order in passwordMenu(): 0 New, 1 Edit, 2 Remove.
                switch(passwordMenu().a_5()){
                    case 0:
                        createPassword();
                        break;
                    case 1:
                        editPassword();
                        break;
                    case 2:
                        showRemovePassword();
                        break;
                }
            }
        }if(d==newPasswordForm){
            if(c==newPasswordBackCmd){
                // Each Back clears its password field, so a typed password does not stay in the
                // field for the next visit.
                newPasswordField().c("");
                Display.getDisplay(this).setCurrent(passwordMenu());
            }else if(c==newPasswordSaveCmd){
                savePassword();
            }
        }if(d==oldPasswordForm){
            if(c==oldPasswordBackCmd){
                oldPasswordField().c("");
                Display.getDisplay(this).setCurrent(passwordMenu());
            }else if(c==oldPasswordNextCmd){
                verifyOldPassword();
            }
        }if(d==changePasswordForm){
            if(c==changePasswordBackCmd){
                changePasswordField().c("");
                // Back from the new-password form returns to the old-password step, which must be
                // passed again before a change.
                Display.getDisplay(this).setCurrent(oldPasswordForm());
            }else if(c==changePasswordSaveCmd){
                changePassword();
            }
        }if(d==removePasswordForm){
            if(c==removePasswordBackCmd){
                removePasswordField().c("");
                Display.getDisplay(this).setCurrent(passwordMenu());
            }else if(c==removePasswordCmd){
                removePassword();
            }
        }if(d==unlockForm){
            if(c==unlockBackCmd){
                unlockField().c("");
                Display.getDisplay(this).setCurrent(mainMenu());
            }else if(c==unlockCmd){
                unlock();
            }
        }if(d==codeForm){
            if(c==codeBackCmd){
                codeField().c("");
                Display.getDisplay(this).setCurrent(mainMenu());
            }else if(c==codeUnlockCmd){
                applyUpgradeCode();
            }
        }
    }
    private void showMainMenu(){
        Display.getDisplay(this).setCurrent(mainMenu());
    }
    public g mainMenu;
    /**
     * The order of the entries added here fixes the case numbers tested in commandAction for this
     * list, so inserting or reordering entries means renumbering those cases.
     */
    private g mainMenu(){
        if (mainMenu==null){
            mainMenu = new g("Secret iSaver",List.IMPLICIT,v.c);
            mainMenu.a("Images",null,v.b);
            mainMenu.a("Password",null,v.b);
            mainMenu.a("Enter Code",null,v.b);
            mainMenu.a("Help",null,v.b);
            mainMenu.a("Videos",null,v.b);
            mainMenu.addCommand(exitCmd());
            mainMenu.setCommandListener(this);
        }
        return mainMenu;
    }
    public g imagesMenu;
    /**
     * The entries are added in the order Enter URL, Capture, View, SlideShow, which the switch in
     * commandAction reads as 0 to 3.
     */
    private g imagesMenu(){
        if (imagesMenu==null){
            imagesMenu=new g("Images",List.IMPLICIT);
            imagesMenu.a("Enter URL",null);
            imagesMenu.a("Capture",null);
            imagesMenu.a("View",null);
            imagesMenu.a("SlideShow",null);
            imagesMenu.addCommand(imagesBackCmd());
            imagesMenu.setCommandListener(this);
        }return imagesMenu;
    }
    public Command imagesBackCmd;
    /**
     * Every command getter creates its Command once and then returns the same instance, which the
     * == tests in commandAction depend on.
     */
    private Command imagesBackCmd(){
        if(imagesBackCmd==null){
            imagesBackCmd=new Command("Back",Command.BACK,1);
        }return imagesBackCmd;
    }
    public p captureForm;
    /**
     * The form is built with no items. startCapture discards the cached instance and rebuilds it
     * each time the camera is opened.
     */
    private p captureForm(){
        if(captureForm==null){
            captureForm=new p("Capture Image",new j[]{});
            captureForm.addCommand(captureBackCmd());
            captureForm.addCommand(captureCmd());
            captureForm.setCommandListener(this);
        }return captureForm;
    }
    public Command captureBackCmd;
    private Command captureBackCmd(){
        if(captureBackCmd==null){
            captureBackCmd=new Command("Back",Command.BACK,1);
        }return captureBackCmd;
    }
    public Command captureCmd;
    private Command captureCmd(){
        if (captureCmd==null){
            captureCmd=new Command("Capture",Command.OK,1);
        }return captureCmd;
    }
    public Alert cameraErrorAlert;
    /**
     * Error alerts are cached like screens. The listener and the FOREVER timeout keep each alert
     * up until its own command, which commandAction maps back to a screen.
     */
    private Alert cameraErrorAlert(){
        if (cameraErrorAlert==null){
            cameraErrorAlert=new Alert("Error","Error opening Camera!!\nPlease try again.",
                                       null,AlertType.INFO);
            cameraErrorAlert.addCommand(cameraErrorBackCmd());
            cameraErrorAlert.setCommandListener(this);
            cameraErrorAlert.setTimeout(Alert.FOREVER);
        }
        return cameraErrorAlert;
    }
    public Command cameraErrorBackCmd;
    private Command cameraErrorBackCmd(){
        if (cameraErrorBackCmd==null){
            cameraErrorBackCmd=new Command("Back",Command.BACK,1);
        }return cameraErrorBackCmd;
    }
    public p saveForm;
    /**
     * Holds only nameField. Its Save command copies the field into imageName before saveImage
     * runs.
     */
    private p saveForm(){
        if(saveForm==null){
            saveForm=new p("",new j[]{nameField()});
            saveForm.addCommand(saveCmd());
            saveForm.addCommand(saveFormBackCmd());
            saveForm.setCommandListener(this);
        }return saveForm;
    }
    public t nameField;
    private t nameField(){
        if(nameField==null){
            // Accepts up to 120 characters of any kind. saveImage clears it after a successful
            // write.
            nameField=new t("Enter Name",null,120,TextField.ANY);
        }return nameField;
    }
    public Command saveCmd;
    private Command saveCmd(){
        if(saveCmd==null){
            saveCmd=new Command("Save",Command.OK,1);
        }return saveCmd;
    }
    public Command saveFormBackCmd;
    private Command saveFormBackCmd(){
        if (saveFormBackCmd==null){
            saveFormBackCmd=new Command("Back",Command.BACK,1);
        }return saveFormBackCmd;
    }
    public Alert captureErrorAlert;
    private Alert captureErrorAlert(){
        if(captureErrorAlert==null){
            captureErrorAlert=new Alert("Error","Error capturing Image!!\nPlease try again.",null,AlertType.INFO);
            captureErrorAlert.addCommand(captureErrorBackCmd());
            captureErrorAlert.setCommandListener(this);
            captureErrorAlert.setTimeout(Alert.FOREVER);
        }return captureErrorAlert;
    }
    public Command captureErrorBackCmd;
    private Command captureErrorBackCmd(){
        if (captureErrorBackCmd==null){
            captureErrorBackCmd=new Command("Back",Command.BACK,1);
        }return captureErrorBackCmd;
    }
    public Alert savingErrorAlert;
    private Alert savingErrorAlert(){
        if(savingErrorAlert==null){
            savingErrorAlert=new Alert("Error","Error Saving!!\nPlease try again.",null,AlertType.INFO);
            savingErrorAlert.addCommand(savingErrorBackCmd());
            savingErrorAlert.setCommandListener(this);
            savingErrorAlert.setTimeout(Alert.FOREVER);
        }return savingErrorAlert;
    }
    public Command savingErrorBackCmd;
    private Command savingErrorBackCmd(){
        if(savingErrorBackCmd==null){
            savingErrorBackCmd=new Command("Back",Command.BACK,1);
        }return savingErrorBackCmd;
    }
    public Alert savedAlert;
    private Alert savedAlert(){
        if(savedAlert==null){
            savedAlert=new Alert("Info","Image Saved.",null,AlertType.INFO);
            savedAlert.addCommand(savedOkCmd());
            savedAlert.setCommandListener(this);
            savedAlert.setTimeout(Alert.FOREVER);
        }
        return savedAlert;
    }
    public Command savedOkCmd;
    private Command savedOkCmd(){
        if(savedOkCmd==null){
            savedOkCmd=new Command("Ok",Command.OK,1);
        }return savedOkCmd;
    }
    public p urlForm;
    private p urlForm(){
        if(urlForm==null){
            // Combines the URL field with the memory line that the Images menu refreshes each time
            // this form is opened.
            urlForm=new p(null,new j[]{urlField(),memoryText()});
            urlForm.addCommand(downloadCmd());
            urlForm.addCommand(urlBackCmd());
            urlForm.setCommandListener(this);
        }return urlForm;
    }
    public t urlField;
    private t urlField(){
        if(urlField==null){
            urlField=new t("Enter URL","http://",120,TextField.ANY);
        }return urlField;
    }
    public Command downloadCmd;
    private Command downloadCmd(){
        if(downloadCmd==null){
            downloadCmd=new Command("Download",Command.OK,1);
        }return downloadCmd;
    }
    public Command urlBackCmd;
    private Command urlBackCmd(){
        if(urlBackCmd==null){
            urlBackCmd=new Command("Back",Command.BACK,1);
        }return urlBackCmd;
    }public p downloadForm;
    private p downloadForm(){
        if(downloadForm==null){
            // The download thread updates both items while it reads, and downloadOkCmd is removed
            // for the length of the transfer.
            downloadForm=new p(null,new j[]{progressGauge(),progressText()});
            downloadForm.addCommand(downloadBackCmd());
            downloadForm.addCommand(downloadOkCmd());
            downloadForm.setCommandListener(this);
        }return downloadForm;
    }
    public s progressGauge;
    private s progressGauge(){
        if(progressGauge==null){
            // The download thread calls b on this gauge with the content length when that length
            // is positive, and calls a with the running byte count.
            progressGauge=new s("\n",false,100,1);
        }return progressGauge;
    }
    public q progressText;
    private q progressText(){
        if(progressText==null){
            // The download thread sets this text back to the in-progress message at the start of
            // each download and changes it when the read loop ends normally.
            progressText=new q("\n","Download in progress please wait...");
        }return progressText;
    }
    public Command downloadBackCmd;
    private Command downloadBackCmd(){
        if(downloadBackCmd==null){
            downloadBackCmd=new Command("Back",Command.BACK,1);
        }return downloadBackCmd;
    }
    public Command downloadOkCmd;
    private Command downloadOkCmd(){
        if(downloadOkCmd==null){
            downloadOkCmd=new Command("Ok",Command.OK,1);
        }return downloadOkCmd;
    }
    public Alert downloadErrorAlert;
    private Alert downloadErrorAlert(){
        if(downloadErrorAlert==null){
            // Shown from the download thread when opening or reading the URL fails; its OK returns
            // to urlForm.
            downloadErrorAlert=new Alert(null,"Error while downloading!!\nURL invalid Or Image format Unknown.",null,AlertType.INFO);
            downloadErrorAlert.addCommand(downloadErrorOkCmd());
            downloadErrorAlert.setCommandListener(this);
            downloadErrorAlert.setTimeout(Alert.FOREVER);
        }return downloadErrorAlert;
    }
    public Command downloadErrorOkCmd;
    private Command downloadErrorOkCmd(){
        if(downloadErrorOkCmd==null){
            downloadErrorOkCmd=new Command("Ok",Command.OK,1);
        }return downloadErrorOkCmd;
    }
    public p previewForm;
    private p previewForm(){
        if(previewForm==null){
            // Filled in commandAction after a download with the file name and the decoded image;
            // Save stores imageData under that name.
            previewForm=new p("",new j[]{previewImage()});
            previewForm.addCommand(previewBackCmd());
            previewForm.addCommand(previewSaveCmd());
            previewForm.setCommandListener(this);
        }return previewForm;
    }
    public u previewImage;
    private u previewImage(){
        if(previewImage==null){
            previewImage=new u("",null,Item.LAYOUT_DEFAULT,null);
        }return previewImage;
    }
    public Command previewBackCmd;
    private Command previewBackCmd(){
        if(previewBackCmd==null){
            previewBackCmd=new Command("Back",Command.BACK,1);
        }return previewBackCmd;
    }
    public Command previewSaveCmd;
    private Command previewSaveCmd(){
        if(previewSaveCmd==null){
            previewSaveCmd=new Command("Save",Command.OK,1);
        }return previewSaveCmd;
    }
    public Alert formatErrorAlert;
    private Alert formatErrorAlert(){
        if(formatErrorAlert==null){
            formatErrorAlert=new Alert("Error","Image format unknown or not supported.",null,AlertType.INFO);
            formatErrorAlert.addCommand(formatErrorOkCmd());
            formatErrorAlert.setCommandListener(this);
            formatErrorAlert.setTimeout(Alert.FOREVER);
        }return formatErrorAlert;
    }
    public Command formatErrorOkCmd;
    private Command formatErrorOkCmd(){
        if(formatErrorOkCmd==null){
            formatErrorOkCmd=new Command("Ok",Command.OK,1);
        }return formatErrorOkCmd;
    }
    public Alert saveErrorAlert;
    private Alert saveErrorAlert(){
        if(saveErrorAlert==null){
            saveErrorAlert=new Alert("Error","Error while saving!!\nPlease try again.",null,AlertType.INFO);
            saveErrorAlert.addCommand(saveErrorOkCmd());
            saveErrorAlert.setCommandListener(this);
            saveErrorAlert.setTimeout(Alert.FOREVER);
        }return saveErrorAlert;
    }
    public Command saveErrorOkCmd;
    private Command saveErrorOkCmd(){
        if(saveErrorOkCmd==null){
            saveErrorOkCmd=new Command("Ok",Command.OK,1);
        }return saveErrorOkCmd;
    }
    public Alert savedInfoAlert;
    private Alert savedInfoAlert(){
        if(savedInfoAlert==null){
            savedInfoAlert=new Alert("Info","Image saved.",null,AlertType.INFO);
            savedInfoAlert.addCommand(savedInfoOkCmd());
            savedInfoAlert.setCommandListener(this);
            savedInfoAlert.setTimeout(Alert.FOREVER);
        }return savedInfoAlert;
    }
    public Command savedInfoOkCmd;
    private Command savedInfoOkCmd(){
        if(savedInfoOkCmd==null){
            savedInfoOkCmd=new Command("Ok",Command.OK,1);
        }return savedInfoOkCmd;
    }
    public g viewList;
    private g viewList(){
        if(viewList==null){
            // Built empty. commandAction drops the cached list before each View, and loadImages
            // adds one entry per stored image in name order.
            viewList=new g("View",List.IMPLICIT, new String[]{},new Image[]{});
            viewList.addCommand(viewCmd());
            viewList.addCommand(viewBackCmd());
            viewList.setCommandListener(this);
        }return viewList;
    }
    public Command viewCmd;
    private Command viewCmd(){
        if(viewCmd==null){
            viewCmd=new Command("View",Command.OK,1);
        }return viewCmd;
    }
    public Command viewBackCmd;
    private Command viewBackCmd(){
        if(viewBackCmd==null){
            viewBackCmd=new Command("Back",Command.BACK,1);
        }return viewBackCmd;
    }
    public Alert dbErrorAlert;
    private Alert dbErrorAlert(){
        if(dbErrorAlert==null){
            dbErrorAlert=new Alert("Error","Error opening database.\nPlease try again.",null,AlertType.INFO);
            dbErrorAlert.addCommand(dbErrorOkCmd());
            dbErrorAlert.setCommandListener(this);
            dbErrorAlert.setTimeout(Alert.FOREVER);
        }return dbErrorAlert;
    }
    public Command dbErrorOkCmd;
    private Command dbErrorOkCmd(){
        if(dbErrorOkCmd==null){
            dbErrorOkCmd=new Command("Ok",Command.OK,1);
        }return dbErrorOkCmd;
    }
    public p removeForm;
    private p removeForm(){
        if(removeForm==null){
            // Shows the image that showSelectedImage found, with Remove acting on the record id it
            // left in recordId.
            removeForm=new p(null,new j[]{removeImageItem()});
            removeForm.addCommand(removeBackCmd());
            removeForm.addCommand(removeImageCmd());
            removeForm.setCommandListener(this);
        }return removeForm;
    }
    public Alert imageErrorAlert;
    private Alert imageErrorAlert(){
        if(imageErrorAlert==null){
            imageErrorAlert=new Alert("Error","Error opening Image!!\nPlease try again.",null,AlertType.INFO);
            imageErrorAlert.addCommand(imageErrorOkCmd());
            imageErrorAlert.setCommandListener(this);
            imageErrorAlert.setTimeout(Alert.FOREVER);
        }return imageErrorAlert;
    }
    public Command imageErrorOkCmd;
    private Command imageErrorOkCmd(){
        if(imageErrorOkCmd==null){
            imageErrorOkCmd=new Command("Ok",Command.OK,1);
        }return imageErrorOkCmd;
    }
    public Command removeBackCmd;
    private Command removeBackCmd(){
        if(removeBackCmd==null){
            removeBackCmd=new Command("Back",Command.BACK,1);
        }return removeBackCmd;
    }
    public Command removeImageCmd;
    private Command removeImageCmd(){
        if(removeImageCmd==null){
            removeImageCmd=new Command("Remove",Command.OK,1);
        }return removeImageCmd;
    }
    public u removeImageItem;
    private u removeImageItem(){
        if(removeImageItem==null){
            // Receives the decoded image and its name from showSelectedImage.
            removeImageItem=new u("",null,Item.LAYOUT_CENTER,null);
        }return removeImageItem;
    }
    public q memoryText;
    private q memoryText(){
        if(memoryText==null){
            // Its text is replaced each time the URL screen is opened.
            memoryText=new q("","Available Memory :");
        }return memoryText;
    }
    public Alert removeErrorAlert;
    private Alert removeErrorAlert(){
        if(removeErrorAlert==null){
            removeErrorAlert=new Alert(null,"Error removing Image!!\nPlease try again.",null,AlertType.INFO);
            removeErrorAlert.addCommand(removeErrorOkCmd());
            removeErrorAlert.setCommandListener(this);
            removeErrorAlert.setTimeout(Alert.FOREVER);
        }return removeErrorAlert;
    }
    public Command removeErrorOkCmd;
    private Command removeErrorOkCmd(){
        if(removeErrorOkCmd==null){
            removeErrorOkCmd=new Command("Ok",Command.OK,1);
        }return removeErrorOkCmd;
    }
    public Alert removedAlert;
    private Alert removedAlert(){
        if(removedAlert==null){
            removedAlert=new Alert("INFO","Image removed.",null,AlertType.INFO);
            removedAlert.addCommand(removedOkCmd());
            removedAlert.setCommandListener(this);
            removedAlert.setTimeout(Alert.FOREVER);
        }return removedAlert;
    }
    public Command removedOkCmd;
    private Command removedOkCmd(){
        if(removedOkCmd==null){
            removedOkCmd=new Command("Ok",Command.OK,1);
        }return removedOkCmd;
    }
    public p slideShowForm;
    private p slideShowForm(){
        if(slideShowForm==null){
            // The slideshow thread writes each image and name into slideShowImage and clears both
            // when it ends.
            slideShowForm=new p(null,new j[]{slideShowImage()});
            slideShowForm.addCommand(slideShowStopCmd());
            slideShowForm.setCommandListener(this);
        }return slideShowForm;
    }
    public u slideShowImage;
    private u slideShowImage(){
        if(slideShowImage==null){
            slideShowImage=new u("",null,Item.LAYOUT_CENTER,null);
        }return slideShowImage;
    }
    public Command slideShowStopCmd;
    private Command slideShowStopCmd(){
        if(slideShowStopCmd==null){
            slideShowStopCmd=new Command("Stop",Command.OK,1);
        }return slideShowStopCmd;
    }public g videosMenu;
    private g videosMenu(){
        if (videosMenu==null){
            // Entry 0 is Capture and entry 1 is View, matching the switch in commandAction.
            videosMenu=new g("Videos",List.IMPLICIT,new String[]{"Capture","View"},new Image[]{null,null});
            videosMenu.addCommand(videosBackCmd());
            videosMenu.setCommandListener(this);
        }return videosMenu;
    }
    public Command videosBackCmd;
    private Command videosBackCmd(){
        if(videosBackCmd==null){
            videosBackCmd=new Command("Back",Command.BACK,1);
        }return videosBackCmd;
    }
    public p videoRecordForm;
    private p videoRecordForm(){
        if(videoRecordForm==null){
            // Both Start and Stop are added when the form is built; the Videos menu branch removes
            // Stop after the preview starts, and the recording code swaps the two.
            videoRecordForm=new p(null,new j[]{});
            videoRecordForm.addCommand(videoBackCmd());
            videoRecordForm.addCommand(videoStartCmd());
            videoRecordForm.addCommand(videoStopCmd());
            videoRecordForm.setCommandListener(this);
        }return videoRecordForm;
    }
    public Alert videoCameraErrorAlert;
    private Alert videoCameraErrorAlert(){
        if(videoCameraErrorAlert==null){
            videoCameraErrorAlert=new Alert("Error","Error opening Camera!!\nPlease try again.",null,AlertType.INFO);
            videoCameraErrorAlert.addCommand(videoCameraErrorOkCmd());
            videoCameraErrorAlert.setCommandListener(this);
            videoCameraErrorAlert.setTimeout(Alert.FOREVER);
        }return videoCameraErrorAlert;
    }
    public Command videoCameraErrorOkCmd;
    private Command videoCameraErrorOkCmd(){
        if(videoCameraErrorOkCmd==null){
            videoCameraErrorOkCmd=new Command("Ok",Command.OK,1);
        }return videoCameraErrorOkCmd;
    }
    public Command videoBackCmd;
    private Command videoBackCmd(){
        if(videoBackCmd==null){
            videoBackCmd=new Command("Back",Command.BACK,1);
        }return videoBackCmd;
    }
    public Command videoStartCmd;
    private Command videoStartCmd(){
        if(videoStartCmd==null){
            videoStartCmd=new Command("Start",Command.OK,1);
        }return videoStartCmd;
    }
    public Command videoStopCmd;
    private Command videoStopCmd(){
        if(videoStopCmd==null){
            videoStopCmd=new Command("Stop",Command.OK,1);
        }return videoStopCmd;
    }
    public Alert recordErrorAlert;
    private Alert recordErrorAlert(){
        if(recordErrorAlert==null){
            recordErrorAlert=new Alert("Error","Error recording!!\nPlease try again.",null,AlertType.INFO);
            recordErrorAlert.addCommand(recordErrorOkCmd());
            recordErrorAlert.setCommandListener(this);
            recordErrorAlert.setTimeout(Alert.FOREVER);
        }return recordErrorAlert;
    }
    public Command recordErrorOkCmd;
    private Command recordErrorOkCmd(){
        if(recordErrorOkCmd==null){
            recordErrorOkCmd=new Command("Ok",Command.OK,1);
        }return recordErrorOkCmd;
    }
    public p videoNameForm;
    private p videoNameForm(){
        if(videoNameForm==null){
            videoNameForm=new p(null,new j[]{videoNameField()});
            videoNameForm.addCommand(videoNameOkCmd());
            videoNameForm.addCommand(videoNameBackCmd());
            videoNameForm.setCommandListener(this);
        }return videoNameForm;
    }
    public t videoNameField;
    private t videoNameField(){
        if(videoNameField==null){
            // The clip name typed here is written as the first field of each record in the
            // "videos" store.
            videoNameField=new t("Enter Name","",120,TextField.ANY);
        }return videoNameField;
    }
    public Command videoNameOkCmd;
    private Command videoNameOkCmd(){
        if(videoNameOkCmd==null){
            videoNameOkCmd=new Command("Ok",Command.OK,1);
        }return videoNameOkCmd;
    }
    public Command videoNameBackCmd;
    private Command videoNameBackCmd(){
        if(videoNameBackCmd==null){
            videoNameBackCmd=new Command("Back",Command.BACK,1);
        }return videoNameBackCmd;
    }
    public g videoList;
    private g videoList(){
        if(videoList==null){
            // Built empty; loadVideos adds one entry per stored clip in name order.
            videoList=new g("Videos",List.IMPLICIT);
            videoList.addCommand(videoListBackCmd());
            videoList.setCommandListener(this);
        }return videoList;
    }
    public Command videoListBackCmd;
    private Command videoListBackCmd(){
        if(videoListBackCmd==null){
            videoListBackCmd=new Command("Back",Command.BACK,1);
        }return videoListBackCmd;
    }
    public p videoPlayForm;
    private p videoPlayForm(){
        if(videoPlayForm==null){
            // Built empty. playVideo calls a_5 on it and appends the player's video item before
            // starting playback.
            videoPlayForm=new p(null,new j[]{});
            videoPlayForm.addCommand(videoPlayBackCmd());
            videoPlayForm.setCommandListener(this);
        }return videoPlayForm;
    }
    public Command videoPlayBackCmd;
    private Command videoPlayBackCmd(){
        if(videoPlayBackCmd==null){
            videoPlayBackCmd=new Command("Back",Command.BACK,1);
        }return videoPlayBackCmd;
    }
    public Command exitCmd;
    private Command exitCmd(){
        if(exitCmd==null){
            exitCmd=new Command("Exit",Command.EXIT,1);
        }return exitCmd;
    }public g passwordMenu;
    private g passwordMenu(){
        if(passwordMenu==null){
            // The entries are added in the order New, Edit, Remove, which the switch in
            // commandAction reads as 0 to 2.
            passwordMenu=new g("Password",List.IMPLICIT);
            passwordMenu.a("New",null);
            passwordMenu.a("Edit",null);
            passwordMenu.a("Remove",null);
            passwordMenu.addCommand(passwordBackCmd());
            passwordMenu.setCommandListener(this);
        }return passwordMenu;
    }
    public Command passwordBackCmd;
    private Command passwordBackCmd(){
        if(passwordBackCmd==null){
            passwordBackCmd=new Command("Back",Command.BACK,1);
        }return passwordBackCmd;
    }
    public p newPasswordForm;
    private p newPasswordForm(){
        if(newPasswordForm==null){
            newPasswordForm=new p(null,new j[]{newPasswordField()});
            newPasswordForm.addCommand(newPasswordSaveCmd());
            newPasswordForm.addCommand(newPasswordBackCmd());
            newPasswordForm.setCommandListener(this);
        }return newPasswordForm;
    }
    public Command newPasswordSaveCmd;
    private Command newPasswordSaveCmd(){
        if(newPasswordSaveCmd==null){
            newPasswordSaveCmd=new Command("Save",Command.OK,1);
        }return newPasswordSaveCmd;
    }
    public Command newPasswordBackCmd;
    private Command newPasswordBackCmd(){
        if(newPasswordBackCmd==null){
            newPasswordBackCmd=new Command("Back",Command.BACK,1);
        }return newPasswordBackCmd;
    }
    public t newPasswordField;
    private t newPasswordField(){
        if(newPasswordField==null){
            // Passwords are limited to five numeric characters. The string is stored as its bytes
            // in record 1 of the "password" store.
            newPasswordField=new t("Enter Password","",5,TextField.NUMERIC);
        }return newPasswordField;
    }
    public p oldPasswordForm;
    private p oldPasswordForm(){
        if(oldPasswordForm==null){
            oldPasswordForm=new p(null,new j[]{oldPasswordField()});
            oldPasswordForm.addCommand(oldPasswordNextCmd());
            oldPasswordForm.addCommand(oldPasswordBackCmd());
            oldPasswordForm.setCommandListener(this);
        }return oldPasswordForm;
    }
    public Command oldPasswordNextCmd;
    private Command oldPasswordNextCmd(){
        if(oldPasswordNextCmd==null){
            oldPasswordNextCmd=new Command("Next",Command.OK,1);
        }return oldPasswordNextCmd;
    }
    public Command oldPasswordBackCmd;
    private Command oldPasswordBackCmd(){
        if(oldPasswordBackCmd==null){
            oldPasswordBackCmd=new Command("Back",Command.BACK,1);
        }return oldPasswordBackCmd;
    }
    public t oldPasswordField;
    private t oldPasswordField(){
        if(oldPasswordField==null){
            // Compared with record 1 of the "password" store before the change form is offered.
            oldPasswordField=new t("Enter Old Password","",5,TextField.NUMERIC);
        }return oldPasswordField;
    }
    public p changePasswordForm;
    private p changePasswordForm(){
        if(changePasswordForm==null){
            changePasswordForm=new p(null,new j[]{changePasswordField()});
            changePasswordForm.addCommand(changePasswordSaveCmd());
            changePasswordForm.addCommand(changePasswordBackCmd());
            changePasswordForm.setCommandListener(this);
        }return changePasswordForm;
    }
    public Command changePasswordSaveCmd;
    private Command changePasswordSaveCmd(){
        if(changePasswordSaveCmd==null){
            changePasswordSaveCmd=new Command("Save",Command.OK,1);
        }return changePasswordSaveCmd;
    }
    public Command changePasswordBackCmd;
    private Command changePasswordBackCmd(){
        if(changePasswordBackCmd==null){
            changePasswordBackCmd=new Command("Back",Command.BACK,1);
        }return changePasswordBackCmd;
    }
    public t changePasswordField;
    private t changePasswordField(){
        if(changePasswordField==null){
            // Its text replaces the stored password after the old store is deleted.
            changePasswordField=new t("Enter New Password","",5,TextField.NUMERIC);
        }return changePasswordField;
    }
    public p removePasswordForm;
    private p removePasswordForm(){
        if(removePasswordForm==null){
            removePasswordForm=new p(null,new j[]{removePasswordField()});
            removePasswordForm.addCommand(removePasswordCmd());
            removePasswordForm.addCommand(removePasswordBackCmd());
            removePasswordForm.setCommandListener(this);
        }return removePasswordForm;
    }
    public Command removePasswordCmd;
    private Command removePasswordCmd(){
        if(removePasswordCmd==null){
            removePasswordCmd=new Command("Remove",Command.OK,1);
        }return removePasswordCmd;
    }
    public Command removePasswordBackCmd;
    private Command removePasswordBackCmd(){
        if(removePasswordBackCmd==null){
            removePasswordBackCmd=new Command("Back",Command.BACK,1);
        }return removePasswordBackCmd;
    }
    public t removePasswordField;
    private t removePasswordField(){
        if(removePasswordField==null){
            // Must equal the stored password before the store is deleted.
            removePasswordField=new t("Enter Password","",5,TextField.NUMERIC);
        }return removePasswordField;
    }
    public p unlockForm;
    private p unlockForm(){
        if(unlockForm==null){
            unlockForm=new p(null,new j[]{unlockField()});
            unlockForm.addCommand(unlockCmd());
            unlockForm.addCommand(unlockBackCmd());
            unlockForm.setCommandListener(this);
        }return unlockForm;
    }
    public Command unlockCmd;
    private Command unlockCmd(){
        if(unlockCmd==null){
            unlockCmd=new Command("Unlock",Command.OK,1);
        }return unlockCmd;
    }
    public Command unlockBackCmd;
    private Command unlockBackCmd(){
        if(unlockBackCmd==null){
            unlockBackCmd=new Command("Back",Command.BACK,1);
        }return unlockBackCmd;
    }
    public t unlockField;
    private t unlockField(){
        if(unlockField==null){
            // Adds PASSWORD to the numeric constraint, so the entry is masked on the unlock
            // screen, unlike the other password fields.
            unlockField=new t("Enter Password","",5,TextField.NUMERIC|TextField.PASSWORD);
        }return unlockField;
    }
    public Alert codeErrorAlert;
    public Command codeErrorOkCmd;
    public p codeForm;
    private p codeForm(){
        if(codeForm==null){
            codeForm=new p(null,new j[]{codeField()});
            codeForm.addCommand(codeUnlockCmd());
            codeForm.addCommand(codeBackCmd());
            codeForm.setCommandListener(this);
        }return codeForm;
    }
    public Command codeUnlockCmd;
    private Command codeUnlockCmd(){
        if(codeUnlockCmd==null){
            codeUnlockCmd=new Command("Unlock",Command.OK,1);
        }return codeUnlockCmd;
    }
    public Command codeBackCmd;
    private Command codeBackCmd(){
        if(codeBackCmd==null){
            codeBackCmd=new Command("Back",Command.BACK,1);
        }return codeBackCmd;
    }
    public t codeField;
    private t codeField(){
        if(codeField==null){
            // Holds up to five characters, which applyUpgradeCode compares with a fixed value.
            codeField=new t("Enter Code","",5,2);
        }return codeField;
    }
    /**
     * One player at a time serves still capture, video preview and playback; stopPlayer closes it
     * and clears the related controls.
     */
    public Player player=null;
    public VideoControl videoControl=null;
    /**
     * Holds the latest snapshot or downloaded image, and is also reused for the recorded clip and
     * for the clip being played.
     */
    public byte[] imageData=null;
    /**
     * Set by the save form, by the download thread from the URL, and by the record loaders, which
     * leave it at the last record they read.
     */
    public String imageName=null;
    public String url=null;
    public String text=null;
    /**
     * Set by startDownload, checked for every byte the thread reads, and cleared when the thread
     * finishes.
     */
    public boolean downloading=false;
    /**
     * Id of the record last visited by showSelectedImage or the slideshow; removeImage deletes
     * this id.
     */
    public int recordId=0;
    /**
     * True while the slideshow thread should keep stepping; Stop or the end of the records clears
     * it.
     */
    public boolean slideShowRunning=false;
    /**
     * Set by startVideoPreview from the capture player; null makes startRecording throw.
     */
    public RecordControl recordControl=null;
    /**
     * Receives the encoded clip while recording; the recording thread copies it into imageData
     * after commit.
     */
    public ByteArrayOutputStream videoStream=null;
    /**
     * Shared between the UI thread and the recording timer thread: Start sets it, and Stop, Back
     * or the 30-second limit clear it.
     */
    public boolean recording=false;
    public void startApp() {
        // v.a_7 is assigned before showMainMenu() builds the first screen.
        v.a_7=Display.getDisplay(this);
        // create the upgrade state store on first start
        try{
            // Opening with create set to false throws when the store does not exist yet. Only then
            // does the catch create it with a single "NOT UPGRADED" record, which becomes record
            // 1, the record that saveImage reads. An existing store is left as it is.
            RecordStore  rs=RecordStore.openRecordStore("upgrade",false);
            rs.closeRecordStore();
        }catch(Exception e){
            try{
            String s="NOT UPGRADED";
            RecordStore  rs=RecordStore.openRecordStore("upgrade",true);
            rs.addRecord(s.getBytes(),0,s.getBytes().length);
            rs.closeRecordStore();
            }catch(Exception g){}
            e.printStackTrace();
        }
        showMainMenu();
    }
    public void pauseApp() {
    }
    public void destroyApp(boolean unconditional) {
        // stopPlayer also runs when no player exists; the resulting exception is caught and
        // printed inside it.
        stopPlayer();
    }
    /**
     * Throws when the device cannot create or realize a capture player, which commandAction
     * reports with cameraErrorAlert. Without a VideoControl the player still starts, but no view
     * is bound.
     */
    public void startCapture() throws Exception{
        player=Manager.createPlayer("capture://video");
        player.realize();
        videoControl=(VideoControl)player.getControl("VideoControl");
        if(videoControl!=null){
            // The old form is dropped and System.gc() runs before the form is rebuilt and a_5 is
            // called on it.
            captureForm=null;
            System.gc();
            captureForm().a_5();
            // initDisplayMode has to be called before setVisible, because a VideoControl rejects
            // other calls until its display mode is set.
            videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO,videoCanvas());
            Display.getDisplay(this).setCurrent(videoCanvas());
            videoControl.setVisible(true);
        }
        player.start();
    }
    public i videoCanvas(){
        if(videoCanvas==null){
            videoCanvas=new i(this);
        }return videoCanvas;
    }
    public void captureSnapshot()throws Exception{
        try{
            // A null type asks the control for the device's default snapshot encoding. The
            // exception is logged and rethrown so that commandAction can show captureErrorAlert.
            imageData=videoControl.getSnapshot(null);
        }catch(Exception e){e.printStackTrace();throw e;}
    }
    /**
     * Clears the three fields even when stop or close fails, so every later start begins with no
     * player.
     */
    public void stopPlayer(){
        try{
            player.stop();
            player.close();
        }catch(Exception e){e.printStackTrace();}
        player=null;
        videoControl=null;
        recordControl=null;
    }
    public void saveImage()throws Exception{
        RecordStore rs=RecordStore.openRecordStore("images",true);
        // Record 1 of the "upgrade" store, written by startApp or applyUpgradeCode, decides
        // whether the limit applies.
        RecordStore rs_2=RecordStore.openRecordStore("upgrade",false);
        String s=new String(rs_2.getRecord(1));
        rs_2.closeRecordStore();
        // without the upgrade only a few images may be stored
        if(rs.getNumRecords()>3&&!s.equals("UPGRADED")){
            rs.closeRecordStore();
            throw new Exception("NOT UPGRADED");
        }
        // record layout: name, image length, image bytes
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        DataOutputStream dos=new DataOutputStream(baos);
        dos.writeUTF(imageName);
        dos.writeInt(imageData.length);
        dos.write(imageData);
        byte[] stream=baos.toByteArray();
        rs.addRecord(stream,0,stream.length);
        baos.reset();
        baos.close();
        rs.closeRecordStore();
        // Clearing the name field and the image state after a successful write keeps the same
        // bytes from being saved twice by a later Save.
        nameField().c("");
        imageData=null;
        imageName=null;
        rs=null;
    }
    public void startDownload(){
        // Removing OK keeps the user from opening the preview before imageData is complete; the
        // thread adds it back when it finishes.
        downloadForm().removeCommand(downloadOkCmd());
        downloading=true;
        new Thread(new Runnable() {
            public Main midlet=Main.this;
            public void run(){
                progressText().b("Download in progress please wait...");
                InputStream is=null;
                HttpConnection con=null;
                try{
                    // The user's URL goes straight to Connector.open. Any failure, including a
                    // scheme that does not yield an HttpConnection, ends in the catch below.
                    con=(HttpConnection)Connector.open(url);
                    is=con.openInputStream();
                    String contentType=con.getType();
                    System.out.println("Content type "+contentType);
                    imageName=con.getFile();
                    // Keeps only the text after the last slash: "/pics/cat.png" gives "cat.png".
                    // With no slash, lastIndexOf returns -1, so the whole string is kept.
                    imageName=imageName.substring(imageName.lastIndexOf('/')+1);
                    System.out.println(imageName);
                    // getLength returns -1 when the server sends no length. The gauge is then
                    // never updated, because the test i<=max fails for every byte.
                    int max=(int)con.getLength();
                    System.out.println("max value "+String.valueOf(max));
                    if(max>0){
                        progressGauge().b(max);
                    }
                    ByteArrayOutputStream buffer=new ByteArrayOutputStream();
                    int data=0;
                    int i=0;
                    // Reads one byte at a time and stops at end of stream or when downloading
                    // turns false. For a length of 2000, the gauge receives 1, 2, up to 2000.
                    while((data=is.read())!=-1&&downloading){
                        buffer.write(data);
                        i++;
                        if(i<=max){
                            progressGauge().a(i);
                        }
                    }
                    // imageData is replaced only when the whole stream was read without an
                    // exception.
                    imageData=buffer.toByteArray();
                    buffer.close();
                    is.close();
                    con.close();
                    progressText().b("Download complete.");
                }catch(Exception ex){
                    // Shown from this worker thread. The streams are closed in the nested try, and
                    // any error there is ignored.
                    Display.getDisplay(midlet).setCurrent(downloadErrorAlert());
                    ex.printStackTrace();
                    try{
                        if(is!=null)is.close();
                        if(con!=null)con.close();
                    }catch(Exception e2){}
                }
                // Runs after both success and failure, so OK comes back and downloading is cleared
                // in either case.
                downloadForm().addCommand(downloadOkCmd());
                downloading=false;
            }
        }).start();
    }public void loadImages()throws Exception{
        // Opening without create throws when no image has been saved yet, which commandAction
        // turns into dbErrorAlert.
        RecordStore rs=RecordStore.openRecordStore("images",false);
        // records are ordered by image name
        RecordEnumeration re=rs.enumerateRecords(null,new RecordComparator(){
            public int compare(byte[] rec1,byte[] rec2){
            ByteArrayInputStream bais=null;
            DataInputStream dis=null;
            try{
                bais=new ByteArrayInputStream(rec1);
                dis=new DataInputStream(bais);
                String imageName1=dis.readUTF();
                byte[] imageData1=new byte[dis.readInt()];
                dis.read(imageData1);
                bais=new ByteArrayInputStream(rec2);
                dis=new DataInputStream(bais);
                String imageName2=dis.readUTF();
                byte[] imageData2=new byte[dis.readInt()];
                dis.read(imageData2);
                imageData1=null;
                imageData2=null;
                dis.close();
                bais.close();
                // String.compareTo orders by UTF-16 code units, so uppercase sorts before
                // lowercase: "Zoo" precedes "apple".
                if(imageName1.compareTo(imageName2)>0){
                    return RecordComparator.FOLLOWS;
                }
                if(imageName1.compareTo(imageName2)<0){
                    return RecordComparator.PRECEDES;
                }
                return RecordComparator.EQUIVALENT;
            }catch(Exception e){
                e.printStackTrace();
                try{
                    dis.close();
                    bais.close();
                }catch(Exception e2){}
            }
            return RecordComparator.EQUIVALENT;
        }
        },true);
        while(re.hasNextElement()){
            byte[] b=re.nextRecord();
            ByteArrayInputStream bais=new ByteArrayInputStream(b);
            DataInputStream dis=new DataInputStream(bais);
            imageName=dis.readUTF();
            // This local imageData hides the field. The image bytes are read past and discarded,
            // and only the name is added to the list.
            byte[] imageData=new byte[dis.readInt()];
            dis.read(imageData);
            b=null;
            viewList().a(imageName,null);
            dis.close();
            bais.close();
        }
        // The store is closed before the enumeration is destroyed.
        rs.closeRecordStore();
        re.destroy();
    }
    public void showSelectedImage()throws Exception{
    	// snm is the entry name read back from viewList. It is matched against record names, so
    	// with duplicate names the first record in sorted order wins.
    	String snm=viewList().a(viewList().a_5());
        RecordStore rs=RecordStore.openRecordStore("images",false);
        RecordEnumeration re=rs.enumerateRecords(null,new RecordComparator(){
            public int compare(byte[] rec1,byte[] rec2){
            ByteArrayInputStream bais=null;
            DataInputStream dis=null;
            try{
                bais=new ByteArrayInputStream(rec1);
                dis=new DataInputStream(bais);
                String imageName1=dis.readUTF();
                byte[] imageData1=new byte[dis.readInt()];
                dis.read(imageData1);
                bais=new ByteArrayInputStream(rec2);
                dis=new DataInputStream(bais);
                String imageName2=dis.readUTF();
                byte[] imageData2=new byte[dis.readInt()];
                dis.read(imageData2);
                imageData1=null;
                imageData2=null;
                dis.close();
                bais.close();
                if(imageName1.compareTo(imageName2)>0){
                    return RecordComparator.FOLLOWS;
                }
                if(imageName1.compareTo(imageName2)<0){
                    return RecordComparator.PRECEDES;
                }
                return RecordComparator.EQUIVALENT;
            }catch(Exception e){
                e.printStackTrace();
                try{
                    dis.close();
                    bais.close();
                }catch(Exception e2){}
            }
            return RecordComparator.EQUIVALENT;
        }
        },true);
        while(re.hasNextElement()){
            // recordId, imageName and imageData are updated for every record visited. After the
            // break they describe the match; if no name matches, they hold the last record.
            recordId=re.nextRecordId();
            byte[] b=rs.getRecord(recordId);
            ByteArrayInputStream bais=new ByteArrayInputStream(b);
            DataInputStream dis=new DataInputStream(bais);
            imageName=dis.readUTF();
            int length=dis.readInt();
            imageData=new byte[length];
            dis.read(imageData);
            b=null;
            if(!snm.equals(imageName)){
                dis.close();
                bais.close();
                continue;
            }
            // A failure to decode the image throws out of this method, and commandAction then
            // shows imageErrorAlert instead of removeForm.
            removeImageItem().a(Image.createImage(imageData,0,imageData.length));
            removeImageItem().a(imageName);
            dis.close();
            bais.close();
            break;
        }
        rs.closeRecordStore();
        re.destroy();
    }
    /**
     * The record to delete comes from recordId, which showSelectedImage set. After the delete,
     * viewList().a_4() is called and loadImages adds the remaining names again.
     */
    public void removeImage()throws Exception{
        RecordStore rs=RecordStore.openRecordStore("images",false);
        RecordEnumeration re=rs.enumerateRecords(null,new RecordComparator(){
            public int compare(byte[] rec1,byte[] rec2){
            ByteArrayInputStream bais=null;
            DataInputStream dis=null;
            try{
                bais=new ByteArrayInputStream(rec1);
                dis=new DataInputStream(bais);
                String imageName1=dis.readUTF();
                byte[] imageData1=new byte[dis.readInt()];
                dis.read(imageData1);
                bais=new ByteArrayInputStream(rec2);
                dis=new DataInputStream(bais);
                String imageName2=dis.readUTF();
                byte[] imageData2=new byte[dis.readInt()];
                dis.read(imageData2);
                imageData1=null;
                imageData2=null;
                dis.close();
                bais.close();
                if(imageName1.compareTo(imageName2)>0){
                    return RecordComparator.FOLLOWS;
                }
                if(imageName1.compareTo(imageName2)<0){
                    return RecordComparator.PRECEDES;
                }
                return RecordComparator.EQUIVALENT;
            }catch(Exception e){
                e.printStackTrace();
                try{
                    dis.close();
                    bais.close();
                }catch(Exception e2){}
            }
            return RecordComparator.EQUIVALENT;
        }
        },true);
        // Throws if recordId no longer names a record, which commandAction reports with
        // removeErrorAlert.
        rs.deleteRecord(recordId);
        re.destroy();
        rs.closeRecordStore();
        viewList().a_4();
        loadImages();
    }
    /**
     * The thread walks the images in name order, showing each one for five seconds. It stops at
     * the end of the store or when slideShowRunning is cleared, then tidies the image item.
     */
    public void startSlideShow(){
        slideShowRunning=true;
        new Thread(new Runnable() {
            public Main midlet=Main.this;
            public void run(){
                try{
                    RecordStore rs=RecordStore.openRecordStore("images",false);
                    RecordEnumeration re=rs.enumerateRecords(null,new RecordComparator(){
                        public int compare(byte[] rec1,byte[] rec2){
                        ByteArrayInputStream bais=null;
                        DataInputStream dis=null;
                        try{
                            bais=new ByteArrayInputStream(rec1);
                            dis=new DataInputStream(bais);
                            String imageName1=dis.readUTF();
                            byte[] imageData1=new byte[dis.readInt()];
                            dis.read(imageData1);
                            bais=new ByteArrayInputStream(rec2);
                            dis=new DataInputStream(bais);
                            String imageName2=dis.readUTF();
                            byte[] imageData2=new byte[dis.readInt()];
                            dis.read(imageData2);
                            imageData1=null;
                            imageData2=null;
                            dis.close();
                            bais.close();
                            if(imageName1.compareTo(imageName2)>0){
                                return RecordComparator.FOLLOWS;
                            }
                            if(imageName1.compareTo(imageName2)<0){
                                return RecordComparator.PRECEDES;
                            }
                            return RecordComparator.EQUIVALENT;
                        }catch(Exception e){
                            e.printStackTrace();
                            try{
                                dis.close();
                                bais.close();
                            }catch(Exception e2){}
                        }
                        return RecordComparator.EQUIVALENT;
                    }
                    },true);
                    // The flag is checked only between images, so Stop takes effect once the
                    // current five-second sleep ends.
                    while(re.hasNextElement()&&slideShowRunning){
                        recordId=re.nextRecordId();
                        byte[] b=rs.getRecord(recordId);
                        ByteArrayInputStream bais=new ByteArrayInputStream(b);
                        DataInputStream dis=new DataInputStream(bais);
                        imageName=dis.readUTF();
                        int length=dis.readInt();
                        imageData=new byte[length];
                        dis.read(imageData);
                        slideShowImage().a(imageName);
                        slideShowImage().a(Image.createImage(imageData,0,imageData.length));
                        dis.close();
                        bais.close();
                        b=null;
                        // Each image stays five seconds, so four stored images make a show of
                        // about twenty seconds.
                        Thread.sleep(5000);
                    }
                    // On an exception these closes are skipped and the catch only prints the
                    // trace.
                    rs.closeRecordStore();
                    re.destroy();
                }catch(Exception e){e.printStackTrace();}
                // The cleanup runs after both a normal end and an exception. The image item is
                // emptied so that the next show does not start with the last picture.
                slideShowRunning=false;
                slideShowImage().a((Image)null);
                slideShowImage().a("");
                // The thread switches to imagesMenu only if the slideshow form is still current,
                // so it does not take the user away from a screen they have moved to.
                if(Display.getDisplay(this.midlet).getCurrent()==slideShowForm){
                    Display.getDisplay(this.midlet).setCurrent(imagesMenu());
                }
            }
        }).start();
    }
    public void startVideoPreview()throws Exception{
        // a_5 is called on the cached form before a new video item is appended, so the item from
        // an earlier preview is not appended twice.
        videoRecordForm().a_5();
        player=Manager.createPlayer("capture://video");
        player.realize();
        System.out.println("Player content type: "+player.getContentType());
        videoControl=(VideoControl)player.getControl("VideoControl");
        if(videoControl!=null){
            // USE_GUI_PRIMITIVE with a null argument returns an LCDUI Item on MIDP, which is why
            // the result can be cast and appended to the form.
            videoRecordForm().append((Item)videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE,null));
        }
        // A null RecordControl is kept as it is and only detected later, when startRecording runs.
        recordControl=(RecordControl)player.getControl("RecordControl");
        player.start();
    }
    public void startRecording()throws Exception{
        System.out.println(System.getProperty("supports.video.capture"));
        System.out.println(0);
        // Without a RecordControl, the exception sends commandAction down its error path, which
        // stops the player and shows recordErrorAlert.
        if(recordControl==null){
            throw new Exception("Video Recording not Supported");
        }
        System.out.println(1);
        videoStream=new ByteArrayOutputStream();
        System.out.println(2);
        System.out.println(recordControl);
        if(recordControl!=null){
            videoRecordForm().removeCommand(videoStartCmd());
            videoRecordForm().addCommand(videoStopCmd());
            System.out.println(3);
            // The record stream must be set before startRecord. Each recording gets a new
            // ByteArrayOutputStream, so earlier clip bytes are not mixed in.
            recordControl.setRecordStream(videoStream);
            System.out.println(4);
            recordControl.startRecord();
            recording=true;
            new Thread(new Runnable() {
                public Main midlet=Main.this;
                public void run(){
                    int time=0;
                    // recording ends on Stop, on Back or after 30 seconds
                    while(recording){
                        try{
                            time++;
                            Thread.sleep(1000);
                            if(time==30){
                                recording=false;
                            }
                        }catch(Exception e){e.printStackTrace();}
                    }
                    try{
                        recording=false;
                        // stopRecord pauses recording and commit completes the stream, so the
                        // bytes are copied only after commit. reset then readies the control for
                        // another clip.
                        recordControl.stopRecord();
                        recordControl.commit();
                        imageData=videoStream.toByteArray();
                        videoStream.close();
                        recordControl.reset();
                        videoRecordForm().removeCommand(videoStopCmd());
                        videoRecordForm().addCommand(videoStartCmd());
                    }catch(Exception e){e.printStackTrace();}
                    // Moves on to naming the clip only if the recording screen is still current;
                    // after Back the user stays where they went.
                    if(Display.getDisplay(this.midlet).getCurrent()==videoRecordForm){
                        Display.getDisplay(this.midlet).setCurrent(videoNameForm());
                    }
                }
            }).start();
        }
    }
    /**
     * Uses the same record layout as images. The "videos" store is created on first save, and no
     * upgrade limit is checked here.
     */
    public void saveVideo()throws Exception{
        // record layout as in images: name, clip length, clip bytes
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        DataOutputStream dos=new DataOutputStream(baos);
        dos.writeUTF(videoNameField().c_2());
        dos.writeInt(imageData.length);
        dos.write(imageData);
        byte[] stream=baos.toByteArray();
        RecordStore rs=RecordStore.openRecordStore("videos",true);
        rs.addRecord(stream,0,stream.length);
        rs.closeRecordStore();
        videoNameField().c("");
        imageData=null;
    }
    /**
     * This comparator reads only the leading name of each record. The enumeration is not kept
     * updated, which suits callers that read it at once and then destroy it.
     */
    public RecordEnumeration videosByName(RecordStore rs)throws Exception{
        return rs.enumerateRecords(null,new RecordComparator(){
            public int compare(byte[] rec1,byte[] rec2){
                try{
                    int x=new DataInputStream(new ByteArrayInputStream(rec1)).readUTF().compareTo(
                          new DataInputStream(new ByteArrayInputStream(rec2)).readUTF());
                    return x>0?RecordComparator.FOLLOWS:x<0?RecordComparator.PRECEDES:RecordComparator.EQUIVALENT;
                }catch(Exception e){
                    return RecordComparator.EQUIVALENT;
                }
            }
        },false);
    }
    /**
     * Opening without create throws before the first clip is saved, and commandAction then shows
     * an error alert and returns to videosMenu.
     */
    public void loadVideos()throws Exception{
        RecordStore rs=RecordStore.openRecordStore("videos",false);
        RecordEnumeration re=videosByName(rs);
        while(re.hasNextElement()){
            videoList().a(new DataInputStream(new ByteArrayInputStream(re.nextRecord())).readUTF(),null);
        }
        re.destroy();
        rs.closeRecordStore();
    }
    /**
     * The loop stops with dis positioned just after the matching name, so readInt then reads the
     * clip length and readFully the bytes. With an empty store dis stays null and readInt throws,
     * which commandAction reports as a playback error.
     */
    public void playVideo()throws Exception{
        String name=videoList().a(videoList().a_5());
        RecordStore rs=RecordStore.openRecordStore("videos",false);
        RecordEnumeration re=videosByName(rs);
        DataInputStream dis=null;
        while(re.hasNextElement()){
            dis=new DataInputStream(new ByteArrayInputStream(re.nextRecord()));
            if(dis.readUTF().equals(name)){
                break;
            }
        }
        re.destroy();
        rs.closeRecordStore();
        imageData=new byte[dis.readInt()];
        dis.readFully(imageData);
        videoPlayForm().a_5();
        videoPlayForm().setTitle(name);
        // A null content type leaves the player to work out the format from the stream contents.
        player=Manager.createPlayer(new ByteArrayInputStream(imageData),null);
        player.realize();
        videoControl=(VideoControl)player.getControl("VideoControl");
        videoPlayForm().append((Item)videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE,null));
        player.start();
    }
    /**
     * The password store's existence is tested by opening it without create. The form for a new
     * password is shown only when that open throws, so New never overwrites an existing password.
     */
    public void createPassword(){
        try{
            RecordStore rs=RecordStore.openRecordStore("password",false);
            rs.closeRecordStore();
        }catch(Exception e){
            e.printStackTrace();
            Display.getDisplay(this).setCurrent(newPasswordForm());
            return;
        }
        Alert a=new Alert("ERROR","Password already present.\nPlease use EDIT to change password.",null,AlertType.ERROR);
        a.setTimeout(Alert.FOREVER);
        Display.getDisplay(this).setCurrent(a,passwordMenu());
    }
    public void savePassword(){
        if(newPasswordField().c_2().equals("")){
            return;
        }
        try{
            RecordStore rs=RecordStore.openRecordStore("password",true);
            // createPassword offers this form only when no store exists, so this is the first
            // record of a new store and gets id 1, the record every check reads.
            rs.addRecord(newPasswordField().c_2().getBytes(),0,newPasswordField().c_2().getBytes().length);
            rs.closeRecordStore();
        }catch(Exception e){
            e.printStackTrace();
            Alert a=new Alert("ERROR","Error Saving password.",null,AlertType.ERROR);
            a.setTimeout(Alert.FOREVER);
            Display.getDisplay(this).setCurrent(a,passwordMenu());
            return;
        }
        Alert a=new Alert("INFO","Password set.",null,AlertType.INFO);
        a.setTimeout(Alert.FOREVER);
        Display.getDisplay(this).setCurrent(a,mainMenu());
        newPasswordField().c("");
    }
    public void editPassword(){
        try{
            RecordStore rs=RecordStore.openRecordStore("password",false);
            rs.closeRecordStore();
        }catch(Exception e){
            e.printStackTrace();
            Alert a=new Alert("ERROR","No Password present.\nPlease use NEW to create password.",null,AlertType.ERROR);
            a.setTimeout(Alert.FOREVER);
            Display.getDisplay(this).setCurrent(a,passwordMenu());
            return;
        }
        Display.getDisplay(this).setCurrent(oldPasswordForm());
    }
    /**
     * A wrong password is turned into an exception so that it shares one catch with a missing
     * store or record. Both show the same message and return to the old-password form.
     */
    public void verifyOldPassword(){
    	if(oldPasswordField().c_2().equals("")){
			return;
		}
        try{
            RecordStore rs=RecordStore.openRecordStore("password",false);
            String s=new String(rs.getRecord(1));
            rs.closeRecordStore();
            if(!s.equals(oldPasswordField().c_2())){
                throw new Exception("aaa");
            }
        }catch(Exception e){
            e.printStackTrace();
            Alert a=new Alert("ERROR","Incorrect Password.\nPlease try again.",null,AlertType.ERROR);
            a.setTimeout(Alert.FOREVER);
            Display.getDisplay(this).setCurrent(a,oldPasswordForm());
            return;
        }
        Display.getDisplay(this).setCurrent(changePasswordForm());
        // The field is cleared only after a match, so a wrong entry stays in the field for
        // correction.
        oldPasswordField().c("");
    }
    public void changePassword(){
        if(changePasswordField().c_2().equals("")){
            return;
        }
        // The store is deleted and then recreated, so the new password becomes record 1 again
        // instead of being added as record 2 after the old one.
        deletePasswordStore();
        try{
            RecordStore rs=RecordStore.openRecordStore("password",true);
            rs.addRecord(changePasswordField().c_2().getBytes(),0,changePasswordField().c_2().getBytes().length);
            rs.closeRecordStore();
        }catch(Exception e){
            e.printStackTrace();
            Alert a=new Alert("ERROR","Error Saving password.",null,AlertType.ERROR);
            a.setTimeout(Alert.FOREVER);
            Display.getDisplay(this).setCurrent(a,passwordMenu());
            return;
        }
        Alert a=new Alert("INFO","Password changed.",null,AlertType.INFO);
        a.setTimeout(Alert.FOREVER);
        Display.getDisplay(this).setCurrent(a,mainMenu());
        changePasswordField().c("");
    }
    public void deletePasswordStore(){
        try{
            // Any failure here, such as a missing store, is printed and ignored.
            RecordStore.deleteRecordStore("password");
        }catch(Exception e){e.printStackTrace();}
    }
    /**
     * Same existence test as editPassword; the removal form is offered only when a password store
     * exists.
     */
    public void showRemovePassword(){
        try{
            RecordStore rs=RecordStore.openRecordStore("password",false);
            rs.closeRecordStore();
        }catch(Exception e){
            e.printStackTrace();
            Alert a=new Alert("ERROR","No Password present.\nPlease use NEW to create password.",null,AlertType.ERROR);
            a.setTimeout(Alert.FOREVER);
            Display.getDisplay(this).setCurrent(a,passwordMenu());
            return;
        }
        Display.getDisplay(this).setCurrent(removePasswordForm());
    }
    /**
     * The entry must match record 1 before the whole store is deleted. After that, the Images
     * entry of mainMenu no longer asks for a password.
     */
    public void removePassword(){
    	if(removePasswordField().c_2().equals("")){
			return;
		}
        try{
            RecordStore rs=RecordStore.openRecordStore("password",false);
            String s=new String(rs.getRecord(1));
            rs.closeRecordStore();
            if(!s.equals(removePasswordField().c_2())){
                throw new Exception("aaa");
            }
        }catch(Exception e){
            e.printStackTrace();
            Alert a=new Alert("ERROR","Incorrect password.\nPlease try again.",null,AlertType.ERROR);
            a.setTimeout(Alert.FOREVER);
            Display.getDisplay(this).setCurrent(a,removePasswordForm());
            return;
        }
        deletePasswordStore();
        Alert a=new Alert("ERROR","Password removed",null,AlertType.ERROR);
        a.setTimeout(Alert.FOREVER);
        Display.getDisplay(this).setCurrent(a,mainMenu());
        removePasswordField().c("");
    }
    /**
     * With no password store, a warning shows for three seconds and imagesMenu opens directly;
     * otherwise the unlock form is shown.
     */
    public void showUnlock(){
        try{
            RecordStore rs=RecordStore.openRecordStore("password",false);
            rs.closeRecordStore();
        }catch(Exception e){
            e.printStackTrace();
            Alert a=new Alert("","WARNING \nNo password found.Please set password.",null,AlertType.WARNING);
            a.setTimeout(3000);
            Display.getDisplay(this).setCurrent(a,imagesMenu());
            return;
        }
        Display.getDisplay(this).setCurrent(unlockForm());
    }
    /**
     * Uses the same pattern as the other checks: record 1 is compared with the entry, and any
     * mismatch or store error returns to unlockForm with an alert.
     */
    public void unlock(){
		if(unlockField().c_2().equals("")){
			return;
		}
        try{
            RecordStore rs=RecordStore.openRecordStore("password",false);
            String s=new String(rs.getRecord(1));
            rs.closeRecordStore();
            if(!s.equals(unlockField().c_2())){
                throw new Exception("aaa");
            }
        }catch(Exception e){
            e.printStackTrace();
            Alert a=new Alert("ERROR","Incorrect password .\nPlease try again.",null,AlertType.ERROR);
            a.setTimeout(Alert.FOREVER);
            Display.getDisplay(this).setCurrent(a,unlockForm());
            return;
        }
        // A correct password opens imagesMenu, and the field is cleared after the switch.
        Display.getDisplay(this).setCurrent(imagesMenu());
        unlockField().c("");
    }
    /**
     * An empty entry is ignored. A matching entry replaces the "upgrade" store with one holding
     * "UPGRADED" as record 1, which lifts the image limit in saveImage. Any other entry gets an
     * error alert and stays on codeForm.
     */
    public void applyUpgradeCode(){
		if(codeField().c_2().equals("")){
			return;
		}
        if(codeField().c_2().equals("15882")){
            try{
                // deleteRecordStore throws when the store is missing or open. In that case the
                // catch returns without any alert, and the upgrade record is not written.
                RecordStore.deleteRecordStore("upgrade");
                RecordStore rs=RecordStore.openRecordStore("upgrade",true);
                rs.addRecord("UPGRADED".getBytes(),0,"UPGRADED".getBytes().length);
                rs.closeRecordStore();
                Alert t=new Alert("THANKS","Code Correct.Enjoy!",null,AlertType.ERROR);
                t.setTimeout(3000);
                Display.getDisplay(this).setCurrent(t,mainMenu());
                return;
            }catch(Exception g){
                return;
            }
        }
        Alert a=new Alert("ERROR","Code Incorrect.",null,AlertType.ERROR);
            a.setTimeout(Alert.FOREVER);
            Display.getDisplay(this).setCurrent(a,codeForm());
    }
}
