/*
 * Stand-in for the phone's camera, a device the host lacks. Its frames are generated, ten a second,
 * each drawn from its number: a snapshot is a PNG of the frame on show, and a recording is the run
 * of frames shown between startRecord and stopRecord, which a Camera made from that stream plays back.
 * In the direct-video mode it draws nothing on the MIDlet's canvas; the GUI primitive shows the frames.
 */
package javax.microedition.media;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;

class Camera implements Player,VideoControl,RecordControl{
    static final int W=160,H=120;
    boolean live;
    int first=0,count=0;
    long startTime=System.currentTimeMillis();
    int state=UNREALIZED;
    OutputStream out=null;
    Screen screen=null;

    // the live camera
    Camera(){
        live=true;
    }
    // a recorded clip
    Camera(InputStream stream)throws IOException{
        DataInputStream data=new DataInputStream(stream);
        first=data.readInt();
        count=data.readInt();
    }
    int frame(){
        int n=(int)((System.currentTimeMillis()-startTime)/100);
        return live?n:first+Math.min(n,count-1);
    }
    static void draw(Graphics gr,int n){
        gr.setColor((n*5)%256,80,255-(n*5)%256);
        gr.fillRect(0,0,W,H);
        gr.setColor(0xFFFFFF);
        gr.fillArc((n*4)%(W-24),H/2-12,24,24,0,360);
        gr.drawString("Frame "+n,4,4,Graphics.TOP|Graphics.LEFT);
    }

    public void realize(){
        state=Math.max(state,REALIZED);
    }
    public void prefetch(){
        state=Math.max(state,PREFETCHED);
    }
    public void start(){
        if(state==STARTED){
            return;
        }
        if(!live){
            startTime=System.currentTimeMillis();
        }
        state=STARTED;
        if(screen!=null){
            new Thread(screen).start();
        }
    }
    public void stop(){
        if(state==STARTED){
            state=PREFETCHED;
        }
    }
    /**
     * Releases nothing, so a deallocated player keeps its state, unlike a Player, which drops back
     * from prefetched to realized.
     */
    public void deallocate(){
    }
    public void close(){
        state=CLOSED;
    }
    /**
     * Ignores the requested time and reports the current one, unlike a Player, which seeks and
     * returns the time actually set.
     */
    public long setMediaTime(long time){
        return getMediaTime();
    }
    public long getMediaTime(){
        return (frame()-first)*100000L;
    }
    public int getState(){
        return state;
    }
    public long getDuration(){
        return live?TIME_UNKNOWN:count*100000L;
    }
    public String getContentType(){
        return "video/x-camera";
    }
    /**
     * The loop count is ignored; a Player would repeat its media that many times.
     */
    public void setLoopCount(int count){
    }
    /**
     * Listeners are dropped, so no PlayerListener events are ever delivered, unlike a Player.
     */
    public void addPlayerListener(PlayerListener listener){
    }
    public void removePlayerListener(PlayerListener listener){
    }
    public Control[] getControls(){
        return new Control[]{this};
    }
    public Control getControl(String type){
        if(type.endsWith("VideoControl")||live&&type.endsWith("RecordControl")){
            return this;
        }
        return null;
    }

    public Object initDisplayMode(int mode,Object arg){
        if(mode!=USE_GUI_PRIMITIVE){
            return null;
        }
        screen=new Screen();
        return screen;
    }
    /**
     * Visibility is ignored; VideoControl would show or hide the video.
     */
    public void setVisible(boolean visible){
    }
    public byte[] getSnapshot(String imageType)throws MediaException{
        Image img=Image.createImage(W,H);
        draw(img.getGraphics(),frame());
        int[] rgb=new int[W*H];
        img.getRGB(rgb,0,W,0,0,W,H);
        BufferedImage shot=new BufferedImage(W,H,BufferedImage.TYPE_INT_RGB);
        shot.setRGB(0,0,W,H,rgb,0,W);
        ByteArrayOutputStream png=new ByteArrayOutputStream();
        try{
            ImageIO.write(shot,"png",png);
        }catch(IOException e){
            throw new MediaException(e.toString());
        }
        return png.toByteArray();
    }

    public void setRecordStream(OutputStream stream){
        out=stream;
    }
    public void startRecord(){
        first=frame();
        count=0;
    }
    public void stopRecord(){
        count=frame()-first+1;
    }
    public void commit()throws IOException{
        DataOutputStream data=new DataOutputStream(out);
        data.writeInt(first);
        data.writeInt(count);
        data.flush();
    }
    public void reset(){
        count=0;
    }

    // the GUI primitive: shows the frames while the player runs
    class Screen extends CustomItem implements Runnable{
        Screen(){
            super(null);
        }
        protected int getMinContentWidth(){
            return W;
        }
        protected int getMinContentHeight(){
            return H;
        }
        protected int getPrefContentWidth(int height){
            return W;
        }
        protected int getPrefContentHeight(int width){
            return H;
        }
        protected void paint(Graphics gr,int w,int h){
            draw(gr,frame());
        }
        public void run(){
            while(state==STARTED){
                repaint();
                try{
                    Thread.sleep(100);
                }catch(InterruptedException e){
                    return;
                }
            }
        }
    }
}
