/*
 * Checks the main menu right after start: the upgrade store's first record reads NOT UPGRADED, the
 * menu has five entries, Help shows its text, Exit ends the MIDlet, and code 15882 turns the
 * record to UPGRADED while an empty or wrong code leaves it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest extends Host{
    @Test
    public void firstStartMarksTheCopyNotUpgraded()throws Exception{
        assertEquals("NOT UPGRADED",record("upgrade",1));
        assertEquals(5,main.mainMenu.size());
    }
    @Test
    public void helpShowsTheHelpTextThenTheMenu()throws Exception{
        choose(3);
        assertTrue(alert().startsWith("You may have the activation code"));
        dismiss();
        shows(main.mainMenu);
    }
    @Test
    public void exitEndsTheMidlet()throws Exception{
        press(main.exitCmd);
        // Gives the host time to tear the MIDlet down before checking it is no longer current.
        Thread.sleep(200);
        assertNotSame(main,MIDletBridge.getCurrentMIDlet());
    }
    @Test
    public void theCodeUpgrades()throws Exception{
        assertEquals("Code Correct.Enjoy!",enterCode("15882"));
        assertEquals("UPGRADED",record("upgrade",1));
    }
    @Test
    public void aWrongOrEmptyCodeDoesNotUpgrade()throws Exception{
        choose(2);
        shows(main.codeForm);
        // An empty code is ignored without an alert.
        press(main.codeUnlockCmd);
        shows(main.codeForm);
        main.codeField.c("11111");
        press(main.codeUnlockCmd);
        assertEquals("Code Incorrect.",alert());
        dismiss();
        shows(main.codeForm);
        assertEquals("NOT UPGRADED",record("upgrade",1));
    }
}
