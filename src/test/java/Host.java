import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

// Starts Main in the emulator's headless host, record stores in memory, and drives it as a user does:
// commands go to the current screen through the host, as its soft keys send them.
public abstract class Host{
    public Main main;

    @Before
    public void start()throws Exception{
        Headless.main(new String[]{"--appclassloader","system","Main"});
        main=(Main)MIDletBridge.getCurrentMIDlet();
        shows(main.mainMenu);
    }
    @After
    public void stop(){
        main.destroyApp(true);
    }
    public Displayable current(){
        return Display.getDisplay(main).getCurrent();
    }
    // waits for the MIDlet to show d
    public void shows(Displayable d)throws Exception{
        for(int k=0;k<200&&current()!=d;k++){
            Thread.sleep(50);
        }
        assertSame(d,current());
    }
    // waits for an alert and gives its text
    public String alert()throws Exception{
        for(int k=0;k<200&&!(current() instanceof Alert);k++){
            Thread.sleep(50);
        }
        assertTrue("an alert, not "+current(),current() instanceof Alert);
        return ((Alert)current()).getString();
    }
    public void press(Command c){
        MIDletBridge.getMIDletAccess(main).getDisplayAccess().commandAction(c,current());
    }
    // whether the screen shown offers c to the user
    public boolean offers(Command c){
        Vector ui=MIDletBridge.getMIDletAccess(main).getDisplayAccess().getCurrentUI().getCommandsUI();
        for(int k=0;k<ui.size();k++){
            if(((CommandUI)ui.elementAt(k)).getCommand()==c){
                return true;
            }
        }
        return false;
    }
    public void dismiss()throws Exception{
        Displayable alert=current();
        press(Alert.DISMISS_COMMAND);
        for(int k=0;k<200&&current()==alert;k++){
            Thread.sleep(50);
        }
    }
    public void choose(int n){
        ((List)current()).setSelectedIndex(n,true);
        press(List.SELECT_COMMAND);
    }
    public void menu(int entry,int subEntry)throws Exception{
        shows(main.mainMenu);
        choose(entry);
        for(int k=0;k<200&&current()==main.mainMenu;k++){
            Thread.sleep(50);
        }
        choose(subEntry);
    }
    // Images, with no password set: the warning, then the Images menu
    public void images()throws Exception{
        shows(main.mainMenu);
        choose(0);
        alert();
        dismiss();
        shows(main.imagesMenu);
    }
    // Enter Code from the main menu: the code, Unlock, and the text of the alert that follows
    public String enterCode(String code)throws Exception{
        choose(2);
        shows(main.codeForm);
        main.codeField.c(code);
        press(main.codeUnlockCmd);
        return alert();
    }
    public String record(String store,int id)throws Exception{
        RecordStore rs=RecordStore.openRecordStore(store,false);
        String s=new String(rs.getRecord(id));
        rs.closeRecordStore();
        return s;
    }
}
