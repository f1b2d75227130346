/*
 * String item usable as a j form entry, with b replacing its text.
 */
import javax.microedition.lcdui.StringItem;

// string item
public class q extends StringItem implements j{
    public q(String label,String text){
        super(label,text);
    }
    public void b(String text){
        setText(text);
    }
}
