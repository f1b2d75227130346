import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

// the MIDlet's display and the main menu's styles
public class v{
    public static Display a_7;
    // item style: a round bullet beside each entry
    public static Image b=bullet();
    // screen style: the font of the entries
    public static Font c=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
    private static Image bullet(){
        int[] rgb=new int[64];
        for(int k=0;k<64;k++){
            int x=2*(k%8)-7,y=2*(k/8)-7;
            if(x*x+y*y<50){
                rgb[k]=0xFF2040C0;
            }
        }
        return Image.createRGBImage(rgb,8,8,true);
    }
}
