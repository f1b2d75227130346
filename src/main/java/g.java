import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

// list screen; a screen style is the font of its entries, an item style the icon of an entry that has none
public class g extends List{
    public static Command a_18=List.SELECT_COMMAND;
    public Font font=null;
    public g(String title,int type){
        super(title,type);
    }
    public g(String title,int type,Font font){
        super(title,type);
        this.font=font;
    }
    public g(String title,int type,String[] texts,Image[] images){
        super(title,type,texts,images);
    }
    public int a(String text,Image image){
        int n=append(text,image);
        if(font!=null){
            setFont(n,font);
        }
        return n;
    }
    public int a(String text,Image image,Image style){
        return a(text,image==null?style:image);
    }
    public int a_5(){
        return getSelectedIndex();
    }
    public String a(int n){
        return getString(n);
    }
    public void a_4(){
        deleteAll();
    }
}
