/*
 * Covers setting, changing and removing the password kept as record 1 of the password store,
 * reached through main menu entry 1 and its sub-entries 0 for new, 1 for edit and 2 for remove,
 * and how the Images entry is guarded by it. An empty entry is refused by keeping its form shown,
 * a wrong password gives an alert, and edit or remove with no stored password alert before any
 * form.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class PasswordTest extends Host{
    /**
     * Sets a password from the main menu and ends on whatever screen follows the confirmation.
     */
    public void newPassword(String password)throws Exception{
        menu(1,0);
        shows(main.newPasswordForm);
        main.newPasswordField.c(password);
        press(main.newPasswordSaveCmd);
        assertEquals("Password set.",alert());
        dismiss();
    }
    @Test
    public void aNewPasswordIsSavedOnce()throws Exception{
        menu(1,0);
        shows(main.newPasswordForm);
        // Saving an empty password keeps the form shown.
        press(main.newPasswordSaveCmd);
        shows(main.newPasswordForm);
        press(main.newPasswordBackCmd);
        shows(main.passwordMenu);
        // Back from the password menu leads to the main menu, where newPassword starts.
        press(main.passwordBackCmd);
        newPassword("12345");
        assertEquals("12345",record("password",1));
        // A second new password is refused while one is stored.
        menu(1,0);
        assertTrue(alert().startsWith("Password already present."));
    }
    @Test
    public void editAsksForTheOldPassword()throws Exception{
        menu(1,1);
        assertTrue(alert().startsWith("No Password present."));
        dismiss();
        shows(main.passwordMenu);
        press(main.passwordBackCmd);
        newPassword("12345");
        menu(1,1);
        shows(main.oldPasswordForm);
        main.oldPasswordField.c("99999");
        // A wrong old password alerts; after dismissing, the right one leads on to the change
        // form.
        press(main.oldPasswordNextCmd);
        assertTrue(alert().startsWith("Incorrect Password."));
        dismiss();
        main.oldPasswordField.c("12345");
        press(main.oldPasswordNextCmd);
        shows(main.changePasswordForm);
        main.changePasswordField.c("54321");
        press(main.changePasswordSaveCmd);
        assertEquals("Password changed.",alert());
        assertEquals("54321",record("password",1));
    }
    @Test
    public void removeAsksForThePassword()throws Exception{
        menu(1,2);
        assertTrue(alert().startsWith("No Password present."));
        dismiss();
        shows(main.passwordMenu);
        press(main.passwordBackCmd);
        newPassword("12345");
        menu(1,2);
        shows(main.removePasswordForm);
        main.removePasswordField.c("99999");
        press(main.removePasswordCmd);
        assertTrue(alert().startsWith("Incorrect password."));
        dismiss();
        main.removePasswordField.c("12345");
        press(main.removePasswordCmd);
        assertEquals("Password removed",alert());
        // Opening without creating must throw, showing removal deleted the whole store, not just
        // its record.
        try{
            RecordStore.openRecordStore("password",false);
            fail("the password store is still there");
        }catch(Exception e){
        }
    }
    @Test
    public void imagesWithoutPasswordWarnThenOpen()throws Exception{
        choose(0);
        // indexOf above 0: the warning has text before this phrase.
        assertTrue(alert().indexOf("No password found.")>0);
        dismiss();
        shows(main.imagesMenu);
    }
    @Test
    public void imagesOpenWithThePasswordOnly()throws Exception{
        newPassword("12345");
        choose(0);
        shows(main.unlockForm);
        // An empty password keeps the unlock form shown.
        press(main.unlockCmd);
        shows(main.unlockForm);
        main.unlockField.c("99999");
        press(main.unlockCmd);
        assertTrue(alert().startsWith("Incorrect password ."));
        dismiss();
        main.unlockField.c("12345");
        press(main.unlockCmd);
        shows(main.imagesMenu);
    }
}
