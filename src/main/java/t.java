/*
 * Text field usable as a j form entry; c replaces its contents and c_2 reads them back.
 */
import javax.microedition.lcdui.TextField;

// text field
public class t extends TextField implements j{
    public t(String label,String text,int maxSize,int constraints){
        super(label,text,maxSize,constraints);
    }
    public void c(String text){
        setString(text);
    }
    public String c_2(){
        return getString();
    }
}
