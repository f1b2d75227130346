/*
 * Gauge usable as a j form entry; b changes its maximum and a its current value.
 */
import javax.microedition.lcdui.Gauge;

// gauge
public class s extends Gauge implements j{
    public s(String label,boolean interactive,int max,int value){
        super(label,interactive,max,value);
    }
    public void b(int max){
        setMaxValue(max);
    }
    public void a(int value){
        setValue(value);
    }
}
