/*
 * Builds a form by appending each j item in array order; each must also be an LCDUI Item, since
 * a_4 casts it.
 */
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;

// form screen
public class p extends Form{
    public p(String title,j[] items){
        super(title);
        for(int k=0;k<items.length;k++){
            a_4(items[k]);
        }
    }
    public void a_4(j item){
        append((Item)item);
    }
    public void a_5(){
        deleteAll();
    }
}
