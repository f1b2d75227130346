/*
 * Image item usable as a j form entry, whose label and image are replaced through the two
 * overloads of a.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

// image item
public class u extends ImageItem implements j{
    public u(String label,Image image,int layout,String altText){
        super(label,image,layout,altText);
    }
    public void a(String label){
        setLabel(label);
    }
    public void a(Image image){
        setImage(image);
    }
}
